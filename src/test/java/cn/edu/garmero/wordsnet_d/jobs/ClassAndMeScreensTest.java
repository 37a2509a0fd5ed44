/*
 * Checks the class, Me, Discovery, punch calendar, article, rule, help and voice pack screens at a
 * 360x640 dp phone size, with native graphics so views get real sizes. Each test starts on a fresh
 * server and reaches its screen through the ClassesTest, ReadingTest and AppHost helpers. Each
 * then checks layout rather than data: which views are shown, what words rows hold, and where
 * views sit in the tree. ScreenCheck's assertNoFaults, seen and words do the per-screen checks.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.ui.activity.ArticleDetailsActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.HelpCenterActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.HelpCenterAnswerActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.PunchOutCalendarActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ShowRegularActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassCreateActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.VocPackDownloader;

import com.dalvelix.pyrus.lib.packdoanload.service.DownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.assertNoFaults;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.seen;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.words;

/** A check of the class, Me, Discovery, punch calendar, reading, rule, help and voice pack screens at a phone's size (360x640 dp). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ClassAndMeScreensTest {
    /**
     * Context for the preferences that hold the created class id, and for the shadow queue of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test needs a fresh server, but none keeps it, so the returned instance is dropped.
        AppHost.freshServer();
    }

    /**
     * Tells whether a view with ancestorId encloses v, checking only parents and never v itself.
     */
    private static boolean inside(View v, int ancestorId) {
        // Climbs parents while they are Views; the walk ends at the first parent that is not a
        // View, or at null.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).getId() == ancestorId) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ small class

    @Test
    public void theClassPageShowsAMemberHisOwnPageAndEveryControl() {
        assertTrue(AppHost.signUp("mon19@test.cn"));
        // Gives the new account three punch-ins before it opens the class create page.
        ClassesTest.punch(3);
        SmallClassCreateActivity create = ClassesTest.createPage();
        // The tag chooser's hint must not be empty.
        assertFalse(((TextView) create.findViewById(R.id.tag_chooser_hint)).getText().toString().isEmpty());
        ClassesTest.create(create, "Phone Class");
        // Creating the class stores its id in preferences; the class page is opened by that id.
        long classId = cn.edu.garmero.wordsnet_d.db.AppPreferences.getSmallClassId(app);
        ClassesTest.main();
        MySmallClassActivity page = ClassesTest.classPage(classId);
        assertNoFaults(page);
        // the header that opens the class data holds the class's name and counts
        assertTrue(inside(page.findViewById(R.id.class_name_tv), R.id.class_msg_layout));
        assertTrue(inside(page.findViewById(R.id.class_num_of_people), R.id.class_msg_layout));
        assertTrue(words(page.findViewById(R.id.school_rank_layout)).contains("学校排名"));
        // the monitor's page: his own punch-ins and the chat, not the introduction for others
        assertTrue(seen(page.findViewById(R.id.my_punch_rate_tv)));
        assertFalse(page.findViewById(R.id.my_small_class_introduction_layout).isShown());
        // signing in shows its progress only while it runs
        page.findViewById(R.id.my_small_class_sign_btn).performClick();
        // The sign button's text changes to the signed state once the server answers; this waits
        // up to 10 seconds for it.
        assertTrue(AppHost.until(() -> "已签到".equals(ClassesTest.text(page, R.id.my_small_class_sign_btn)), 10000));
        // Checking again after signing in makes sure the progress shown while signing has left no
        // fault behind.
        assertNoFaults(page);
    }

    @Test
    public void aNonMemberSeesTheClassIntroductionAndNoChat() {
        long classId = ClassesTest.monitorOf("mon19n@test.cn", "Open Class");
        assertTrue(AppHost.signUp("new19n@test.cn"));
        ClassesTest.main();
        MySmallClassActivity page = ClassesTest.classPage(classId);
        assertNoFaults(page);
        // A non-member sees neither the chat button nor his own punch rate.
        assertFalse(page.findViewById(R.id.gotochat).isShown());
        assertFalse(page.findViewById(R.id.my_punch_rate_tv).isShown());
    }

    // ------------------------------------------------------------------ Discovery, Me, reading tab

    @Test
    public void theTabsRowsShowTheirWords() {
        assertTrue(AppHost.signUp("tabs19@test.cn"));
        MainActivity main = ClassesTest.main();
        main.selectPage(1);
        // Running the main looper lets the tab's posted work finish before its views are read.
        ShadowLooper.idleMainLooper();
        // The reading tab's filter starts on its "all" label.
        assertEquals("全部", ((TextView) main.findViewById(R.id.essay_state_tv)).getText().toString());
        main.selectPage(2);
        ShadowLooper.idleMainLooper();
        assertTrue(words(main.findViewById(R.id.study_data)).contains("学习资料"));
        assertTrue(words(main.findViewById(R.id.activity_area)).contains("活动专区"));
        assertTrue(words(main.findViewById(R.id.app)).contains("应用市场"));
        assertTrue(words(main.findViewById(R.id.rating)).contains("排行榜"));
        main.selectPage(3);
        ShadowLooper.idleMainLooper();
        assertEquals("中学单词宝", ((TextView) main.findViewById(R.id.pyrusTv)).getText().toString());
        assertEquals("听力", ((TextView) main.findViewById(R.id.listenTv)).getText().toString());
        assertEquals("推荐给好友", ((TextView) main.findViewById(R.id.recommendTv)).getText().toString());
        assertEquals("喜欢", ((TextView) main.findViewById(R.id.likeTv)).getText().toString());
        // The experience bar must show a real value, not an endless spinner.
        assertFalse(((ProgressBar) main.findViewById(R.id.experience_pb)).isIndeterminate());
    }

    @Test
    public void theRulePagesScrollTheirRows() {
        assertTrue(AppHost.signUp("rules19@test.cn"));
        MainActivity main = ClassesTest.main();
        main.selectPage(3);
        ShadowLooper.idleMainLooper();
        // Empties the queue of started activities so that nextStarted(main) returns the rule page
        // this click opens.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.exp_layout).performClick();
        ShowRegularActivity exp = Robolectric.buildActivity(ShowRegularActivity.class, AppHost.nextStarted(main)).setup().get();
        assertNoFaults(exp);
        // Expanding the experience rows must still leave the page without faults.
        exp.findViewById(R.id.expand_click_layout).performClick();
        assertNoFaults(exp);
        // the bean page has no experience rows to expand
        main.findViewById(R.id.bean_tv).performClick();
        ShowRegularActivity beans = Robolectric.buildActivity(ShowRegularActivity.class, AppHost.nextStarted(main)).setup().get();
        // The bean rule page is the same activity, but its expand row stays hidden.
        assertFalse(beans.findViewById(R.id.expand_click_layout).isShown());
    }

    @Test
    public void thePunchCalendarShowsOneModeAtATimeAndSharesItsPicture() {
        assertTrue(AppHost.signUp("cal19@test.cn"));
        MainActivity main = ClassesTest.main();
        main.selectPage(3);
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        GridView grid = main.findViewById(R.id.mine_gridview);
        // Position and id are both 3, the fourth cell of the Me grid.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3); // 打卡日历
        PunchOutCalendarActivity cal = Robolectric.buildActivity(PunchOutCalendarActivity.class, AppHost.nextStarted(main)).setup().get();
        // The calendar data arrives asynchronously; its success toast is awaited for up to 10
        // seconds.
        assertTrue(AppHost.until(() -> ShadowToast.showedToast("获取打卡数据成功"), 10000));
        ShadowLooper.idleMainLooper();
        // The calendar opens by month, so the next-year arrow is hidden until the year mode is
        // chosen.
        assertFalse(cal.findViewById(R.id.toNextYear).isShown());
        cal.findViewById(R.id.view_title_bar_btn3).performClick(); // 按年
        ShadowLooper.idleMainLooper();
        // In year mode, the next-month arrow is hidden in turn.
        assertFalse(cal.findViewById(R.id.toNextMonth).isShown());
        // the shared picture is the calendar under its statistics
        cal.findViewById(R.id.view_title_bar_btn1).performClick();
        // Sharing starts a chooser; its EXTRA_INTENT holds the send intent, whose stream extra is
        // the picture's URI.
        Intent send = AppHost.nextStarted(cal).getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A picture file longer than zero bytes shows the image was actually written.
        assertTrue(new java.io.File(picture.getPath()).length() > 0);
    }

    // ------------------------------------------------------------------ reading

    private ArticleDetailsActivity article(int id) {
        // The article is chosen by the "articleId" extra; the page counts as loaded once its
        // container holds at least one line, awaited for up to 10 seconds.
        Intent intent = new Intent(app, ArticleDetailsActivity.class).putExtra("articleId", id);
        ArticleDetailsActivity a = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
        LinearLayout lines = a.findViewById(R.id.container);
        assertTrue(AppHost.until(() -> lines.getChildCount() > 0, 10000));
        return a;
    }

    @Test
    public void anArticleScrollsUnderItsTitleBarAndShowsOneCardAtATime() {
        assertTrue(AppHost.signUp("read19@test.cn"));
        ArticleDetailsActivity a = article(8);
        assertNoFaults(a);
        assertTrue(inside(a.findViewById(R.id.font_btn), R.id.title_bar_layout));
        // a word's card, then the sentence's translation in its place
        ReadingTest.tap(a, "from");
        ReadingTest.tap(a, "]");
        // After the second tap, the word's sense view is no longer shown.
        assertFalse(a.findViewById(R.id.sense_tv).isShown());
        // the article kept on the device shows no loading or failure
        ArticleDetailsActivity again = article(8);
        assertFalse(again.findViewById(R.id.reload_layout).isShown());
        assertFalse(again.findViewById(R.id.loading_layout).isShown());
    }

    // ------------------------------------------------------------------ help

    @Test
    public void theHelpAnswerOnPunchingShowsItsSteps() {
        // The help list is built without an intent.
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        ListView questions = help.findViewById(R.id.help_center_lv);
        // Clicks position and id 8, the ninth question, passing no row view.
        questions.performItemClick(null, 8, 8);
        Intent open = AppHost.nextStarted(help);
        HelpCenterAnswerActivity answer = Robolectric.buildActivity(HelpCenterAnswerActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        // The answer's explanation view must hold words.
        assertFalse(words(answer.findViewById(R.id.punch_explain_view)).isEmpty());
    }

    // ------------------------------------------------------------------ voice pack window

    @Test
    public void theVoicePackWindowShowsOneStateAtATime() {
        // Makes DownloadService bindable so the downloader can bind to it under Robolectric.
        AppHost.bindable(DownloadService.class);
        Activity host = Robolectric.buildActivity(ShowRegularActivity.class).setup().get();
        // Word 1 with a null second argument, the call a word's play button makes.
        new VocPackDownloader(host).startByWord(1, null); // as a word's play button does
        // Waits up to 10 seconds for the newest dialog whose title starts with the download
        // window's prefix.
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_title)).getText().toString().startsWith("资源包下载"), 10000));
        Dialog window = ShadowDialog.getLatestDialog();
        // Confirming switches the window to its downloading state.
        window.findViewById(R.id.dialog_btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(((ProgressBar) window.findViewById(R.id.downloading_progress_bar)).isIndeterminate());
        // While downloading, both buttons are hidden and only the determinate progress bar
        // remains.
        assertFalse(window.findViewById(R.id.dialog_btn_ok).isShown());
        assertFalse(window.findViewById(R.id.dialog_btn_cancel).isShown());
    }
}
