/*
 * Checks that the review screens show the right views, with real sizes, at a 360×640 dp phone size
 * under Robolectric's native graphics. Each test seeds the word database in one of three ways: a
 * forced word log, a word restored to learning, or a due familiar word via ReviewTest.dueFamiliar.
 * It then starts the activity through ReviewTest.start, so posted start-up work has run, and
 * asserts what is shown, hidden and sized. Most tests then tap once and check the next state.
 * setUp resets the host and sets a study plan for book 0 before any seeding, so the seeding must
 * happen inside the tests, after it.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamConsolidateActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamHuanboActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamReviewActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamSpellActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ReviewActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import com.dalvelix.pyrus.lib.packdoanload.service.DownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.assertNoFaults;

/** A check of the review screens (hub, meaning recall, spelling, auto-play, consolidation) at a phone's size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ReviewScreensTest {
    /**
     * Application context and the database singleton taken from it, both assigned again in setUp
     * before each test.
     */
    private Context ctx;
    private WordDatabase db;

    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
        ctx = RuntimeEnvironment.getApplication();
        db = WordDatabase.getInstance(ctx);
        // Book 0 is planned from today, so words 300 and 260, which belong to no plan book, reach
        // review only once a test seeds them.
        StudyPlanManager.getInstance().setupStudyPlan(ctx, 0, 2030, 12, 31, DateUtil.todayInt());
    }

    /** A word of no plan book put back to learning, as "add to study" does. */
    private Word forgotten(int id) {
        // The word is read again after the restore so the returned Word carries the logged state,
        // not the one fetched before it.
        StudyPlanManager.getInstance().restoreWordToLearning(db.getWordById(id), ctx);
        return db.getWordById(id);
    }

    /** Shown, with a size. */
    private static void seen(View v) {
        // isShown needs the view and every ancestor to be visible and attached; the size check
        // adds that layout gave it room, so a visible view measured 0×0 still fails.
        assertTrue(v.isShown());
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
    }

    private static String text(View v) {
        // Unchecked cast: the view must be a TextView (a Button is one), or a ClassCastException
        // ends the test.
        return ((TextView) v).getText().toString();
    }

    private static void horizontalBar(Activity a, int id) {
        ProgressBar bar = (ProgressBar) a.findViewById(id);
        // Only determinate bars pass: an indeterminate bar fails here even when shown.
        assertFalse(bar.isIndeterminate());
        seen(bar);
    }

    @Test
    public void reviewHubOffersOverdueWordsInsteadOfNewOnes() {
        // a word learned to degree 30 long ago: due for review
        db.getDbHelper().getDatabase().execSQL("replace into words_log (index_word_id, degree_fm, sense_degree_fm, time_set, last_test_time)"
                + " values (300, 10, 30, 0, 0)");
        // ReviewTest.start runs the activity to resumed and then drains the main looper before any
        // assertion.
        ReviewActivity hub = ReviewTest.start(ReviewActivity.class, new Intent(ctx, ReviewActivity.class));
        assertNoFaults(hub);
        seen(hub.findViewById(R.id.study_old_words_button));
        // The expected text uses the database's own overdue count at degree 10, not a fixed
        // number, so other due words in the seed data don't break it; a count of 1 gives 继续复习1个单词.
        assertEquals("继续复习" + db.getOverdueCountByDegree(10) + "个单词", text(hub.findViewById(R.id.study_old_word_text)));
        // With overdue words present, the new-words button must be hidden, not merely shown beside
        // the old-words one.
        assertFalse(hub.findViewById(R.id.study_new_words_button).isShown());
    }

    @Test
    public void recallShowsTheMeaningOnlyAfterATap() {
        forgotten(300);
        // familiar_degree 10 is the same extra the hub sends for recent words, as ReviewTest
        // checks.
        ExamReviewActivity exam = ReviewTest.start(ExamReviewActivity.class, new Intent(ctx, ExamReviewActivity.class).putExtra("familiar_degree", 10));
        View remember = exam.findViewById(R.id.test_remember_button);
        // The checks wait, for at most 3000 ms, for remember to become enabled before reading the
        // page.
        AppHost.until(remember::isEnabled, 3000);
        assertNoFaults(exam);
        horizontalBar(exam, R.id.progressBar1);
        seen(exam.findViewById(R.id.play_sound));
        seen(exam.findViewById(R.id.test_display_button));
        assertFalse(text(exam.findViewById(R.id.test_display_button)).isEmpty());
        // Before any tap, the meaning pane is hidden and the display button shows non-empty text
        // in its place.
        assertFalse(exam.findViewById(R.id.word_inner_fragment).isShown());
        seen(remember);
        seen(exam.findViewById(R.id.test_forget_button));
        assertFalse(exam.findViewById(R.id.test_vague_button).isShown()); // nothing answers it here

        // The tap goes to the flipper, not to the display button; afterwards the display button
        // must be gone and the Chinese meaning and the write button shown.
        exam.findViewById(R.id.diplay_flipper).performClick();
        assertNoFaults(exam);
        assertFalse(exam.findViewById(R.id.test_display_button).isShown());
        seen(exam.findViewById(R.id.word_inner_cn));
        seen(exam.findViewById(R.id.write_button));

        // 拼写: the exam page makes way for the blurred page under the writing pad
        exam.findViewById(R.id.write_button).performClick();
        assertNoFaults(exam);
        seen(exam.findViewById(R.id.exam_run_fake_scroll_view));
        assertFalse(exam.findViewById(R.id.word_exam_mode2_fragment_container).isShown());
    }

    @Test
    public void spellingLaysTheLetterTilesOutInRows() {
        forgotten(300);
        ExamSpellActivity spell = ReviewTest.start(ExamSpellActivity.class, new Intent(ctx, ExamSpellActivity.class));
        assertNoFaults(spell);
        horizontalBar(spell, R.id.progressBar1);
        // Only the first row is checked, and it must hold at least two tiles: getChildAt returns
        // null past the end, and the next lines would throw.
        ViewGroup row = (ViewGroup) spell.findViewById(R.id.write_letter_container);
        View first = row.getChildAt(0), second = row.getChildAt(1);
        // Same top and a left edge strictly right of the first tile's right edge: side by side in
        // one row with at least a pixel between them, not stacked.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getRight());
    }

    @Test
    public void autoPlayShowsTheWordWhilePlayingAndAnEndPageWhenNothingIsLeft() {
        forgotten(300);
        // Every media source reports a 500 ms duration and no preparation delay, so playback can
        // run to its end under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AppHost.bindable(DownloadService.class);
        ExamHuanboActivity play = ReviewTest.start(ExamHuanboActivity.class, new Intent(ctx, ExamHuanboActivity.class));
        // The word view is looked up again for up to 3000 ms until it exists, instead of being
        // asserted at once.
        AppHost.until(() -> play.findViewById(R.id.word_detail_word) != null, 3000);
        assertNoFaults(play);
        seen(play.findViewById(R.id.word_detail_word));
        seen(play.findViewById(R.id.word_detail_cn));
        assertFalse(play.findViewById(R.id.huanbo_again_button).isShown());
        seen(play.findViewById(R.id.huanbo_state_not_repeat));
        assertFalse(play.findViewById(R.id.huanbo_state_repeating).isShown());
        // getLatestDialog gives null when no dialog has been shown, so the offer is dismissed only
        // if it appeared.
        Dialog offer = ShadowDialog.getLatestDialog(); // the voice pack offer
        if (offer != null) offer.dismiss();

        // a tap on the bar holds the current word; the bar says so
        play.findViewById(R.id.bottom_view).performClick();
        assertNoFaults(play);
        seen(play.findViewById(R.id.huanbo_state_repeating));
        assertFalse(play.findViewById(R.id.huanbo_state_not_repeat).isShown());

        // the difficult-word book's auto-play, with no difficult words: the end page alone
        assertEquals(0, db.getDifficultWords(0, 1000, true).size());
        // A second activity is started in the same test, on the same database, with the extra for
        // the difficult-word book.
        ExamHuanboActivity none = ReviewTest.start(ExamHuanboActivity.class, new Intent(ctx, ExamHuanboActivity.class).putExtra("familiar_degree", 3));
        assertNoFaults(none);
        seen(none.findViewById(R.id.test_hint1));
        assertEquals("无需要听音的单词！", text(none.findViewById(R.id.test_hint1)));
        assertFalse(none.findViewById(R.id.bottom_view).isShown());
        assertFalse(none.findViewById(R.id.repeat_layout).isShown());
    }

    @Test
    public void classicConsolidationShowsItsThreeAnswersThenTheEndPage() {
        // ReviewTest.dueFamiliar logs word 300 as familiar and already due, which is what
        // consolidation draws on.
        ReviewTest.dueFamiliar(db, 300);
        // Mode 1 gives the classic page in container2; mode 0, used in the next test, gives the
        // choice page in the first container.
        AppPreferences.setConsolidateMode(ctx, 1);
        ExamConsolidateActivity c = ReviewTest.start(ExamConsolidateActivity.class, new Intent(ctx, ExamConsolidateActivity.class));
        View page = c.findViewById(R.id.exam_consolidate_fragment_container2);
        View remember = page.findViewById(R.id.test_remember_button);
        AppHost.until(remember::isEnabled, 3000);
        assertNoFaults(c);
        // All four consolidate bars must be determinate and laid out, not only the first.
        for (int id : new int[]{R.id.progressbar_consolidate1, R.id.progressbar_consolidate2, R.id.progressbar_consolidate3,
                R.id.progressbar_consolidate4}) {
            horizontalBar(c, id);
        }
        seen(remember);
        seen(page.findViewById(R.id.test_forget_button));
        seen(page.findViewById(R.id.test_vague_button));
        assertEquals("忘记了", text(page.findViewById(R.id.test_forget_button)));
        assertFalse(page.findViewById(R.id.word_inner_fragment).isShown());
        page.findViewById(R.id.diplay_flipper).performClick();
        assertNoFaults(c);
        seen(page.findViewById(R.id.word_inner_cn));

        // Answers remember until the viewflipper is hidden. n caps this at 50 rounds, so a queue
        // that never empties fails instead of looping forever. Each round waits for remember to be
        // enabled again and drains the looper, so the next word or the end page is in place before
        // the loop condition is checked.
        for (int n = 0; c.findViewById(R.id.exam_consolidate_fragment_viewflipper).isShown(); n++) {
            assertTrue(n < 50);
            AppHost.until(remember::isEnabled, 3000);
            remember.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertNoFaults(c);
        seen(c.findViewById(R.id.exam_consolidate_rest_time));
        // startsWith leaves whatever follows this prefix unchecked.
        assertTrue(text(c.findViewById(R.id.exam_consolidate_rest_time)).startsWith("恭喜你，完成了所有的熟词任务"));
        seen(c.findViewById(R.id.exam_consolidate_click_to_continue));
    }

    @Test
    public void choiceConsolidationShowsTheOptionsThenTheAnswer() {
        ReviewTest.dueFamiliar(db, 260);
        AppPreferences.setConsolidateMode(ctx, 0);
        ExamConsolidateActivity c = ReviewTest.start(ExamConsolidateActivity.class, new Intent(ctx, ExamConsolidateActivity.class));
        View page = c.findViewById(R.id.exam_consolidate_fragment_container);
        // In mode 0 the choice page itself must be shown before its parts are checked.
        assertTrue(page.isShown());
        assertNoFaults(c);
        for (int id : new int[]{R.id.test_answer_a, R.id.test_answer_b, R.id.test_answer_c, R.id.test_answer_d}) {
            seen(page.findViewById(id));
        }
        seen(page.findViewById(R.id.radio_button_num4));
        // The fourth radio button is the don't-know option, identified by its text 我不知道.
        assertEquals("我不知道", text(page.findViewById(R.id.radio_button_num4)));
        assertFalse(page.findViewById(R.id.word_right_container).isShown());
        assertFalse(page.findViewById(R.id.test_next_button).isShown());

        // Answer D is tapped whatever the right answer is. Either way the page must switch to the
        // answer view: correct-answer container, expand layout and next button shown, options
        // hidden.
        page.findViewById(R.id.test_answer_d).performClick();
        ShadowLooper.idleMainLooper();
        assertNoFaults(c);
        seen(page.findViewById(R.id.word_right_container));
        seen(page.findViewById(R.id.expand_layout));
        seen(page.findViewById(R.id.test_next_button));
        assertFalse(page.findViewById(R.id.test_answer_a).isShown());
    }
}
