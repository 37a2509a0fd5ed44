/*
 * Opens the default wallpaper picker from the lock wallpaper screen with request code 3, so the
 * choice returns through that screen's onActivityResult.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.view.View;

class DefaultWallpaperClickListener implements View.OnClickListener {
    final LockWallpaperSelectActivity activity;

    DefaultWallpaperClickListener(LockWallpaperSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, DefaultWallpaperSelectActivity.class);
        activity.startActivityForResult(i, 3);
    }
}
