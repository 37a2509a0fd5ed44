/*
 * Keeps the main activity's tab indicators in step with its pager and reports each selected tab.
 * On API 11 and above, tab alpha follows scrolling; older versions swap icons on selection.
 * Selecting page 1 hides the essay reminder and stores the pending publish time of the current
 * essay class.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // View alpha needs API 11, so older devices get no update while scrolling.
        if (Build.VERSION.SDK_INT >= 11) {
            activity.updateTabAlpha(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (Build.VERSION.SDK_INT >= 11) {
            activity.updateTabAlphas(position);
        } else {
            activity.updateTabIcons(position);
        }

        if (position == 1) {
            if (activity.essayRemind.getVisibility() == View.VISIBLE) {
                activity.essayRemind.setVisibility(View.GONE);
                String classId = "" + AppPreferences.getEssayClassId(MainActivity.appContext);

                // pendingTimes is keyed by class id as a string, hence the string built above; for
                // class 7 the key is "7". A null map or a missing entry leaves the stored date as
                // it was.
                if (MainActivity.pendingTimes!= null && MainActivity.pendingTimes.get(classId) != null)
                    AppPreferences.setEssayPublishDate(activity.context, MainActivity.pendingTimes.get(classId));
            }
        }

        UmengEventReporter.reportClickMainTab(activity.context, position);
    }
}
