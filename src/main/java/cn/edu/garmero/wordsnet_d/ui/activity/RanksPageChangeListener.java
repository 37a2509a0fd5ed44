/*
 * On each tab selection it resets all three tab labels to the theme's text color and highlights
 * the selected one in its own color. It refreshes that tab's fragment only the first time the tab
 * is selected, tracked in the activity's tabSelected array.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.ui.fragment.RanksFragment;

class RanksPageChangeListener implements ViewPager.OnPageChangeListener {
	final RanksActivity activity;

	RanksPageChangeListener(RanksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		// 更新选中的标签字体颜色
		TypedValue tv = new TypedValue();
		// The theme attribute resolves to a color value in tv.data, so the default label color
		// follows the current theme.
		activity.getTheme().resolveAttribute(R.attr.setting_text_color1, tv, true);
		activity.punchTab.setTextColor(tv.data);
		activity.expTab.setTextColor(tv.data);
		activity.schoolTab.setTextColor(tv.data);
		if (pos == 0) {
			activity.punchTab.setTextColor(Color.parseColor("#1997cb"));
		} else if (pos == 1) {
			activity.expTab.setTextColor(Color.parseColor("#66b443"));
		} else {
			activity.schoolTab.setTextColor(Color.parseColor("#ffa47c"));
		}
		// 切换tab时if语句只执行一次
		if (!activity.tabSelected[pos]) {
			// The adapter's item is cast to RanksFragment, so every page must be one.
			RanksFragment fragment = (RanksFragment) activity.pagerAdapter.getItem(pos);
			fragment.refresh();
			activity.tabSelected[pos] = true;
		}
	}
}
