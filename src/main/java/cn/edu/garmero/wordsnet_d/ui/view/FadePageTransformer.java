/*
 * Fades pages of a LockViewPager based only on their position. The current page and pages to its
 * left stay opaque, the page entering from the right fades in, and pages further off screen are
 * transparent.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.View;

public class FadePageTransformer implements LockViewPager.PageTransformer {

    private static float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1) 页面在屏幕左侧，不可见

            view.setAlpha(0f);

        } else if (position <= 0) { // [-1,0]

            view.setAlpha(1f);

        } else if (position <= 1) { // (0,1]

            // Alpha falls linearly as the page moves right: position 0.25 gives 0.75, and position
            // 1 gives 0.
            view.setAlpha(1 - position);

        } else { // (1,+Infinity] 页面在屏幕右侧，不可见

            view.setAlpha(0f);
        }
    }
}
