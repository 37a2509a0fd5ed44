/*
 * Closes the full-screen image activity when the photo view is tapped anywhere; the tap
 * coordinates are not used.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.chat.photoview.OnViewTapListener;

class PhotoTapFinishListener implements OnViewTapListener {
    final ShowBigImageActivity activity;

    PhotoTapFinishListener(ShowBigImageActivity showBigImageActivity) {
        this.activity = showBigImageActivity;
    }

    @Override
    public void onViewTap(View view, float x, float y)
    {
        activity.finish();
    }
}
