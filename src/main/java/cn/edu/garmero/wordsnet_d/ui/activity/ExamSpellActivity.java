/*
 * Runs a spelling review over the forgotten words read from WordDatabase. onRefresh loads the
 * list, and showNextWord shows its head word in one SpellFragment that is reused for every word.
 * removeCurrentWord drops the head and posts this Runnable, so the next word appears after the
 * caller returns. When the list is empty the activity finishes.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.examrun.SpellFragment;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 拼写复习模式。
 */
public class ExamSpellActivity extends TitleBarActivity implements Runnable {



	WordDatabase wordDao=WordDatabase.getInstance(this);

	Handler handler=new Handler();


	public TextView questionText;
	public TextView resultText;


	public ProgressBar progressBar;

	SpellFragment wordFragment=null;



	/**
	 * The head of this list is always the word being spelled. Removing index 0 moves on to the
	 * next word.
	 */
	private List<Word> words;

	private Word currentWord;
	int totalCount;
	int doneCount;

	/**
	 * 启动拼写页面
	 * @param context 发起启动的上下文
	 */
	public static void start(Context context){
		Intent intent = new Intent(context,ExamSpellActivity.class);
		context.startActivity(intent);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		onClick2();

		setContentView(R.layout.activity_exam_spell);

		questionText= (TextView) findViewById(R.id.test_result_text1_front);
		resultText= (TextView) findViewById(R.id.test_result_text1);
		progressBar= (ProgressBar) findViewById(R.id.progressBar1);

		onRefresh();

		initCounters();
		updateProgress();

	}
	
	/**
	 * 设置页面标题
	 */
	void onClick2(){
		setTitle2("拼写");
	}

	/**
	 * 对拼写模式进行属性设置，初始化后自动进入拼写页面
	 */
	void onRefresh(){
		// The list must be loaded here before initCounters reads its size.
		words = wordDao.getForgottenWords();
		showNextWord();
	}


	/**
	 * 显示下一个拼写单词以及相关拼写信息
	 * @see #showSpellFragment()
	 * @see #onWordDone()
	 */
	private void showNextWord() {
		handler.removeCallbacks(this);
		currentWord=saveLastPage();
		if(currentWord!=null){
			// The counter is bumped before the fragment is updated. On the very first call
			// totalCount is still 0, so the bar reads full until initCounters and updateProgress
			// run.
			onWordDone();
			showSpellFragment();
		}else{
			exitExam();
		}	
	}

	/**
	 * 取出当前待拼写的单词，没有则返回null
	 * @return
	 */
	Word saveLastPage() {
		return words.size()>0?words.get(0):null;
	}

	/**
	 * 对当前正在拼写的单词移除，并且显示下一个单词。
	 * @see #handler
	 */
	public void removeCurrentWord() {
		words.remove(0);
		// A zero-delay post lets the caller finish before the next word is shown. showNextWord
		// clears any earlier pending post.
		handler.postDelayed(this, 0);
	}



	/**
	 * 退出学习
	 */
	private void exitExam() {
		finish();
	}

	
	/**
	 * 返回按键的设置
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back ends the session at once. Returning false leaves the key unconsumed.
			exitExam();
			break;
		default:
			break;
		}
		return false;
	}


	@Override
	public void run() {
		showNextWord();
	}

	/**
	 * 拼写fragment的显示。
	 * @see #currentWord
	 */
	void showSpellFragment(){
		if(wordFragment==null){
			wordFragment=new SpellFragment(currentWord, this);
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
			ft.add( R.id.word_exam_spell_fragment_container,  wordFragment);
			ft.commit();
		}else{
			wordFragment.setWord(currentWord);
		}
	}


	/**
	 * 拼写单词计数器和总数的初始化 
	 */
	void initCounters(){
		totalCount = words.size();
		// Starts at 1 because onCreate calls this after the first word is already shown. With 3
		// words the display goes 1/3, 2/3, 3/3 as each removal shows the next word, and emptying
		// the list finishes the page without another count.
		doneCount=1;
	}

	/**
	 * 更新拼写的进度条
	 */
	void updateProgress(){
		questionText.setText("拼写");
		resultText.setText(doneCount + "/" + totalCount);

		// An empty list shows a full bar instead of dividing by zero.
		if (totalCount == 0) {
			progressBar.setProgress(100);
		} else {
			progressBar.setProgress(doneCount * 100 / totalCount);
		}
	}

	/**
	 * 完成一个单词，更新进度
	 */
	public void onWordDone() {
		doneCount++;
		updateProgress();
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
}
