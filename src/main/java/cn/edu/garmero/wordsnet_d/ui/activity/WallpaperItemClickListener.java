/*
 * Handles a tap on a default wallpaper: it stores "default" as the lock screen wallpaper source
 * and the tapped position's wallpaper id, then returns RESULT_OK (-1) and finishes.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class WallpaperItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DefaultWallpaperSelectActivity activity;

  WallpaperItemClickListener(DefaultWallpaperSelectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    AppPreferences.setLockScreenWallpaper(this.activity, "default");
    AppPreferences.setDefaultWallpaperImg(this.activity, this.activity.wallpaperIds[position]);
    this.activity.setResult(-1);
    this.activity.finish();
  }
}
