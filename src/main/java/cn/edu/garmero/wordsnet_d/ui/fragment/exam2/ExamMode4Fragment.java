/*
 * Runs a spelling-assembly exam: the word's explanation is shown, and the player fills one blank
 * per component word by tapping tiles. The tiles come from the target's component spellings mixed
 * with those of up to two distractor words. setItem rebuilds the three flow layouts and the word
 * lists for each item. onText and onTextAction are the callbacks handed to the blank and tile
 * views: the first fills the first empty blank and submits once none is left, and the second
 * resets a matching tile. The hint moves the distractor tiles into a bottom row, after which the
 * pass link submits an answer that is always graded wrong.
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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.bean.word.WordProgress;
import cn.edu.garmero.wordsnet_d.bean.word.WordSelector;
import cn.edu.garmero.wordsnet_d.callback.TextActionCallback;
import cn.edu.garmero.wordsnet_d.callback.TextCallback;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamDYActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.FlowLayout;
import cn.edu.garmero.wordsnet_d.ui.view.spell.SpellBlankView;
import cn.edu.garmero.wordsnet_d.ui.view.spell.SpellWordView;
import cn.edu.garmero.wordsnet_d.util.Logger;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Exam
 */
public class ExamMode4Fragment extends ActivityFragment implements
        View.OnClickListener, TextCallback ,TextActionCallback{

    private Context context;
    private WordProgress item;
    private ScrollView bottomScroll;
    private TextView explainText;
    private LinearLayout hintLayout;
    private TextView passButton;
    private TextView hintText;
    private WordDatabase wordDao;
    private FlowLayout upFlow;
    private FlowLayout downFlow;
    private FlowLayout bottomFlow;
    private WordSelector generator;
    private List<String> targetWords;
    private List<String> allWords;
    private List<String> sampleWords;
    private boolean pending;

    public ExamMode4Fragment() {
    }

    @SuppressLint("ValidFragment")
    public ExamMode4Fragment(WordProgress item, Context context) {
        this.item = item;
        this.context = context;
        generator = new WordSelector(this.activity, item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_dy_mode4, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        setupViews();
    }

    @Override
    public void onClick(View view) {
        if (view == hintLayout) {
            revealAnswer();
            hintLayout.setVisibility(View.INVISIBLE);
            passButton.setVisibility(View.VISIBLE);
        } else if (view == passButton){
            // Clearing pending makes isAnswerCorrect return false, so leaving through the pass
            // link always counts as wrong.
            pending = false;
            submitAnswer();
        }
    }

    private void bindViews() {
        upFlow = (FlowLayout) getView().findViewById(R.id.dy_mode4_flowlayout_up);
        downFlow = (FlowLayout) getView().findViewById(R.id.dy_mode4_flowlayout_down);
        bottomFlow = (FlowLayout) getView().findViewById(R.id.dy_mode4_flowlayout_bottom);
        bottomScroll = (ScrollView) getView().findViewById(R.id.dy_mode4_flowlayout_bottom_layout);
        explainText = (TextView) getView().findViewById(R.id.dy_mode4_explain);
        hintLayout = (LinearLayout) getView().findViewById(R.id.dy_mode4_hint_layout);
        hintText = (TextView) getView().findViewById(R.id.dy_mode4_hint_textview);
        passButton = (TextView) getView().findViewById(R.id.dy_mode4_pass_button);
    }

    private void setupViews() {
        passButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        passButton.getPaint().setAntiAlias(true);
        hintLayout.setOnClickListener(this);
        passButton.setOnClickListener(this);

        wordDao = WordDatabase.getInstance(activity);
        sampleWords = new ArrayList<>();
        targetWords = new ArrayList<>();
        allWords = new ArrayList<>();
        hintText.setText("给点提示");
        if (item != null) {
            setItem(item);
        }
    }

    public void setItem(WordProgress item) {
        this.item = item;
        // Views and lists are cleared so the same fragment can be reused for the next item, and
        // pending marks the new question as gradable.
        upFlow.removeAllViews();
        downFlow.removeAllViews();
        bottomFlow.removeAllViews();
        sampleWords.clear();
        targetWords.clear();
        allWords.clear();
        pending = true;
        bottomScroll.setVisibility(View.GONE);
        passButton.setVisibility(View.INVISIBLE);
        hintLayout.setVisibility(View.VISIBLE);

        explainText.setText(item.getWord().getExplain());

        // 取至多两个干扰项的单词作为候选
        generator.setCurrentWord(item.getWord());
        // Only the first two distractor words are kept, if the selector returns more.
        List<Word> list = generator.nextWords();
        if (list.size() > 2) {
            List<Word> subList = list.subList(0, 2);
            list = subList;
        }

        // Each distractor contributes the spellings of all the ids in its getWordIdList.
        for (int i = 0; i < list.size(); i++) {
            int[] idList = list.get(i).getWordIdList();
            for (int j = 0; j < idList.length; j++) {
                allWords.add(wordDao.getWordById(idList[j]).getSpelling());
            }
        }

        // sampleWords keeps only the distractor spellings, copied before the target pieces are
        // added; revealAnswer uses it to pick out the tiles to move.
        sampleWords.addAll(allWords);
        int[] idList = item.getWord().getWordIdList();
        // One blank is created per target piece, so upFlow has exactly targetWords.size()
        // children, in target order.
        for (int i = 0; i < idList.length; i++) {
            targetWords.add(wordDao.getWordById(idList[i]).getSpelling());
            upFlow.addView(new SpellBlankView(activity, this, true));
        }
        allWords.addAll(targetWords);
        // Sorting mixes the target pieces in with the distractors. For example, target "sun" and
        // "flower" plus distractor "moon" give the order flower, moon, sun. Tile i in downFlow
        // shows allWords.get(i), and revealAnswer relies on that match.
        Collections.sort(allWords);

        for (int i = 0; i < allWords.size(); i++) {
            downFlow.addView(new SpellWordView(activity, allWords.get(i), i, this));
        }
    }

    @Override
    public void onText(String content) {
    	// findFilledUpCard returns the first blank that is still empty; null or empty text leaves
    	// it unfilled.
    	SpellBlankView upTag = findFilledUpCard();
        if (upTag != null) {
            if (null != content && content.length() > 0) {
                upTag.setStr(content);
            }
        }
        // noUpCardFilled is true only when no blank is empty, so filling the last blank submits at
        // once.
        if (noUpCardFilled()) {
            submitAnswer();
        }
    }
    
    private void submitAnswer(){
        boolean result = isAnswerCorrect();
        Logger.debug("模式4，点击'下一个'按钮,result=" + result);
        ((ExamDYActivity) activity).showEndFragment(item, result);
    }
    
	@Override
	public void onTextAction(String content) {
		// Only a tile that is answered, not hidden and has exactly the same text is reset; if none
		// matches, nothing happens.
		SpellWordView downTag = findDownTagByText(content);
		if (downTag != null){
			downTag.reset();
		}
	}

	private SpellBlankView findFilledUpCard() {
    	SpellBlankView upTag;
    	for (int i = 0; i < upFlow.getChildCount(); i++) {
    		upTag = (SpellBlankView) upFlow.getChildAt(i);
    		if (upTag.isEmpty()) {
    			return upTag;
    		}
    	}
        return null;
    }
    
    private SpellWordView findDownTagByText(String content) {
        SpellWordView downTag;
        for (int i = 0;i < downFlow.getChildCount();i++) {
            downTag = (SpellWordView) downFlow.getChildAt(i);
            if (downTag.isAnswered() && !downTag.isHidden() && content.equals(downTag.getTextString())) {
                return downTag;
            }
        }
        return null;
    }
    
    private boolean noUpCardFilled() {
    	for (int i = 0; i < upFlow.getChildCount(); i++) {
    		if (((SpellBlankView) upFlow.getChildAt(i)).isEmpty()) {
    			return false;
    		}
    	}
		return true;
    }
    
    private boolean isAnswerCorrect() {
    	// pending is false here, so this returns false.
    	if (!pending) {
    		return pending;
    	}
    	// Blanks are compared with the target pieces position by position, so the right pieces in
    	// the wrong order fail. For example, "flower" then "sun" against the target "sun" then
    	// "flower" fails at i = 0.
    	for (int i = 0; i < targetWords.size(); i++) {
    		if (!targetWords.get(i).equals(((SpellBlankView) upFlow.getChildAt(i)).getText())) {
    			return false;
    		}
    	}
    	return true;
    }

    private void revealAnswer() {
    	bottomScroll.setVisibility(View.VISIBLE);
    	// Blanks that already hold text are submitted before the distractor tiles are moved.
    	for (int i = 0; i < upFlow.getChildCount(); i++) {
    		SpellBlankView upTag = (SpellBlankView) upFlow.getChildAt(i);
    		if (!upTag.isEmpty()) {
    			upTag.submit();
    		}
    	}
    	
    	// The copy is consumed from the front, one distractor spelling per pass.
    	List<String> wordsTemp = new ArrayList<>(sampleWords);
        while (wordsTemp.size() > 0) {
            String wordImpl = wordsTemp.get(0);
            wordsTemp.remove(0);
            // Because downFlow was built from allWords in order, an index into allWords is also
            // the child position of the tile.
            int position = allWords.indexOf(wordImpl);
            if (position != -1) {
                // 跳过已隐藏的同名单词，找下一个
                SpellWordView downTag = (SpellWordView) downFlow.getChildAt(position);
                // With duplicate spellings the search moves on past hidden tiles. For example,
                // with tiles flower, moon, moon and moon listed twice in sampleWords, the first
                // pass hides position 1, and the second pass finds position 1 hidden, searches the
                // sublist from 2 and lands on position 2.
                while (downTag.isHidden()){
                    int tempIndex = allWords.subList(position + 1, allWords.size()).indexOf(wordImpl);
                    if (-1 != tempIndex) {
                        downTag = (SpellWordView) downFlow.getChildAt(position + 1
                                + tempIndex);
                    } else {
                    	break;
                    }
                    position += tempIndex + 1;
                }
                // The chosen tile is hidden from the choices, and a copy showing the same text is
                // added to the revealed bottom row.
                downTag.hide();
                bottomFlow.addView(new SpellWordView(activity, downTag.getTextString()));
            }
        }
    }
}
