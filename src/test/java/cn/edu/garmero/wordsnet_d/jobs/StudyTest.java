/*
 * Robolectric tests of studying: the home page, the daily session in ExamRunActivity, answers that
 * raise or lower a word's degree, marking a word too easy, punching in and reporting an error. The
 * static helpers are shared with StudyScreensTest. learnBook7 picks book 7 through the book
 * screen, and startSession opens a session with the extras the home page's start button sends.
 * page reports which page is showing, and answer and finish drive the session by tapping that
 * page's buttons. Results are checked in AppPreferences, WordDatabase and the stub WordsServer
 * that freshServer returns.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.review.DegreeTracker;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectBookActivity;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17-J20: study. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    private WordsServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** A new learner of book 7 (10 words a day), as the book screen sets it up. */
    static void learnBook7() {
        SelectBookActivity books = BooksTest.openBooks(0, 1);
        BooksTest.tapRow(books, 1, 0);
        BooksTest.tapRow(books, 2, BooksTest.rowOf(books, 2, 7));
    }

    /** The question page the session shows: 0 mode 1, 1 mode 2, 2 modes 3/4, 3 modes 5/6, 4 mode 10, 5 rest, 6 punch. */
    static int page(ExamRunActivity exam) {
        // The flipper's displayed child index is the page number listed above, e.g. 5 once the
        // rest page shows.
        return ((ViewFlipper) exam.findViewById(R.id.word_exam_mode1_fragment_container_flipper)).getDisplayedChild();
    }

    static View in(ExamRunActivity exam, int container, int id) {
        // Scoped to one container because the question fragments share view ids such as
        // diplay_flipper and test_next_button, and a search of the whole activity would return
        // whichever match comes first.
        return exam.findViewById(container).findViewById(id);
    }

    /** Answers the question shown as a learner who knows the word (right) or not; returns the page answered. */
    static int answer(ExamRunActivity exam, boolean right) throws Exception {
        // The page is read before any tap, so the return value names the page answered rather than
        // the one that follows.
        int page = page(exam);
        switch (page) {
            case 0: // a new word: study it, or it is too easy (that is the "wrong" button)
                // The flipper tap reveals the buttons first; next counts as a right answer, while
                // the easy button marks the word too easy.
                in(exam, R.id.word_exam_mode1_fragment_container, R.id.diplay_flipper).performClick();
                in(exam, R.id.word_exam_mode1_fragment_container, right ? R.id.test_next_button : R.id.test_easy_button).performClick();
                break;
            case 1:
                in(exam, R.id.word_exam_mode2_fragment_container, R.id.diplay_flipper).performClick();
                in(exam, R.id.word_exam_mode2_fragment_container, right ? R.id.test_remember_button : R.id.test_forget_button).performClick();
                break;
            case 3:
                // On this page the remember and forget buttons are already shown, so no flipper
                // tap comes first.
                in(exam, R.id.word_exam_mode56_fragment_container, right ? R.id.test_remember_button : R.id.test_forget_button).performClick();
                break;
            case 2: { // choose among four; a wrong choice first, then the right one
                Fragment f = exam.getSupportFragmentManager().findFragmentById(R.id.word_exam_mode34_fragment_container);
                Field field = f.getClass().getDeclaredField("answerIndex");
                field.setAccessible(true);
                // The right row is read from the fragment's private answerIndex; for a wrong
                // answer, the row after it (wrapping from 3 to 0) is tapped first.
                int rightIndex = field.getInt(f);
                int[] options = {R.id.test_answer_a, R.id.test_answer_b, R.id.test_answer_c, R.id.test_answer_d};
                if (!right) in(exam, R.id.word_exam_mode34_fragment_container, options[(rightIndex + 1) % 4]).performClick();
                in(exam, R.id.word_exam_mode34_fragment_container, options[rightIndex]).performClick();
                // Idling lets the right answer's views appear, so the next button is showing
                // before it is tapped.
                ShadowLooper.idleMainLooper();
                in(exam, R.id.word_exam_mode34_fragment_container, R.id.test_next_button).performClick();
                break;
            }
            default:
                // Pages 4 to 6 have no case: the affix page is not answered here, and 5 and 6 come
                // after the questions.
                throw new AssertionError("no question on page " + page);
        }
        // Idling lets the next question show before the caller reads the page again.
        ShadowLooper.idleMainLooper();
        return page;
    }

    static ExamRunActivity startSession() {
        // familiar_degree 10 and mode 0 match the extras the home page's start button sends, as
        // studyHomeShowsTheDayAndStartsTheSession checks.
        ExamRunActivity exam = Robolectric.buildActivity(ExamRunActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamRunActivity.class).putExtra("familiar_degree", 10).putExtra("mode", 0)).setup().get();
        ShadowLooper.idleMainLooper();
        return exam;
    }

    /** The word of the question shown. */
    static Word asked(ExamRunActivity exam) throws Exception {
        Field field = ExamRunActivity.class.getDeclaredField("currentItem");
        field.setAccessible(true);
        // currentItem is private; its DegreeTracker holds the word being asked.
        return ((DegreeTracker) field.get(exam)).getWord();
    }

    /** Answers every question right (new words studied, not skipped as too easy) up to the rest page; returns how many. */
    static int finish(ExamRunActivity exam) throws Exception {
        int n = 0;
        // Pages 5 and 6 are the rest and punch pages; the bound of 300 fails a session that never
        // reaches them.
        while (page(exam) < 5) {
            assertTrue("session does not end", ++n < 300);
            answer(exam, true);
        }
        return n;
    }

    @Test
    public void studyHomeShowsTheDayAndStartsTheSession() {
        learnBook7();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The home page's count line is built from stored value B at index 0, and that value must
        // equal the database's count for book 7.
        assertEquals("未学 " + AppPreferences.getIndexedValueB(app, 0), ((TextView) main.findViewById(R.id.new_words_textview3)).getText().toString());
        assertEquals(WordDatabase.getInstance(app).getSignWordCount(7), AppPreferences.getIndexedValueB(app, 0));
        assertTrue(main.findViewById(R.id.start_study_button).isShown());
        main.findViewById(R.id.start_study_button).performClick();

        Intent next = AppHost.nextStarted(main);
        assertEquals(ExamRunActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("familiar_degree", -1));
        assertEquals(0, next.getIntExtra("mode", -1));
    }

    @Test
    public void theNightModeSwitchAlternatesTheDisplayMode() {
        learnBook7();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        int before = DisplayModeHolder.getDisplayMode(main);
        tapNightMode(main);
        // The mode flips between 1 and 2: from 1 it goes to 2, which counts as night, and from any
        // other value it goes to 1.
        assertEquals(before == 1 ? 2 : 1, DisplayModeHolder.getDisplayMode(main));
        assertEquals(before == 1, DisplayModeHolder.isNightMode());
        tapNightMode(main); // and back
        assertEquals(before, DisplayModeHolder.getDisplayMode(main));
    }

    /** The night-mode item of the home page's "more" menu. */
    static void tapNightMode(MainActivity main) {
        // The share button opens the "more" menu as a popup, so the latest popup window is that
        // menu.
        main.findViewById(R.id.share_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.night_mode_layout).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDailySessionTeachesTodaysNewWords() throws Exception {
        learnBook7();
        int exp = AppPreferences.getExp2(app);
        ExamRunActivity exam = startSession();
        // Each result text reads done/total, e.g. "0/10" for new words; words adds the new and
        // review totals.
        String[] news = exam.resultText1.getText().toString().split("/"); // done/total
        String[] reviews = exam.resultText2.getText().toString().split("/");
        assertEquals("0", news[0]);
        assertTrue(Integer.parseInt(news[1]) >= 10);
        int words = Integer.parseInt(news[1]) + Integer.parseInt(reviews[1]);

        // finish counts the answers, so a session teaching 10 words must take at least 20.
        assertTrue(finish(exam) >= 2 * words); // every word is asked more than once
        assertEquals(5, page(exam)); // the rest page
        assertEquals(news[1] + "/" + news[1], exam.resultText1.getText().toString());
        // Each word is worth 10 exp: 10 new words and 0 review words add 100.
        assertEquals(10 * words, AppPreferences.getExp2(app) - exp);
        // Today's new-word count equals the session's total, and the database counts no new word
        // left at degree 10.
        assertEquals(Integer.parseInt(news[1]), AppPreferences.getTodayStudyNewWordCount(app));
        assertEquals(0, WordDatabase.getInstance(app).getNewWordCountByDegree(10));
    }

    @Test
    public void aWrongAnswerLowersAReviewWordsDegree() throws Exception {
        WordDatabase db = WordDatabase.getInstance(app);
        List<Integer> pair = new ArrayList<>();
        // Two words of book 0's id that have no log row yet, so the rows written below are their
        // only history.
        Cursor c = db.getDbHelper().getDatabase().rawQuery(
                "select index_word_id from words_levels where book_id=? and index_word_id not in (select index_word_id from words_log) limit 2",
                new String[] {"" + db.getBookId(0)});
        while (c.moveToNext()) pair.add(c.getInt(0));
        c.close();
        for (int id : pair) { // learned to degree 30 some days ago: due for review today
            db.getDbHelper().getDatabase().execSQL(
                    "replace into words_log (index_word_id, degree_fm, sense_degree_fm, time_set, last_test_time) values (?, 10, 30, 0, 0)",
                    new Object[] {id});
        }
        learnBook7();
        ExamRunActivity exam = startSession();
        int forgotten = pair.get(0);
        boolean missed = false;
        for (int n = 0; page(exam) < 5; n++) {
            assertTrue(n < 300);
            // The forgotten word is answered wrong only the first time it comes up; missed then
            // stays true, so its later askings and every other word are answered right.
            boolean right = asked(exam).getWordId() != forgotten || missed;
            missed |= !right;
            answer(exam, right);
        }
        assertTrue(missed);
        assertEquals(20, db.getWordById(forgotten).getSenseDegree()); // back a level
        assertEquals(40, db.getWordById(pair.get(1)).getSenseDegree()); // up a level
    }

    @Test
    public void aNewWordThatIsTooEasyIsNotAskedAgain() throws Exception {
        learnBook7();
        ExamRunActivity exam = startSession();
        assertEquals(0, page(exam));
        int easy = asked(exam).getWordId();
        answer(exam, false); // 太简单
        for (int n = 0; page(exam) < 5; n++) {
            assertTrue(n < 300);
            assertTrue(asked(exam).getWordId() != easy);
            answer(exam, true);
        }
        // A word marked too easy is stored with sense degree 1000.
        assertEquals(1000, WordDatabase.getInstance(app).getWordById(easy).getSenseDegree());
    }

    @Test
    public void theMenusTooEasyAfterAClosedFamiliarDialogMarksTheWordTooEasy() throws Exception {
        learnBook7();
        ExamRunActivity exam = startSession();
        for (int n = 0; page(exam) != 1; n++) { // the title bar's menu comes with recall questions
            assertTrue(n < 300);
            answer(exam, true);
        }
        int word = asked(exam).getWordId();
        // getButton1 opens the title bar's menu; choosing familiar opens its dialog, which is
        // cancelled, and then too easy is chosen from the same menu.
        exam.getButton1().performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.btn_set_to_familiar).performClick();
        ShadowDialog.getLatestDialog().cancel();
        menu.findViewById(R.id.btn_set_to_tooeasy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The new dialog must show the too-easy hint rather than the text of the familiar dialog
        // that was cancelled.
        assertEquals(app.getString(R.string.set_to_tooeasy_hint1),
                ((TextView) dialog.findViewById(R.id.set_to_familiar_Remind1)).getText().toString());
        dialog.findViewById(R.id.set_to_familiar_confirm_button).performClick();
        assertEquals(1000, WordDatabase.getInstance(app).getWordById(word).getSenseDegree());
        // Takes the session on to its end, as every session in these tests is.
        finish(exam);
    }

    @Test
    public void punchInAfterTheSessionIsRecordedOnTheServerAndInTheApp() throws Exception {
        assertTrue(AppHost.signUp("punch@example.com"));
        learnBook7();
        WordDatabase db = WordDatabase.getInstance(app);
        ExamRunActivity exam = startSession();
        finish(exam);
        Button punch = exam.findViewById(R.id.rest_relaxBtn);
        assertEquals("打卡", punch.getText().toString());
        punch.performClick();

        // Polls for up to 10000 ms because the punch card shows some time after the tap.
        assertTrue(AppHost.until(() -> page(exam) == 6, 10000)); // the punch card
        // The punch is recorded once on the server and also in the local database.
        assertEquals(1, server.punchDays("punch@example.com").size());
        assertTrue(db.hasPunchedToday());
        assertTrue(exam.findViewById(R.id.punch_out_fragment_container).isShown());
        // the card's bean reward for punching in, and the session's exp, reach the server
        assertTrue(AppHost.until(() -> server.wealthAndExp("punch@example.com")[0] == 10, 5000));
        // Index 1 of the server's pair is exp, which must equal the app's stored total; index 0 is
        // the bean count checked above.
        assertEquals(AppPreferences.getExp2(app), server.wealthAndExp("punch@example.com")[1]);
        // sharing the card to QQ loads its picture, then finds no QQ app on this phone
        ShadowToast.reset();
        exam.findViewById(R.id.punch_out_share_qq).performClick();
        assertTrue(AppHost.until(() -> "分享失败，未安装QQ".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aGuestWhoPunchesInIsSentToLogIn() throws Exception {
        learnBook7();
        ExamRunActivity exam = startSession();
        finish(exam);
        exam.findViewById(R.id.rest_relaxBtn).performClick();
        // Without signUp the learner is a guest, so the punch button opens the login page instead
        // of the card.
        assertEquals(LoginActivity.class.getName(), AppHost.waitForStart(exam, 2000));
    }

    @Test
    public void reportAnErrorInAWord() throws Exception {
        learnBook7();
        ExamRunActivity exam = startSession();
        Word word = asked(exam);
        // The title bar's second button opens the error report dialog.
        exam.findViewById(R.id.view_title_bar_btn2).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.error_report_confirm_button).performClick(); // nothing ticked
        // An empty report is refused with a toast, and the dialog stays open for a choice.
        assertEquals("请选择错误项", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());
        ((CheckBox) report.findViewById(R.id.error_report_cb3)).setChecked(true);
        ((TextView) report.findViewById(R.id.error_report_edittext)).setText("wrong meaning");
        // With one box ticked and a memo typed, the report is sent, and the test then polls for
        // the success toast.
        report.findViewById(R.id.error_report_confirm_button).performClick();

        assertTrue(AppHost.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The stub server keeps each report as a map; the word's id arrives as text, so it is
        // compared as "" + id, and the type as the exact string "11,".
        Map<String, Object> sent = server.wordDefects().get(0);
        assertEquals(word.getSpelling(), sent.get("lemma"));
        assertEquals("" + word.getWordId(), sent.get("index"));
        assertEquals("11,", sent.get("type"));
        assertEquals("wrong meaning", sent.get("memo"));
    }
}
