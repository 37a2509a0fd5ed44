/*
 * Adds a shared title bar on top of TitleContentActivity. onCreate inflates view_title_bar into
 * the title container, looks up its views, wires the back button to finish the activity and gives
 * the image buttons a pressed effect. When the MIUI status-bar mode is set, it also pads the bar
 * below the status bar. Subclasses can reveal up to three image buttons and two text actions,
 * change the back label that also serves as the page key, or flip the bar into a search field.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.ImageViewHelper;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

public abstract class TitleBarActivity extends TitleContentActivity {

	private TextView backTitle;
	private ImageButton backButton;
	public TextView searchClearButton;
	private ViewFlipper titleFlipper;
	public EditText searchEdit;
	private RelativeLayout titleBarLayout;
	/**
	 * Static, so all instances share it: it holds the shadow view of whichever TitleBarActivity
	 * ran onCreate last, and the static hideShadow acts on that view.
	 */
	public static RelativeLayout titleBarShadow;
	private ImageButton button1;
	private ImageButton button2;
	private ImageButton button3;
	private TextView text1;
	private TextView text2;
	private TextView text3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the superclass containers must exist before the title layout is added,
		// views must be found before listeners are set, and titleBarShadow must be set before
		// padding is applied.
		super.onCreate(savedInstanceState);
		setTitleLayout(R.layout.view_title_bar);
		initTitleBarViews();
		initTitleBarListeners();
		applyStatusBarPadding();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void showShadow() {
		titleBarShadow.setVisibility(View.VISIBLE);
	}

	protected static void hideShadow() {
		titleBarShadow.setVisibility(View.GONE);
	}

	protected void showShadowWithBackground() {
		showShadow();
		titleBarShadow.setBackgroundResource(R.drawable.guide_in_studing_title_bar);
	}

	private void initTitleBarViews() {
		backTitle = (TextView) findViewById(R.id.title_bar_back_title);
		backButton = (ImageButton) findViewById(R.id.title_bar_back_button);
		titleFlipper = (ViewFlipper) findViewById(R.id.title_bar_viewflipper);
		searchEdit = (EditText) findViewById(R.id.title_bar_search_edit);
		searchClearButton = (TextView) findViewById(R.id.title_bar_search_clear_button);
		titleBarLayout = (RelativeLayout) findViewById(R.id.wordbase_title_bar_layout);
		titleBarShadow = (RelativeLayout) findViewById(R.id.title_bar_shadow);
		button1 = (ImageButton) findViewById(R.id.view_title_bar_btn1);
		button2 = (ImageButton) findViewById(R.id.view_title_bar_btn2);
		button3 = (ImageButton) findViewById(R.id.view_title_bar_btn3);
		text1 = (TextView) findViewById(R.id.view_title_bar_tv1);
		text2 = (TextView) findViewById(R.id.view_title_bar_tv2);
		text3 = (TextView) findViewById(R.id.view_title_bar_tv3);
	}

	/**
	 * Takes a color resource id and resolves it, not a packed color value.
	 */
	protected void setTitleBarColor(int resid) {
		titleBarLayout.setBackgroundColor(getResources().getColor(resid));
	}

	private void initTitleBarListeners() {

		// Replaced by setBackClickListener when a screen needs a custom back action.
		backButton.setOnClickListener(new TitleBackClickListener(this));
		ImageViewHelper.applyPressedEffect(backButton);
		ImageViewHelper.applyPressedEffect(button1);
		ImageViewHelper.applyPressedEffect(button2);
		ImageViewHelper.applyPressedEffect(button3);
	}

	public void setBackClickListener(View.OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	public void hideBackButton() {
		backButton.setVisibility(View.GONE);
	}

	public ImageButton getButton1() {
		return button1;
	}

	protected ImageButton getButton2() {
		return button2;
	}

	public ImageButton getButton3() {
		return button3;
	}

	protected TextView getText1() {
		return text1;
	}

	protected TextView getText2() {
		return text2;
	}

	/**
	 * The set-button helpers make the button visible on each call. The Image variants only swap
	 * the icon and leave visibility and listener unchanged.
	 */
	public void setButton1(int resId, View.OnClickListener listener) {
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(listener);
		button1.setImageResource(resId);
	}

	public void setButton1Image(int resid) {
		button1.setImageResource(resid);
	}

	public void setButton2(int resId, View.OnClickListener listener) {
		button2.setVisibility(View.VISIBLE);
		button2.setOnClickListener(listener);
		button2.setImageResource(resId);
	}

	public void setButton3(int resId, View.OnClickListener listener) {
		button3.setVisibility(View.VISIBLE);
		button3.setOnClickListener(listener);
		button3.setImageResource(resId);
	}

	public void setButton3Image(int resid) {
		button3.setImageResource(resid);
	}

	public void setText1(String title, View.OnClickListener listener) {
		text1.setVisibility(View.VISIBLE);
		text1.setText(title);
		text1.setOnClickListener(listener);
	}

	public void setText2(String title, View.OnClickListener listener) {
		text2.setVisibility(View.VISIBLE);
		text2.setText(title);
		text2.setOnClickListener(listener);
	}

	/**
	 * The back label is also the page key, so the text set here is what BaseActivity reports.
	 */
	protected void setTitle2(String title) {
		backTitle.setText(title);
	}

	@Override
	protected String getPageKey() {
		return backTitle.getText().toString();
	}

	/**
	 * Flips the title flipper to child 1, the search view. One cancel listener handles taps on
	 * both the edit field and the clear button, and the text colour follows the night-mode flag.
	 */
	public void setupSearch(TextWatcher listener, View.OnClickListener onCancelClickListener, TextView.OnEditorActionListener listener2) {
		searchEdit.addTextChangedListener(listener);
		titleFlipper.setDisplayedChild(1);
		searchEdit.setOnClickListener(onCancelClickListener);
		searchEdit.setOnEditorActionListener(listener2);
		searchClearButton.setOnClickListener(onCancelClickListener);
		if (DisplayModeHolder.isNightMode()) {
			searchEdit.setTextColor(getResources().getColor(R.color.word_color_night));
		} else {
			searchEdit.setTextColor(Color.BLACK);
		}
	}

	public TextView getSearchClearView() {
		return searchClearButton;
	}

	/**
	 * Padding is applied to the bar and the shadow only when ViewUtils.setMiuiStatusBarMode
	 * reports success.
	 */
	private void applyStatusBarPadding() {
		if (ViewUtils.setMiuiStatusBarMode(this)) {
			ViewUtils.setTopPaddingForStatusBar(this, findViewById(R.id.view_title_bar_layout));
			ViewUtils.setTopPaddingForStatusBar(this, TitleBarActivity.titleBarShadow);
		}
	}
}
