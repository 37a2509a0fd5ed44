/*
 * Drives the phrase study screen and the phrase book screen under Robolectric against a fresh stub
 * server, then checks what they write to the phrase database and the preferences. Each test first
 * puts phrases into the learning set, either through the home screen's dialogs or directly through
 * PhrasePlanManager.setupPlan. It then starts the activity and reads its views back. The helpers
 * find the exam's displayed flipper page and match its title against the learning phrases'
 * explanations to learn which phrase is being asked. start drains the main looper after setup, so
 * posted work has run before any assertion.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.DyWordActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.DywordDetailActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.DywordsBookActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamDYActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 phrase study, J30 phrase book. */
@RunWith(RobolectricTestRunner.class)
public class PhraseTest {
    /**
     * The application context and the database singleton, fetched again in setUp for each test.
     */
    private Context ctx;
    private WordDatabase db;

    @Before
    public void setUp() throws Exception {
        // Resets the stub server before any singleton is read, so each test starts from the same
        // books and state.
        AppHost.freshServer();
        ctx = RuntimeEnvironment.getApplication();
        db = WordDatabase.getInstance(ctx);
    }

    /**
     * Builds the activity from an explicit intent and takes it through setup. It then drains the
     * main looper so that work posted during setup has finished before the caller inspects views.
     */
    static <T extends Activity> T start(Class<T> cls) {
        T a = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is absent under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The question page of the mode shown now (flipper children: modes 1, 2, 4, 5, result, rest). */
    private static View page(ExamDYActivity exam) {
        // The flipper's displayed child index is also the mode index that shownMode reports, so
        // page and shownMode always describe the same child.
        ViewFlipper f = (ViewFlipper) exam.findViewById(R.id.word_exam_mode1_fragment_container_flipper);
        return f.getChildAt(f.getDisplayedChild());
    }

    private static int shownMode(ExamDYActivity exam) {
        return ((ViewFlipper) exam.findViewById(R.id.word_exam_mode1_fragment_container_flipper)).getDisplayedChild();
    }

    /** The phrase the mode-1 page asks: its explanation is the title. */
    private Word asked(ExamDYActivity exam) {
        // Scans the current learning set on every call. The first phrase in list order whose
        // explanation equals the title is returned, so duplicate explanations would match the
        // earlier phrase.
        String explain = text(page(exam), R.id.dy_mode1_base_title_content);
        for (Word w : db.getDyWordLearning()) {
            if (w.getExplain().equals(explain)) return w;
        }
        throw new AssertionError("no learning phrase explained as " + explain);
    }

    // J26
    @Test
    public void choosingAPhraseBookStartsItsStudySession() {
        // Start button, then the chooser's OK button, then the first plan option. Each dialog is
        // fetched as the latest one because each click opens the next.
        DyWordActivity home = start(DyWordActivity.class);
        home.findViewById(R.id.dyword_startlearn_btn).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.dialog_btn_ok).performClick();
        Dialog plan = ShadowDialog.getLatestDialog();
        plan.findViewById(R.id.dialog_button0).performClick();
        ShadowLooper.idleMainLooper();
        // The chosen book must be the first in the database's list, and this plan option must have
        // pushed exactly five phrases.
        assertEquals(ExamDYActivity.class.getName(), AppHost.waitForStart(home, 3000));
        int book = AppPreferences.getDybookId(ctx);
        assertEquals(db.getDyBooks().get(0).getId(), book);
        int pushed = db.getDyWordLearningCount();
        assertEquals(5, pushed);

        ExamDYActivity exam = start(ExamDYActivity.class);
        // The counter reads done/total, so it starts at 0/5 here.
        assertEquals(0, shownMode(exam));
        assertEquals("0/" + pushed, text(exam.getWindow().getDecorView(), R.id.test_result_text1));
        Word w = asked(exam);
        page(exam).findViewById(R.id.dy_mode1_base_easy_button).performClick();
        ShadowLooper.idleMainLooper();
        // an easy new phrase is known outright: done, and mastered in the log
        assertEquals("1/" + pushed, text(exam.getWindow().getDecorView(), R.id.test_result_text1));
        assertEquals(100, db.getDyWordById(w.getWordId()).getDegree());
    }

