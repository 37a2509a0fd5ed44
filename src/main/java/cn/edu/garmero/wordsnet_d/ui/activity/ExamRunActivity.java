/*
 * Runs one word study or review session on screen. On start it fills an ExamQueue from the
 * intent's familiar degree and mode, takes one question at a time and shows the fragment for its
 * question type inside a ViewFlipper. Each answer or skip goes back to the queue; the activity
 * then posts itself as a Runnable so the next question loads after the current callback returns.
 * When the queue runs out, or back is pressed, a rest page replaces the question area. The session
 * results are saved to SettingsStore, a daily sync may start, and experience may be uploaded. A
 * handler-posted timer task measures elapsed time, and the pause and resume callbacks shift its
 * start point.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.review.DegreeTracker;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.callback2.AnswerCallback;
import cn.edu.garmero.wordsnet_d.callback2.AnswerResult;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.config.ExperienceApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.net.sync.SyncCoordinator;
import cn.edu.garmero.wordsnet_d.net.sync.SyncSource;
import cn.edu.garmero.wordsnet_d.plan.ExamQueue;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.examrun.ExamRunMode10Fragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.examrun.ExamRunMode1Fragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.examrun.ExamRunMode2Fragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.examrun.ExamRunMode34Fragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.examrun.ExamRunMode56Fragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.examrun.PunchOutFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.examrun.RestFragment;
import cn.edu.garmero.wordsnet_d.ui.view.ContainsEmojiEditText;
import cn.edu.garmero.wordsnet_d.ui.view.WriteView;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class ExamRunActivity extends TitleBarActivity implements
        AnswerCallback, Runnable {

    /**
     * Set in onCreate to the most recently created activity; saveLastPage returns it and onRefresh
     * passes it to VoiceCache.
     */
    public static ExamRunActivity instance;
    /**
     * Shared across instances and cleared each time initExamManager sets up a new queue; a Vector
     * is used so access is synchronized.
     */
    public static List<Word> words = new Vector<>();
    /**
     * Drawn as the secondary progress of the review bar; refreshMiddleCount sets it from the
     * queue's pending count, and markFamiliar and markTooEasy each add one.
     */
    public int middleCountForReviewWord;
    /**
     * Drawn as the secondary progress of the new-word bar, taken from the queue's partial count in
     * refreshMiddleCount.
     */
    public int middleCountForNewWord;
    /**
     * The totals are only computed for familiar degree 10 in initProgress; the remaining counts
     * drop by one per scored word in onWordScored, split by level id.
     */
    int totalNewCount, totalReviewCount, remainingNewCount, remainingReviewCount;
    /**
     * Read by the degree-20 branches of updateProgressUi and saveExamState.
     */
    int totalWordsMode20, remainingWordsMode20, doneWordsMode20;
    PopupWindow writePopup;
    WriteView writeView;
    public TextView resultTextFront1, resultTextFront2;
    public TextView resultText1, resultText2;
    public ProgressBar progressBar1;
    public ProgressBar progressBar2;
    public Calendar calendar;
    Display display;
    Word currentWord;
    /**
     * Base for elapsedTime; startTimer2 resets it when clearTimerFlag is set, and onResume moves
     * it forward by pausedDuration.
     */
    long startTime;
    long pauseTime;
    private int mode;
    private int familiarDegree;
    private ViewFlipper viewFlipper;
    private LinearLayout scrollView;
    private View guideView;
    PopupWindow menuPopup;
    private View menuView;
    private int screenWidth;
    private ExamQueue examManager;
    private DegreeTracker currentItem;
    /**
     * Each start or restart creates a new task, so the old one must be removed from the handler
     * first to keep a single pending tick.
     */
    private ExamTimerTask timerTask;   //  定义计时器
    PopupDialog dialog;
    /**
     * Records which prompt the shared dialog was last built for, so each of the two handlers knows
     * when to rebuild it.
     */
    private boolean dialogForTooEasy = false;
    private RestFragment restFragment;
    PunchOutFragment punchOutFragment;
    private LinearLayout contentLayout;
    ExamRunMode1Fragment mode1Fragment = null;
    ExamRunMode2Fragment mode2Fragment = null;
    ExamRunMode34Fragment mode34Fragment = null;
    ExamRunMode56Fragment mode56Fragment = null;
    ExamRunMode10Fragment mode10Fragment = null;
    /**
     * Singleton that receives the session results in saveExamState.
     */
    SettingsStore examRecord;
    long elapsedTime = 0;
    int elapsedMinutes, elapsedSeconds;

    private int reviewDoneCount = 0;
    private int newDoneCount = 0;

    WordDatabase wordsDb = WordDatabase.getInstance(this);
    Handler handler = new Handler();
    /**
     * When true, loadNextWord opens the rest page even though a question is available; restartExam
     * clears it.
     */
    boolean restDeferred = false;
    boolean restartRequested = false;
    /**
     * Decides what back does: false opens the rest page, true leaves the activity.
     */
    boolean restShown = false;   //休息界面被展开?
    /**
     * startTimer2 resets startTime when this is set and then flips it back to false.
     */
    boolean clearTimerFlag = false;   // 是否重置开始时间
    boolean paused = false;
    /**
     * Added to startTime on resume and then zeroed, so paused time is not counted as exam time.
     */
    long pausedDuration = 0;   // 时间暂停的总时长

    /**
     * Passed to SyncCoordinator; checkUpdate sends it message 0 just before a sync starts.
     */
    Handler messageHandler = new ExamRunHandler(this);
    ImageView playVoiceView = null;

    /**
     * 当前测试的题型
     */
    private int currentQuestionType = -1;
    /**
     * Sum of the eTotal values from onWordScored; a nonzero value makes showRest upload
     * experience, and it is saved with the session results.
     */
    int earnedScore = 0;
    public View.OnClickListener onClickListener = new ExamRunDifficultClickListener(this);

    /**
     * Both extras default to 0 when read in onCreate; mode 0 gives the learning title and any
     * other mode the review title.
     */
    public static void start(Context context, int familiarDegree, int mode) {
        Intent it = new Intent(context, ExamRunActivity.class);
        it.putExtra("familiar_degree", familiarDegree);
        it.putExtra("mode", mode);
        context.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up before initProgress and updateProgressUi, which write to them.
        // initExamManager runs last, because loading the first question shows a fragment in the
        // flipper.
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instance = this;
        setBackClickListener(new ExamRunPlayClickListener(this));
        setContentView(R.layout.activity_exam_run);

        familiarDegree = getIntent().getIntExtra("familiar_degree", 0);
        mode = getIntent().getIntExtra("mode", 0);
        if (mode == 0) {
            setTitle2("学习");
        } else {
            setTitle2("复习单词");
        }
        resultTextFront1 = (TextView) findViewById(R.id.test_result_text1_front);
        resultTextFront2 = (TextView) findViewById(R.id.test_result_text2_front);
        resultText1 = (TextView) findViewById(R.id.test_result_text1);
        resultText2 = (TextView) findViewById(R.id.test_result_text2);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        scrollView = (LinearLayout) findViewById(R.id.exam_run_scroll_view);
        viewFlipper = (ViewFlipper) findViewById(R.id.word_exam_mode1_fragment_container_flipper);
        guideView = findViewById(R.id.guide_studing);
        contentLayout = (LinearLayout) findViewById(R.id.exam_run_layout);


        /**
         * 是否仅复习 调整界面
         */
        if (AppPreferences.isReviewOnly(activity)) {
            findViewById(R.id.exam_run_new_words_progress_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.exam_run_new_words_progress_layout).setVisibility(View.VISIBLE);
        }
        examRecord = SettingsStore.getInstance();
        calendar = Calendar.getInstance();
        startTime = System.currentTimeMillis();

        initProgress();
        updateProgressUi();
        initExamManager();
        initErrorReportButton();
    }

    /**
     * Returns the static instance, which stays null until the first onCreate.
     */
    public static Context saveLastPage() {
        return instance;
    }

    /**
     * 启动计时器
     */
    private void startTimer2() {
        // The tick is posted one second later rather than run at once.
        Logger.debug("startTimer(),clearTimerFlag=" + clearTimerFlag);
        if (clearTimerFlag) {
            startTime = System.currentTimeMillis();
            clearTimerFlag = !clearTimerFlag;
        }
        timerTask = new ExamTimerTask(this);
        handler.postDelayed(timerTask, 1000);
    }

    /**
     * 重启计时器
     */
    public void restartTimer() {
        // Removing the pending tick before startTimer2 posts a new one keeps two ticks from being
        // queued together; while paused, the moment of the restart is kept in pauseTime.
        handler.removeCallbacks(timerTask);
        if (paused) {
            pauseTime = System.currentTimeMillis();
        }
        startTimer2();
    }

    @SuppressLint("NewApi")
    private void getPopupWindow(View v2) {
        display = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = display.getWidth();
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.popmenu_exam_run, null);
        menuPopup = new PopupWindow(menuView, (int) (screenWidth / 2.0), LayoutParams.WRAP_CONTENT);
        menuPopup.setFocusable(true);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        // A fully transparent background is set so the popup has a drawable behind it, which
        // outside-touch dismissal relies on.
        ColorDrawable dw = new ColorDrawable(0x0000000);
        menuPopup.setBackgroundDrawable(dw);
        menuPopup.update();
        menuView.setFocusableInTouchMode(true);
        menuView.setOnKeyListener(new ExamRunMenuKeyListener(this));
        LinearLayout linearLayout1 = (LinearLayout) menuView.findViewById(R.id.btn_set_to_familiar);
        LinearLayout linearLayout2 = (LinearLayout) menuView.findViewById(R.id.btn_set_to_tooeasy);
        linearLayout1.setOnClickListener(new ExamRunOptionOneClickListener(this));
        linearLayout2.setOnClickListener(new ExamRunOptionTwoClickListener(this));
    }

    /**
     * Called from showCurrentMode for question type 2 only; each call builds a new menu popup and
     * then installs the more button that opens it.
     */
    void initTitleBar() {
        getPopupWindow(getButton1());
        setButton1(R.drawable.more_button_selector, new ExamRunMenuClickListener(this));
        getButton1().setPadding(DensityUtil.dpToPx(this, 20.0F), 0, DensityUtil.dpToPx(this, 20.0F), 0);
    }

    /**
     * 出现直接熟词提示框
     */
    void handleSetFamiliar() {
        // When the preference is set, the word is marked at once without asking; otherwise the
        // confirmation dialog is shown.
        if (AppPreferences.isShowSetToFamiliarHint(this)) {
            //直接执行操作
            markFamiliar();
        } else {
            View view = View.inflate(this, R.layout.window_set_to_familiar, null);
            // The dialog is reused; handleSetFamiliar and handleSetTooEasy share this field, so
            // it is rebuilt whenever the other one built it last.
            if (dialog == null || dialogForTooEasy) {
                dialogForTooEasy = false;
                Button confirmDeleteButton = (Button) view.findViewById(R.id.set_to_familiar_confirm_button);
                Button cancleButton = (Button) view.findViewById(R.id.set_to_familiar_cancle_button);
                TextView reMind1 = (TextView) view.findViewById(R.id.set_to_familiar_Remind1);
                TextView reMind2 = (TextView) view.findViewById(R.id.set_to_familiar_Remind2);
                reMind1.setText(R.string.set_to_familiar_hint1);
                reMind2.setText(R.string.set_to_familiar_hint2);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.set_to_familiar_showhint_checkbox);
                confirmDeleteButton.setOnClickListener(new ExamRunConfirmClickListener(this, checkBox));

                cancleButton.setOnClickListener(new ExamRunDismissClickListener2(this));

                dialog = new PopupDialog(this, view, R.style.mydialog, false);
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.show();
        }
    }

    /**
     * 直接标记为 简单
     */
    void handleSetTooEasy() {
        // Mirror of handleSetFamiliar for the too-easy action: it uses the same layout with
        // different hint texts and sets dialogForTooEasy to true, so the familiar handler rebuilds
        // the dialog next time.
        if (AppPreferences.isShowSetToTooeasyHint(this)) {
            //直接执行操作
            markTooEasy();
        } else {
            View view = View.inflate(this, R.layout.window_set_to_familiar, null);
            if (dialog == null || !dialogForTooEasy) {
                dialogForTooEasy = true;
                TextView confirmDeleteButton = (TextView) view.findViewById(R.id.set_to_familiar_confirm_button);
                TextView cancleButton = (TextView) view.findViewById(R.id.set_to_familiar_cancle_button);
                TextView reMind1 = (TextView) view.findViewById(R.id.set_to_familiar_Remind1);
                TextView reMind2 = (TextView) view.findViewById(R.id.set_to_familiar_Remind2);
                reMind1.setText(R.string.set_to_tooeasy_hint1);
                reMind2.setText(R.string.set_to_tooeasy_hint2);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.set_to_familiar_showhint_checkbox);
                confirmDeleteButton.setOnClickListener(new ExamRunConfirmClickListener2(this, checkBox));
                cancleButton.setOnClickListener(new ExamRunDismissClickListener(this));
                dialog = new PopupDialog(this, view, R.style.mydialog, false);
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.show();
        }
    }

    /**
     * 标记为熟词
     */
    void markFamiliar() {
        // The word passed on is the one returned by advanceWordState, not the original. The method
        // needs a question on screen, because currentItem is dereferenced without a null check.
        Word word = currentItem.getWord();
        Word advancedWord = StudyPlanManager.getInstance().advanceWordState(word, this);
        StudyPlanManager.getInstance().promoteWord(advancedWord, this);
        Toast.makeText(this, word.getSpelling() + "已设为熟词", Toast.LENGTH_SHORT).show();
        middleCountForReviewWord++;
        // Skipping hands the item back to the queue and loads the next question, so the marked
        // word leaves the session.
        skipWord();
    }

    void markTooEasy() {
        // Same flow as markFamiliar, except the advanced word is marked as mastered instead of
        // promoted.
        Word word = currentItem.getWord();
        Word advancedWord = StudyPlanManager.getInstance().advanceWordState(word, this);
        StudyPlanManager.getInstance().markWordMastered(advancedWord, this);
        Toast.makeText(this, word.getSpelling() + "已设为太简单", Toast.LENGTH_SHORT).show();
        middleCountForReviewWord++;
        skipWord();
    }

    void initExamManager() {
        // loadQuestions must run before the first nextQuestion call in loadNextWord. The start
        // time is stored in whole minutes.
        examManager = new ExamQueue(familiarDegree, mode, this);
        examManager.loadQuestions();
        AppPreferences.setLastTestStartTime(this, DateUtil.unixMinutes());
        words.clear();
        loadNextWord();
    }

    public void refreshMiddleCount() {
        Logger.debug("testManager=" + examManager);
        // Copies the queue's counters and redraws the secondary progress at once.
        middleCountForReviewWord = examManager.pendingCount;
        middleCountForNewWord = examManager.partialCount;
        Logger.debug("middleCountForReviewWord=" + middleCountForReviewWord + ",middleCountForNewWord=" + middleCountForNewWord);
        displayMiddleCountResult();
    }

    protected void checkUpdate(Context context) {
        // Syncs at most once per day: the sync starts only when the user is logged in and the
        // stored auto-sync day differs from today. This method does not write the stored day.
        int day = DateUtil.todayInt();
        int lastTime = AppPreferences.getAutoSyncDateAfterStudy(context);
        if (LoginManager.getInstance(this).isLoggedIn()) {
            if (lastTime != day) {
                //判断今天没同步过
                messageHandler.sendMessage(messageHandler.obtainMessage(0));
                SyncCoordinator.getInstance(context).startSync(messageHandler, false, false, SyncSource.FROM_OTHER);
            }
        }
    }

    final void finishExam() {
        showRest();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so the platform's own handling in that method does not
        // run, and false is returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!restShown) {
                    finishExam();
                } else {
                    exitExam();
                }
                break;
        }
        return false;
    }

    /**
     * 显示模糊背景遮罩
     */
    @Override
    public void onClick2() {
        // The blur drawable comes from a theme attribute, so it follows the current theme. The
        // overlay is scrolled to the content's scroll offset so it covers the visible area.
        TypedValue value = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.spell_dialog_bg_blur, value, true);
        guideView.setBackgroundResource(value.resourceId);
        guideView.setVisibility(View.VISIBLE);
        guideView.scrollTo(0, this.scrollView.getScrollY());
        hideTitle();
    }

    /**
     * 出现写窗口
     */
    @Override
    public void onRefresh() {
        // The write popup and its listeners are built on the first call and reused afterwards.
        if (writePopup == null) {
            View writeView2 = View.inflate(this, R.layout.window_write, null);
            ImageView againButton = (ImageView) writeView2.findViewById(R.id.write_again_button);
            ImageView hint = (ImageView) writeView2.findViewById(R.id.hint);
            ImageView writeClosebutton = (ImageView) writeView2.findViewById(R.id.write_close_button);
            playVoiceView = (ImageView) writeView2.findViewById(R.id.play_voice_writeview);
            writeView = (WriteView) writeView2.findViewById(R.id.write_view);
            writeView.rightWrongIcon.setOnClickListener(new ExamRunDismissDialogClickListener(this));
            againButton.setOnClickListener(new ExamRunNextClickListener(this));
            writeClosebutton.setOnClickListener(new ExamRunDismissDialogClickListener(this));
            hint.setOnClickListener(new ExamRunInfoClickListener(this));
            playVoiceView.setOnClickListener(new ExamRunPauseClickListener(this));
            writePopup = new PopupWindow(writeView2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            writePopup.setFocusable(true);

            Drawable d = getResources().getDrawable(R.drawable.transparent_bg_drawable);
            writePopup.setBackgroundDrawable(d);
            writePopup.setOnDismissListener(new ExamRunMenuDismissListener(this));
        }

        // Picks the play icon from two states: night or day theme, and whether the current word's
        // voice is already cached. An uncached voice shows the unclickable icon.
        if (playVoiceView != null) {
            if (DisplayModeHolder.isNightMode()) {
                if (VoiceCache.getInstance().isVoiceReady(instance, currentItem.getWord())) {
                    playVoiceView.setImageResource(R.drawable.write_view_play_voice_ico_night_selector);
                } else {
                    playVoiceView.setImageResource(R.drawable.write_view_play_ico_unclickable_night);
                }
            } else {
                if (VoiceCache.getInstance().isVoiceReady(instance, currentItem.getWord())) {
                    playVoiceView.setImageResource(R.drawable.write_view_play_voice_ico_selector);
                } else {
                    playVoiceView.setImageResource(R.drawable.write_view_play_ico_unclickable);
                }
            }
        }
        // Needs a current question, because currentItem is used without a null check.
        writeView.setWord(currentItem.getWord());
        writeView.reset();

        // 判断是否为单音节
        if (writeView.isSingleSyllable()) {
            writePopup.showAtLocation(guideView, Gravity.TOP, 0, 0);
        } else {
            writePopup.showAtLocation(guideView, Gravity.CENTER, 0, 0);
        }
    }

    public void hideGuide() {
        guideView.setVisibility(View.GONE);
    }

    public void onWordAnswered(boolean correct) {
        // A null currentItem means this question was already answered or skipped, so repeated
        // callbacks are ignored. Clearing it before posting blocks a second answer while the next
        // load is still pending.
        if (currentItem != null) {
            if (correct) {
                examManager.onRightAnswer(currentItem);
            } else {
                examManager.onWrongAnswer(currentItem);
            }
            currentItem = null;
            handler.post(this);
        }
    }

    public void skipWord() {
        // Same guard and posting as onWordAnswered, but the item goes back through the queue's
        // skip path instead of being graded.
        if (currentItem != null) {
            examManager.skipQuestion(currentItem);
            currentItem = null;
            handler.post(this);
        }
    }

    private void loadNextWord() {
        // Drops any load already posted, so two answers in a row cannot load two questions.
        handler.removeCallbacks(this);
        // A null result means the queue is empty: the timer is stopped and the rest page opens.
        currentItem = examManager.nextQuestion();
        if (currentItem != null) {
            if (!restDeferred) {
                showCurrentMode();
            } else {
                finishExam();
            }
        } else {
            handler.removeCallbacks(timerTask);
            finishExam();
        }
    }

    @Override
    public void run() {
        loadNextWord();
    }

    /**
     * 展开休息页面
     */
    private void showRest() {
        // Session results are saved before the sync and experience steps run.
        hideTitle();
        saveExamState();
        checkUpdate(this);
        // Uploads when points were earned, or when the stored flag says the last experience was
        // not uploaded. For example, a score of 0 with the flag true skips the upload. The flag is
        // set to false before the upload starts.
        if (earnedScore != 0 || !AppPreferences.isExpUpdated(this)) {
            AppPreferences.setExpUpdated(this, false);
            ExperienceApi.getInstance(this).uploadExperience();
        }
        // Hides the title buttons that were shown for question types 1 and 2, so they do not stay
        // over the rest page.
        if ((currentQuestionType == 1) || (currentQuestionType == 2)) {
            getButton3().setVisibility(View.GONE);
        }
        if (currentQuestionType == 2) {
            getButton1().setVisibility(View.GONE);
            hideGuideAndStart();
        }
        // The rest fragment is added on the first call and refreshed on later ones.
        if (restFragment == null) {
            restFragment = new RestFragment(mode);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.rest_fragment_container, restFragment);
            ft.commit();
        } else {
            restFragment.updateView();
        }
        viewFlipper.setInAnimation(ExamRunActivity.this, R.anim.open_enter);
        // Flipper children are indexed by page: 0 to 4 are question types, 5 is rest and 6 is
        // punch-out.
        viewFlipper.setDisplayedChild(5);
        contentLayout.setVisibility(View.GONE);
        restShown = true;
    }

    public void showPunchOut() {
        // Unlike the other pages, a new punch-out fragment is created and added on every call.
        punchOutFragment = new PunchOutFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.punch_out_fragment_container, punchOutFragment);
        ft.commit();
        viewFlipper.setDisplayedChild(6);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * 根据currentmode展开具体的测试题目
     */
    public void showCurrentMode() {
        // The question type decides the title buttons, the guide, the fragment and the flipper
        // child. Types 1 and 2 show the collect button with the word's collected state, and type 2
        // also gets the menu and guide. Each fragment is created on first use and then only given
        // the new word or sense.
        currentQuestionType = examManager.getCurrentQuestionType();   // 获取当前模式
        if ((currentQuestionType == 1) || (currentQuestionType == 2)) {

            //设置收藏
            currentWord = currentItem.getWord();
            setButton3(currentWord.isCollected(this) ? R.drawable.difficulty_button_yes : R.drawable.difficulty_button_no,
                    onClickListener);
        } else {              //非这两种题型，不出现收藏button
            getButton3().setVisibility(View.GONE);
        }
        if (currentQuestionType == 2) {
            initTitleBar();
            showGuide();
        } else {
            getButton1().setVisibility(View.GONE);
            hideGuideAndStart();
        }

        // Mapping: 1 to child 0, 2 to child 1, 3 and 4 to child 2, 5 and 6 to child 3, and 10 to
        // child 4.
        if (currentQuestionType == 1) {
            if (mode1Fragment == null) {
                mode1Fragment = new ExamRunMode1Fragment(currentItem.getWord(), this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.word_exam_mode1_fragment_container, mode1Fragment);
                ft.commit();
            } else {
                mode1Fragment.setCurrentWord(currentItem.getWord());
            }
            viewFlipper.setDisplayedChild(0);
        } else if (currentQuestionType == 2) {
            if (mode2Fragment == null) {
                mode2Fragment = new ExamRunMode2Fragment(currentItem.getWord(), this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.word_exam_mode2_fragment_container, mode2Fragment);
                ft.commit();
            } else {
                mode2Fragment.setCurrentWord(currentItem.getWord());
            }
            viewFlipper.setDisplayedChild(1);
        } else if ((currentQuestionType == 3) || (currentQuestionType == 4)) {
            if (mode34Fragment == null) {
                mode34Fragment = new ExamRunMode34Fragment(currentItem.getSense(), currentQuestionType, this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.word_exam_mode34_fragment_container, mode34Fragment);
                ft.commit();
            } else {
                mode34Fragment.setQuestion(currentItem.getSense(), currentQuestionType);
            }
            viewFlipper.setDisplayedChild(2);
        } else if ((currentQuestionType == 5) || (currentQuestionType == 6)) {
            if (mode56Fragment == null) {
                mode56Fragment = new ExamRunMode56Fragment(currentItem.getSense(), currentQuestionType, this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.word_exam_mode56_fragment_container, mode56Fragment);
                ft.commit();
            } else {
                mode56Fragment.setQuestion(currentItem.getSense(), currentQuestionType);
            }
            viewFlipper.setDisplayedChild(3);
        } else if (currentQuestionType == 10) {
            if (mode10Fragment == null) {
                mode10Fragment = new ExamRunMode10Fragment(currentItem.getWord(), this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.word_exam_mode10_fragment_container, mode10Fragment);
                ft.commit();
            } else {
                mode10Fragment.setCurrentWord(currentItem.getWord());
            }
            viewFlipper.setDisplayedChild(4);
        } else {
            // Any other type, for example 7, is counted as a right answer, so the session moves
            // past it without showing anything.
            onWordAnswered(true);
        }
    }

    void initProgress() {
        // Only familiar degree 10 gets totals. Review total is the overall count minus new words;
        // for example, 50 counted words with 20 new gives 30 to review. Mode 0 counts with
        // getNewWordCount and other modes with getStudyCountByDegree.
        if (familiarDegree == 10) {
            totalNewCount = wordsDb.getNewWordCountByDegree(familiarDegree);
            if (mode == 0) {
                totalReviewCount = wordsDb.getNewWordCount(this, familiarDegree) - totalNewCount;
            } else {
                totalReviewCount = wordsDb.getStudyCountByDegree(familiarDegree) - totalNewCount;
            }
            remainingNewCount = totalNewCount;
            remainingReviewCount = totalReviewCount;
        }
    }

    /**
     * Done counts are totals minus remaining; for degree 20 the new count is taken straight from
     * remainingWordsMode20.
     */
    private void saveExamState() {
        examRecord.setFamiliarDegree(familiarDegree);
        examRecord.setElapsedTime(elapsedTime);
        if (familiarDegree == 10) {
            reviewDoneCount = totalReviewCount - remainingReviewCount;
            newDoneCount = totalNewCount - remainingNewCount;
        } else if (familiarDegree == 20) {
            reviewDoneCount = totalWordsMode20 - doneWordsMode20;
            newDoneCount = remainingWordsMode20;
        }
        examRecord.setStudyCountsChanged(true);
        examRecord.setReviewDoneCount(reviewDoneCount);
        examRecord.setNewDoneCount(newDoneCount);
        // In review-only mode, zero remaining review words marks the session done whatever the
        // new-word count; otherwise both remaining counts must be zero.
        examRecord.setAllDone(AppPreferences.isReviewOnly(activity) ? remainingReviewCount == 0 : remainingReviewCount == 0 && remainingNewCount == 0);
        examRecord.setExamResultReady(true);
        examRecord.setEarnedScore(earnedScore);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The popup is only toggled for question type 2. The method returns false in both
        // branches, so the default options menu does not open.
        if (menuPopup != null) {
            if (examManager.getCurrentQuestionType() == 2) {
                if (!menuPopup.isShowing()) {
                    // Shifts the popup left by its width less nine tenths of the button width, so
                    // its right edge sits near the button's. For example, a 540 px popup and a 100
                    // px button give an x offset of -450.
                    menuPopup.showAsDropDown(getButton1(), -(int) (menuPopup.getWidth() - getButton1().getWidth() * 9.0 / 10), 0);
                } else {
                    menuPopup.dismiss();
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 显示进度条
     */
    void updateProgressUi() {
        // Negative counts are clamped to 0. Percentages use integer division, and a zero total
        // shows a full bar; for example, 3 of 8 gives 37.
        if (familiarDegree == 10) {
            resultTextFront1.setText("新学单词");
            resultTextFront2.setText("复习单词");
            int nc = totalNewCount - remainingNewCount;
            if (nc < 0) {
                nc = 0;
            }
            int tc = totalNewCount;
            if (tc < 0) {
                tc = 0;
            }
            int rc = totalReviewCount - remainingReviewCount;
            if (rc < 0) {
                rc = 0;
            }
            int rt = totalReviewCount;
            if (rt < 0) {
                rt = 0;
            }
            resultText1.setText(nc + "/" + tc);
            resultText2.setText(rc + "/" + rt);
            if (tc == 0) {
                progressBar1.setProgress(100);
            } else {
                progressBar1.setProgress(nc * 100 / tc);
            }
            if (rt == 0) {
                progressBar2.setProgress(100);
            } else {
                progressBar2.setProgress(rc * 100 / rt);
            }
            displayMiddleCountResult();
        } else if (familiarDegree == 20) {
            resultTextFront1.setText("新学搭配");
            resultTextFront2.setText("复习搭配");
            resultText1.setText(remainingWordsMode20 + "");
            resultText2.setText((totalWordsMode20 - doneWordsMode20) + "/" + totalWordsMode20);
            // Degree 20 shows only a count for the first row, with its bar fixed at half.
            progressBar1.setProgress(50);
            if (totalWordsMode20 == 0) {
                progressBar2.setProgress(100);
            } else {
                progressBar2.setProgress((totalWordsMode20 - doneWordsMode20) * 100 / totalWordsMode20);
            }
        }
    }

    public void displayMiddleCountResult() {
        Logger.debug("调用displayMiddleCountResult()");
        // Each secondary bar is set to middle count times 100 over its total, and is skipped when
        // the total is 0 to avoid dividing by zero.
        progressBar1.setSecondaryProgress(0);
        if (totalNewCount != 0) {
            progressBar1.setSecondaryProgress(0);
            progressBar1.setSecondaryProgress(middleCountForNewWord * 100 / totalNewCount);
            Logger.debug("mProgressBar1.secondProgress=" + progressBar1.getSecondaryProgress());
        }
        if (totalReviewCount != 0) {
            progressBar2.setSecondaryProgress(0);
            progressBar2.setSecondaryProgress(middleCountForReviewWord * 100 / totalReviewCount);
            Logger.debug("mProgressBar2.secondProgress=" + progressBar2.getSecondaryProgress());
        }
    }

    public void onWordScored(int eTotal) {
        // Level ids below 20 count as new words, all others as review words. Each branch also
        // raises today's matching counter in preferences. Needs a current question.
        if (currentItem.getLevelId() < 20) {
            remainingNewCount--;
            AppPreferences.setTodayStudyNewWordCount(this, AppPreferences.getTodayStudyNewWordCount(this) + 1);
        } else {
            remainingReviewCount--;
            AppPreferences.setTodayReviewWordCount(this, AppPreferences.getTodayReviewWordCount(this) + 1);
        }
        // The score is added both to this session's total and to the stored experience.
        earnedScore += eTotal;
        AppPreferences.setExp2(this, AppPreferences.getExp2(this) + eTotal);
        updateProgressUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A non-null timer task means the activity was paused before, so the start time is shifted
        // by the paused time and the pause state is cleared. The first resume just starts the
        // timer.
        if (timerTask != null) {
            startTime += pausedDuration;
            pausedDuration = 0;
            pauseTime = 0;
            paused = false;
            restartTimer();
        } else {
            startTimer2();
        }
    }

    @Override
    protected void onPause() {
        Logger.error("ExamRunActivity.onPause()");
        super.onPause();
        MobclickAgent.onPause(this);
        // elapsedTime is recorded here, so saveExamState stores the time measured up to the last
        // pause.
        paused = true;
        elapsedTime = System.currentTimeMillis() - startTime;
        // Restarting while paused records pauseTime and reposts a single tick.
        restartTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the task cannot run after the activity is destroyed.
        handler.removeCallbacks(timerTask);
        super.onDestroy();
    }

    public void restartExam() {
        // Leaves the rest page: clears both rest flags, marks that a restart was asked for, shows
        // the content again and loads the next question.
        showTitle();
        viewFlipper.setOutAnimation(this, R.anim.close_exit);
        viewFlipper.setInAnimation(null);
        viewFlipper.setOutAnimation(null);
        restDeferred = false;
        restShown = false;
        restartRequested = true;
        contentLayout.setVisibility(View.VISIBLE);
        loadNextWord();
    }

    public void exitExam() {
        // Stops the pending tick before finishing so no timer callback runs after exit.
        handler.removeCallbacks(timerTask);
        this.finish();
    }

    private void showGuide() {
        // The guide image appears only while the first-time preference is set, and its click
        // listener handles the dismissal; otherwise the guide is hidden right away.
        if (AppPreferences.isFirstShowGuideStudying(this)) {
            showShadowWithBackground();
            guideView.setBackgroundResource(R.drawable.guide_in_studing);
            guideView.setVisibility(View.VISIBLE);
            guideView.setFocusable(true);
            guideView.setOnClickListener(new ExamRunResetClickListener(this));
        } else {
            hideGuideAndStart();
        }
    }

    final void hideGuideAndStart() {
        guideView.setVisibility(View.GONE);
        hideShadow();
    }

    @Override
    public void onAnswer(AnswerResult result) {
        if (currentItem != null) {
            if (result == AnswerResult.RIGHT) {
                examManager.onRightAnswer(currentItem);
            } else {
                examManager.onWrongAnswer(currentItem);
            }
            currentItem = null;
            handler.post(this);
        }
    }

    /**
     * 报错窗口
     */
    private void initErrorReportButton() {
        // Title button 2 opens the error report through its click listener.
        setButton2(R.drawable.ico_error_report, new ExamRunBackClickListener(this));
    }

    final void showErrorReport() {
        //显示对话框前先检查网络
        if (!NetworkState.getInstance(activity).isConnected()) {
            ToastUtils.showGlobalToast("请确认网络是否连接");
        } else {
            final View view = View.inflate(context, R.layout.view_error_report, null);
            // A new dialog is built on each call. It is kept in a local variable, separate from
            // the dialog field, and passed to both button listeners so either one can close it.
            PopupDialog dialog = new PopupDialog(context, view, R.style.mydialog, false);
            CheckBox cb1 = (CheckBox) view.findViewById(R.id.error_report_cb1);
            CheckBox cb2 = (CheckBox) view.findViewById(R.id.error_report_cb2);
            CheckBox cb3 = (CheckBox) view.findViewById(R.id.error_report_cb3);
            CheckBox cb4 = (CheckBox) view.findViewById(R.id.error_report_cb4);
            CheckBox cb5 = (CheckBox) view.findViewById(R.id.error_report_cb5);
            CheckBox cb6 = (CheckBox) view.findViewById(R.id.error_report_cb6);
            CheckBox cb7 = (CheckBox) view.findViewById(R.id.error_report_cb7);
            ContainsEmojiEditText memo = (ContainsEmojiEditText) view.findViewById(R.id.error_report_edittext);
            Button confirmBt = (Button) view.findViewById(R.id.error_report_confirm_button);
            Button cancleBt = (Button) view.findViewById(R.id.error_report_cancle_button);

            // The seven checkboxes and the memo field are handed to the confirm listener, which
            // reads them when the report is sent.
            confirmBt.setOnClickListener(new ExamRunReportClickListener(this, cb1, cb2, cb3, cb4, cb5, cb6, cb7, memo, dialog));
            cancleBt.setOnClickListener(new ExamRunDialogDismissClickListener(this, dialog));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }


}
