/*
 * Presents a multiple-choice question for one word: the spelling and an AffixHint hint, with four
 * options. The word's own affix text sits at a random slot, and the other three slots come from
 * pickOtherAffix. Tapping an option colours it right or wrong. A wrong tap is recorded in answered
 * and leaves the options open; a right tap posts RevealAnswerRunnable to flip to the answer view.
 * The next button reports to the ExamRunActivity passed in: false if any wrong option was tapped,
 * true otherwise.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.review.hint.AffixHint;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 看一个带有词缀的单词，选择其最合适的意义
 */
public class ExamRunMode10Fragment extends ActivityFragment implements View.OnClickListener {

	// UI
	private TextView wordText;    
	/**
	 * affText, nextButton, the flippers, optionTexts and currentWord are package-visible because
	 * RevealAnswerRunnable changes them directly.
	 */
	TextView affText;
	Button nextButton;
	ViewFlipper displayFlipper;
	ViewFlipper buttonFlipper;
	
	
	/**
	 * The four arrays are parallel: index i of each holds the layout, letter label, option text
	 * and result icon of the same answer row.
	 */
	private LinearLayout[] answerLayouts = new LinearLayout[4];
	private TextView[] optionLabels = new TextView[4]; 
	TextView[] optionTexts = new TextView[4];
	private ImageView[] optionImages = new ImageView[4];
	
	
	// 此Fragment的数据模型
	Word currentWord;
	
	
	// Handler
	Handler handler = new Handler();
	
		
	// 显示模式 根据当前的系统显示模式加载不同的ui
	private int answerBackgrounds[] ;
	
	
	// 数据模型的辅助者
	private AffixHint questionGenerator;
	
	// 父Activity
	private ExamRunActivity activity7;
	
	
	// 正确答案的位置，以及是否已经答错过
	int correctIndex;
	/**
	 * Set by a wrong tap and cleared by showQuestion; it decides the value passed to
	 * onWordAnswered.
	 */
	boolean answered;
	

	/**
	 * 可以接受的构造函数
	 * @param cw
	 * @param activity
	 */
	public ExamRunMode10Fragment(Word cw, ExamRunActivity activity) {
		currentWord = cw;
		activity7 = activity;
	}
	
	/**
	 * 不应该被使用，但是又是必须要有的构造函数
	 */
	public ExamRunMode10Fragment() {
		// Leaves currentWord and activity7 null, so no question is built until setCurrentWord is
		// called.
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exam_run_mode10, null);
		
		// initialize widgets
		wordText = (TextView)view.findViewById(R.id.word_detail_word);
		affText = (TextView)view.findViewById(R.id.word_aff);

		nextButton = (Button)view.findViewById(R.id.test_next_button);
		displayFlipper = (ViewFlipper)view.findViewById(R.id.diplay_flipper);
		buttonFlipper = (ViewFlipper)view.findViewById(R.id.button_flipper);
		
		answerLayouts[0] = (LinearLayout)view.findViewById(R.id.test_answer_a);
		answerLayouts[1] = (LinearLayout)view.findViewById(R.id.test_answer_b);
		answerLayouts[2] = (LinearLayout)view.findViewById(R.id.test_answer_c);
		answerLayouts[3] = (LinearLayout)view.findViewById(R.id.test_answer_d);
		
		optionLabels[0] = (TextView)view.findViewById(R.id.radio_text_num1);
		optionLabels[1] = (TextView)view.findViewById(R.id.radio_text_num2);
		optionLabels[2] = (TextView)view.findViewById(R.id.radio_text_num3);
		optionLabels[3] = (TextView)view.findViewById(R.id.radio_text_num4);
		
		optionTexts[0] = (TextView)view.findViewById(R.id.radio_button_num1);		
		optionTexts[1] = (TextView)view.findViewById(R.id.radio_button_num2);
		optionTexts[2] = (TextView)view.findViewById(R.id.radio_button_num3);
		optionTexts[3] = (TextView)view.findViewById(R.id.radio_button_num4);

		optionImages[0] = (ImageView)view.findViewById(R.id.answer_image_a);
		optionImages[1] = (ImageView)view.findViewById(R.id.answer_image_b);
		optionImages[2] = (ImageView)view.findViewById(R.id.answer_image_c);
		optionImages[3] = (ImageView)view.findViewById(R.id.answer_image_d);
		
		
		
		
		questionGenerator = new AffixHint(activity);
		
		// Index 0 is the neutral row background, 1 the correct one and 2 the wrong one; only index
		// 0 changes in night mode.
		answerBackgrounds = new int[3];
		

