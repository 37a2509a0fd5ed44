/*
 * Click handler that starts the system picker over images in shared external storage.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery to pick an own picture; the result arrives in the activity under request
 * code 2.
 */
class MyWallpaperClickListener implements View.OnClickListener {
    final LockWallpaperSelectActivity activity;

    MyWallpaperClickListener(LockWallpaperSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back through the activity's onActivityResult, which has to check for
        // this same request code 2 to tell it apart from other results.
        activity.startActivityForResult(i, 2);
    }
}
