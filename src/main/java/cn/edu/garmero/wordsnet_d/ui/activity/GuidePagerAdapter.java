/*
 * Supplies guide pages to a ViewPager, with one full-width ImageView for each drawable id in the
 * activity's guideImages array. The page count is that array's length.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so a page matches only its
		// own view.
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.guideImages.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new ImageView is built and added to the container on each call. Center-crop scaling
		// fills the width and trims the overflow.
		ImageView view = new ImageView(activity);
		view.setScaleType(ScaleType.CENTER_CROP);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		view.setImageResource(activity.guideImages[position]);
		container.addView(view);
		return view;
	}

}