    @Test
    public void anUnknownPhraseStaysInTheSessionAndComesBackToReview() {
        // Book index 1 with plan argument 2. The learning count is read back rather than assumed,
        // because the loop below depends on it.
        int bookId = db.getDyBooks().get(1).getId();
        PhrasePlanManager.getInstance().setupPlan(ctx, bookId, 2);
        int learning = db.getDyWordLearningCount();
        ExamDYActivity exam = start(ExamDYActivity.class);
        Word first = asked(exam);
        // The continue button leaves the phrase unknown: the done count stays at 0 and its degree
        // becomes 5.
        page(exam).findViewById(R.id.dy_mode1_base_continue_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0/" + learning, text(exam.getWindow().getDecorView(), R.id.test_result_text1));
        assertEquals(5, db.getDyWordById(first.getWordId()).getDegree());
        // the other new phrases come first; then the unknown one returns, one stage on (mode 2)
        for (int i = 1; i < learning; i++) {
            page(exam).findViewById(R.id.dy_mode1_base_easy_button).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, shownMode(exam));
    }

    // J30
    @Test
    public void phraseBookListsLearnedPhrasesAndOpensOne() {
        // Raises the first pushed phrase of book index 2 to degree 10 before the book opens. The
        // learning tab, page 0, must then list at least one row.
        PhrasePlanManager.getInstance().setupPlan(ctx, db.getDyBooks().get(2).getId(), 2);
        List<Word> pushed = db.getDyWordLearning();
        Word w = pushed.get(0);
        w.setDegree(10);
        db.updateDyWordDegree(w);
        DywordsBookActivity book = start(DywordsBookActivity.class);
        ListView learning = list(book, 0);
        assertTrue(learning.getAdapter().getCount() >= 1);
        // The adapter builds a new row with no convertView. Its click must start the detail
        // activity, and that intent then builds the detail activity, which must not finish during
        // setup.
        View row = learning.getAdapter().getView(0, null, learning);
        row.performClick();
        Intent next = AppHost.nextStarted(book);
        assertEquals(DywordDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DywordDetailActivity.class, next).setup().get();
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void markingFamiliarPhrasesMasteredMovesThemToTheMasteredTab() {
        // Sets the first pushed phrase to degree 60. The pager is moved to page 1 before the title
        // button switches on editing and shows the checkboxes.
        PhrasePlanManager.getInstance().setupPlan(ctx, db.getDyBooks().get(3).getId(), 1);
        Word w = db.getDyWordLearning().get(0);
        w.setDegree(60);
        db.updateDyWordDegree(w);
        DywordsBookActivity book = start(DywordsBookActivity.class);
        ViewPager pager = (ViewPager) book.findViewById(R.id.dyword_unit_pager);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        book.findViewById(R.id.view_title_bar_tv1).performClick(); // 编辑
        ListView familiar = list(book, 1);
        int n = familiar.getAdapter().getCount();
        // Every familiar row is checked. After confirming, the phrase set to 60 must reach degree
        // 99 or more, and getDyWordsMidway(0, 100) must return nothing.
        for (int i = 0; i < n; i++) {
            View row = familiar.getAdapter().getView(i, null, familiar);
            ((android.widget.CheckBox) row.findViewById(R.id.word_note_item_checkbox)).setChecked(true);
        }
        book.findViewById(R.id.familiar_set_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(db.getDyWordById(w.getWordId()).getDegree() >= 99);
        assertEquals(0, db.getDyWordsMidway(0, 100).size());
    }

    @Test
    public void aPhrasePlansDaysRunFromItsOwnStartDate() {
        // The phrase plan's start is stored as one compact integer, and its end as a year, a
        // zero-based month and a day. From these, planDaysBetween with argument 2 must give 30.
        AppPreferences.setPhraseBookIndex(ctx, 3);
        AppPreferences.setPhraseStartPlanDate(ctx, 20160101);
        AppPreferences.setPhrasePlanEndYear(ctx, 2016);
        AppPreferences.setPhrasePlanEndMonth(ctx, 0); // Calendar's months: January
        AppPreferences.setPhrasePlanEndDay(ctx, 31);
        assertEquals(30, DateUtil.planDaysBetween(ctx, 2));
    }

    /** The pages are built in order 0 learning, 1 familiar, 2 mastered. */
    private static ListView list(DywordsBookActivity book, int page) {
        // Relies on the pager's children being the three pages in creation order, each holding a
        // list with id word_list1.
        ViewGroup pager = (ViewGroup) book.findViewById(R.id.dyword_unit_pager);
        return (ListView) pager.getChildAt(page).findViewById(R.id.word_list1);
    }
}
