/*
 * Holder for one wallpaper row's image view, kept in the row's tag.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.ImageView;

class WallpaperViewHolder
{
  final WallpaperAdapter adapter;
  ImageView image = null;

  WallpaperViewHolder(WallpaperAdapter adapter)
  {
    this.adapter = adapter;
  }
}
