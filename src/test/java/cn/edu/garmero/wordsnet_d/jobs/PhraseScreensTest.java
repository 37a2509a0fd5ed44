/*
 * Drives the phrase home screen and the phrase study session at a 360 by 640 dp phone size with
 * native graphics, and checks layout rather than study logic. It checks that controls stay inside
 * their scroll view, that progress views are horizontal bars, that dialog parts sit in the right
 * order and that hidden parts stay hidden. Each test starts from a fresh AppHost server and the
 * application's WordDatabase. The session tests first build a plan with PhrasePlanManager so
 * ExamDYActivity has phrases to ask, and PhraseTest.start builds each activity and drains the main
 * looper before any view is read.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.DyWordActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamDYActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.assertNoFaults;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.inside;

/** A check of the phrase screens (phrase home, phrase study session) at a phone's size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhraseScreensTest {
    private Context ctx;
    private WordDatabase db;

    /**
     * Runs before every test, so each test begins from AppHost.freshServer() and reads the
     * WordDatabase instance of the application Robolectric made for it.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
        ctx = RuntimeEnvironment.getApplication();
        db = WordDatabase.getInstance(ctx);
    }

    /** setProgress draws on a horizontal bar; the default style is an indeterminate spinner. */
    private static void assertBar(View bar) {
        // The cast fails with ClassCastException if the id names something other than a
        // ProgressBar, and that also fails the test.
        assertFalse("a bar, not a spinner", ((ProgressBar) bar).isIndeterminate());
    }

    /** The page the session's flipper shows now (modes 1, 2, 4, 5, result, rest). */
    private static View page(ExamDYActivity exam) {
        ViewFlipper f = (ViewFlipper) exam.findViewById(R.id.word_exam_mode1_fragment_container_flipper);
        // getDisplayedChild gives the flipper's current index, so the returned view is whichever
        // page the activity flipped to last. Call this again after each step, because a held
        // reference goes stale when the session moves on.
        return f.getChildAt(f.getDisplayedChild());
    }

    @Test
    public void phraseHomeFitsItsScrollerAndItsDialogsReadRight() {
        DyWordActivity home = PhraseTest.start(DyWordActivity.class);
        assertNoFaults(home);
        View scroll = home.findViewById(R.id.dyword_scrollview);
        // inside compares each control's bounds with the scroll view, so at this small size none
        // of the pager, arrows or buttons may spill out of it.
        for (int id : new int[]{R.id.select_viewpage, R.id.left_arrow, R.id.right_arrow, R.id.check_keyword,
                R.id.change_studyplan, R.id.dyword_startlearn_btn}) {
            assertTrue(inside(home.findViewById(id), scroll));
        }
        for (int id : new int[]{R.id.dyword_progress0, R.id.dyword_progress1, R.id.dyword_progress2, R.id.dyword_progress3}) {
            assertBar(home.findViewById(id));
        }

        // 查看关键词: the dialog's title above its list
        home.findViewById(R.id.check_keyword).performClick();
        // The click only posts the dialog's work; idling the main looper lets the dialog show
        // before getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        Dialog keywords = ShadowDialog.getLatestDialog();
        int[] title = new int[2], list = new int[2];
        keywords.findViewById(R.id.title_name).getLocationOnScreen(title);
        keywords.findViewById(R.id.word_lv).getLocationOnScreen(list);
        // getLocationOnScreen fills x and then y, so index 1 compares vertical positions, and a
        // smaller y means higher on the screen.
        assertTrue(title[1] < list[1]);
        keywords.dismiss();

        // 开始学习短语 on a book not chosen yet: choose it, then the count dialog's 确定 sets the plan
        home.findViewById(R.id.dyword_startlearn_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        // Clicking OK on the book chooser opens the count dialog, so the latest dialog is now that
        // one and no longer the chooser.
        Dialog plan = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) plan.findViewById(R.id.dialog_button0)).getText().toString());
        assertEquals("取消", ((TextView) plan.findViewById(R.id.dialog_button1)).getText().toString());
        plan.findViewById(R.id.dialog_button0).performClick();
        ShadowLooper.idleMainLooper();
        assertNoFaults(home);
    }

    @Test
    public void aNewPhraseShowsItsExamplesOnlyAfterTheTap() {
        // Book 0 with a count of 2 gives the session new phrases, so it opens on the mode-1 page.
        PhrasePlanManager.getInstance().setupPlan(ctx, db.getDyBooks().get(0).getId(), 2);
        ExamDYActivity exam = PhraseTest.start(ExamDYActivity.class);
        View p = page(exam);
        assertEquals("点击查看例句", ((TextView) p.findViewById(R.id.dy_mode1_base_click_to_show_detail_textview)).getText().toString());
        // isShown is false while the view or any ancestor is not visible, so the examples and the
        // next button must both wait for the tap.
        assertFalse(p.findViewById(R.id.example_container).isShown());
        assertFalse(p.findViewById(R.id.dy_mode1_base_next_button).isShown());
        assertBar(exam.findViewById(R.id.progressBar1));
        assertBar(exam.findViewById(R.id.progressBar2));

        p.findViewById(R.id.dy_mode1_base_click_to_show_detail_textview).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(p.findViewById(R.id.dy_mode1_base_click_to_show_detail_textview).isShown());
    }

    @Test
    public void aReviewedPhraseSpelledWithAHintEndsOnItsResultPage() {
        PhrasePlanManager.getInstance().setupPlan(ctx, db.getDyBooks().get(0).getId(), 1);
        // the phrase was learned days ago and is due today at stage 4 (spelling, mode 4)
        for (Word w : db.getDyWordLearning()) {
            cn.edu.garmero.wordsnet_d.util.DbQueryUtils.executeSql(db.getDbHelper().getDatabase(),
                    "update dyword_log set degree_fm=10, last_test_time=0 where dyword_id=" + w.getWordId());
        }
        // The day's review count is set to match the one phrase made due above.
        AppPreferences.setTodayShouldReviewDywordCount(ctx, 1);
        ExamDYActivity exam = PhraseTest.start(ExamDYActivity.class);
        View p = page(exam);
        View bottom = p.findViewById(R.id.dy_mode4_flowlayout_bottom);
        assertFalse(bottom.isShown());
        assertFalse("modes 4 and 5 hide the session's progress", exam.findViewById(R.id.progressBar1).isShown());

        p.findViewById(R.id.dy_mode4_hint_layout).performClick(); // 给点提示
        ShadowLooper.idleMainLooper();
        // After the hint, the bottom flow layout must be shown and must lie within its own
        // container.
        assertTrue(inside(bottom, p.findViewById(R.id.dy_mode4_flowlayout_bottom_layout)));

        p.findViewById(R.id.dy_mode4_pass_button).performClick(); // 跳过
        ShadowLooper.idleMainLooper();
        // The page is fetched again because skipping flips to another child, so p is no longer the
        // page on screen.
        View result = page(exam);
        assertFalse(result.findViewById(R.id.dy_mode1_base_click_to_show_detail_textview).isShown());
        assertFalse(result.findViewById(R.id.dy_mode1_base_easy_button).isShown());
        assertFalse(result.findViewById(R.id.dy_mode1_base_continue_button).isShown());
        assertBar(exam.findViewById(R.id.progressBar2));
    }
}
