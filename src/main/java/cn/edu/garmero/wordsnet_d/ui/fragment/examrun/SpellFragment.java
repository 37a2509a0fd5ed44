/*
 * Runs one spelling exercise for a single word. refreshWord first builds a fill-in-the-blank
 * layout, then resetAnswer immediately rebuilds the tiles as a sorted letter set for spelling the
 * whole word, so the spelling layout is what stays shown. The tile listeners share package fields
 * with this fragment (filledCount, typedAnswer, selectedViews, hiddenPositions, letterViews) and
 * call checkTypedAnswer or checkWriteAnswer once enough letters are entered. showResult then locks
 * all tiles and shows a right or wrong icon. Rewrite rebuilds the tiles, backspace undoes the last
 * tile, and next passes control to the activity.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamSpellActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.ImageViewHelper;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

import cn.edu.garmero.wordsnet_d.R;

import java.util.Arrays;

/**
 * 拼写模式
 * 先按填空方式排版单词，随后重置为用字母块拼写整个单词（typedAnswer）
 */
public class SpellFragment extends ActivityFragment implements OnClickListener {

	/**
	 * Spelling of the current word, cached by refreshWord; both answer checks compare against it.
	 */
	private String wordText;

	TextView answerView;
	private LinearLayout wordContainer;
	private LinearLayout letterContainer1;
	private LinearLayout letterContainer2;
	private LinearLayout letterContainer3;
	private LinearLayout letterContainer4;
	private Button rewriteButton;
	private Button promptButton;
	private Button nextButton;
	private ImageView resultIcon;
	private LinearLayout readButton;

	private TextView phoneticView;
	private TextView meaningView;
	private TextView backspaceView;


	/**
	 * Letters picked so far in the spelling layout, in click order; backspace trims its last
	 * character.
	 */
	String typedAnswer;

	/**
	 * Tiles of the current layout; showResult locks the first tileCount of them.
	 */
	TextView[] tileViews;
	// 单词中每个字母对应的TextView
	TextView[] letterViews;
	// 供拼写的字母
	char[] letters;

	private Word examWord;

	private ExamSpellActivity activity;

	// 每个单词隐藏的字母的位置
	int[] hiddenPositions;
	// 已经填入的字母的个数
	int filledCount;
	//单词的长度
	int wordLength;
	//textview的个数
	private int tileCount;

	// 按顺序已经选中的字母块
	TextView[] selectedViews;

	// 是否回答正确
	private boolean answered = false;

	public SpellFragment(Word eWord, ExamSpellActivity activity) {
		this.examWord = eWord;
		this.activity = activity;
	}
	
