/*
 * Runs a spelling exam: each word of a phrase is split into syllables, and the learner rebuilds
 * the phrase from shuffled tiles. showQuestion puts one blank per syllable in the upper flow
 * layout and one alphabetically sorted tile per syllable in the lower one. The TextCallback method
 * onText fills the first empty blank, and once no blank is empty the result goes to
 * ExamDYActivity.showEndFragment. onTextAction resets a used tile. The hint button must be pressed
 * first, and it reveals the pass button, which submits the question as wrong. Views must be bound
 * in onActivityCreated before showQuestion runs.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback.TextActionCallback;
import cn.edu.garmero.wordsnet_d.callback.TextCallback;
import cn.edu.garmero.wordsnet_d.bean.word.WordProgress;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamDYActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.FlowLayout;
import cn.edu.garmero.wordsnet_d.ui.view.spell.SpellBlankView;
import cn.edu.garmero.wordsnet_d.ui.view.spell.SpellWordView;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamDyModeFiveFragment extends ActivityFragment implements View.OnClickListener, TextCallback, TextActionCallback{

private WordProgress question;
private WordDatabase wordDao;
/**
 * Holds the untrimmed syllables in blank order, matched index by index against the blanks' text
 * when the answer is checked.
 */
private List<String> wordList;
/**
 * Is true while the learner is answering; pass sets it to false, and isAnswerCorrect then returns
 * false.
 */
private boolean answering;
private TextView explainText;
private FlowLayout upFlowLayout;
private FlowLayout downFlowLayout;
private LinearLayout hintLayout;
private TextView passButton;
private TextView hintText;

/**
 * With this constructor question stays null, so setupViews shows nothing until showQuestion is
 * called.
 */
public ExamDyModeFiveFragment(){
	
}

@SuppressLint("ValidFragment")
public ExamDyModeFiveFragment(WordProgress question,Context context){
	this.question=question;
}

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				return inflater.inflate(R.layout.fragment_exam_dy_mode5, container,false);	
			}
@Override
					public void onActivityCreated(Bundle savedInstanceState) {
						super.onActivityCreated(savedInstanceState);
						// bindViews must run first, because setupViews and showQuestion use the
						// fields it sets.
						bindViews();
						setupViews();
					}
