/*
 * Runs one collocation-recognition question for exam modes 5 and 6. Mode 5 shows the spelling and
 * mode 6 the meaning, and tapping the display area reveals the other one plus the word details.
 * Each showQuestion disables the remember and forget buttons and starts a DelayedEnableRunnable
 * thread, which after 500 ms sends message 3 to handler, a Mode56EnableHandler, and that handler
 * enables the buttons again. Remember reports true and forget reports false to the ExamRunActivity
 * through onWordAnswered. setQuestion can show another question, but only after onCreateView has
 * bound the views.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.review.WordRelation;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.base.BaseActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.util.WordNoteViews;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 搭配认知题（模式5、6）
 *
 */
public class ExamRunMode56Fragment extends ActivityFragment implements View.OnClickListener {

    /**
     * Set only by the three-argument constructor; receives the answer from either button.
     */
    private ExamRunActivity activity;

    private int mode; // 模式5或6

    private WordRelation question;

    private TextView relationText1; // 显示题目
    private TextView relationText2; // 显示题意
    private TextView displayButton; // 显示释义
    /**
     * rememberButton and forgetButton are package-visible because Mode56EnableHandler enables them
     * directly.
     */
    Button rememberButton; // “认识”按钮
    Button forgetButton; // “不认识”按钮

    /**
     * Bound to the looper of the thread that constructs the fragment, so the buttons are enabled
     * there and not on the sleeping worker thread.
     */
    Handler handler = new Mode56EnableHandler(this);
    // 按钮容器
    private ViewFlipper buttonFlipper;
    // 点击后显示释义的区域
    private FrameLayout displayFrame;
    // 单词条目
    private LinearLayout wordListContainer;
    // 装载单词详释的滚动容器
    private ScrollView detailScrollView;

    private WordDatabase wordDb;
    private LayoutInflater inflater;

    public ExamRunMode56Fragment(WordRelation r, int mode, ExamRunActivity a) {
        this.question = r;
        this.mode = mode;
        activity = a;
    }

    public ExamRunMode56Fragment() {
        // 使用默认初始化，不做操作
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exam_run_mode56, null);

        relationText1 = (TextView) v.findViewById(R.id.relationship_text1);
        relationText2 = (TextView) v.findViewById(R.id.relationship_text2);

        wordListContainer = (LinearLayout) v.findViewById(R.id.word_list_item_container);

        displayButton = (TextView) v.findViewById(R.id.test_display_button);
        rememberButton = (Button) v.findViewById(R.id.test_remember_button);
        forgetButton = (Button) v.findViewById(R.id.test_forget_button);
        displayFrame = (FrameLayout) v.findViewById(R.id.diplay_flipper);
        buttonFlipper = (ViewFlipper) v.findViewById(R.id.button_flipper);
        detailScrollView = (ScrollView) v.findViewById(R.id.word_detail_scroll_view);

        // Shows child 1 of the button flipper; nothing in this class switches it afterwards.
        buttonFlipper.setDisplayedChild(1);

        wordDb = WordDatabase.getInstance(hostActivity);
        this.inflater = (LayoutInflater) hostActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Shown at once only when a question came through the constructor.
        if (question != null) {
            showQuestion();
        }
        return v;
    }

    /**
     * 设置题目
     */
    public void setQuestion(WordRelation r, int mode) {
        this.question = r;
        this.mode = mode;
        showQuestion();
    }

    /**
     * Resets the page for question: sets the prompt by mode, clears the previous answer line,
     * hides the details and locks both buttons for a short delay.
     */
    private void showQuestion() {
        // 模式5，显示拼写并高亮
        if (mode == 5) {
            relationText1.setText(question.getSpelling());
            ViewUtils.highlightWords((BaseActivity) hostActivity, relationText1, question.getSpelling(),
                    getResources().getColor(DisplayModeHolder.isNightMode() ? R.color.word_color_night : R.color.study_view_text_color),
                    getResources().getColor(R.color.get_screen_pressed_color));
        }
        // 模式6，显示词义
        else if (mode == 6) {
            relationText1.setText(question.getMeaning());
        }

        displayButton.setVisibility(View.VISIBLE);
        // Clears the answer that the previous question revealed.
        relationText2.setText(" ");

        // Fills the details list for this question; it stays hidden until the display area is
        // tapped.
        WordNoteViews.populateWordNote(wordListContainer, inflater, question, wordDb, hostActivity);

        detailScrollView.setVisibility(View.GONE);
        displayFrame.setOnClickListener(this);
        rememberButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);

        // Both buttons stay disabled until the handler gets message 3 about 500 ms later, so a tap
        // in that first half second does nothing.
        forgetButton.setEnabled(false);
        rememberButton.setEnabled(false);

        // A new thread is started for each question; only the handler touches the buttons.
        Thread thread = new Thread(new DelayedEnableRunnable(this));
        thread.start();
    }

    @Override
    public void onClick(View v) {
        // Reveals what the prompt hid, the meaning for mode 5 or the spelling for mode 6, together
        // with the detail scroll view. Tapping again repeats the same settings.
        if (v == displayFrame) {
            UmengEventReporter.reportEvent(hostActivity, "搭配认知 点击“显示释义”");
            displayButton.setVisibility(View.GONE);
            if (mode == 5) {
                relationText2.setText(question.getMeaning());
            } else if (mode == 6) {
                relationText2.setText(question.getSpelling());
            }
            detailScrollView.setVisibility(View.VISIBLE);
        } else if (v == forgetButton) {
            UmengEventReporter.reportEvent(hostActivity, "搭配认知 点击“不认识”");
            // Neither button requires the details to have been revealed first.
            activity.onWordAnswered(false);
        } else if (v == rememberButton) {
            UmengEventReporter.reportEvent(hostActivity, "搭配认知 点击“认识”");
            activity.onWordAnswered(true);
        }
    }
}
