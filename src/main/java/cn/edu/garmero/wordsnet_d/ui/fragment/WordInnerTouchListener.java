/*
 * Watches drags on the pager to set the fragment's targetPage and isScrolling for the indicator
 * animation. It always returns false, so the ViewPager still handles every touch itself.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class WordInnerTouchListener implements android.view.View.OnTouchListener {
    final WordInnerFragment fragment;

    WordInnerTouchListener(WordInnerFragment wordInnerFragment) {
        fragment = wordInnerFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_MOVE: {
                // The first MOVE only records touchStartX, because it starts at -1; later moves
                // pick a direction. Example: with a start x of 100, a move to 150 on page 1
                // targets page 0. Moving left, or moving right while on page 0, targets
                // currentPage + 1.
                if (fragment.touchStartX > 0 && event.getX() > fragment.touchStartX && fragment.currentPage > 0) {
                    fragment.targetPage = fragment.currentPage - 1;
                    fragment.isScrolling = true;
                } else if (fragment.touchStartX > 0) {
                    fragment.targetPage = fragment.currentPage + 1;
                    fragment.isScrolling = true;
                }
                // touchStartX is recorded only until a drag is flagged; WordInnerPageListener
                // resets it to -1 when the pager settles.
                if (!fragment.isScrolling) {	//initial touch
                    fragment.touchStartX = event.getX();
                }
                break;
            }
        }
        return false;//返回false仍然继续执行ViewPager的onTouchEvent方法
    }
}
