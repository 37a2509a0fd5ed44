/*
 * Runs one multiple-choice question for exam modes 3 and 4. The correct word goes into a random
 * one of four slots, and the other three get words picked by a SenseHint. showQuestion resets
 * every view, listener and flag, so setQuestion can call it again to reuse the fragment for the
 * next question; it needs onCreateView to have run first, because it uses the views, database and
 * inflater bound there. A wrong pick marks its row red, shows that word's note and sets answered.
 * A correct pick posts a ShowAnswerRunnable that flips to the answer page and reveals the next
 * button, whose click reports the negation of answered to the ExamRunActivity.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.review.WordRelation;
import cn.edu.garmero.wordsnet_d.bean.review.hint.SenseHint;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.base.BaseActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.util.WordNoteViews;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 选择题（模式3、4）
 *
 */
public class ExamRunMode34Fragment extends ActivityFragment implements View.OnClickListener {

    /**
     * Receives the result through onWordAnswered; only the three-argument constructor sets it, so
     * it is null after the no-argument one.
     */
    private ExamRunActivity activity;

    // 题型，3或4
    private int mode;

    /**
     * Package-visible, like several views below and correctWord, because ShowAnswerRunnable reads
     * them directly.
     */
    WordRelation question;


    TextView relationText1; // 显示题目
    TextView relationText2; // 显示题意
    Button hintButton; // 给点提示
    Button nextButton; // 下一个
    /**
     * Plain handler bound to the looper of the thread that constructs the fragment; it is used
     * only to post ShowAnswerRunnable with zero delay.
     */
    Handler handler = new Handler();

    /**
     * Child 0 is shown while the question is open, and child 1 after a correct pick.
     */
    ViewFlipper displayFlipper;

    /**
     * Four parallel arrays indexed by slot 0 to 3, where slot i of each array belongs to the same
     * option row.
     */
    private LinearLayout[] answerLayouts = new LinearLayout[4];
    private TextView[] answerNumbers = new TextView[4];
    TextView[] answerTexts = new TextView[4];
    private ImageView[] answerImages = new ImageView[4];

    /**
     * Index 0 is the neutral row background, 1 the correct-pick background and 2 the wrong-pick
     * background, chosen by day or night mode in onCreateView.
     */
    private int[] backgroundIds; // 背景id
    private int textColorRes, wrongColorRes;

    private LinearLayout rightContainer;	// 显示正确单词
    private LinearLayout wrongContainer;	// 其余选项单词列表
    private LinearLayout errorContainer;	// 显示错误选项
    private LinearLayout collocContainer;	// 显示搭配单词
    private RelativeLayout expandLayout;	// 标题行，用户可点击隐藏或显示搭配单词
    private ImageView expandImage;

    /**
     * Always in 0 to 3, and options[answerIndex] is always correctWord.
     */
    int answerIndex; // 正确答案的位置
    /**
     * Reset to false in showQuestion. The next button reports its negation, so one wrong pick
     * fails the word even if the right row is picked later.
     */
    boolean answered; // 是否选错过

    /**
     * Supplies the question text, the correct slot's label and the distractor words.
     */
    private SenseHint optionGenerator;
    Word correctWord;

    /**
     * The Word behind each slot. It is used to show the note for a wrong pick, and it is passed
     * with answerIndex to WordNoteViews to fill wrongContainer.
     */
    private Word[] options = new Word[4];
    private WordDatabase wordDb;
    private LayoutInflater inflater;
    private Animation pushInAnimation;

    /**
     * Stores a ready question. The view is built later in onCreateView, which shows the question
     * there because it is non-null.
     */
    public ExamRunMode34Fragment(WordRelation r, int mode, ExamRunActivity a) {
        this.question = r;
        this.mode = mode;
        activity = a;
    }

