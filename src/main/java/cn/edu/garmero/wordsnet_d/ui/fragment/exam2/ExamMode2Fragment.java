/*
 * Runs a four-choice question: a highlighted explanation from WordSelector is shown, and the
 * player picks which of four lemmas it matches. onActivityCreated resolves the theme background,
 * binds the card views and calls setupQuestion, which resets the colours, puts the real word in a
 * random slot and fills the other three from the selector. A card tap goes through onClick to
 * onChoiceSelected, which colours the cards and records a right or wrong answer. The next button
 * reports that result to ExamDYActivity, but only after AnswerHandler has set canProceed.
 * resetItem reuses the same views for the next word.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.bean.word.WordProgress;
import cn.edu.garmero.wordsnet_d.bean.word.WordSelector;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamDYActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.FlippableView;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.util.Random;

/**
 * Exam 单词测试 模式2
 */
public class ExamMode2Fragment extends ActivityFragment implements
        View.OnClickListener {
    private ExamDYActivity activity;
    private Context context;
    private WordProgress item;
    private Word word;
    private WordSelector generator;
    private WordDatabase wordDao;
    private LayoutInflater inflater;

    /**
     * Resolved from the theme attribute test_bg1 in onActivityCreated; setupQuestion reads its
     * resourceId for every front face, so setupQuestion and resetItem may only run after
     * onActivityCreated.
     */
    private TypedValue bgValue;

    private TextView wordText;
    private TextView explainText;
    private Button hintButton;
    private Button nextButton;

    /**
     * Slots 0 to 3 match the layout ids choice_item0 to choice_item3 and the letters A to D; the
     * parallel arrays below hold the front-face and back-face child views of each card.
     */
    private FlippableView choiceCards[] = new FlippableView[4];
    private TextView indexTexts[] = new TextView[4];
    private TextView contentTexts[] = new TextView[4];
    private ImageView choiceImages[] = new ImageView[4];
    private TextView backIndexTexts[] = new TextView[4];
    private TextView backContentTexts[] = new TextView[4];
    private ImageView backImages[] = new ImageView[4];

    /**
     * choices[i] is the word shown in slot i, and the one at correctIndex is the question word
     * itself.
     */
    private Word choices[] = new Word[4];
    int correctIndex;

    /**
     * 0 means unanswered, 1 right and 2 wrong; a card tap grades only while it is 0, and the next
     * button reports true for 1 and false for 2.
     */
    private int answerState = 0;

    /**
     * Cleared by setupQuestion and by every card tap, and set only by AnswerHandler, so a next
     * press is ignored until a card's message arrives after the latest tap.
     */
    boolean canProceed;
    Handler handler = new AnswerHandler(this);

    public ExamMode2Fragment() {
    }

    /**
     * Kept for direct construction with an item; the no-argument constructor leaves item, activity
     * and generator null, so a fragment recreated by the system shows no question.
     */
    @SuppressLint("ValidFragment")
    public ExamMode2Fragment(WordProgress item,
                             ExamDYActivity activity) {
        this.item = item;
        this.word = item.getWord();
        this.context = activity;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
        wordDao = WordDatabase.getInstance(context);
        // The selector is built once, with the first item; later words reach it through
        // setCurrentWord in setupQuestion.
        generator = new WordSelector(activity, item);
    }

    /**
     * Rebuilds the question on the views bound earlier, so it needs onActivityCreated to have
     * bound them and resolved bgValue.
     */
    public void resetItem(WordProgress item) {
        this.item = item;
        word = item.getWord();
        setupQuestion();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means layout params on the root of the layout file are not
        // applied.
        return inflater.inflate(R.layout.fragment_exam_dy_mode2, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An instance made through the no-argument constructor has no item, activity or selector,
        // so it leaves the layout empty and unbound.
        if (item == null) {
            return;
        }
        bgValue = new TypedValue();
        // With resolveRefs set to true, the attribute resolves to a drawable id for the current
        // theme, which is used as the neutral front background.
        activity.getTheme().resolveAttribute(R.attr.test_bg1, bgValue, true);
        // Binding must come first, because setupQuestion writes into the view arrays that
        // bindChoiceViews fills.
        bindChoiceViews();
        setupQuestion();
    }

    /**
     * 初始化选项组件
     */
    private void createChoiceViews() {
        View v;

        // Each card gets its own freshly inflated front and back, because one view instance cannot
        // be attached to two parents.
        v = inflater.inflate(R.layout.view_choice_item, null);
        choiceCards[0].setFront(v);
        v = inflater.inflate(R.layout.view_choice_item, null);
        choiceCards[0].setBack(v);

        v = inflater.inflate(R.layout.view_choice_item, null);
        choiceCards[1].setFront(v);
        v = inflater.inflate(R.layout.view_choice_item, null);
        choiceCards[1].setBack(v);

        v = inflater.inflate(R.layout.view_choice_item, null);
        choiceCards[2].setFront(v);
        v = inflater.inflate(R.layout.view_choice_item, null);
        choiceCards[2].setBack(v);

        v = inflater.inflate(R.layout.view_choice_item, null);
        choiceCards[3].setFront(v);
        v = inflater.inflate(R.layout.view_choice_item, null);
        choiceCards[3].setBack(v);

        // Every card receives the shared handler, which is how a card reaches AnswerHandler and
        // sets canProceed.
        for (int i = 0; i < 4; i++) {
            choiceCards[i].setFlag(true);
            choiceCards[i].setActivityHandler(handler);
        }
    }

    /**
     * 绑定选项组件
     */
    private void bindChoiceViews() {
        wordText = (TextView) getView().findViewById(R.id.relationship_text1);
        explainText = (TextView) getView().findViewById(
                R.id.relationship_text2);
        hintButton = (Button) getView().findViewById(R.id.test_hint_button);
        nextButton = (Button) getView().findViewById(R.id.test_next_button);
        choiceCards[0] = (FlippableView) getView().findViewById(
                R.id.choice_item0);
        choiceCards[1] = (FlippableView) getView().findViewById(
                R.id.choice_item1);
        choiceCards[2] = (FlippableView) getView().findViewById(
                R.id.choice_item2);
        choiceCards[3] = (FlippableView) getView().findViewById(
                R.id.choice_item3);

        // The cards must be found first, and the lookups below search the faces that
        // createChoiceViews attaches, so this call must stay between the two.
        createChoiceViews();

        // Both faces use the same layout, so the same three ids are looked up in each: the front
        // shows the letter, lemma and mark image, and the back shows the letter, explanation and
        // mark image.
        indexTexts[0] = (TextView) choiceCards[0].frontLayout
                .findViewById(R.id.choice_item_index_tv);
        contentTexts[0] = (TextView) choiceCards[0].frontLayout
                .findViewById(R.id.choice_item_content_tv);
        choiceImages[0] = (ImageView) choiceCards[0].frontLayout
                .findViewById(R.id.choice_item_img);
        backIndexTexts[0] = (TextView) choiceCards[0].backLayout
                .findViewById(R.id.choice_item_index_tv);
        backContentTexts[0] = (TextView) choiceCards[0].backLayout
                .findViewById(R.id.choice_item_content_tv);
        backImages[0] = (ImageView) choiceCards[0].backLayout
                .findViewById(R.id.choice_item_img);

        indexTexts[1] = (TextView) choiceCards[1].frontLayout
                .findViewById(R.id.choice_item_index_tv);
        contentTexts[1] = (TextView) choiceCards[1].frontLayout
                .findViewById(R.id.choice_item_content_tv);
        choiceImages[1] = (ImageView) choiceCards[1].frontLayout
                .findViewById(R.id.choice_item_img);
        backIndexTexts[1] = (TextView) choiceCards[1].backLayout
                .findViewById(R.id.choice_item_index_tv);
        backContentTexts[1] = (TextView) choiceCards[1].backLayout
                .findViewById(R.id.choice_item_content_tv);
        backImages[1] = (ImageView) choiceCards[1].backLayout
                .findViewById(R.id.choice_item_img);

        indexTexts[2] = (TextView) choiceCards[2].frontLayout
                .findViewById(R.id.choice_item_index_tv);
        contentTexts[2] = (TextView) choiceCards[2].frontLayout
                .findViewById(R.id.choice_item_content_tv);
        choiceImages[2] = (ImageView) choiceCards[2].frontLayout
                .findViewById(R.id.choice_item_img);
        backIndexTexts[2] = (TextView) choiceCards[2].backLayout
                .findViewById(R.id.choice_item_index_tv);
        backContentTexts[2] = (TextView) choiceCards[2].backLayout
                .findViewById(R.id.choice_item_content_tv);
        backImages[2] = (ImageView) choiceCards[2].backLayout
                .findViewById(R.id.choice_item_img);

        indexTexts[3] = (TextView) choiceCards[3].frontLayout
                .findViewById(R.id.choice_item_index_tv);
        contentTexts[3] = (TextView) choiceCards[3].frontLayout
                .findViewById(R.id.choice_item_content_tv);
        choiceImages[3] = (ImageView) choiceCards[3].frontLayout
                .findViewById(R.id.choice_item_img);
        backIndexTexts[3] = (TextView) choiceCards[3].backLayout
                .findViewById(R.id.choice_item_index_tv);
        backContentTexts[3] = (TextView) choiceCards[3].backLayout
                .findViewById(R.id.choice_item_content_tv);
        backImages[3] = (ImageView) choiceCards[3].backLayout
                .findViewById(R.id.choice_item_img);
    }

    /**
     * 设置问题
     */
    private void setupQuestion() {
        // Undoes what the previous answer left on the fronts: the theme background, face 0 shown,
        // and text in the night or day colour. The backs are recoloured for all four cards by
        // onChoiceSelected.
        for (int i = 0; i < 4; i++) {
            choiceCards[i].frontLayout.setBackgroundResource(bgValue.resourceId);
            choiceCards[i].setCurrentLayout(0);

            if (DisplayModeHolder.isNightMode()) {
                indexTexts[i].setTextColor(Color.parseColor("#a6afbc"));
                contentTexts[i].setTextColor(Color.parseColor("#a6afbc"));
            } else {
                indexTexts[i].setTextColor(Color.parseColor("#000000"));
                contentTexts[i].setTextColor(Color.parseColor("#000000"));
            }
        }

        // A fresh question starts unanswered, with the next press locked.
        canProceed = false;
        answerState = 0;
        choiceCards[0].setOnClickListener(this);
        choiceCards[1].setOnClickListener(this);
        choiceCards[2].setOnClickListener(this);
        choiceCards[3].setOnClickListener(this);

        ViewUtils.highlightWords(activity, wordText,
                generator.getExplanation(item), Color.parseColor("#00b081"),
                activity.getResources().getColor(R.color.get_screen_pressed_color));
        explainText.setText(word.getExplain());
        // The explanation stays hidden until the hint button is pressed, and the hint button is
        // shown again for each question.
        explainText.setVisibility(View.GONE);
        hintButton.setOnClickListener(this);
        hintButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(this);
        // Stays disabled until onChoiceSelected enables it.
        nextButton.setEnabled(false);

        // nextInt(4) gives 0 to 3; for example, 2 puts the real word in slot C, and the selector
        // fills slots 0, 1 and 3 in that order.
        correctIndex = new Random().nextInt(4);
        generator.setCurrentWord(word);
        for (int i = 0; i < 4; i++) {
            if (i == correctIndex)
                choices[i] = word;
            else
                choices[i] = generator.nextWord();

            // 选项序号 A-D
            char answerIndex = (char) ('A' + i);
            indexTexts[i].setText(answerIndex + "");
            contentTexts[i].setText(choices[i].getLemma());
            // Clears the tick or cross images left by the previous answer.
            choiceImages[i].setImageDrawable(null);

            backIndexTexts[i].setText(answerIndex + "");
            backContentTexts[i].setText(choices[i].getExplain());
            backImages[i].setImageDrawable(null);
        }
    }

    /**
     * 选择某项选项
     *
     * @param id 选项ID
     */
    private void onChoiceSelected(int id) {
        int indexInList = id;
        // The picked card turns to its back, which shows the explanation.
        choiceCards[id].flip();
        // The correct card's front is marked with the green background, a tick and white text,
        // whatever was picked.
        choiceCards[correctIndex].frontLayout
                .setBackgroundResource(R.drawable.choice_item_bg1);
        choiceImages[correctIndex].setImageResource(R.drawable.choice_right);
        indexTexts[correctIndex].setTextColor(Color.parseColor("#ffffff"));
        contentTexts[correctIndex].setTextColor(Color.parseColor("#ffffff"));
        // Both branches colour all four backs: the correct one green with a tick and the others
        // neutral, and a wrong pick also turns the picked card red. For example, with correctIndex
        // 1 and a tap on 3, front 1 gets a tick, front 3 a red cross, back 1 green, back 3 red,
        // and backs 0 and 2 neutral.
        if (id == correctIndex) {
            answerState = 1;
            for (int i = 0; i < 4; i++) {
                if (i == correctIndex) {
                    choiceCards[i].backLayout
                            .setBackgroundResource(R.drawable.choice_item_bg1);
                    backImages[i].setImageResource(R.drawable.choice_right);
                    backIndexTexts[i].setTextColor(Color.WHITE);
                    backContentTexts[i].setTextColor(Color.WHITE);
                } else {
                    choiceCards[i].backLayout
                            .setBackgroundResource(R.drawable.choice_item_bg3);
                    backIndexTexts[i].setTextColor(Color.parseColor("#00b081"));
                    backContentTexts[i]
                            .setTextColor(Color.parseColor("#00b081"));
                }
            }
        } else {
            choiceCards[id].frontLayout
                    .setBackgroundResource(R.drawable.choice_item_bg2);
            choiceImages[id].setImageResource(R.drawable.choice_wrong);
            indexTexts[id].setTextColor(Color.parseColor("#ff3737"));
            contentTexts[id].setTextColor(Color.parseColor("#ff3737"));
            answerState = 2;
            for (int i = 0; i < 4; i++) {
                if (i == correctIndex) {
                    choiceCards[i].backLayout
                            .setBackgroundResource(R.drawable.choice_item_bg1);
                    backImages[i].setImageResource(R.drawable.choice_right);
                    backIndexTexts[i].setTextColor(Color.WHITE);
                    backContentTexts[i].setTextColor(Color.WHITE);
                } else if (i == indexInList) {
                    choiceCards[i].backLayout
                            .setBackgroundResource(R.drawable.choice_item_bg2);
                    backImages[i].setImageResource(R.drawable.choice_wrong);
                    backIndexTexts[i].setTextColor(Color.parseColor("#ff3737"));
                    backContentTexts[i]
                            .setTextColor(Color.parseColor("#ff3737"));
                } else {
                    choiceCards[i].backLayout
                            .setBackgroundResource(R.drawable.choice_item_bg3);
                    backIndexTexts[i].setTextColor(Color.parseColor("#00b081"));
                    backContentTexts[i]
                            .setTextColor(Color.parseColor("#00b081"));
                }
            }
        }

        // Enabling the button is not enough on its own, because a press still waits for
        // canProceed.
        nextButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_item0:
            case R.id.choice_item1:
            case R.id.choice_item2:
            case R.id.choice_item3:
                // Every card tap locks the next button again until AnswerHandler receives a new
                // message.
                canProceed = false;
                // Only the first tap on a question grades it; later taps just flip the tapped
                // card.
                if (answerState == 0) {
                    if (v.getId() == R.id.choice_item0)
                        onChoiceSelected(0);
                    else if (v.getId() == R.id.choice_item1)
                        onChoiceSelected(1);
                    else if (v.getId() == R.id.choice_item2)
                        onChoiceSelected(2);
                    else if (v.getId() == R.id.choice_item3)
                        onChoiceSelected(3);
                } else {
                    // 已作答时点击选项只翻转卡片
                    if (v.getId() == R.id.choice_item0) {
                        choiceCards[0].flip();
                    } else if (v.getId() == R.id.choice_item1) {
                        choiceCards[1].flip();
                    } else if (v.getId() == R.id.choice_item2) {
                        choiceCards[2].flip();
                    } else if (v.getId() == R.id.choice_item3) {
                        choiceCards[3].flip();
                    }
                }
                break;
            case R.id.test_hint_button:
                // Reveals the explanation; setupQuestion hides it again for the next question.
                explainText.setVisibility(View.VISIBLE);
                hintButton.setVisibility(View.GONE);
                break;
            case R.id.test_next_button:
                // A locked press is dropped silently rather than queued.
                if (!canProceed)
                    return;

                // answerState goes back to 0 before the activity is told the result, so one answer
                // is reported only once; with answerState 0 the press does nothing.
                if (answerState == 1) {
                    answerState = 0;
                    activity.onNextAnswer(true);
                } else if (answerState == 2) {
                    answerState = 0;
                    activity.onNextAnswer(false);
                }
                break;
        }
    }
}