		if(DisplayModeHolder.isNightMode()) {
			answerBackgrounds[0] = R.drawable.rectangle_test_bg1;
			answerBackgrounds[1] = R.drawable.choice_item_bg1;
			answerBackgrounds[2] = R.drawable.choice_item_bg2;

		} else {
			answerBackgrounds[0] = R.drawable.test_bg1;
			answerBackgrounds[1] = R.drawable.choice_item_bg1;
			answerBackgrounds[2] = R.drawable.choice_item_bg2;
		}
		if(currentWord!=null)
			showQuestion();
		
		return view;
	}
	
	
	/**
	 * 设置当前词对象
	 * @param cw
	 */
	public void setCurrentWord(Word cw) {
		// Must run after onCreateView, because showQuestion writes to the views looked up there.
		currentWord = cw;
		showQuestion();
	}
	

	/**
	 * 展示问题
	 */
	private void showQuestion() {
		// resume animation
		buttonFlipper.setDisplayedChild(0);
		// Both flippers return to the question side and every row is reset to neutral colours, so
		// marks from a previous word do not carry over.
		displayFlipper.setDisplayedChild(0);
		nextButton.setOnClickListener(this);
		for (int i = 0; i < optionTexts.length; i++) {
			answerLayouts[i].setBackgroundResource(answerBackgrounds[0]);
			optionTexts[i].setOnClickListener(this);
			optionTexts[i].setTextColor(this.getResources().getColor(R.color.black));
			optionLabels[i].setTextColor(this.getResources().getColor(R.color.black));
		}
		answered = false;
		
		String hint = questionGenerator.buildHint(currentWord);
		affText.setText(hint);
		wordText.setText(currentWord.getSpelling());
		
		// The correct answer goes to a random slot; each other slot gets its own pickOtherAffix
		// call.
		correctIndex = randomIndex(4);
		for(int i=0; i<4; i++) {
			String option;
			if(i==correctIndex)
				option = questionGenerator.getAffixText(currentWord);
			else
				option = questionGenerator.pickOtherAffix(currentWord);
			optionTexts[i].setText(option);
			optionTexts[i].setEnabled(true);
			// Clears any right or wrong icon left from an earlier tap.
			optionImages[i].setBackgroundDrawable(null);
		}
		
	}

	@Override
	public void onClick(View v) {
		// 继续学习,复习结果默认为对
	     if (v == nextButton) {
	    	// Example: tapping a wrong option, then the right one, then next sends false. Tapping
	    	// the right one first sends true.
	    	if(answered) {
	    		activity7.onWordAnswered(false);	    		
	    	} else {
	    		activity7.onWordAnswered(true);
	    	}
	     } else if(v==optionTexts[0] || v==optionTexts[1] || v==optionTexts[2] || v==optionTexts[3]) {
	    	 // Only the tapped row is recoloured; earlier wrong marks stay visible until the next
	    	 // showQuestion.
	    	 for(int i = 0; i < optionTexts.length; i++) {
		    	 if(v==optionTexts[i])  {
			         if (i == correctIndex) {
			             optionImages[i].setBackgroundResource(R.drawable.choice_right);
			             answerLayouts[i].setBackgroundResource(answerBackgrounds[1]);			             
			             optionTexts[i].setTextColor(this.getResources().getColor(R.color.white));
			             optionLabels[i].setTextColor(this.getResources().getColor(R.color.white));
			         } else {
			             optionImages[i].setBackgroundResource(R.drawable.choice_wrong);
			             answerLayouts[i].setBackgroundResource(answerBackgrounds[2]);
			             optionTexts[i].setTextColor(Color.parseColor("#ff3737"));
			             optionLabels[i].setTextColor(Color.parseColor("#ff3737"));
			         }
			         break;
		    	 }
		     } if(v==optionTexts[correctIndex]) {	
    			 // 答对后展示答案
    			 handler.postDelayed(new RevealAnswerRunnable(this), 0L);
    		 } else {
    			 // A wrong tap leaves every option enabled, so the user can keep choosing; only
    			 // the reveal disables them.
    			 answered = true;
    		 }    		 
	     }
	}

	
	/**
	 * 返回[0, range)之间的随机整数
	 * @param range
	 * @return
	 */
	private static int randomIndex(int range) {
		// Math.random() lies in [0,1), so the truncated product stays in [0, range). For range 4,
		// 0.73 gives 2.92, which becomes index 2.
		return (int)(Math.random()*range);
	}
	
}