    /**
     * Leaves question, mode and activity unset, so onCreateView shows nothing until setQuestion
     * supplies a question.
     */
    public ExamRunMode34Fragment() {
        // 使用默认初始化，不做操作
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds every view, then creates the database handle, inflater and SenseHint that showQuestion
     * and showCollocations need, so neither may run before this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // container.
        View v = inflater.inflate(R.layout.fragment_exam_run_mode34, null);

        relationText1 = (TextView) v.findViewById(R.id.relationship_text1);
        relationText2 = (TextView) v.findViewById(R.id.relationship_text2);

        rightContainer = (LinearLayout) v.findViewById(R.id.word_right_container);
        wrongContainer = (LinearLayout) v.findViewById(R.id.word_wrong_container);
        errorContainer = (LinearLayout) v.findViewById(R.id.word_error_container);
        expandLayout = (RelativeLayout) v.findViewById(R.id.expand_layout);
        collocContainer = (LinearLayout) v.findViewById(R.id.word_colloc_container);
        expandImage = (ImageView) v.findViewById(R.id.expandImg);

        hintButton = (Button) v.findViewById(R.id.test_hint_button);
        nextButton = (Button) v.findViewById(R.id.test_next_button);

        displayFlipper = (ViewFlipper) v.findViewById(R.id.diplay_flipper);

        answerLayouts[0] = (LinearLayout) v.findViewById(R.id.test_answer_a);
        answerLayouts[1] = (LinearLayout) v.findViewById(R.id.test_answer_b);
        answerLayouts[2] = (LinearLayout) v.findViewById(R.id.test_answer_c);
        answerLayouts[3] = (LinearLayout) v.findViewById(R.id.test_answer_d);

        answerNumbers[0] = (TextView) v.findViewById(R.id.radio_text_num1);
        answerNumbers[1] = (TextView) v.findViewById(R.id.radio_text_num2);
        answerNumbers[2] = (TextView) v.findViewById(R.id.radio_text_num3);
        answerNumbers[3] = (TextView) v.findViewById(R.id.radio_text_num4);

        answerTexts[0] = (TextView) v.findViewById(R.id.radio_button_num1);
        answerTexts[1] = (TextView) v.findViewById(R.id.radio_button_num2);
        answerTexts[2] = (TextView) v.findViewById(R.id.radio_button_num3);
        answerTexts[3] = (TextView) v.findViewById(R.id.radio_button_num4);

        answerImages[0] = (ImageView) v.findViewById(R.id.answer_image_a);
        answerImages[1] = (ImageView) v.findViewById(R.id.answer_image_b);
        answerImages[2] = (ImageView) v.findViewById(R.id.answer_image_c);
        answerImages[3] = (ImageView) v.findViewById(R.id.answer_image_d);

        wordDb = WordDatabase.getInstance(hostActivity);
        this.inflater = (LayoutInflater) hostActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        optionGenerator = new SenseHint(hostActivity);

        // Only the first background differs between night and day; the two choice backgrounds are
        // the same in both modes.
        backgroundIds = new int[3];
        if (DisplayModeHolder.isNightMode()) {
            backgroundIds[0] = R.drawable.rectangle_test_bg1;
            backgroundIds[1] = R.drawable.choice_item_bg1;
            backgroundIds[2] = R.drawable.choice_item_bg2;
            textColorRes = R.color.word_color_night;
            wrongColorRes = R.color.radio_wrong_color;
        } else {
            backgroundIds[0] = R.drawable.test_bg1;
            backgroundIds[1] = R.drawable.choice_item_bg1;
            backgroundIds[2] = R.drawable.choice_item_bg2;
            textColorRes = R.color.black;
            wrongColorRes = R.color.red;
        }

        // Shows the question at once only when the constructor supplied one; otherwise setQuestion
        // does it later.
        if (question != null) {
            showQuestion();
        }
        return v;
    }

    /**
     * 设置题目
     */
    public void setQuestion(WordRelation r, int mode) {
        // Call only after onCreateView, because showQuestion touches the views and the database
        // bound there.
        this.question = r;
        this.mode = mode;
        showQuestion();
    }

    /**
     * Returns the page to its unanswered state and fills it from question. Each step undoes
     * something an earlier question or click may have changed, and this is what makes reuse
     * through setQuestion work.
     */
    private void showQuestion() {

        // A new animation is loaded for each question and used for the wrong-answer panel; its
        // duration is forced to 400 ms whatever the resource says.
        pushInAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.push_bottom_in);
        pushInAnimation.setDuration(400);

        // 准备正确答案
        correctWord = wordDb.getWordById(question.getWordId());

