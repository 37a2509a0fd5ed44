/*
 * Toggles the expandable section on the regular-display screen and swaps the arrow between the
 * down and up icons to match.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class ExpandArrowClickListener implements View.OnClickListener {
    final ShowRegularActivity activity;

    ExpandArrowClickListener(ShowRegularActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.expandLayout.getVisibility() == View.VISIBLE) {
            activity.expandLayout.setVisibility(View.GONE);
            activity.expArrow.setImageResource(R.drawable.expand_down_arrow);
        } else {
            activity.expandLayout.setVisibility(View.VISIBLE);
            activity.expArrow.setImageResource(R.drawable.expand_up_arrow);
            // Only the expand branch calls runAfterLayout, passing the scroll view and the section
            // just made visible.
            activity.runAfterLayout(activity.scrollView, activity.expandLayout);
        }
    }
}
