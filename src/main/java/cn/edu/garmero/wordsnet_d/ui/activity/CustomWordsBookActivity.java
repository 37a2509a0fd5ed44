/*
 * Shows the steps for uploading a custom word list as eight guide images stacked in a
 * LinearLayout. onClick2 finds the container and onRefresh fills it, in that order. Each image is
 * scaled to the screen width, with its height set to keep the drawable's aspect ratio.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

public class CustomWordsBookActivity extends TitleBarActivity {
	private LinearLayout imageContainer;
	private int[] guideImages = new int[]{
			R.drawable.custom_wordsbook_guide_image1,
			R.drawable.custom_wordsbook_guide_image2,
			R.drawable.custom_wordsbook_guide_image3,
			R.drawable.custom_wordsbook_guide_image4,
			R.drawable.custom_wordsbook_guide_image5,
			R.drawable.custom_wordsbook_guide_image6,
			R.drawable.custom_wordsbook_guide_image7,
			R.drawable.custom_wordsbook_guide_image8,
	};
	
	private Context context4;
	
    /**
     * Starts the activity from any Context without extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, CustomWordsBookActivity.class);
        context.startActivity(i);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setTitle2("上传自定义词表");
        setContentView(R.layout.activity_custom_wordsbook);
        context4 = this;
        // The container has to be bound here before onRefresh adds images to it.
        onClick2();
        onRefresh();
	}
	
	private void onClick2() {
		imageContainer = (LinearLayout) findViewById(R.id.custom_wordsbook_container);
		}
	
	private void onRefresh() {
		int screenWidth = ScreenUtils.getScreenWidth(context4);
		for(int i = 0; i < guideImages.length; i ++) {
			ImageView imgView = new ImageView(this);
			imgView.setImageResource(guideImages[i]);
			// The view is measured first so that the drawable's natural size is known before the
			// layout size is fixed.
			ViewUtils.measureView(imgView);
			int imgWidth = screenWidth;
			// The height is worked out in float before the cast, so the ratio is not truncated: a
			// 720×1280 image on a 1080-pixel-wide screen gets 1080 × 1280 / 720 = 1920.
			int imgHeight = (int) (1.0F * imgWidth * imgView.getMeasuredHeight() / imgView.getMeasuredWidth());
			LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
			imgView.setLayoutParams(imgLayoutParams);
			imageContainer.addView(imgView);
		}
		
	}	
}
