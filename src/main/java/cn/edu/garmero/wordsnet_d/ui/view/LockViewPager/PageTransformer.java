package cn.edu.garmero.wordsnet_d.ui.view.LockViewPager;

import android.view.View;

/**若要自定义pageAnimation,实现此接口确定当前位移量和滑动页面View
 */
public interface PageTransformer {
    /**
     * Apply a property transformation to the given page.
     *
     * @param page Apply the transformation to this page
     * @param position Position of page relative to the current front-and-center
     *                 position of the pager. 0 is front and center. 1 is one full
     *                 page position to the right, and -1 is one page position to the left.
     */
    void transformPage(View page, float position);
}
