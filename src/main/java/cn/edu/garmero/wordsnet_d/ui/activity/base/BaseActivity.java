/*
 * Base activity that wraps every screen in layout_base, applies the day or night theme, and routes
 * volume keys to the music stream. It also reports page resumes and destroys through
 * UmengEventReporter under the key from getPageKey. Subclass layouts are inflated into the base
 * RelativeLayout, which onCreate must look up before setContentView runs. showWordPopup looks a
 * selected word up in WordDatabase and shows it in one lazily built popup with add and pronounce
 * actions.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends FragmentActivity{
	public Activity activity;
	public Context context;
	private RelativeLayout baseLayout;
	private PopupWindow popupWindow;
	private View popupView;
	/**
	 * Lets reinitialize rerun onCreate without calling super.onCreate or requestWindowFeature a
	 * second time.
	 */
	private boolean firstCreate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (firstCreate) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		firstCreate = false;
		setTheme(R.style.dayTimeMode);
		// Calls the framework version directly, because this class's override adds views into
		// baseLayout, which has not been looked up yet.
		super.setContentView(R.layout.layout_base);
		activity = this;
		context = this;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		findBaseLayout();
		PushAgent.getInstance(this).onAppStart();
	}

	private void findBaseLayout() {
		baseLayout = (RelativeLayout) findViewById(R.id.base);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Needs findBaseLayout to have run in onCreate; the inflated root fills the base layout.
		View parentLayout = getLayoutInflater().inflate(layoutResID, null);
		if (parentLayout != null) {
			baseLayout.addView(parentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Ignores resid and chooses by DisplayModeHolder: mode 2 gives the night style, and 1 or any
	 * other value gives the day style.
	 */
	@Override
	public void setTheme(int resid) {
		switch (DisplayModeHolder.getDisplayMode(this)) {
		case 1:
			super.setTheme(R.style.dayTimeMode);
			break;
		case 2:
			super.setTheme(R.style.nightTimeMode);
			break;
		default:
			super.setTheme(R.style.dayTimeMode);
			break;
		}
	}

	public void showWordPopup(final View v, String wordToShow, int intX, int intY) {
		// The lookup uses the lowercased word. With no exact lemma match, the text selection is
		// cleared and no popup is shown.
		final Word w = WordDatabase.getInstance(this).getWordByLemmaExact(wordToShow.toLowerCase());
		if (w == null) {
			ViewUtils.getMovementMethod().clearSelection();
			return;
		}
		TextView wordSpellText = (TextView) onRefresh().findViewById(R.id.get_word_from_screen_word);
		TextView wordPhonogramText = (TextView) onRefresh().findViewById(R.id.get_word_from_screen_phonetic);
		wordPhonogramText.setText(w.getPhonetic(activity));
		TextView wordSenseAndSampleText = (TextView) onRefresh().findViewById(R.id.get_word_from_screen_senses_senior);

		TextView wordAddClickButton = (TextView) onRefresh().findViewById(R.id.get_word_from_screen_add);

		TextView wordProMPTSButton = (TextView) onRefresh().findViewById(R.id.get_word_from_screen_voice);
		
		// Extra width in dp beyond the spelling and the add button: 20, or 50 when the voice
		// button is visible.
		int plus = 20;
		if (VoiceCache.getInstance().isVoiceReady(context, w)) {
			wordProMPTSButton.setVisibility(View.VISIBLE);
			plus = 50;
		} else {
			wordProMPTSButton.setVisibility(View.GONE);
		}

		wordSpellText.setText(w.getSpelling());
		wordSenseAndSampleText.setText(w.getSenses());
		TypefaceManager.getInstance(this).applyTypeface(wordSenseAndSampleText);
		ViewUtils.measureView(wordSpellText);
		ViewUtils.measureView(wordAddClickButton);
		// For example, a 120 px spelling and a 90 px add button give a minimum sense width of 210
		// px plus plus converted by DensityUtil.
		wordSenseAndSampleText.setMinWidth(wordSpellText.getMeasuredWidth() + wordAddClickButton.getMeasuredWidth()
				+ DensityUtil.dipToPx(this, plus));

		wordAddClickButton.setOnClickListener(new WordAddClickListener(this, w));
		if (AppPreferences.isAutoPronunciation(activity)) {
			SoundPlayer.getInstance(this).playDownloaded(w);
		}
		wordProMPTSButton.setOnClickListener(new WordActionClickListener(this, w));
		// The popup is reused across calls, so the dismiss listener is set again each time;
		// closing the popup clears the text selection.
		getPopupWindow(onRefresh()).setOnDismissListener(new PopupDismissListener(this));
		getPopupWindow(onRefresh()).showAsDropDown(v, intX, 0);
	}

	/**
	 * Built once from the first view passed and reused afterwards; later arguments are ignored.
	 */
	private PopupWindow getPopupWindow(View v) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			ColorDrawable colorDrawable = new ColorDrawable(0x0000);
			popupWindow.setBackgroundDrawable(colorDrawable);
			popupWindow.update();
		}
		return popupWindow;
	}

	/**
	 * Inflates the popup layout once and returns the same view on every call, so all lookups in
	 * showWordPopup hit one view tree.
	 */
	private View onRefresh() {
		if (popupView == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = mLayoutInflater.inflate(R.layout.popmenu_get_word_from_screen, null);
		}
		return popupView;
	}

	/**
	 * Reruns onCreate with no saved state: it reapplies the theme, reinflates layout_base and
	 * looks up baseLayout again. The first-create guard skips the framework steps.
	 */
	public void reinitialize() {
		onCreate(null);
	}

	public void clearBackground() {
		baseLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the key is null or starts with "cherry", one retry is posted 500 ms later through
		// DelayedCheckRunnable; no further retries follow.
		if (!saveLastPage()) {
			new Handler().postDelayed(new DelayedCheckRunnable(this), 500);
		}
	}

	/**
	 * Reports a resume and returns true only for a non-null key that does not start with "cherry";
	 * otherwise nothing is sent.
	 */
	boolean saveLastPage() {
		String title = getPageKey();
		if (title != null && !title.startsWith("cherry")) {
			UmengEventReporter.reportActivityResume(this, title);
			return true;
		}
		return false;
	}

	protected abstract String getPageKey();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unlike onResume, the destroy report is sent with whatever getPageKey returns, with no
		// null or prefix check.
		UmengEventReporter.reportActivityDestroy(this, getPageKey());
	}

}