        // Mode 3 shows the meaning line at once. Mode 4 shows the hint button instead and hides
        // the meaning until it is pressed. Any other mode leaves both as they were.
        if (mode == 3) {
            hintButton.setVisibility(View.INVISIBLE);
            relationText2.setVisibility(View.VISIBLE);
        } else if (mode == 4) { // mode 4，需要给点提示
            hintButton.setVisibility(View.VISIBLE);// 给点提示
            relationText2.setVisibility(View.INVISIBLE);
        }
        // Next stays hidden until ShowAnswerRunnable reveals it after a correct pick.
        nextButton.setVisibility(View.GONE); // 下一个
        displayFlipper.setDisplayedChild(0);
        errorContainer.setVisibility(View.GONE);

        nextButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        // Clears the right or wrong styling that a previous question may have left on each row.
        for (int i = 0; i < answerTexts.length; i++) {
            answerLayouts[i].setBackgroundResource(backgroundIds[0]);
            answerLayouts[i].setOnClickListener(this);
            answerTexts[i].setTextColor(getResources().getColor(textColorRes));
            answerNumbers[i].setTextColor(getResources().getColor(textColorRes));
        }
        answered = false;

        // This text is what relationText1 shows while the question is open; ShowAnswerRunnable
        // later replaces it with the spelling.
        final String hint = optionGenerator.buildHint(question);

        // 显示题目
        ViewUtils.highlightWords((BaseActivity) hostActivity, relationText1, hint,
                getResources().getColor(DisplayModeHolder.isNightMode() ? R.color.word_color_night : R.color.study_view_text_color),
                getResources().getColor(R.color.get_screen_pressed_color));

        // 显示词义
        relationText2.setText(question.getMeaning());

        // 获得答案位置，答案位置随机
        answerIndex = randomIndex(4);
        // Example: if randomIndex returns 2, slot 2 gets correctWord with its label from
        // getItemText, and slots 0, 1 and 3 each get a word from pickItem shown by its spelling.
        for (int i = 0; i < 4; i++) {
            String itemText;
            if (i == answerIndex) {
                options[i] = correctWord;
                itemText = optionGenerator.getItemText(question);
            } else {
                options[i] = optionGenerator.pickItem(question);
                itemText = options[i].getSpelling();
            }
            answerTexts[i].setText(itemText);
            // Re-enabled because ShowAnswerRunnable disables all four texts after a correct
            // answer.
            answerTexts[i].setEnabled(true);
            // Removes the tick or cross left by the previous question.
            answerImages[i].setBackgroundDrawable(null);
        }

        // The collocation list starts folded, matching the expand arrow.
        collocContainer.setVisibility(View.GONE);
        expandImage.setImageResource(R.drawable.arrow_expand);

