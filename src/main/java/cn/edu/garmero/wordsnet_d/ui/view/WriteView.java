/*
 * Runs a spelling exercise for one Word in two modes. setWord needs onFinishInflate to have found
 * the child views; it picks day or night resources and calls refreshLayout. Words with at most one
 * syllable get one EditText per letter to type into, which checkInput then checks. Longer words
 * get one blank per syllable and a sorted set of syllable and vowel-variant buttons, tracked
 * through the package-visible currentIndex, selectedView and answers. In button mode,
 * matchesAnswer compares a button with answers[currentIndex], and checkCompleted finishes the word
 * once currentIndex reaches answers.length.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

public class WriteView extends LinearLayout {

    private Context context;
    private TextView[] letterViews;
    EditText[] letterEdits;
    public ImageView rightWrongIcon;
    FlowLayout wordContainer;
    TextView selectedView;
    /**
     * currentIndex is the next syllable blank to fill in button mode; wrongCount is reset to 0
     * whenever letter input is set up.
     */
    int currentIndex, wrongCount;
    private String[] answers;
    private Word word;
    private TextView meaningView;
    private TextView phoneticView;
    private TextView promptView;
    private FlowLayout letterContainer;
    private int letterColor;
    /**
     * Resource ids chosen by setWord for day or night mode; they apply to the typed letter boxes
     * only, not to the syllable blanks.
     */
    private int underlineRes;
    private int padding;

    public WriteView(Context context) {
        this(context, null);
    }

    public WriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        wrongCount = 0;
        // padding is 10 dp, converted once here and applied to every letter button by setBtnOrigin
        // and setBtnRed.
        padding = DensityUtil.dip2px(this.context, 10);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up here, so setWord and the other methods work only after
        // inflation has finished.
        meaningView = (TextView) findViewById(R.id.write_word_cn);
        phoneticView = (TextView) findViewById(R.id.write_word_phonetic2);
        TypefaceManager.getInstance(context).applyTypeface(phoneticView);
        wordContainer = (FlowLayout) findViewById(R.id.spell_write_word_container);
        letterContainer = (FlowLayout) findViewById(R.id.spell_write_letter_container);
        rightWrongIcon = (ImageView) findViewById(R.id.write_right_or_wrong_icn);
        promptView = (TextView) findViewById(R.id.prompt);
    }

    public void setWord(Word word) {
        this.word = word;
        if (DisplayModeHolder.isNightMode()) {
            underlineRes = R.drawable.underline_night;
            letterColor = R.color.word_color_night;
        } else {
            underlineRes = R.drawable.underline;
            letterColor = R.color.write_normal_color;
        }
        meaningView.setText(this.word.getSenses());
        refreshLayout();
    }

    public void reset() {
        // reset calls recordWord before rebuilding the layout, then hides the hint line that
        // showOnlyHintStroke displays.
        recordWord();
        refreshLayout();
        promptView.setVisibility(GONE);
    }

    public void recordWord() {
        // Passes the current word to SoundPlayer.playIfCached, so setWord must have run first.
        SoundPlayer.getInstance(context).playIfCached(word);
    }

    public String getSpelling() {
        return word.getSpelling();
    }

    /**
     * Shows the spelling in the prompt line as a hint; reset hides it again.
     */
    public void showOnlyHintStroke() {
        promptView.setText(word.getSpelling());
        promptView.setVisibility(VISIBLE);
    }

    private void refreshLayout() {
        // The mode follows the syllable count: 0 or 1 gives typed letters, 2 or more gives
        // syllable buttons, and the button row is hidden in typed mode.
        if (isSingleSyllable()) {
            letterContainer.setVisibility(INVISIBLE);
            setupLetterInput();
        } else {
            letterContainer.setVisibility(VISIBLE);
            setupLetterChoices();
        }
    }

    public boolean isSingleSyllable() {
        return word.getSyllableCount() <= 1;
    }

    private void setupLetterInput() {
        wordContainer.removeAllViews();
        String spelling = word.getSpelling();
        wrongCount = 0;
        // One box per character of the spelling, so checkInput can compare box i with
        // spelling.charAt(i); the spelling must be non-empty, since box 0 is focused below.
        letterEdits = new EditText[spelling.length()];
        for (int i = 0; i < letterEdits.length; ++i) {
            letterEdits[i] = new EditText(context);
            letterEdits[i].setBackgroundResource(underlineRes);
            letterEdits[i].setMinWidth(DensityUtil.dip2px(context, 15));
            letterEdits[i].setTextSize(27);
            // Every box starts non-focusable and non-clickable; only box 0 is made focusable
            // below, so input begins at the first letter.
            letterEdits[i].setCursorVisible(false);
            letterEdits[i].setClickable(false);
            letterEdits[i].setFocusable(false);
            letterEdits[i].setFocusableInTouchMode(false);
            letterEdits[i].setGravity(Gravity.CENTER_HORIZONTAL);
            letterEdits[i].setTextColor(getResources().getColor(letterColor));
            letterEdits[i].setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            letterEdits[i].setOnKeyListener(new BackspaceKeyListener(this));
            letterEdits[i].addTextChangedListener(new CharInputWatcher(this));
            wordContainer.addView(letterEdits[i]);
        }
        letterEdits[0].setFocusable(true);
        letterEdits[0].setFocusableInTouchMode(true);
        letterEdits[0].requestFocus();
        phoneticView.setVisibility(INVISIBLE);
        rightWrongIcon.setVisibility(GONE);
        // ShowKeyboardTask is scheduled on a new Timer thread to run 200 ms later, after box 0 has
        // requested focus.
        Timer timer = new Timer();
        timer.schedule(new ShowKeyboardTask(this), 200);
    }

    private void setupLetterChoices() {
        TextView textView;
        String singleWord = word.getSpelling();
        // An empty spelling returns before anything is cleared, so the previous word's views stay
        // on screen.
        if (TextUtils.isEmpty(singleWord)) {
            return;
        }
        wordContainer.removeAllViews();
        letterContainer.removeAllViews();
        phoneticView.setVisibility(INVISIBLE);
        rightWrongIcon.setVisibility(GONE);
        currentIndex = 0;
        selectedView = null;
        // The buttons come from the syllables plus the vowel variants, put in String order by
        // Arrays.sort. For example, syllables ap and ple with variants a and e give buttons a, ap,
        // e, ple and two blanks.
        answers = word.getSyllables();
        List<String> vowels = word.getVowelVariants();
        String[] vowelArr = new String[vowels.size()];
        for (int i = 0; i < vowels.size(); ++i) {
            vowelArr[i] = vowels.get(i);
        }
        String[] letters = new String[answers.length + vowelArr.length];
        System.arraycopy(answers, 0, letters, 0, answers.length);
        System.arraycopy(vowelArr, 0, letters, answers.length, vowelArr.length);
        Arrays.sort(letters);
        letterViews = new TextView[letters.length];
        for (int i = 0; i < letters.length; ++i) {
            // A blank is added only during the first answers.length iterations, so the word row
            // holds one blank per syllable while every entry gets a button.
            if (i < answers.length) {
                textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.underline);
                textView.setMinWidth(DensityUtil.dip2px(context, 30));
                textView.setTextSize(27);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.write_right_color));
                wordContainer.addView(textView);
            }
            textView = new TextView(context);
            textView.setText(letters[i]);
            setBtnOrigin(textView);
            textView.setOnClickListener(new LetterClickListener(this));
            letterContainer.addView(textView);
        }
    }

    final void checkCompleted() {
        // Does nothing until every syllable blank has been filled; after that it hides the buttons
        // and shows the phonetic and a clickable right icon.
        if (currentIndex >= answers.length) {
            phoneticView.setVisibility(VISIBLE);
            letterContainer.setVisibility(INVISIBLE);
            phoneticView.setText(word.getPhonetic(context));
            rightWrongIcon.setImageResource(R.drawable.right_ico);
            rightWrongIcon.setClickable(true);
            rightWrongIcon.setVisibility(VISIBLE);
            for (int i = 0; i < wordContainer.getChildCount(); ++i) {
                // Filled syllables alternate colours by position, so a three-syllable word gets
                // green, red, green.
                int textColor = i % 2 == 0 ? R.color.text_color_for_syllable_green
                        : R.color.text_color_for_syllable_red;
                TextView _letterView = ((TextView) (wordContainer.getChildAt(i)));
                _letterView.setTextColor(getResources().getColor(textColor));
                _letterView.setBackgroundColor(Color.TRANSPARENT);
            }
            recordWord();
        }
    }

    public final void checkInput() {
        // Boxes left empty are skipped and cannot make the answer wrong. For spelling cat, input
        // c, o and empty turns box 1 the wrong colour and shows the wrong icon, while c, a and
        // empty counts as correct.
        boolean isCorrect = true;
        String singleWord = word.getSpelling();
        for (int i = 0; i < letterEdits.length; ++i) {
            // Every box is made non-focusable during the check, so none of them can take focus
            // afterwards.
            letterEdits[i].setFocusable(false);
            String input = letterEdits[i].getText().toString();
            if (input.length() > 0) {
                char c = input.charAt(0);
                if (singleWord.charAt(i) != c) {
                    isCorrect = false;
                    letterEdits[i].setTextColor(getResources().getColor(R.color.write_wrong_color));
                    rightWrongIcon.setImageResource(R.drawable.wrong_ico);
                    rightWrongIcon.setClickable(false);
                    rightWrongIcon.setVisibility(VISIBLE);
                } else {
                    letterEdits[i].setTextColor(getResources().getColor(R.color.write_right_color));
                }
            }
        }
        // Only a fully correct result makes the icon clickable and calls recordWord; the phonetic
        // line is shown in both cases.
        if (isCorrect) {
            rightWrongIcon.setImageResource(R.drawable.right_ico);
            rightWrongIcon.setClickable(true);
            rightWrongIcon.setVisibility(VISIBLE);
            recordWord();
        }
        phoneticView.setVisibility(VISIBLE);
        phoneticView.setText(word.getPhonetic(context));
    }

    final void resetInputColors() {
        // Sets every box back to the colour chosen in setWord, undoing the right and wrong colours
        // from checkInput.
        for (int i = 0; i < letterEdits.length; i++) {
            letterEdits[i].setTextColor(getResources().getColor(this.letterColor));
        }
    }

    private void setBtnOrigin(TextView btn) {
        btn.setBackgroundResource(R.drawable.spell_white_selector);
        btn.setTextColor(getResources().getColor(R.color.black));
        btn.setTextSize(20);
        btn.setPadding(padding, padding, padding, padding);
    }

    final void resetSelection() {
        // Returns the last highlighted button, if there is one, to the plain look.
        if (selectedView != null) {
            setBtnOrigin(selectedView);
        }
    }

    final void setBtnRed(TextView btn) {
        btn.setBackgroundResource(R.drawable.spell_red);
        btn.setTextColor(getResources().getColor(R.color.white));
        btn.setPadding(padding, padding, padding, padding);
        // The red button becomes selectedView, so a later resetSelection can restore it.
        selectedView = btn;
    }

    boolean matchesAnswer(TextView letterView) {
        // currentIndex must be below answers.length, which holds until checkCompleted's condition
        // is met.
        return letterView.getText().toString().equals(answers[currentIndex]);
    }
}
