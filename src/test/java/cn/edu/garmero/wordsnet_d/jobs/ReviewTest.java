/*
 * Drives the review flows end to end: the hub's counts and the screens it opens, recalling
 * meanings, spelling with letter tiles, auto-play with its voice download and repeat order, and
 * consolidation's rescheduling and demotion. setUp resets the host and sets a study plan for book
 * 0. Each test then seeds words through StudyPlanManager or merged word logs, taps through the
 * activity, and reads the outcome back from WordDatabase or the views. Word ids come from FREE
 * through a counter, so tests don't reuse one. start and the static dueFamiliar are shared with
 * ReviewScreensTest, which calls them directly.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.sync.WordLog;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamConsolidateActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamHuanboActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamReviewActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamSpellActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ReviewActivity;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import com.dalvelix.pyrus.lib.packdoanload.service.DownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21-J25: the review hub, recalling meanings, spelling, auto-play and consolidation. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /** Words of no plan book (book 0 is planned), handed out once each so tests don't share them. */
    private static final int[] FREE = {260, 262, 266, 268, 269, 271, 274, 275, 276, 277, 278, 279, 280, 281,
            286, 290, 291, 292, 293, 295, 297, 298, 300, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 313,
            314, 315, 317, 318, 319, 320, 321, 322, 325, 326, 328, 330};
    /**
     * Static, so it keeps counting across test instances (JUnit creates a new one per test)
     * instead of restarting at 0. Once all 46 ids in FREE are handed out, the next fresh() throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int next = 0;

    /**
     * Assigned in setUp after the host reset, before each test.
     */
    private Context ctx;
    private WordDatabase db;

    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
        ctx = RuntimeEnvironment.getApplication();
        db = WordDatabase.getInstance(ctx);
        // a word book with a plan, as after choosing one
        StudyPlanManager.getInstance().setupStudyPlan(ctx, 0, 2030, 12, 31, DateUtil.todayInt());
    }

    private Word fresh() {
        // Post-increment: the first call reads FREE[0], 260, and leaves next at 1.
        return db.getWordById(FREE[next++]);
    }

    /** A word the user put back to learning (as "add to study" does): a recent unfamiliar word. */
    private Word forgotten() {
        Word w = fresh();
        StudyPlanManager.getInstance().restoreWordToLearning(w, ctx);
        // Reloaded by id so the caller gets the word as now logged, not the object read before the
        // restore.
        return db.getWordById(w.getWordId());
    }

    /** A word learned up to familiar (the session's last step). */
    private Word familiar() {
        Word w = forgotten();
        // Builds on forgotten: restore, then promote, then reload the promoted state.
        StudyPlanManager.getInstance().promoteWord(w, ctx);
        return db.getWordById(w.getWordId());
    }

    /** A familiar word last tested 10 days ago and due yesterday, as synced from another device. */
    private Word dueFamiliar() {
        Word w = fresh();
        // Delegates to the static overload, so ReviewScreensTest can seed a chosen id the same
        // way.
        dueFamiliar(db, w.getWordId());
        return db.getWordById(w.getWordId());
    }

    /** Logs the word as familiar, last tested 10 days ago and due yesterday. */
    static void dueFamiliar(WordDatabase db, int wordId) {
        // Times are in minutes and 1440 is one day: now − 10×1440 is the last test ten days back,
        // and now − 1440 is the due time one day back.
        int now = DateUtil.unixMinutes();
        List<WordLog> logs = new ArrayList<WordLog>();
        logs.add(new WordLog(wordId, DateUtil.todayInt(), 20, 0, 0, 60, now - 10 * 1440, 0, 0, now - 1440, 2,
                0, 0, 0, 0, DateUtil.unixSeconds(), 0, 0));
        db.mergeWordLogs(logs, true);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() drives create, start, resume and visible; the looper is then drained so work
        // posted during start-up has run before callers read the views.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private Intent review(int familiarDegree) {
        // familiar_degree picks the set under review: the hub sends 10 for recent words and 20 for
        // familiar ones, as the hub tests check.
        return new Intent(ctx, ExamReviewActivity.class).putExtra("familiar_degree", familiarDegree);
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Fails with the id in the message if the current layout has no such view.
        assertNotNull("view " + id, v);
        // Waits up to 3000 ms for the view to be enabled, clicks it, then drains the looper so the
        // click's posted work is done when click returns.
        AppHost.until(v::isEnabled, 3000);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        // Searches the whole activity; the three-argument text at the end of the class narrows the
        // search to one container.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // J21
    @Test
    public void reviewHubShowsRecentWordsAndOpensTheirReview() {
        forgotten();
        ReviewActivity hub = start(ReviewActivity.class, new Intent(ctx, ReviewActivity.class));
        // The count comes from getForgottenCount, so it includes the restored word and any other
        // recent ones; a count of 1 gives 巩固最近学过的1个生词.
        assertEquals("巩固最近学过的" + db.getForgottenCount() + "个生词", text(hub, R.id.start_review_text));
        click(hub, R.id.review_words_button);
        // nextStarted gives the intent the hub fired; its extra of 10 is the degree for recent
        // words.
        Intent next = AppHost.nextStarted(hub);
        assertEquals(ExamReviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("familiar_degree", -1));
    }

    @Test
    public void familiarReviewNeedsLearnedFamiliarWords() {
        ReviewActivity hub = start(ReviewActivity.class, new Intent(ctx, ReviewActivity.class));
        click(hub, R.id.review_familiar_words_button);
        // With no familiar words, the button shows a toast and starts nothing, so nextStarted
        // returns null.
        assertEquals("没有熟词需要复习", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted(hub));

        familiar();
        // A new hub is started after familiar() so its texts are filled in with the promoted word
        // counted.
        hub = start(ReviewActivity.class, new Intent(ctx, ReviewActivity.class));
        assertEquals("巩固学习1个熟词", text(hub, R.id.start_review_familiar_text));
        click(hub, R.id.review_familiar_words_button);
        assertEquals(20, AppHost.nextStarted(hub).getIntExtra("familiar_degree", -1));
    }

    @Test
    public void addLearningPushesMoreNewWordsThenStudies() {
        // finish every pushed new word first: only then is "加量学习" offered
        for (int id = 101; id <= 1070; id++) {
            Word w = db.hasWordLog(id) ? db.getWordById(id) : null;
            // Scans ids 101 to 1070. Only logged words at familiarity 10 with sense degree below
            // 20 are marked reviewing, which takes the count of new words at degree 10 to 0, as
            // asserted next.
            if (w != null && w.getFamiliarity() == 10 && w.getSenseDegree() < 20) {
                StudyPlanManager.getInstance().markWordReviewing(w, ctx);
            }
        }
        assertEquals(0, db.getNewWordCountByDegree(10));

        ReviewActivity hub = start(ReviewActivity.class, new Intent(ctx, ReviewActivity.class));
        click(hub, R.id.study_new_words_button);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        String offer = ((TextView) shadowOf(picker).getView().findViewById(R.id.setnewwordsnum_tv)).getText().toString();
        // Strips every non-digit and parses the rest: a text whose digits are 2 and 0 gives 20.
        // The new-word count at degree 10 must then equal this offer.
        int count = Integer.parseInt(offer.replaceAll("\\D", ""));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(count, db.getNewWordCountByDegree(10));
        // After the confirm, the hub opens ExamRunActivity and finishes itself.
        Intent next = AppHost.nextStarted(hub);
        assertEquals(ExamRunActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    // J22
    @Test
    public void recallMeaningsWorksThroughRecentWords() {
        Word w = forgotten();
        // total is read before the exam starts; the progress text must count up to it.
        int total = db.getForgottenCount();
        ExamReviewActivity exam = start(ExamReviewActivity.class, review(10));
        assertEquals("0/" + total, text(exam, R.id.test_result_text1));
        for (int done = 1; done <= total; done++) {
            click(exam, R.id.test_remember_button);
            // until with a condition that is never true is a plain 50 ms wait, so the exam can
            // move on to its next word.
            AppHost.until(() -> false, 50);
            // The final click is not checked against the text because the activity finishes
            // instead; with total 2, the text reads 1/2 after the first click.
            if (done < total) assertEquals(done + "/" + total, text(exam, R.id.test_result_text1));
        }
        assertTrue(exam.isFinishing());
        // a recalled word is stamped, so the next review starts with the longest unseen
        for (WordLog l : db.getAllWordLogs()) {
            // Every log row for w must have lock_time above 0.
            if (l.getIndex_word_id() == w.getWordId()) assertTrue(l.getLock_time() > 0);
        }
    }

    @Test
    public void aForgottenRecentWordComesBackLaterInTheSession() {
        forgotten();
        // Two words, so the forgotten one has another word to be asked before it comes back.
        forgotten();
        int total = db.getForgottenCount();
        ExamReviewActivity exam = start(ExamReviewActivity.class, review(10));
        String first = text(exam, R.id.word_detail_word);
        click(exam, R.id.test_forget_button);
        AppHost.until(() -> false, 50);
        // not done: still 0 of total, and another word is asked first
        assertEquals("0/" + total, text(exam, R.id.test_result_text1));
        // The word shown now must differ from the forgotten one, while the count stays at 0/total
        // and the activity stays open.
        assertFalse(first.equals(text(exam, R.id.word_detail_word)));
        assertFalse(exam.isFinishing());
    }

    @Test
    public void forgettingAFamiliarWordDemotesItAndTooEasyPromotesIt() {
        familiar();
        familiar();
        // Degree 20 reviews familiar words, here the two just promoted.
        ExamReviewActivity exam = start(ExamReviewActivity.class, review(20));
        String asked = text(exam, R.id.word_detail_word);
        click(exam, R.id.test_forget_button);
        AppHost.until(() -> false, 50);
        // The demoted word is found by the spelling read from the screen before the tap; it must
        // be back at familiarity 10 with sense degree 20, and a toast must name it.
        Word demoted = db.getWordByLemmaExact(asked);
        assertEquals(10, demoted.getFamiliarity());
        assertEquals(20, demoted.getSenseDegree());
        assertEquals(asked + "已降级为生词", ShadowToast.getTextOfLatestToast());

        // the menu's "太简单" marks the word asked now as mastered and leaves
        String next = text(exam, R.id.word_detail_word);
        exam.getButton1().performClick();
        // getButton1 opens a popup; its content view is taken from the application's latest popup
        // window.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.btn_set_to_tooeasy).performClick();
        ShadowLooper.idleMainLooper();
        // A sense degree of 1000 marks the word mastered, and the exam then finishes.
        assertEquals(1000, db.getWordByLemmaExact(next).getSenseDegree());
        assertTrue(exam.isFinishing());
    }

    // J23
    @Test
    public void spellingTheWordWithTilesIsMarkedRight() {
        forgotten();
        // The queue is read straight from the database, so the test knows the first word and the
        // total without reading the screen.
        List<Word> queue = db.getForgottenWords();
        ExamSpellActivity spell = start(ExamSpellActivity.class, new Intent(ctx, ExamSpellActivity.class));
        // Spelling counts from 1: the first word already shows 1/size, unlike recall's 0/total.
        assertEquals("1/" + queue.size(), text(spell, R.id.test_result_text1));
        String word = queue.get(0).getSpelling();
        typeTiles(spell, word);
        assertEquals(word, text(spell, R.id.write_word_container_independent));
        // The icon's resource id, not its look, decides right or wrong.
        assertEquals(R.drawable.right_ico, resultIcon(spell));
        click(spell, R.id.test_next_button);
        // With a single word, next finishes the activity instead of showing 2/size.
        if (queue.size() > 1) {
            assertEquals("2/" + queue.size(), text(spell, R.id.test_result_text1));
        } else {
            assertTrue(spell.isFinishing());
        }
    }

    @Test
    public void aWrongSpellingIsMarkedWrongAndCanBeRewritten() {
        forgotten();
        String word = db.getForgottenWords().get(0).getSpelling();
        ExamSpellActivity spell = start(ExamSpellActivity.class, new Intent(ctx, ExamSpellActivity.class));
        String wrong = new StringBuilder(word).reverse().toString();
        // A palindrome reverses to itself, so it is rotated instead: level becomes evell.
        if (wrong.equals(word)) wrong = word.substring(1) + word.charAt(0);
        typeTiles(spell, wrong);
        assertEquals(R.drawable.wrong_ico, resultIcon(spell));
        click(spell, R.id.test_rewrite_button);
        // Rewrite clears the written letters and hides the mark, so the right spelling can be
        // tiled again for the same word.
        assertEquals("", text(spell, R.id.write_word_container_independent));
        assertEquals(View.GONE, spell.findViewById(R.id.write_right_or_wrong_icn).getVisibility());
        typeTiles(spell, word);
        assertEquals(R.drawable.right_ico, resultIcon(spell));
    }

    @Test
    public void aOneLetterWordIsSpelledToo() {
        // Word 101 is restored directly; its spelling is a, as asserted below.
        StudyPlanManager.getInstance().restoreWordToLearning(db.getWordById(101), ctx);
        // first in the queue, which is in the order the words were locked
        db.getDbHelper().getDatabase().execSQL("update words_log set time_lock=-1 where index_word_id=101");
        ExamSpellActivity spell = start(ExamSpellActivity.class, new Intent(ctx, ExamSpellActivity.class));
        assertEquals("a", db.getForgottenWords().get(0).getSpelling());
        typeTiles(spell, "a");
        assertEquals("a", text(spell, R.id.write_word_container_independent));
        assertEquals(R.drawable.right_ico, resultIcon(spell));
    }

    /** Clicks, for each letter, a letter tile showing it that is not picked yet. */
    private static void typeTiles(Activity a, String letters) {
        // Tiles from all four rows go into one list in row and child order, so the first match is
        // the earliest in that order.
        List<View> tiles = new ArrayList<View>();
        for (int id : new int[]{R.id.write_letter_container, R.id.write_letter_container2,
                R.id.write_letter_container3, R.id.write_letter_container4}) {
            android.view.ViewGroup row = (android.view.ViewGroup) a.findViewById(id);
            for (int i = 0; i < row.getChildCount(); i++) tiles.add(row.getChildAt(i));
        }
        for (char c : letters.toCharArray()) {
            View tile = null;
            for (View t : tiles) {
                // Each letter takes the first clickable tile whose text is exactly that letter.
                // isClickable is what marks a tile as not yet picked, so a doubled letter, like
                // the two e's in level, needs two tiles.
                if (t.isClickable() && ((TextView) t).getText().toString().equals("" + c)) {
                    tile = t;
                    break;
                }
            }
            // A letter with no free tile fails with that letter in the message.
            assertNotNull("tile " + c, tile);
            tile.performClick();
        }
        // The looper is drained once after the whole word, so the checks that follow see the
        // settled result.
        ShadowLooper.idleMainLooper();
    }

    private static int resultIcon(Activity a) {
        android.widget.ImageView icon = (android.widget.ImageView) a.findViewById(R.id.write_right_or_wrong_icn);
        // The icon must be visible before its drawable is read; getCreatedFromResId gives the id
        // to compare with right_ico or wrong_ico.
        assertEquals(View.VISIBLE, icon.getVisibility());
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    // J24
    @Test
    public void autoPlayShowsTheFirstRecentWordAndFetchesItsVoice() {
        // "friend", recently forgotten and often listened to, so it is played first
        List<WordLog> logs = new ArrayList<WordLog>();
        logs.add(new WordLog(184, DateUtil.todayInt(), 10, 90, 0, 20, 0, DateUtil.unixMinutes(), 0, 0, 0,
                0, 0, 0, 0, DateUtil.unixSeconds(), 0, 0));
        // Merged as a log row for word 184 with the values given; the next assertion confirms it
        // sorts first among recent words.
        db.mergeWordLogs(logs, true);
        // Up to 1000 recent words; the hint text below must show the same count.
        List<Word> words = db.getForgottenWordsLimit(1000);
        assertEquals("friend", words.get(0).getSpelling());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The service instance is kept so the download intent can be handed to it directly below.
        DownloadService service = AppHost.bindable(DownloadService.class);
        ExamHuanboActivity play = start(ExamHuanboActivity.class, new Intent(ctx, ExamHuanboActivity.class));
        assertEquals("听最近学过的单词共" + words.size() + "个", text(play, R.id.test_hint));
        AppHost.until(() -> play.findViewById(R.id.word_detail_word) != null, 3000);
        assertEquals(words.get(0).getSpelling(), text(play, R.id.word_detail_word));
        // its voice is not on the device yet: the voice pack is offered, and fetched on OK
        Dialog offer = ShadowDialog.getLatestDialog();
        TextView title = (TextView) offer.findViewById(R.id.dialog_title);
        // Waits up to 5000 ms for the title to read 资源包下载…, and asserts that it did.
        assertTrue(AppHost.until(() -> title.getText().toString().startsWith("资源包下载"), 5000));
        offer.findViewById(R.id.dialog_btn_ok).performClick();
        Intent download;
        // Started services are taken off one at a time, skipping any without the download_package
        // extra.
        while ((download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !download.hasExtra("download_package")) { }
        // The service is driven directly with that intent. The voice must then be ready within
        // 20000 ms, and the listening logged within 10000 ms.
        service.onStartCommand(download, 0, 1);
        assertTrue(AppHost.until(() -> VoiceCache.getInstance().isVoiceReady(ctx, words.get(0)), 20000));
        // then it is played through, and the listening is logged on the word
        assertTrue(AppHost.until(() -> listenedToday(184), 10000));
    }

    private boolean listenedToday(int wordId) {
        for (WordLog l : db.getAllWordLogs()) {
            // The first log row for the word decides; a word with no row counts as not listened to
            // today.
            if (l.getIndex_word_id() == wordId) return l.getLast_huanbo_time() == DateUtil.todayInt();
        }
        return false;
    }

    @Test
    public void autoPlayRepeatsEachWordAndDropsARecentWordAfterThreeRounds() {
        List<Word> two = new ArrayList<Word>();
        two.add(forgotten());
        two.add(forgotten());
        // Two recent words with a repeat count of 2, queued with no activity involved.
        cn.edu.garmero.wordsnet_d.db.AppPreferences.setHuanboRepeatCount(ctx, 2);
        // The list is copied for the queue but holds the same Word objects, which is why
        // getCurrent can be compared by reference below.
        cn.edu.garmero.wordsnet_d.plan.ReviewQueue q = new cn.edu.garmero.wordsnet_d.plan.ReviewQueue(new ArrayList<Word>(two), ctx, -1);
        StringBuilder order = new StringBuilder();
        while (q.next()) {
            order.append(q.getCurrent() == two.get(0) ? 'a' : 'b');
            // Caps the loop: a queue that never ends fails at 20 steps.
            assertTrue(order.length() < 20);
        }
        // Each word is played twice per round (aa, then bb) and the round runs three times before
        // next returns false: 2 words × 2 plays × 3 rounds = 12 steps.
        assertEquals("aabbaabbaabb", order.toString());
    }

    // J25
    @Test
    public void consolidationAsksTheModeThenReschedulesAKnownWord() {
        dueFamiliar();
        ExamConsolidateActivity c = start(ExamConsolidateActivity.class, new Intent(ctx, ExamConsolidateActivity.class));
        Dialog modes = ShadowDialog.getLatestDialog();
        // The latest dialog is the mode choice; its second option is picked and confirmed, and the
        // word is then read from container2.
        modes.findViewById(R.id.consolidate_mode_radiobutton2).performClick();
        modes.findViewById(R.id.dialog_btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        String asked = text(c, R.id.exam_consolidate_fragment_container2, R.id.word_detail_word);
        assertNotNull(asked);
        // Read before answering, so the expected due time can be computed from the old log.
        Word before = db.getWordByLemmaExact(asked);
        View remember = c.findViewById(R.id.exam_consolidate_fragment_container2).findViewById(R.id.test_remember_button);
        AppHost.until(remember::isEnabled, 3000);
        remember.performClick();
        ShadowLooper.idleMainLooper();
        Word after = db.getWordByLemmaExact(asked);
        // late: twice the old gap less half the lateness, at least 7 days from today
        int today = DateUtil.daysSinceEpoch();
        int last = before.getLastTestTime() / 1440, due = before.getNextTestTime() / 1440;
        // Integer day arithmetic. With dueFamiliar's log, last is about today − 10 and due about
        // today − 1, so gap = max(7, 2×9 − 1/2) = max(7, 18 − 0) = 18, and the next test is (today
        // + 18) × 1440 minutes.
        int gap = Math.max(7, 2 * (due - last) - (today - due) / 2);
        assertEquals((today + gap) * 1440, after.getNextTestTime());
    }

    @Test
    public void aFamiliarWordNotKnownInConsolidationBecomesUnfamiliarAgain() {
        dueFamiliar();
        // With mode 1 stored first, the test reads container2 directly and handles no dialog.
        cn.edu.garmero.wordsnet_d.db.AppPreferences.setConsolidateMode(ctx, 1);
        ExamConsolidateActivity c = start(ExamConsolidateActivity.class, new Intent(ctx, ExamConsolidateActivity.class));
        String asked = text(c, R.id.exam_consolidate_fragment_container2, R.id.word_detail_word);
        View forget = c.findViewById(R.id.exam_consolidate_fragment_container2).findViewById(R.id.test_forget_button);
        AppHost.until(forget::isEnabled, 3000);
        forget.performClick();
        ShadowLooper.idleMainLooper();
        Word after = db.getWordByLemmaExact(asked);
        // Forgetting in consolidation demotes just as in the degree-20 review: familiarity 10,
        // sense degree 20, and the same toast.
        assertEquals(10, after.getFamiliarity());
        assertEquals(20, after.getSenseDegree());
        assertEquals(asked + "已降级为生词", ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int container, int id) {
        // Scoped to one container, so the view read is the one on that page.
        return ((TextView) a.findViewById(container).findViewById(id)).getText().toString();
    }
}
