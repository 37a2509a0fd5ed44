/*
 * Clickable span for the help link in the first developer reply. A tap opens HelpCenterActivity
 * and then calls the activity's onRefresh. The link is drawn underlined in the
 * tab_indicator_text_bg_down color.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class HelpCenterLinkSpan extends ClickableSpan {

    final FeedBackForUMengActivity activity;

    HelpCenterLinkSpan(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The new activity is started first, and onRefresh runs on the feedback activity right
        // after.
        Intent intent = new Intent(activity, HelpCenterActivity.class);
        activity.startActivity(intent);
        activity.onRefresh();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overriding updateDrawState replaces the default link look with this color and an
        // underline.
        ds.setColor(activity.getResources().getColor(R.color.tab_indicator_text_bg_down));
        ds.setUnderlineText(true);
    }
}
