/*
 * Shows a word on the lock screen: spelling, phonetic, senses, and up to two related words from
 * the study plan records. A play button appears when the word's voice is cached. The detail view
 * turns invisible on pause and visible again on the next touch-down on the root, which the touch
 * listener sees without consuming it. The word is set only through the constructor and is rendered
 * once in onCreateView.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.review.WordRelation;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

public class WordDetailLockFragment extends ActivityFragment implements
		View.OnClickListener {
	
	public View rootView;
	private Word word;//将要查看的单词
	/**
	 * Filled in showWord from the study plan records. Only the first two entries are displayed.
	 */
	private List<WordRelation> relations;

	private TextView wordText; 
	private TextView phoneticText; 
	private TextView cnText; 
	private ImageView readButton;
	private RelativeLayout playSoundLayout;
	
	private TextView relation1EnText; 
	private TextView relation2EnText; 
	private TextView relation1CnText; 
	private TextView relation2CnText; 
	
	LinearLayout detailView;

	public WordDetailLockFragment(Word mOneWord) {
		this.word = mOneWord;
	}

	/**
	 * Leaves word null, so onCreateView skips showWord and no texts or listeners are set.
	 */
	public WordDetailLockFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_word_detail_for_lock, null);
		
		initViews();
		
		if(word!=null)
			showWord();
		
		return rootView;
	}

	private void initViews() {
		wordText = (TextView) rootView.findViewById(R.id.word_detail_word);
		phoneticText = (TextView) rootView.findViewById(R.id.word_detail_phonetic);
		cnText = (TextView) rootView.findViewById(R.id.word_detail_cn);
		
		readButton= (ImageView) rootView.findViewById(R.id.read_button);
		playSoundLayout = (RelativeLayout) rootView.findViewById(R.id.play_sound);
		relation1EnText = (TextView) rootView.findViewById(R.id.relation_en_string1);
		relation2EnText = (TextView) rootView.findViewById(R.id.relation_en_string2);
		relation1CnText = (TextView) rootView.findViewById(R.id.relation_cn_string1);
		relation2CnText = (TextView) rootView.findViewById(R.id.relation_cn_string2);
		
		detailView = (LinearLayout) rootView.findViewById(R.id.word_detail_view);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * The click listeners and the root touch listener are attached only here, so they exist only
	 * when a word was given.
	 */
	private void showWord(){
		wordText.setText(word.getSpelling());
		TypefaceManager.getInstance(activity).applyTypeface(phoneticText);
		phoneticText.setText(word.getPhonetic(activity));
		cnText.setText(word.getSenses());
		
		//获取联想词
		relations = StudyPlanManager.getInstance().getWordRecords(activity, word.getWordId());

		refreshRelations();
		
		// When the voice is cached, both the button and the surrounding play_sound layout play it.
		// Otherwise only the button is hidden, and neither gets a click listener.
		if(VoiceCache.getInstance().isVoiceReady(activity, word)){
			readButton.setVisibility(View.VISIBLE);
			readButton.setOnClickListener(this);
			playSoundLayout.setOnClickListener(this);
		}else{
			readButton.setVisibility(View.GONE);
		}
		rootView.setOnTouchListener(touchListener);
	}
	
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				detailView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			return false;
		}
	};
	
	@Override
	public void onClick(View arg0) {
		if(arg0==readButton||arg0==playSoundLayout){
			SoundPlayer.getInstance(activity).playDownloaded(word);
		}
	}
	
	/**
	 * Fills the first and second relation rows by index. With one relation only row 1 is written
	 * and row 2 keeps its layout text; with none, nothing changes. Any exception, including a
	 * NullPointerException from a null list, is logged and swallowed.
	 */
	public void refreshRelations(){
		try {
			if (relations.size() >= 1) {					
				WordRelation relation = relations.get(0);
				relation1EnText.setText(relation.getRelationEn());
				relation1CnText.setText(relation.getRelationCn());
			}

			if (relations.size() >= 2) {					
				WordRelation relation = relations.get(1);
				relation2EnText.setText(relation.getRelationEn());
				relation2CnText.setText(relation.getRelationCn());
			}
		} catch (Exception e) {
			Log.e("reLoadRelationShip抛出异常", "异常异常");
		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// INVISIBLE keeps the detail view's space in the layout while hiding its content.
		detailView.setVisibility(View.INVISIBLE);
	}
}
