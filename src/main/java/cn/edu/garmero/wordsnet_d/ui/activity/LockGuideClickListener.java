/*
 * Steps the lock screen's guide overlay through its pages on each click, sharing
 * activity.startPage and activity.enabled with the activity. Page 1 sets the top and bottom guide
 * images with their animations and moves to page 2. Page 2 shows the settings image, sets the
 * button text to done and clears enabled. After that, a click hides the overlay.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.R;

class LockGuideClickListener implements View.OnClickListener {

	final LockActivity activity;
	final ImageView topGuideImage, bottomGuideImage;
	final Button button;
	final LinearLayout layout;

	LockGuideClickListener(LockActivity activity,
			ImageView topGuideImage, ImageView bottomGuideImage,
			Button button, LinearLayout layout) {
		this.activity = activity;
		this.topGuideImage = topGuideImage;
		this.bottomGuideImage = bottomGuideImage;
		this.button = button;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (activity.enabled && activity.startPage == 1) {
			// 设置第二张图片并执行动画
			topGuideImage.setImageResource(R.drawable.lock_guide_top);

			topGuideImage.clearAnimation();
			topGuideImage.startAnimation(activity.upAnimation);

			bottomGuideImage.setImageResource(R.drawable.lock_guide_down);
			bottomGuideImage.setVisibility(View.VISIBLE);
			bottomGuideImage.startAnimation(activity.downAnimation);

			activity.startPage++;
		} else if (activity.enabled && activity.startPage == 2) {
			topGuideImage.setImageResource(R.drawable.lock_guide_setting);
			topGuideImage.clearAnimation();

			bottomGuideImage.setVisibility(View.GONE);
			bottomGuideImage.clearAnimation();

			button.setText("完成");
			activity.enabled = false;
		} else {
			layout.setVisibility(View.GONE);
		}
	}
}
