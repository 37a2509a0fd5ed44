/*
 * Shows one word's details. start opens it for a result with request code 256 and the word id as
 * an extra; onCreate looks the word up through StudyPlanManager, puts its spelling in the title,
 * sets the difficulty button image from its collected state and adds a WordDetailFragment for it.
 * On back, RESULT_OK goes to the caller only when modified is true; WordsBookActivity answers code
 * 256 by reloading learned words.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.WordDetailFragment;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

public class WordDetailActivity extends TitleBarActivity {

	/**** 启动方法 ****/
	public static void start(Context context, int wordId) {
		Intent intent = new Intent(context, WordDetailActivity.class);
		intent.putExtra("bundle_key_word_id", wordId);
		((Activity) context).startActivityForResult(intent, 256);
	}

	/**** 显示组件定义 ****/
	private WordDetailFragment detailFragment;

	/**** 状态属性定义 ****/
	Word word;
	/**
	 * Package-visible and only read here, on back press, to decide whether the caller gets
	 * RESULT_OK.
	 */
	boolean modified = false;

	/**** 监听器定义 ****/
	private View.OnClickListener difficultyClickListener = new DifficultToggleListener(this);
	private View.OnClickListener optionClickListener = new WordDetailCloseListener(this);

	/**** 系统事件 ****/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Intent intent = getIntent();
		// A missing extra gives -1; whenever getWordItem returns null the activity shows a toast
		// and finishes.
		int wordId = intent.getIntExtra("bundle_key_word_id", -1);
		word = StudyPlanManager.getInstance().getWordItem(this, wordId);

		if (word == null) {
			Toast.makeText(this, "单词不存在", Toast.LENGTH_SHORT).show();
			finish();
			// Returning here keeps the rest of onCreate from building the title and fragment with
			// a null word.
			return;
		}

		setBackClickListener(optionClickListener);
		setTitle2(word.getSpelling());

		ImageButton button = getButton1();
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(difficultyClickListener);
		// The image reflects the collected state at launch; DifficultToggleListener is attached to
		// this same button.
		if (word.isCollected(this)) {
			button.setImageResource(R.drawable.difficulty_button_yes);
		} else {
			button.setImageResource(R.drawable.difficulty_button_no);
		}

		setContentView(R.layout.activity_word_detail);
		detailFragment = new WordDetailFragment(word);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.add(
				R.id.word_detail_fragment_container, detailFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected String getPageKey() {
		return "单词详情";
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (modified) {
				setResult(Activity.RESULT_OK);
			}
			finish();
			break;
		default:
			retValue = super.onKeyDown(keyCode, event);
			break;
		}
		return retValue;
	}

}
