/*
 * Shows each view of the given list as one pager page that fills the container, and applies the
 * scale type to the views that are ImageViews.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One banner image per page, filling the banner with the banner's scale type.
 */
class BannerPagerAdapter extends PagerAdapter {
    final AdViewPager banner;
    final List<View> views;
    final ImageView.ScaleType scaleType;

    BannerPagerAdapter(AdViewPager banner, List<View> views, ImageView.ScaleType scaleType) {
        this.banner = banner;
        this.views = views;
        this.scaleType = scaleType;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so the check is identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(scaleType);
        }
        // A view can be in only one parent, so it must be removed by destroyItem before the pager
        // instantiates it again.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page so the same view can be added again later.
        container.removeView((View) object);
    }
}
