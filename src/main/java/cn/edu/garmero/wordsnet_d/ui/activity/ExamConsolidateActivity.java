/*
 * Runs a review session for familiar words. At startup it reads the stored mode, builds a
 * ReviewScheduler and asks it for cards one by one. Each card appears in a meaning fragment or a
 * word-choice fragment, switched by fragmentFlipper. Answers come back through onAnswer, which
 * reports them to the scheduler and loads the next card. mainFlipper switches between the review
 * page (child 0), the rest/complete page (child 1) and a third page (child 2). The stage field
 * tracks which bucket the completed count falls in, so a change of bucket shows a stage-complete
 * page. Any task from the reward dialog is held and run in onDestroy.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.Theme;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.ui.view.WriteView;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.callback2.AnswerCallback;
import cn.edu.garmero.wordsnet_d.callback2.AnswerResult;
import cn.edu.garmero.wordsnet_d.callback.ActionCallback;
import cn.edu.garmero.wordsnet_d.plan.ReviewBucket;
import cn.edu.garmero.wordsnet_d.plan.ReviewScheduler;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.bean.review.DegreeTracker;
import cn.edu.garmero.wordsnet_d.bean.review.WordRelation;
import cn.edu.garmero.wordsnet_d.bean.enums.Achievement;
import cn.edu.garmero.wordsnet_d.ui.fragment.exam.ExamConsolidateFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.exam.ExamRunModeFragment;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.config.EarnWealthDialog;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;

import java.util.Random;

/**
 * 复习考试题Activity
 */
public class ExamConsolidateActivity extends TitleBarActivity implements AnswerCallback {

    /** 第一阶段进度条 **/
    private ProgressBar firstProgress;

    /** 第二阶段进度条 **/
    private ProgressBar secondProgress;

    /** 第三阶段进度条 **/
    private ProgressBar thirdProgress;

    /** 第四阶段进度条 **/
    private ProgressBar fourthProgress;

    /** 第一阶段进度条文字 **/
    private TextView firstProgressText;

    /** 第二阶段进度条文字 **/
    private TextView secondProgressText;

    /** 第三阶段进度条文字 **/
    private TextView thirdProgressText;

    /** 第四阶段进度条文字 **/
    private TextView fourthProgressText;

    /** 出题模式界面和背词模式界面切换 **/
    private ViewFlipper fragmentFlipper;

    /** 正在复习的界面和完成复习界面切换 **/
    ViewFlipper mainFlipper;

    /** 阶段完成或没有复习时的提示文字 **/
    private TextView restTimeText;

    /** 附加提示语 **/
    private TextView restTimeHint;

    /** 完成或没有复习的图片 **/
    private ImageView restImage;

    /** 继续/完成按钮 **/
    private Button continueButton;

    /** 词义Fragment **/
    private ExamConsolidateFragment wordFragment;

    /** 选词Fragment **/
    private ExamRunModeFragment choiceFragment;

    /** 手写生词的Popupwindow **/
    PopupWindow writePopup;

    /** 当前正在进行的是哪一个阶段(第一或第二或第三或第四) **/
    public ReviewBucket stage;

    /**
     * Set to this in initData and used for preference and voice-cache lookups.
     */
    Context context;

    /** 复习管理工具类 **/
    ReviewScheduler consolidateManager;

    /** 当前显示的单词 **/
    DegreeTracker currentWord;

    /** 播放语音的Button **/
    ImageView voiceButton = null;

    /** 手写生词的WriteView **/
    WriteView writeView = null;

    /** 单词的熟悉程度 **/
    public WordFamiliarity familiarity = WordFamiliarity.FAMILIAR;

    /** 待处理的任务，界面销毁时执行 */
    private ActionCallback pendingTask;

    /**
     * Set only through parseMode. In multipleChooseMode a card with a sense goes to the meaning
     * fragment, while classicalMode always uses the choice fragment.
     */
    private ExamMode mode;

    /**
     * Created in initData and used only for the per-word reward draw in showWord.
     */
    private Random random;