        showCollocations();
    }

    /**
     * 显示正确单词及其搭配词
     */
    private void showCollocations() {
        // 重新生成正确单词的列表项
        rightContainer.removeAllViews();
        // rightContainer is rebuilt as the correct word's note followed by collocContainer, so the
        // collocation list sits directly under that note.
        rightContainer.addView(WordNoteViews.createWordNoteItem(inflater, correctWord, hostActivity));
        rightContainer.addView(collocContainer);

        collocContainer.removeAllViews();
        collocContainer.setVisibility(View.GONE);

        List<Word> words = new ArrayList<Word>();
        // 重新生成正确单词的搭配词
        String relatedIds = question.getRelatedIds();
        // relatedIds holds ';'-separated entries, each starting with a word id and a comma.
        // StringUtils.split drops empty entries and gives an empty array for an empty string.
        String[] relatedArray = StringUtils.split(relatedIds, ';');
        for (int i = 0; i < relatedArray.length; i++) {
            String str = relatedArray[i];
            Logger.debug("str:" + str);
            // Example: the entry "123,x" gives sepIndex 3 and id 123. An entry without a comma
            // makes indexOf return -1, so substring throws, and a non-numeric id makes parseInt
            // throw.
            int sepIndex = str.indexOf(',');
            String relatedIdString = str.substring(0, sepIndex);
            int relatedWordId = Integer.parseInt(relatedIdString);
            // 不是正确答案本身
            if (relatedWordId != correctWord.getWordId()) {
                // The correct word's own entry is skipped because its note already sits above, in
                // rightContainer.
                Word colloc = WordDatabase.getInstance(hostActivity).getWordById(relatedWordId);
                words.add(colloc);
                collocContainer.addView(WordNoteViews.createWordNoteItem(inflater, colloc, hostActivity));
            }
        }

        // Hands the four options and the correct slot to WordNoteViews, which fills
        // wrongContainer.
        WordNoteViews.addAffixItemsExcept(inflater, hostActivity, wrongContainer, options, answerIndex);
    }

    /**
     * Returns 0 to length - 1 because Math.random() lies in [0, 1). For length 4, a draw of 0.99
     * gives 3.96, which truncates to 3.
     */
    private static int randomIndex(int length) {
        return (int) (Math.random() * length);
    }

    /**
     * Dispatches on the identity of the clicked view: the next button, the hint button, one of the
     * four rows, or the expand header.
     */
    @Override
    public void onClick(View v) {
        if (v == nextButton) { // 下一个
            // 选错过则传入false
            if (answered) {
                // Any earlier wrong pick makes this false, even though the right row was reached
                // afterwards.
                activity.onWordAnswered(false);
            } else {
                activity.onWordAnswered(true);
            }
            UmengEventReporter.reportEvent(hostActivity, "选择题 点击“下一个”");
        } else if (v == hintButton) {
            // In mode 4 this reveals the meaning and hides the button; the event is reported on
            // every click.
            relationText2.setVisibility(View.VISIBLE); // 显示题意
            hintButton.setVisibility(View.INVISIBLE); // 隐藏“给点提示”
            UmengEventReporter.reportEvent(hostActivity, "选择题 点击“给点提示”");
        } else if (v == answerLayouts[0] || v == answerLayouts[1] || v == answerLayouts[2]
                || v == answerLayouts[3]) { // 用户点击选项
            // Finds which row was clicked; the break stops after styling that single row.
            for (int index = 0; index < answerTexts.length; index++) {
                if (v == answerLayouts[index]) {
                    // 答对了，为什么：因为和答案的位置相等
                    if (index == answerIndex) {
                        UmengEventReporter.reportEvent(hostActivity, "选择题 选对");

                        // Hides a wrong-answer panel left over from an earlier wrong pick on this
                        // question.
                        errorContainer.setVisibility(View.GONE);

                        answerImages[index].setBackgroundResource(R.drawable.choice_right);
                        answerLayouts[index].setBackgroundResource(backgroundIds[1]);
                        answerTexts[index].setTextColor(getResources().getColor(R.color.white));
                        answerNumbers[index].setTextColor(getResources().getColor(R.color.white));
                    } else {
                        UmengEventReporter.reportEvent(hostActivity, "选择题 选错");

                        // 用户没选对，点击选项会变为红色
                        answerImages[index].setBackgroundResource(R.drawable.choice_wrong);
                        // Wrong rows stay marked until showQuestion runs, so several rows can be
                        // red at once.
                        answerLayouts[index].setBackgroundResource(backgroundIds[2]);
                        answerTexts[index].setTextColor(Color.parseColor("#ff3737"));
                        answerNumbers[index].setTextColor(Color.parseColor("#ff3737"));

                        // 显示错误的选项
                        errorContainer.removeAllViews();
                        errorContainer.addView(WordNoteViews.createWordNoteItem(inflater,
                                options[index], hostActivity));
                        // 10 dp is converted to pixels for the screen density; the sides and
                        // bottom are padded and the top is left at 0.
                        int padding = DensityUtil.dp2px(hostActivity, 10.0F);
                        errorContainer.setPadding(padding, 0, padding, padding);
                        errorContainer.startAnimation(pushInAnimation);
                        errorContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }

            // A correct pick shows the answer page through the handler. A wrong pick only sets
            // answered, so the user can keep choosing.
            if (v == answerLayouts[answerIndex]) {
                // The zero delay still queues the runnable, so it runs on the handler's looper
                // after this click handling returns.
                handler.postDelayed(new ShowAnswerRunnable(this), 0);
            } else {
                answered = true;
            }
        } else if (v == expandLayout) {
            UmengEventReporter.reportEvent(hostActivity, "选择题 点击“选项单词”");
            // Toggles the collocation list and swaps the arrow to match; each new question starts
            // with the list folded.
            if (collocContainer.getVisibility() == View.GONE) {
                collocContainer.setVisibility(View.VISIBLE);
                expandImage.setImageResource(R.drawable.arrow_fold);
            } else {
                collocContainer.setVisibility(View.GONE);
                expandImage.setImageResource(R.drawable.arrow_expand);
            }
        }
    }
}
