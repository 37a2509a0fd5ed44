/*
 * Sets the lock screen to use the system wallpaper. It stores the marker "system" in
 * AppPreferences and shows the drawable from BitmapUtils2 in the screen's wallpaper view at once.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;

class SystemWallpaperClickListener implements View.OnClickListener {
    final LockWallpaperSelectActivity activity;

    SystemWallpaperClickListener(LockWallpaperSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.setLockScreenWallpaper(activity, "system");
        activity.wallpaperView.setImageDrawable(BitmapUtils2.getSystemWallpaper(activity, false));
    }
}