private void bindViews(){
	upFlowLayout=(FlowLayout)getView().findViewById(R.id.dy_mode5_flowlayout_up);
	downFlowLayout=(FlowLayout)getView().findViewById(R.id.dy_mode5_flowlayout_down);
	explainText=(TextView)getView().findViewById(R.id.dy_mode5_explain);
	hintLayout=(LinearLayout)getView().findViewById(R.id.dy_mode5_hint_layout);
	hintText=(TextView)getView().findViewById(R.id.dy_mode5_hint_textview);
	passButton=(TextView)getView().findViewById(R.id.dy_mode5_pass_button);
}
private void setupViews(){
	// setFlags replaces every paint flag, which also clears anti-aliasing, so the next line must
	// come after it.
	passButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	passButton.getPaint().setAntiAlias(true);
	hintLayout.setOnClickListener(this);
	passButton.setOnClickListener(this);
	wordList=new ArrayList<String>();
	hintText.setText("给点提示");
	if(question!=null){
		showQuestion(question);
	}
}
	/**
	 * Clears both layouts and wordList first, so calling it again for a new question starts from
	 * scratch.
	 */
	public void showQuestion(WordProgress question){
		this.question=question;
		upFlowLayout.removeAllViews();
		downFlowLayout.removeAllViews();
		wordList.clear();
		answering=true;
		hintLayout.setVisibility(View.VISIBLE);
		passButton.setVisibility(View.INVISIBLE);
		explainText.setText(question.getWord().getExplain());
		Collections.shuffle(buttonSelectors);
		wordDao=WordDatabase.getInstance(activity);
		List<WordItem> wordItemList=new ArrayList<WordItem>();
		int wordIdList[]=question.getWord().getWordIdList();
		for(int i=0;i<wordIdList.length;i++){
			List<String> chatList=new ArrayList<String>();
			String[] subWordChar=wordDao.getWordById(wordIdList[i]).getSyllables();
			for(int index=0;index<subWordChar.length;index++){
				// Only chatList gets the trimmed copy; wordItemList and wordList keep the raw
				// syllable, so tiles and the answer check use untrimmed text.
				String wordChar=subWordChar[index].trim();
				chatList.add(wordChar);
				wordItemList.add(new WordItem(subWordChar[index],i));
				wordList.add(subWordChar[index]);
				// The last syllable of each word gets a blank flagged true. For example, words of
				// 2 and 3 syllables give blanks false, true, false, false, true.
				if(index==subWordChar.length-1){
					upFlowLayout.addView(new SpellBlankView(activity,this,true));
				}else{
					upFlowLayout.addView(new SpellBlankView(activity,this,false));
				}
			}
		}
		// Tiles are laid out in String order rather than answer order. For example, "ing" and "go"
		// become "go", "ing", and uppercase letters sort before lowercase.
		Collections.sort(wordItemList, new WordItemComparator(this));
		for(int i =0;i<wordItemList.size();i++){
			downFlowLayout.addView(new SpellWordView(activity,wordItemList.get(i).getText(),wordItemList.get(i).getIndex(),this));
		}
	}
	@Override
	public void onText(String str) {
		SpellBlankView spellWordView = getSelectedUpView();
		if (spellWordView != null && str != null && str.length() > 0) {
			spellWordView.setStr(str);
		}
		if(isUpEmpty()){
			submitAnswer();
		}
	}
	private void submitAnswer(){
		((ExamDYActivity)activity).showEndFragment(question,isAnswerCorrect());
	}
	@Override
	public void onTextAction(String str) {
		// Only a tile that is already answered can match, and with duplicate syllables the first
		// one in layout order is reset.
		SpellWordView spellWordView = findDownViewByText(str);
		if (spellWordView != null) {
			spellWordView.reset();
		}
	}
	/**
	 * Returns the first empty blank from left to right, or null when every blank is filled.
	 */
	private SpellBlankView getSelectedUpView(){
		SpellBlankView result=null;
		for(int i=0;i<upFlowLayout.getChildCount();i++){
			SpellBlankView view=((SpellBlankView)upFlowLayout.getChildAt(i));
			if(view.isEmpty())
			{
				result=view;
				break;
			}
		}
		return result;
	}
	
	private SpellWordView findDownViewByText(String text){
		SpellWordView spellWordView=null;
		for(int i=0;i<downFlowLayout.getChildCount();i++){
			SpellWordView view=((SpellWordView)(downFlowLayout.getChildAt(i)));
			if(view.isAnswered()){
				if (text.equals(view.getTextString())) {
					spellWordView=view;
					break;
				}
			}
		}
		return spellWordView;
	}
	
	private void resetDownButtons(){
		for(int i=0;i<downFlowLayout.getChildCount();i++){
			((SpellWordView)(downFlowLayout.getChildAt(i))).refreshBackground();
		}
	}
	/**
	 * Returns true only when no blank is empty, which is also the case when there are no blanks at
	 * all.
	 */
	private boolean isUpEmpty(){
		boolean succ=true;
		for(int i=0;i<upFlowLayout.getChildCount();i++){
			SpellBlankView view=((SpellBlankView)upFlowLayout.getChildAt(i));
			if(view.isEmpty())
			{
				succ=false;
				break;
			}
		}
		return succ;
	}
	private boolean isAnswerCorrect(){
		boolean ret=false;
		if(answering){
			ret=true;
			for(int i=0;i<wordList.size();i++){
				// This relies on the blanks being in the same order as wordList, as showQuestion
				// builds them.
				if(!(wordList.get(i).equals(((SpellBlankView)(upFlowLayout.getChildAt(i))).getText()))){
					ret=false;
					break;
				}
			}
		}else{
			ret=answering;
		}
		return ret;
	}
	/**
	 * The list is static, so it is shared by every instance and reshuffled by each showQuestion.
	 */
	public static List<Integer> buttonSelectors=new ButtonSelectorList();
	@Override
	public void onClick(View v) {
		if(v==hintLayout){
			// After the hint is used, the hint area hides and the pass button appears in its
			// place.
			resetDownButtons();
			hintLayout.setVisibility(View.INVISIBLE);
			passButton.setVisibility(View.VISIBLE);
		}else if(v==passButton){
			answering=false;
			submitAnswer();
		}
	}
}
