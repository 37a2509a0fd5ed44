/*
 * Grid adapter listing default wallpapers: its count and items come from the activity's
 * wallpaperIds array, and each item's id is its position.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.R;

class WallpaperAdapter extends BaseAdapter
{
  final DefaultWallpaperSelectActivity activity;
  Context context;

  public WallpaperAdapter(DefaultWallpaperSelectActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public int getCount()
  {
    return this.activity.wallpaperIds.length;
  }

  @Override
  public Object getItem(int position)
  {
    return this.activity.wallpaperIds[position];
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    WallpaperViewHolder holder;
    // With no view to reuse, a row is inflated and gets a new holder; otherwise the holder is
    // taken from the view's tag.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.default_wallpaper_select_item, null);
      holder = new WallpaperViewHolder(this);
    }
    else
    {
      holder = (WallpaperViewHolder)convertView.getTag();
    }
    // The image is looked up and its thumbnail set on every call, for new and reused rows alike,
    // and the holder is tagged again before returning.
    holder.image = ((ImageView)convertView.findViewById(R.id.default_wallpaper_img));
    holder.image.setBackgroundDrawable(new BitmapDrawable(this.activity.getThumbnail(position)));
    convertView.setTag(holder);
    return convertView;
  }
}
