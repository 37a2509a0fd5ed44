/*
 * Feeds a LockViewPager from a list of views given at construction. Each view is added to the
 * container when its page is instantiated and removed when the page is destroyed.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import cn.edu.garmero.wordsnet_d.ui.view.LockViewPager;

import java.util.ArrayList;

class ViewListPagerAdapter extends LockViewPager.PagerAdapter {

    /**
     * The constructor stores the caller's list itself, so later changes the caller makes to it are
     * seen by getCount and instantiateItem.
     */
    ArrayList<View> views;
    final LockActivity activity;

    public ViewListPagerAdapter(LockActivity activity, ArrayList list) {
        this.activity=activity;
        this.views=list;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view object that instantiateItem returns, so reference equality
        // matches them.
        return view==(object);
    }
    @Override
    public int getCount() {
        return views.size();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

}
