/*
 * Handles taps on the four font-size options of ArticleDetailsActivity: it clears the highlight
 * from all four views, highlights the tapped one, passes its size level to setFontSize and closes
 * fontPopup.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.graphics.Color;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 阅读页文字大小点击事件
 *
 */
class FontSizeClickListener implements View.OnClickListener {
    final ArticleDetailsActivity activity;
    FontSizeClickListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All four options are reset first so that only one stays highlighted; a background color
        // of 0 is fully transparent.
        activity.smallFontTv.setBackgroundColor(0);
        activity.midFontTv.setBackgroundColor(0);
        activity.bigFontTv.setBackgroundColor(0);
        activity.superFontTv.setBackgroundColor(0);
        activity.smallFontTv.setTextColor(Color.BLACK);
        activity.midFontTv.setTextColor(Color.BLACK);
        activity.bigFontTv.setTextColor(Color.BLACK);
        activity.superFontTv.setTextColor(Color.BLACK);
        // Levels run from 0 to 3, small through super; tapping the big option, for example,
        // highlights big_font_tv and calls setFontSize(2).
        switch (v.getId()) {
            case R.id.small_font_tv:
                activity.smallFontTv.setBackgroundColor(Color.parseColor("#05bf8d"));
                activity.smallFontTv.setTextColor(Color.WHITE);
                activity.setFontSize(0);
                break;
            case R.id.mid_font_tv:
                activity.midFontTv.setBackgroundColor(Color.parseColor("#05bf8d"));
                activity.midFontTv.setTextColor(Color.WHITE);
                activity.setFontSize(1);
                break;
            case R.id.big_font_tv:
                activity.bigFontTv.setBackgroundColor(Color.parseColor("#05bf8d"));
                activity.bigFontTv.setTextColor(Color.WHITE);
                activity.setFontSize(2);
                break;
            case R.id.super_font_tv:
                activity.superFontTv.setBackgroundColor(Color.parseColor("#05bf8d"));
                activity.superFontTv.setTextColor(Color.WHITE);
                activity.setFontSize(3);
                break;
        }
        // Runs on every click, even for a view whose id matches no case, which leaves all four
        // options unhighlighted.
        activity.fontPopup.dismiss();
    }
}
