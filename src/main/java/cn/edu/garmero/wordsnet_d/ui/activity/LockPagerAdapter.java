/*
 * Supplies the lock screen pager with the pre-built views kept in the activity's views list,
 * adding and removing them from the container by position.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class LockPagerAdapter extends PagerAdapter {
    final LockActivity activity;

    LockPagerAdapter(LockActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is the view itself, so reference equality is enough to
        // match them.
        return view==(object);
    }
    @Override
    public int getCount() {
        return activity.views.size();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.views.get(position));
    }
    @Override
    public int getItemPosition(Object object) {
        // Keeps PagerAdapter's default of POSITION_UNCHANGED, so existing pages are not recreated
        // when the adapter is notified of changes.
        return super.getItemPosition(object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.views.get(position));
        return activity.views.get(position);
    }
}
