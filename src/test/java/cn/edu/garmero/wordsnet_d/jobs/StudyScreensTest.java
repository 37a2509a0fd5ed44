/*
 * Robolectric tests that each page of a daily study session is laid out and responds correctly at
 * a 360x640 dp screen size. Every test starts on a fresh server, sets up book 7 with
 * StudyTest.learnBook7 and opens a session with StudyTest.startSession. answerUntil then moves the
 * session to a given page through StudyTest.answer, and the checks look up views inside one
 * question container at a time. Private fields of fragments, of the activity and of its question
 * queue are read or written by reflection, either to find the right option or to put a chosen
 * question on screen.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.review.DegreeLevel;
import cn.edu.garmero.wordsnet_d.bean.review.DegreeTracker;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.db.WordDatabase2;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A check of the daily study session's screens (ExamRunActivity and its question pages) at a phone's size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StudyScreensTest {
    private ExamRunActivity exam;

    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
        StudyTest.learnBook7();
        exam = StudyTest.startSession();
    }

    /** The word database outlives a test: each session is taken to its end, so the next test's starts with new words. */
    @After
    public void tearDown() throws Exception {
        // Page 4, the affix choice, is skipped because StudyTest.answer has no case for it and
        // would throw; only the affix test leaves its session on that page.
        if (StudyTest.page(exam) != 4) StudyTest.finish(exam);
    }

    private View in(int container, int id) {
        return StudyTest.in(exam, container, id);
    }

    private void assertNoFaults() {
        ScreenCheck.assertNoFaults(exam);
    }

    /** Shown, with a size. */
    private static void assertSeen(View v) {
        assertTrue(v.isShown());
        // A view can report itself shown yet be laid out at zero width or height; at this screen
        // size both must be positive.
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
    }

    private static void assertSays(View v) {
        assertSeen(v);
        // Trimming makes whitespace-only text fail the check.
        assertTrue(((TextView) v).getText().toString().trim().length() > 0);
    }

    /** Answers as one who knows the words until the session asks on the given page. */
    private void answerUntil(int page) throws Exception {
        // Each pass answers the shown question correctly; the guard fails after 100 answers, or
        // once the session reaches page 5 or 6, where the wanted page can no longer come.
        for (int n = 0; StudyTest.page(exam) != page; n++) {
            assertTrue("no question on page " + page, n < 100 && StudyTest.page(exam) < 5);
            StudyTest.answer(exam, true);
        }
    }

    @Test
    public void aNewWordShowsItsMeaningAndButtonsOnlyAfterTheTap() {
        int c = R.id.word_exam_mode1_fragment_container;
        // A fresh session opens on a new word, page 0, with only the display button visible before
        // the tap.
        assertEquals(0, StudyTest.page(exam));
        assertNoFaults();
        assertSays(in(c, R.id.test_display_button));
        assertFalse(in(c, R.id.word_inner_fragment).isShown());
        assertFalse(in(c, R.id.test_next_button).isShown());

        // The tap goes to the flipper, which swaps the display button for the word's details and
        // answer buttons.
        in(c, R.id.diplay_flipper).performClick();
        assertNoFaults();
        assertFalse(in(c, R.id.test_display_button).isShown());
        assertSeen(in(c, R.id.word_inner_fragment));
        assertSays(in(c, R.id.relation_en_string)); // the phrase lines of the word
        assertSays(in(c, R.id.relation_cn_string));
        assertSays(in(c, R.id.test_easy_button));
        assertSays(in(c, R.id.test_next_button));
    }

    @Test
    public void aCollocationShowsItsNotesAfterTheTapAndBothAnswerButtons() throws Exception {
        int c = R.id.word_exam_mode56_fragment_container;
        // Answering every question correctly moves the session through the earlier pages to its
        // first page-3 question (modes 5/6).
        answerUntil(3);
        assertNoFaults();
        assertSays(in(c, R.id.test_display_button));
        assertSays(in(c, R.id.test_remember_button));
        assertSays(in(c, R.id.test_forget_button));
        assertFalse(in(c, R.id.word_list_item_container).isShown());

        in(c, R.id.diplay_flipper).performClick();
        assertNoFaults();
        assertSays(in(c, R.id.relationship_text2)); // the meaning
        assertSeen(in(c, R.id.word_detail_scroll_view));
        assertSeen(in(c, R.id.word_list_item_container));
        assertSays(in(c, R.id.test_forget_button));
    }

    @Test
    public void aChoiceShowsLetteredOptionsThenTheAnswersNotes() throws Exception {
        int c = R.id.word_exam_mode34_fragment_container;
        answerUntil(2);
        assertNoFaults();
        int[] rows = {R.id.test_answer_a, R.id.test_answer_b, R.id.test_answer_c, R.id.test_answer_d};
        int[] letters = {R.id.radio_text_num1, R.id.radio_text_num2, R.id.radio_text_num3, R.id.radio_text_num4};
        for (int i = 0; i < 4; i++) {
            assertSeen(in(c, rows[i]));
            assertSays(in(c, letters[i]));
        }
        assertFalse(in(c, R.id.word_right_container).isShown()); // the answer is not given away

        // answerIndex, the fragment's private index of the right row, is read by reflection;
        // (right + 1) % 4 always picks a wrong row, e.g. when right is 3 it picks row 0.
        Fragment f = exam.getSupportFragmentManager().findFragmentById(c);
        Field field = f.getClass().getDeclaredField("answerIndex");
        field.setAccessible(true);
        int right = field.getInt(f);
        in(c, rows[(right + 1) % 4]).performClick();
        assertNoFaults();
        // A wrong pick shows the error notes while the options stay up for another try.
        assertSeen(in(c, R.id.word_error_container));

        in(c, rows[right]).performClick();
        assertNoFaults();
        // The right pick replaces the options with the right-answer notes; the first child of the
        // expand layout is a TextView that must hold text.
        assertFalse(in(c, R.id.test_answer_a).isShown());
        assertSeen(in(c, R.id.word_right_container));
        assertSeen(in(c, R.id.expand_layout));
        assertTrue(((TextView) ((ViewGroup) in(c, R.id.expand_layout)).getChildAt(0)).getText().length() > 0);
        assertSays(in(c, R.id.test_next_button));
    }

    /** No level of today's plan asks type 10 (the affix choice); it is put first in the queue, as a level asking it would be. */
    @Test
    public void anAffixChoiceShowsItsOptionsThenTheNextButton() throws Exception {
        WordDatabase db = WordDatabase.getInstance(RuntimeEnvironment.getApplication());
        int word = -1;
        // Words with affix nodes come from the second database; the loop keeps the first one whose
        // word and affix the main database can both load and whose affix content is set.
        Cursor cursor = WordDatabase2.getInstance().getDatabase().rawQuery("select distinct index_word_id from affix_node", null);
        while (word < 0 && cursor.moveToNext()) {
            int id = cursor.getInt(0);
            if (db.getAffixByWordId(id) != null && db.getWordById(id) != null && db.getWordById(id).getAffContent() != null) word = id;
        }
        cursor.close();
        // A question for that word at a hand-built level; set writes it into both the activity's
        // current item and its queue's current question, so the two agree before showCurrentMode
        // draws it.
        DegreeTracker question = new DegreeTracker(db.getWordById(word), exam);
        set(question, "level", new DegreeLevel(10, 10, 11, false, 0, 10, false, 0));
        set(exam, "currentItem", question);
        Field queue = ExamRunActivity.class.getDeclaredField("examManager");
        queue.setAccessible(true);
        set(queue.get(exam), "currentQuestion", question);
        // showCurrentMode draws the placed question and idling lets the flipper switch pages; page
        // 4 is the affix page.
        exam.showCurrentMode();
        ShadowLooper.idleMainLooper();
        assertEquals(4, StudyTest.page(exam));

        int c = R.id.word_exam_mode10_fragment_container;
        assertNoFaults();
        int[] options = {R.id.radio_button_num1, R.id.radio_button_num2, R.id.radio_button_num3, R.id.radio_button_num4};
        int[] letters = {R.id.radio_text_num1, R.id.radio_text_num2, R.id.radio_text_num3, R.id.radio_text_num4};
        for (int i = 0; i < 4; i++) {
            assertSays(in(c, options[i]));
            assertSays(in(c, letters[i]));
        }
        // The next button stays hidden until an answer is picked.
        assertFalse(in(c, R.id.test_next_button).isShown());

        Fragment f = exam.getSupportFragmentManager().findFragmentById(c);
        Field field = f.getClass().getDeclaredField("correctIndex");
        field.setAccessible(true);
        // correctIndex is read the same way as answerIndex above; picking that option shows the
        // word's affix and the next button.
        in(c, options[field.getInt(f)]).performClick();
        assertNoFaults();
        assertSays(in(c, R.id.word_aff));
        assertSays(in(c, R.id.test_next_button));
    }

    @Test
    public void theRestPageHidesTheProgressHeader() throws Exception {
        // Mid-session, the progress header shows its text and its layout.
        assertSays(exam.findViewById(R.id.test_result_text1_front));
        assertSeen(exam.findViewById(R.id.exam_run_new_words_progress_layout));
        // After the last answer, the rest page shows its button, and the header's text and
        // progress bar are hidden.
        StudyTest.finish(exam);
        assertNoFaults();
        assertSays(exam.findViewById(R.id.rest_relaxBtn));
        assertFalse(exam.findViewById(R.id.test_result_text1).isShown());
        assertFalse(exam.findViewById(R.id.progressBar2).isShown());
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the field must be declared
        // on that exact class, not inherited; if it is missing, NoSuchFieldException fails the
        // test.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