	public SpellFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_exam_spell, null);

		// 初始化view上的各控件
		// 单词音标
		phoneticView = (TextView) v.findViewById(R.id.word_detail_phonetic);
		TypefaceManager.getInstance(this.activity).applyTypeface(phoneticView);
		// 单词中文
		meaningView = (TextView) v.findViewById(R.id.word_detail_cn);
		// 朗读
		readButton = (LinearLayout) v.findViewById(R.id.read_button);
		ImageViewHelper.apply(readButton);
		// 提示按钮
		promptButton = (Button) v.findViewById(R.id.test_prompt_button);
		// 重写
		rewriteButton = (Button) v.findViewById(R.id.test_rewrite_button);
		// 下一个
		nextButton = (Button) v.findViewById(R.id.test_next_button);

		// 删除按钮
		backspaceView = (TextView)v.findViewById(R.id.backspaceButton);
		
		// 填空方式的单词容器
		wordContainer = (LinearLayout) v
				.findViewById(R.id.write_word_container);
		// 显示拼写的答案
		answerView = (TextView) v
				.findViewById(R.id.write_word_container_independent);
		// 手动输入的字母容器
		letterContainer1 = (LinearLayout) v
				.findViewById(R.id.write_letter_container);
		// 手动输入的字母容器
		letterContainer2 = (LinearLayout) v
				.findViewById(R.id.write_letter_container2);
		// 手动输入的字母容器
		letterContainer3 = (LinearLayout) v
				.findViewById(R.id.write_letter_container3);
		// 手动输入的字母容器
		letterContainer4 = (LinearLayout) v
				.findViewById(R.id.write_letter_container4);
		// 测试的结果是否正确的图片
		resultIcon = (ImageView) v.findViewById(R.id.write_right_or_wrong_icn);

		// A fragment made with the empty constructor has no word yet, so filling the views waits
		// for setWord.
		if (examWord != null) {
			refreshWord();
		}

		return v;
	}

	// 设置单词的bean对象
	public void setWord(Word word) {
		// Needs the views from onCreateView, because refreshWord writes straight into them.
		this.examWord = word;
		refreshWord();
	}

	// 将单词的内容展示到视图上
	private void refreshWord() {
		// 刷新单词值
		wordText = examWord.getSpelling();
		// 刷新单词布局
		layoutWordBlanks(wordText);

		// Rebuilds the tiles for whole-word spelling, replacing the blank layout just built;
		// resetAnswer also plays the word if it is cached.
		resetAnswer();

		phoneticView.setText(examWord.getPhonetic(activity));
		meaningView.setText(examWord.getSenses());

		// 如果自动朗读，则播放
		if (AppPreferences.isAutoPronunciation(activity))
			SoundPlayer.getInstance(activity).playIfCached(examWord);

		// 重新设置点击监听
		readButton.setOnClickListener(this);
		promptButton.setOnClickListener(this);
		rewriteButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backspaceView.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// 重新朗读
		if (v == readButton) {
			SoundPlayer.getInstance(activity).playIfCached(examWord);
			// 重写
		} else if (v == rewriteButton) {
			// Rewrite discards the typed letters and builds a fresh tile set, so the random
			// padding letters may differ from before. Backspace is then hidden because filledCount
			// is back to 0.
			resetAnswer();
			updateBackspaceVisibility(filledCount);
		} else if (v == nextButton) {
			activity.removeCurrentWord();
		} else if (v == promptButton) {
			SoundPlayer.getInstance(activity).playIfCached(examWord);
			// Prompt plays the word and shows its full spelling in a toast.
			Toast.makeText(activity, examWord.getSpelling(), Toast.LENGTH_SHORT)
					.show();
		} else if (v == backspaceView) {
			if(filledCount > 0){
				// Decrementing first makes filledCount point at the last chosen tile held in
				// selectedViews. That tile gets the unselected look back and is clickable again,
				// and the last letter is cut from typedAnswer. For example, typed "ca" with
				// filledCount 2 becomes "c" with filledCount 1.
				filledCount--;
				selectedViews[filledCount].setBackgroundResource(R.drawable.write_letter);
				selectedViews[filledCount].setTextColor(Color.rgb(114, 109, 101));
				selectedViews[filledCount].setClickable(true);
				typedAnswer = typedAnswer.substring(0, typedAnswer.length() - 1);
				answerView.setText(typedAnswer);
			}	
			updateBackspaceVisibility(filledCount);
		}
	}

	public void resetAnswer() {
		// Plays the word if cached, then rebuilds the tiles. The prompt button is re-enabled
		// because checkTypedAnswer turns it off.
		SoundPlayer.getInstance(activity).playIfCached(examWord);
		layoutLetterTiles(wordText);
		promptButton.setEnabled(true);
		answered = false;
	}

	/**
	 * 布局单词的id对应的TextView
	 * 
	 * @param word
	 *            单词的拼写
	 */
	private void layoutLetterTiles(String word) {
		// 显示拼写答案，隐藏填空方式的单词
		answerView.setVisibility(View.VISIBLE);
		wordContainer.setVisibility(View.GONE);
		
		// wordLength is the number of tile clicks needed before checkTypedAnswer runs.
		wordLength = word.length();
		
		if (!TextUtils.isEmpty(word)) {
			// At least six tiles are shown: shorter words are padded with random letters, and
			// longer words get exactly one tile per letter.
			if(word.length() < 6){
				tileCount = 6;
			}else{
				tileCount = word.length();
			}
			letters = new char[tileCount];
			tileCount = letters.length;
			
			typedAnswer = "";
			answerView.setText(typedAnswer);
			// 删除布局中所有子控件
			letterContainer1.removeAllViews();
			
			letterContainer2.setVisibility(View.VISIBLE);
			letterContainer3.setVisibility(View.GONE);
			letterContainer4.setVisibility(View.GONE);
			letterContainer2.removeAllViews();
			letterContainer3.removeAllViews();
			letterContainer4.removeAllViews();
			
			resultIcon.setVisibility(View.GONE);
			filledCount = 0;
			// letterViews is only sized here; the spelling layout does not fill it.
			letterViews = new TextView[word.length()];

			// 间距相关
			float density = getResources().getDisplayMetrics().density;

			//将单词的字符复制到letters[]中
			for (int i = 0; i < word.length(); i++) {
				char c = word.charAt(i);
				letters[i] = c;
			}
		
			//随机生成长度小于6的单词的额外字母
			if(word.length() < 6){
				for(int i = word.length(); i < 6; i++){
					// Math.random()*26 gives 0 to 25, and adding 97 maps that to 'a' through 'z'.
					// For example, "cat" gets three random letters in slots 3 to 5.
					char randomLetter = (char)((int)(Math.random() * 26) + 97);
					letters[i] = randomLetter;
				}
			}
			//对字符重新排序
			Arrays.sort(letters);
			answerView.setMinWidth(1);
			tileViews = new TextView[letters.length];
			// One slot per letter of the word. Extra tiles never overrun it, because showResult
			// locks every tile after wordLength picks.
			selectedViews = new TextView[wordLength];
			// 生成一个个textview，并加入到容器中. 把字母拆解开来，填入下面的字母框中
			for (int i = 0; i < letters.length; i++) {
				TextView letterTile = new TextView(activity);
				// 设置每个字母的显示
				// 单词的字母背景
				letterTile.setBackgroundResource(R.drawable.write_letter);
				// 居中
				letterTile.setGravity(Gravity.CENTER);
				letterTile.setTextSize(20);
				// 字母的颜色
				letterTile.setTextColor(Color.rgb(114, 109, 101));
				letterTile.setText(String.valueOf(letters[i]));
				// 设置字母块的布局属性
				LayoutParams lm = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lm.rightMargin = (int) (14.6 * density);
				// 如果线性布局1中的字母少于5个，则继续加入线性布局1中.
				if (letterContainer1.getChildCount() < 5) {
					letterContainer1.addView(letterTile,
							letterContainer1.getChildCount(), lm);
				} else if (letterContainer2.getChildCount() < 5) {
					letterContainer2.addView(letterTile,
							letterContainer2.getChildCount(), lm);
				} else if(letterContainer3.getChildCount() < 5){					
					letterContainer3.setVisibility(View.VISIBLE);
					letterContainer3.addView(letterTile,
							letterContainer3.getChildCount(), lm);
				} else {
					letterContainer4.setVisibility(View.VISIBLE);
					letterContainer4.addView(letterTile,
							letterContainer4.getChildCount(), lm);
				}
				letterTile.setOnClickListener(new LetterTileClickListener(this, letterTile));
				tileViews[i] = letterTile;
			}

		}
	}
	
		/**
	 * 更新删除按钮的可见性
	 * @param selectedCount
	 * 已经填入字母的个数
	 */
	void updateBackspaceVisibility(int selectedCount){
		try{
			// Backspace is shown and clickable only while at least one letter is picked.
			if(selectedCount > 0){
				backspaceView.setClickable(true);
				backspaceView.setVisibility(View.VISIBLE);	
			}else{
				backspaceView.setVisibility(View.GONE);
			}
		}catch(Exception e){
			Log.i("e",""+e);
			Log.i("n", ""+selectedCount);
		}
		
	}

	/**
	 * Builds the fill-in-the-blank layout. The word is shown letter by letter with blanks at
	 * hiddenPositions, and one tile per blank plus one random distractor are shuffled into
	 * letterContainer1.
	 */
	private void layoutWordBlanks(String word) {
		// 显示填空方式的单词，隐藏拼写答案
		answerView.setVisibility(View.GONE);
		wordContainer.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(word)) {
			// 删除布局中所有子控件
			wordContainer.removeAllViews();
			letterContainer1.removeAllViews();
			letterContainer2.setVisibility(View.GONE);
			letterContainer3.setVisibility(View.GONE);
			letterContainer4.setVisibility(View.GONE);
			
			resultIcon.setVisibility(View.GONE);
			filledCount = 0;
			letterViews = new TextView[word.length()];

			// 间距相关
			float density = getResources().getDisplayMetrics().density;
			// For words shorter than 2 letters this is empty, so only the extra tile is placed.
			hiddenPositions = pickHiddenPositions(word.length());
			tileViews = new TextView[hiddenPositions.length+1];

			int letterTileIndex = 0;

			// 逐个字母排版单词
			for (int i = 0; i < word.length(); i++) {
				char c = word.charAt(i);
				letterViews[i] = new TextView(activity);
				// 设置每个TextView的显示
				//设置单词的字号
				letterViews[i].setTextSize(24);
				// 设置字母居中
				letterViews[i].setGravity(Gravity.CENTER);
				// 设置字母的颜色
				letterViews[i].setTextColor(getResources().getColor(
						R.color.write_normal_color));

				// A blank gets an underline and a 10dp minimum width so it stays visible while
				// empty. Its real letter goes onto a new tile instead of into the word.
				if (containsIndex(i, hiddenPositions)) {
					// 给将要填写正确答案的textview添加背景色
					letterViews[i]
							.setBackgroundResource(R.drawable.write_underline_bg);
					//字符为空时的字符宽度
					letterViews[i].setMinWidth((int) (10.0f * density));

					TextView letterTile = new TextView(activity);
					letterTile.setOnClickListener(new BlankFillClickListener(this,letterTile));
					// 对字符的操作
					// 单词的字母背景
					letterTile.setBackgroundResource(R.drawable.write_letter);
					//字母颜色
					letterTile.setTextColor(Color.rgb(114, 109, 101));
					letterTile.setGravity(Gravity.CENTER);
					letterTile.setTextSize(20);
					// 字母的颜色
					letterTile.setTextColor(Color.WHITE);
					letterTile.setText(String.valueOf(c));
					// 设置字母块的布局属性
					LayoutParams lm = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lm.rightMargin = (int) (20.0f * density);
					// 随机插入到字母容器中
					int randomContainer = (int) (Math.random() * (letterContainer1.getChildCount() + 1));
					letterContainer1.addView(letterTile, randomContainer, lm);
					tileViews[letterTileIndex] = letterTile;
					letterTileIndex++;
				} else {
					letterViews[i].setText(String.valueOf(c));
				}

				wordContainer.addView(letterViews[i]);
			}
			// 多加一个随机字母作为干扰项
				TextView letterTile = new TextView(activity);
				// The distractor uses SafeBlankFillClickListener, so picking it after all blanks
				// are filled leaves the word unchanged.
				letterTile.setOnClickListener(new SafeBlankFillClickListener(this,letterTile));
				// 对字符的操作
				// 单词的字母背景
				letterTile.setBackgroundResource(R.drawable.write_letter);
				//字母颜色
				letterTile.setTextColor(Color.rgb(114, 109, 101));
				letterTile.setGravity(Gravity.CENTER);
				letterTile.setTextSize(20);
				// 字母的颜色
				letterTile.setTextColor(Color.WHITE);
				char randomLetter = (char)((int)(Math.random() * 26) + 97);
				letterTile.setText(String.valueOf(randomLetter));
				// 设置字母块的布局属性
				LayoutParams lm = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lm.rightMargin = (int) (20.0f * density);
				// 随机插入到字母容器中
				int randomContainer = (int) (Math.random() * (letterContainer1.getChildCount() + 1));
				letterContainer1.addView(letterTile, randomContainer, lm);
				tileViews[letterTileIndex] = letterTile;
				// tileCount covers every blank tile plus the distractor, so showResult locks all
				// of them.
				tileCount = tileViews.length;
		}
	}

	// 测试单词填空的对错,其中的hiddenPositions 是被选中的空格的值
	final void checkWriteAnswer() {
		// Starts as correct and is cleared by any blank whose text differs from the word's letter
		// at that position. Each wrong blank is recoloured, so several can be marked at once.
		answered = true;
		for (int i = 0; i < hiddenPositions.length; i++) {
			int charIndex = hiddenPositions[i];
			TextView letterView = letterViews[charIndex];
			// 其中的letterView 是动态创建的一排此单词有的字母相应的textview,原始的字母框
			if (!letterView.getText().equals(
					String.valueOf(wordText.charAt(charIndex)))) {
				letterView.setTextColor(getResources().getColor(
						R.color.write_wrong_color));
				answered = false;
			}
		}
		
		showResult(answered);
	}

	// 检查拼写的答案是否正确,并显示结果
	final void checkTypedAnswer() {
		answered = true;
		// Prompt and backspace are turned off before judging, so the finished answer can no longer
		// be edited or looked up.
		promptButton.setEnabled(false);
		backspaceView.setVisibility(View.GONE);
		// Compares position by position over wordLength. typedAnswer has exactly wordLength
		// letters here, because this runs only on the wordLength-th tile click and backspace
		// removes one letter per decrement.
		for (int i = 0; i < wordLength; i++) {
			char c = typedAnswer.charAt(i);
			if (c != wordText.charAt(i)) {
				answered = false;
			}
		}

		showResult(answered);
	}

	public void showResult(boolean correct) {
		// Every tile, used or not, gets the selected look and stops taking clicks, which ends
		// input until the tiles are rebuilt.
		for (int i = 0; i < tileCount; i++) {
			tileViews[i].setBackgroundResource(R.drawable.write_letter_selected);
			tileViews[i].setTextColor(Color.WHITE);
			tileViews[i].setClickable(false);
		}

		// 显示结果的图标
		resultIcon.setVisibility(View.VISIBLE);

		if (correct) {
			resultIcon.setImageResource(R.drawable.right_ico);
			// 回答正确播放单词
			SoundPlayer.getInstance(activity).playIfCached(examWord);		
		} else {
			resultIcon.setImageResource(R.drawable.wrong_ico);
		}

		setAnswered(correct);
	}

	public void setAnswered(boolean isAnswered) {
		answered = isAnswered;
	}

	// 判断数组中是否含有i
	private boolean containsIndex(int i, int[] positions) {
		for (int position : positions) {
			if (i == position) {
				return true;
			}
		}
		return false;
	}

	// 长度2到6的单词隐藏位置1和2,更长的单词在1到长度-2之间随机隐藏3个位置;长度小于2时返回空数组
	private int[] pickHiddenPositions(int wordLength) {
		int[] hiddenPositions = null;

		// For lengths 2 to 6 the hidden positions are fixed; from 7 on, three positions are chosen
		// at random.
		switch (wordLength) {
		case 0:
		case 1:
			hiddenPositions = new int[0];
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			hiddenPositions = new int[2];
			for (int i = 0; i < hiddenPositions.length; i++) {
				hiddenPositions[i] = 1 + i;
			}
			break;
		default:
			hiddenPositions = new int[3];
			// 随机生成几个不同的位置数值填入到hiddenPositions数组中
			int[] nums = new int[(wordLength - 2)];
			for (int i = 0; i < nums.length; i++) {
				nums[i] = i + 1;
			}

			// Knocks out nums.length-3 distinct entries by marking them -1, retrying when a slot
			// is already marked, so exactly three remain. For example, at length 9 nums is 1..7
			// and four entries are removed.
			for (int i = 0, limit = nums.length - 3; i != limit; i++) {
				int a = (int) (Math.random() * nums.length);
				while (nums[a] == -1) {
					a = (int) (Math.random() * nums.length);
				}
				nums[a] = -1;
			}
			int index = 0;
			// Collecting the surviving entries in array order gives the three positions in
			// ascending order, so blanks are filled left to right.
			for (int i = 0; i < nums.length; i++) {
				if (nums[i] != -1) {
					hiddenPositions[index] = nums[i];
					index++;
				}
			}
		}

		return hiddenPositions;
	}

}