    // 启动界面
    public static void launch(Context context) {
        // No extras are passed, so all session state comes from AppPreferences and
        // ReviewScheduler.
        context.startActivity(new Intent(context, ExamConsolidateActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 音量键控制媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setTitle2("巩固熟词");
        setContentView(R.layout.activity_exam_consolidate);
        // initViews must follow setContentView because findViewById needs the inflated layout, and
        // it must precede initData, which writes to mainFlipper and the rest-page views.
        initViews();
        initData();

    }

    /**
     * Caches every view the later methods use, and they assume none of these is null.
     */
    private void initViews() {
        firstProgress = (ProgressBar) findViewById(R.id.progressbar_consolidate1);
        secondProgress = (ProgressBar) findViewById(R.id.progressbar_consolidate2);
        thirdProgress = (ProgressBar) findViewById(R.id.progressbar_consolidate3);
        fourthProgress = (ProgressBar) findViewById(R.id.progressbar_consolidate4);
        firstProgressText = (TextView) findViewById(R.id.progressbar_consolidate_text1);
        secondProgressText = (TextView) findViewById(R.id.progressbar_consolidate_text2);
        thirdProgressText = (TextView) findViewById(R.id.progressbar_consolidate_text3);
        fourthProgressText = (TextView) findViewById(R.id.progressbar_consolidate_text4);
        fragmentFlipper = (ViewFlipper) findViewById(R.id.exam_consolidate_fragment_viewflipper);
        mainFlipper = (ViewFlipper) findViewById(R.id.exam_consolidate_main_flipper);
        restTimeText = (TextView) findViewById(R.id.exam_consolidate_rest_time);
        restTimeHint = (TextView) findViewById(R.id.exam_consolidate_rest_time2);
        continueButton = (Button) findViewById(R.id.exam_consolidate_click_to_continue);
        restImage = (ImageView) findViewById(R.id.exam_consolidate_rest_image);
        setButton1(R.drawable.punch_info, new ConsolidateActionListener(this));
    }

    /**
     * The order matters: the mode is parsed before the scheduler exists, the review page is shown
     * first, and stage is seeded before the first card is shown.
     */
    private void initData() {
        random = new Random();
        context = this;
        // On a first run the stored value is -1, so parseMode falls to its default and the mode
        // becomes multipleChooseMode before the choice dialog is even answered.
        parseMode(AppPreferences.getConsolidateMode(context));

        int displayedChild = 0;
        // Child 0 is the review page, and the branches below may replace it with the rest page.
        mainFlipper.setDisplayedChild(displayedChild);

        consolidateManager = new ReviewScheduler(context);

        //第一次进入界面，提示用户选择巩固模式
        showModeDialog();
        // The event is reported from the mode parsed above, so on a first run it always reports
        // the multiple-choice label.
        UmengEventReporter.reportEvent(context, mode == ExamMode.multipleChooseMode?"选择题模式":"经典认记模式");

        if (consolidateManager.loaded) { // 词库加载成功
            // Seeding stage from the current completed count means the first showWord finds no
            // bucket change and shows no stage-complete page.
            stage = consolidateManager.bucketOf(consolidateManager.getCompletedCount());
            loadCurrentWord();
        } else {
            // When the scheduler failed to load, no card is requested and the empty-state page is
            // shown instead.
            showNoWords();
        }
    }

    /**
     * Maps the stored int to a mode, stores it and returns it: 0 gives multiple choice, 1 gives
     * classical, and any other value, including -1, gives multiple choice.
     */
    ExamMode parseMode(int mode){
        switch (mode) {
            case 0:
                this.mode = ExamMode.multipleChooseMode;
                break;
            case 1:
                this.mode = ExamMode.classicalMode;
                break;
            default:
                this.mode = ExamMode.multipleChooseMode;
                break;
        }
        return this.mode;
    }

    private void loadCurrentWord() {
        // A null card from nextCard means nothing is left, and showWord turns that into the
        // all-done page.
        currentWord = consolidateManager.nextCard();
        showWord(currentWord);
    }

    /**
     * Checks for a stage change before filling the fragment. For example, if the completed count
     * moves the bucket from TODAY to IN_3_DAYS, the first-stage-complete page is shown while the
     * new card is still loaded underneath it.
     */
    void showWord(DegreeTracker curDegreeTracker) {
        if (curDegreeTracker != null) {
            ReviewBucket newStage = consolidateManager.bucketOf(consolidateManager.getCompletedCount());
            if (newStage != stage)
                showStageComplete(newStage);

            WordRelation sense = curDegreeTracker.getSense();
            // A card without a sense, or any card in classical mode, goes to the choice fragment.
            if (sense != null && mode != ExamMode.classicalMode) {
                showWordFragment(sense);
            } else {
                //设置选词控件
                showChoiceFragment();
            }

            // nextInt(100) yields 0 to 99, and only 0 and 1 pass the test below, so each shown
            // word has a 2 in 100 chance of opening the reward dialog.
            int i = random.nextInt(100);
            Logger.info("随机数 " + i);

            if (i < 2) {
                EarnWealthDialog dialog = new EarnWealthDialog();
                // Each successful draw replaces the held task, so onDestroy runs only the most
                // recent one.
                pendingTask = dialog.request(activity, Achievement.consolidate.id, true);
            }
        } else { //(curDegreeTracker==null)
            showAllDone();
        }
    }

    /**
     * The first call adds the fragment to its container. Later calls reuse it through setItem, so
     * the fragment is created at most once per activity instance.
     */
    private void showWordFragment(WordRelation item) {
        if (null == wordFragment) {
            wordFragment = new ExamConsolidateFragment(item, this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.exam_consolidate_fragment_container, wordFragment);
            transaction.commit();
        } else {
            Log.i("word", item.getText());
            wordFragment.setItem(item);
        }
        fragmentFlipper.setDisplayedChild(0);
    }


    /**
     * Reads currentWord, so it must only run after loadCurrentWord has set a non-null card. Like
     * the meaning fragment, it is added once and then updated in place.
     */
    private void showChoiceFragment() {
        if (null == choiceFragment) {
            choiceFragment = new ExamRunModeFragment(currentWord.getWord(), this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.exam_consolidate_fragment_container2, choiceFragment);
            transaction.commit();
        } else {
            choiceFragment.setWord(currentWord.getWord());
        }
        fragmentFlipper.setDisplayedChild(1);
    }

    /**
     * Switches on the old stage. Only TODAY, IN_3_DAYS and IN_7_DAYS produce a completion page;
     * for any other old stage nothing is shown and stage keeps its value.
     */
    private void showStageComplete(ReviewBucket newStage) {
        switch (stage) {
            case TODAY:
                restTimeText.setText("恭喜你，完成了第一阶段的巩固任务");
                markStageComplete(newStage);
                break;
            case IN_3_DAYS:
                restTimeText.setText("恭喜你，完成了第二阶段的巩固任务");
                markStageComplete(newStage);
                break;
            case IN_7_DAYS:
                restTimeText.setText("恭喜你，完成了第三阶段的巩固任务");
                markStageComplete(newStage);
                break;
            default:
                break;
        }
    }

    /**
     * Updating stage here stops the same bucket change from being reported again on the next card.
     * The continue button gets a listener that leaves the rest page.
     */
    private void markStageComplete(ReviewBucket newStage) {
        stage = newStage;
        mainFlipper.setDisplayedChild(1);

        restTimeHint.setVisibility(View.INVISIBLE);
        restImage.setImageResource(R.drawable.cosolidate_complete);
        continueButton.setOnClickListener(new ConsolidateBackToMainListener(this));
    }

    /**
     * completedCount runs across the buckets in order, and each branch picks the first bucket it
     * has not passed. For example, with counts 10, 5, 0 and 4 and 12 completed, the first test
     * fails (12 ≥ 10) and the second passes (12 < 15). The first bar is then full and the second
     * shows (12−10)/5 = 40% and "2/5".
     */
    private void updateProgress(int todayCount, int in3DaysCount, int in7DaysCount, int afterCount, int completedCount) {

        // Each nonzero check guards its division, so an empty bucket is skipped instead of
        // dividing by zero.
        if (completedCount < todayCount && todayCount != 0) {
            firstProgress.setProgress((int) ((completedCount * 1.0 / todayCount) * 100));
            secondProgress.setProgress(0);
            thirdProgress.setProgress(0);
            fourthProgress.setProgress(0);
            firstProgressText.setText(completedCount + "/" + todayCount);
            secondProgressText.setText("0/" + in3DaysCount);
            thirdProgressText.setText("0/" + in7DaysCount);
            fourthProgressText.setText("0/" + afterCount);
        } else if (completedCount < todayCount + in3DaysCount && in3DaysCount != 0) {
            firstProgress.setProgress(100);
            secondProgress.setProgress((int) (((completedCount - todayCount) * 1.0 / in3DaysCount) * 100));
            thirdProgress.setProgress(0);
            fourthProgress.setProgress(0);
            firstProgressText.setText(todayCount + "/" + todayCount);
            secondProgressText.setText(completedCount - todayCount + "/" + in3DaysCount);
            thirdProgressText.setText("0/" + in7DaysCount);
            fourthProgressText.setText("0/" + afterCount);
        } else if (completedCount < todayCount + in3DaysCount + in7DaysCount && in7DaysCount != 0) {
            firstProgress.setProgress(100);
            secondProgress.setProgress(100);
            thirdProgress.setProgress((int) (((completedCount - todayCount - in3DaysCount) * 1.0 / in7DaysCount) * 100));
            fourthProgress.setProgress(0);
            firstProgressText.setText(todayCount + "/" + todayCount);
            secondProgressText.setText(in3DaysCount + "/" + in3DaysCount);
            thirdProgressText.setText((completedCount - todayCount - in3DaysCount) + "/" + in7DaysCount);
            fourthProgressText.setText("0/" + afterCount);
        } else if (afterCount != 0) {
            firstProgress.setProgress(100);
            secondProgress.setProgress(100);
            thirdProgress.setProgress(100);
            fourthProgress.setProgress((int) (((completedCount - todayCount - in3DaysCount - in7DaysCount) * 1.0 / afterCount) * 100));
            firstProgressText.setText(todayCount + "/" + todayCount);
            secondProgressText.setText(in3DaysCount + "/" + in3DaysCount);
            thirdProgressText.setText(in7DaysCount + "/" + in7DaysCount);
            fourthProgressText.setText((completedCount - todayCount - in3DaysCount - in7DaysCount) + "/" + afterCount);
        } else {
            firstProgress.setProgress(0);
            secondProgress.setProgress(0);
            thirdProgress.setProgress(0);
            fourthProgress.setProgress(0);
            firstProgressText.setText("0");
            secondProgressText.setText("0");
            thirdProgressText.setText("0");
            fourthProgressText.setText("0");
        }

    }

    // 刷新底部进度条
    public void refreshProgress() {
        // Does nothing until initData has created the scheduler. Each call re-reads all five
        // counts.
        if (consolidateManager != null) {
            int todayCount = consolidateManager.getTodayCount();
            int in3DaysCount = consolidateManager.getIn3DaysCount();
            int in7DaysCount = consolidateManager.getIn7DaysCount();
            int afterCount = consolidateManager.getAfterCount();
            int completedCount = consolidateManager.getCompletedCount();
            updateProgress(todayCount, in3DaysCount, in7DaysCount, afterCount, completedCount);
        }
    }


    //进度条说明对话框
    final void showHelpDialog() {
        // Reuses the generic dialog layout, hiding its two-button row and showing the single
        // confirm button instead.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_dialog_normal, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.dialog_content);
        LinearLayout twosbtnll = (LinearLayout) contentView.findViewById(R.id.two_btn_layout);
        twosbtnll.setVisibility(View.GONE);

        tvContent.setText("页面底部的进度条表示了熟词复习的紧迫程度：\n" +
                "  第一段：今天必须要巩固的熟词；\n" +
                "  第二段：3天内须要巩固的熟词；\n" +
                "  第三段：7天内须要巩固的熟词；\n" +
                "  第四段：其余可巩固的熟词。\n\n" +
                "您可以根据自己的需要来确定每天巩固的熟词量。" +
                "“熟词”经过一定天数和次数的巩固后会自动转化为“太简单”。");

        Button btn = (Button) contentView.findViewById(R.id.got_it);
        btn.setVisibility(View.VISIBLE);

        PopupDialog dialog = new PopupDialog(this, contentView, R.style.mydialog, false);

        // The dialog can also be dismissed by touching outside it, not only through the button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        btn.setOnClickListener(new ConsolidateDialogDismissListener(this, dialog));
    }

    //切换到第三个界面并隐藏标题栏
    @Override
    public void onClick2() {
        final TypedValue backgroundBlur = new TypedValue();
        final Theme theme = getTheme();
        theme.resolveAttribute(R.attr.spell_dialog_bg_blur, backgroundBlur, true);
        // Child 2 of mainFlipper is the third page, and the title bar is hidden along with the
        // switch.
        mainFlipper.setDisplayedChild(2);
        hideTitle();
    }

    //手写生词
    @Override
    public void onRefresh() {
        // The popup and its buttons are built once and reused. The voice icon, word and reset
        // below run on every call, so each opening reflects the current card.
        if (null == writePopup) {
            View contentView = View.inflate(this, R.layout.window_write, null);
            ImageView againButton = (ImageView) contentView.findViewById(R.id.write_again_button);
            ImageView hintButton = (ImageView) contentView.findViewById(R.id.hint);
            ImageView closeButton = (ImageView) contentView.findViewById(R.id.write_close_button);
            voiceButton = (ImageView) contentView.findViewById(R.id.play_voice_writeview);
            writeView = (WriteView) contentView.findViewById(R.id.write_view);
            writeView.rightWrongIcon.setOnClickListener(new ConsolidateWindowDismissListener(this));
            againButton.setOnClickListener(new ConsolidateTaskListener(this));
            closeButton.setOnClickListener(new ConsolidateWindowCloseListener(this));
            hintButton.setOnClickListener(new ConsolidateToastListener(this));
            voiceButton.setOnClickListener(new ConsolidateActionBListener(this));
            // Full width and content height. Focusable lets the popup take input while it is
            // shown.
            writePopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            writePopup.setFocusable(true);
            //设置背景
            Drawable drawable = getResources().getDrawable(R.drawable.transparent_bg_drawable);
            writePopup.setBackgroundDrawable(drawable);
            writePopup.setOnDismissListener(new ConsolidatePopupDismissListener(this));
        }
        // The play icon shows as clickable only when VoiceCache reports audio ready for the word,
        // with a separate drawable set for night mode.
        if (voiceButton != null) {
            if (DisplayModeHolder.isNightMode()) {
                if (VoiceCache.getInstance().isVoiceReady(context, currentWord.getWord()))
                    voiceButton.setImageResource(R.drawable.write_view_play_voice_ico_night_selector);
                else
                    voiceButton.setImageResource(R.drawable.write_view_play_ico_unclickable_night);
            } else {
                if (VoiceCache.getInstance().isVoiceReady(context, currentWord.getWord()))
                    voiceButton.setImageResource(R.drawable.write_view_play_voice_ico_selector);
                else
                    voiceButton.setImageResource(R.drawable.write_view_play_ico_unclickable);
            }
        }

        // Requires currentWord to be non-null. A single-syllable word shows the popup at the top
        // of the screen, and any other word centers it.
        writeView.setWord(currentWord.getWord());
        writeView.reset();
        if (writeView.isSingleSyllable())
            writePopup.showAtLocation(mainFlipper, Gravity.TOP, 0, 0);
        else
            writePopup.showAtLocation(mainFlipper, Gravity.CENTER, 0, 0);
    }

    /**
     * 答题结果的回调，按结果和熟悉程度更新单词的复习状态
     * @param result 回答对错的选择结果
     */
    @Override
    public void onAnswer(AnswerResult result) {
        // If no card is shown, for example after the all-done page, the answer is ignored.
        if (currentWord != null) {
            WordFamiliarity curFamiliarity = familiarity;

            // A familiarity mark set by setFamiliarity overrides the answer. TOO_EASY goes to
            // onTooEasy, and UN_FAMILIAR is treated like a WRONG answer through onSkip.
            if (curFamiliarity == WordFamiliarity.FAMILIAR) {
                switch (result) {
                    case RIGHT:
                        consolidateManager.onAnswerKnown(currentWord);
                        break;
                    case AGAIN:
                        consolidateManager.onRetry(currentWord);
                        break;
                    case WRONG:
                        consolidateManager.onSkip(currentWord);
                        break;
                }
            } else {
                switch (curFamiliarity) {
                    case TOO_EASY:
                        consolidateManager.onTooEasy(currentWord);
                        break;
                    case UN_FAMILIAR:
                        consolidateManager.onSkip(currentWord);
                        break;
                }
            }

            // 恢复“熟悉”的标记
            familiarity = WordFamiliarity.FAMILIAR;

            // Cleared before loading, so if nextCard returns null a repeated callback does
            // nothing.
            currentWord = null;
            loadCurrentWord();
        }
    }

    /**
     * Reached when the scheduler has no card left. The button text changes to finish, and its
     * listener closes the session.
     */
    private void showAllDone() {
        restTimeText.setText("恭喜你，完成了所有的熟词任务，\n明日再战吧！");
        restImage.setImageResource(R.drawable.cosolidate_complete);
        restTimeHint.setVisibility(View.INVISIBLE);
        mainFlipper.setDisplayedChild(1);
        continueButton.setText("完成");
        continueButton.setOnClickListener(new ConsolidateCloseListener(this));
    }

    //设置当前单词的熟悉程度
    public void setFamiliarity(WordFamiliarity familiarity) {
        this.familiarity = familiarity;
    }

    //没有要巩固的单词要显示的界面
    public void showNoWords() {
        restTimeText.setText("您好，您现在没有熟词需要复习哦~ ");
        restTimeHint.setVisibility(View.VISIBLE);
        restTimeHint.setText("     我们会根据您的学习进度智能安排需要复习的熟词。\n\n     有需要复习的熟词时，按钮的字体会变成黑色。 ");
        restImage.setImageResource(R.drawable.cosolidate_none);
        mainFlipper.setDisplayedChild(1);
        continueButton.setText("好的，我知道了");
        continueButton.setOnClickListener(new ConsolidateBackListener(this));
    }

    /**
     * 显示巩固模式选择Dialog
     */
    public void showModeDialog(){
        // A stored value of -1 means no mode has been chosen yet. Only then does the dialog
        // appear, with the first option preselected and the remember box cleared.
        if (-1 == AppPreferences.getConsolidateMode(context)) {//第一次熟词巩固
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.view_choose_consolidate_mode, null);
            final RadioButton rb1 = (RadioButton) view.findViewById(R.id.consolidate_mode_radiobutton1);
            rb1.setChecked(true);
            final RadioButton rb2 = (RadioButton) view.findViewById(R.id.consolidate_mode_radiobutton2);
            final CheckBox rememberme = (CheckBox) view.findViewById(R.id.remember_me);
            rememberme.setChecked(false);
            final Button dialog_ok = (Button) view.findViewById(R.id.dialog_btn_ok);
            final PopupDialog dialog = new PopupDialog(this, view, R.style.mydialog, false);
            // Touching outside does not close this dialog, so the confirm button is the only way
            // out of it.
            dialog.setCanceledOnTouchOutside(false);

            dialog_ok.setOnClickListener(new ConsolidateModeConfirmListener(this, rb1, rb2, rememberme, dialog));
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The held reward task runs before teardown. Its exceptions are caught and printed so that
        // super.onDestroy still runs.
        try {
            if (pendingTask != null)
                pendingTask.onAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
