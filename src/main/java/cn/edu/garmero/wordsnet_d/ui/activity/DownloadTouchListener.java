/*
 * Gives press feedback for the download icon and its label. On touch down both switch to the
 * pressed drawable and green text, and on up or cancel they go back to the normal drawable and
 * text colour.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class DownloadTouchListener implements View.OnTouchListener {
    final StudyExtandActivity activity;

    DownloadTouchListener(StudyExtandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Either view can carry this listener, and the same pair is restyled whichever one is
        // touched.
        if (v.getId() == R.id.download_img || v.getId() == R.id.download_pic_tv) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.binding.downloadImg.setImageResource(R.drawable.download_press);
                activity.binding.downloadPicTv.setTextColor(activity.getResources().getColor(R.color.green2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.binding.downloadImg.setImageResource(R.drawable.download);
                activity.binding.downloadPicTv.setTextColor(activity.getResources().getColor(R.color.main_text_color2));
                break;
            }

        }
        // Returning false leaves the event unconsumed, so later handlers such as a click listener
        // still receive it.
        return false;
    }
}
