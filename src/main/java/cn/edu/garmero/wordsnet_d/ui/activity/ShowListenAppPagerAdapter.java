/*
 * Pager adapter that shows one page per image id in the ShowListenApp activity's imageIds array,
 * inflating a fresh page for each position.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.R;

class ShowListenAppPagerAdapter extends PagerAdapter {
    final ShowListenApp app;

    ShowListenAppPagerAdapter(ShowListenApp app) {
        this.app = app;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns each page view as its own key, so an identity comparison matches
        // a page to its key.
        return view == object;
    }

    @Override
    public int getCount() {
        return app.imageIds.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view on destroy keeps the container from holding pages that the pager has
        // discarded.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(app).inflate(R.layout.view_show_listen_app, null);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(app.imageIds[position]);
        container.addView(view);
        return view;
    }
}
