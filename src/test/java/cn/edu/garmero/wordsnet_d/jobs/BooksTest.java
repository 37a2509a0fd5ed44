/*
 * Checks choosing word and phrase books and setting study plans by driving SelectBookActivity and
 * the plan screens through Robolectric, against a fresh server for each test. The book screen
 * stacks fragments tagged by floor, "1" for categories, "2" for books and "3" for editions; list,
 * tapRow and rowOf find a floor's ListView, click a row as a user would, and locate a book's row
 * by its id. After a plan is saved the tests check the preferences and the local database: the
 * book index, the daily count and how many new words were queued for today. skipVoicePacks
 * declines the voice pack offer that follows a new plan, and findPicker searches a dialog's view
 * tree for its picker.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.config.CommodityManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.RechargeActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectBookActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectStudyModeActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingDYPlanActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingPlanActivity;
import com.dalvelix.pyrus.lib.packdoanload.service.DownloadService;
import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12-J16: books and plans. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {
    /**
     * A new server for each test, so purchases, custom books and wealth never carry over.
     */
    private WordsServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
        // DownloadService is made bindable so the voice pack download flow can bind to it in
        // Robolectric.
        AppHost.bindable(DownloadService.class); // voice packs
    }

    /** The book screen as the app opens it (mode 0: no book yet; 1: change the plan). */
    static SelectBookActivity openBooks(int startMode, int bookType) {
        // startMode and bookType are read by the screen from the intent; bookType 1 lists word
        // books and 2 phrase books.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBookActivity.class)
                .putExtra("startMode", startMode).putExtra("bookType", bookType);
        SelectBookActivity a = Robolectric.buildActivity(SelectBookActivity.class, intent).setup().get();
        // Idling the main looper lets the first floor's fragment attach and fill its list before
        // it is returned.
        ShadowLooper.idleMainLooper();
        return a;
    }

    static ListView list(SelectBookActivity a, int floor) {
        // Each floor's fragment is tagged with its floor number as a string, so floor 2 is found
        // under "2"; the fragment must already exist.
        return (ListView) a.getSupportFragmentManager().findFragmentByTag("" + floor).getView().findViewById(R.id.book_lv);
    }

    /** Taps row position of the list on the given floor (1 categories, 2 books, 3 editions). */
    static void tapRow(SelectBookActivity a, int floor, int position) {
        ListView lv = list(a, floor);
        // The row view is built by the adapter and passed with its position as the id, as a real
        // tap would.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        // Idling runs the next floor's fragment transaction or the dialog the tap posts.
        ShadowLooper.idleMainLooper();
    }

    /** The position of book id bookIndex in the list on the given floor. */
    static int rowOf(SelectBookActivity a, int floor, int bookIndex) {
        ListView lv = list(a, floor);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Book rows hold their book id as an Integer item, so equals matches only the row for
            // that id.
            if (Integer.valueOf(bookIndex).equals(lv.getAdapter().getItem(i))) return i;
        }
        // Fails the test when the book is not on that floor, rather than tapping a wrong row.
        throw new AssertionError("book " + bookIndex + " not listed");
    }

    @Test
    public void pickAFreeWordBookMakesTheDefaultPlan() {
        SelectBookActivity books = openBooks(0, 1);
        tapRow(books, 1, 0); // 初中
        // Row 0 of the categories; book 7 is picked by id, since its position can change.
        tapRow(books, 2, rowOf(books, 2, 7));

        assertEquals(MainActivity.class.getName(), AppHost.waitForStart(books, 5000));
        assertEquals(7, AppPreferences.getWordBookIndex(app));
        // A default plan of 10 words a day.
        assertEquals(10, AppPreferences.getWordEveryDayNumber(app));
        // 10 word logs are queued for today and not yet learned, one for each of the plan's daily
        // words.
        assertEquals(10, WordDatabase.getInstance(app).countInvalidWordLogs()); // today's new words, not yet seen
    }

    @Test
    public void pickAPhraseBook() {
        SelectBookActivity books = openBooks(0, 2);
        // With bookType 2 the first floor lists phrase books themselves, so a single tap picks
        // one.
        ListView phrases = list(books, 1);
        TextView name = phrases.getAdapter().getView(0, null, phrases).findViewById(R.id.book_name);
        assertEquals("初中英语词组", name.getText().toString());
        tapRow(books, 1, 0);

        assertEquals(MainActivity.class.getName(), AppHost.waitForStart(books, 5000));
        assertEquals(18, AppPreferences.getPhraseBookIndex(app));
        // Picking a phrase book leaves the word book index at -1, unset.
        assertEquals(-1, AppPreferences.getWordBookIndex(app));
    }

    @Test
    public void paidBooksAreHiddenOnTheGuestPathAndAskAGuestToLogIn() {
        SelectBookActivity guide = openBooks(SelectBookActivity.paidStartMode, 1);
        tapRow(guide, 1, 5); // 专业英语
        // On the paid start mode the book list has header views, so its adapter is unwrapped to
        // count only the books.
        ListAdapter shown = ((HeaderViewListAdapter) list(guide, 2).getAdapter()).getWrappedAdapter();
        assertEquals(2, shown.getCount()); // 医学英语词汇 (80 beans) left out
        // The second of the two shown items is book 24.
        assertEquals(24, shown.getItem(1));

        SelectBookActivity books = openBooks(0, 1);
        tapRow(books, 1, 5);
        tapRow(books, 2, rowOf(books, 2, 25));
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals("只有登录帐号以后才能学习哦", text.getText().toString());
        // Only the login prompt appears: no activity is started and no book is set.
        assertNull(AppHost.nextStarted(books));
        assertEquals(-1, AppPreferences.getWordBookIndex(app));
    }

    @Test
    public void aPaidBookStaysLockedUntilItIsBought() {
        assertTrue(AppHost.signUp("paid@example.com"));
        SelectBookActivity books = openBooks(0, 1);
        tapRow(books, 1, 4);
        int row = rowOf(books, 2, 5);
        tapRow(books, 2, row);
        Dialog pay = ShadowDialog.getLatestDialog();
        Button unlock = pay.findViewById(R.id.dialog_btn_ok);
        // With no beans the dialog's button offers a recharge, which opens RechargeActivity.
        assertEquals("充值", unlock.getText().toString()); // no beans yet
        unlock.performClick();
        assertEquals(RechargeActivity.class.getName(), AppHost.waitForStart(books, 2000));

        // 300 beans bought, and read back as the app does after a purchase.
        server.grantPurchase("paid@example.com", 3);
        WordDatabase db = WordDatabase.getInstance(app);
        // Reloading the commodity list reads the purchase back into the local database; the test
        // polls until the balance reaches 300.
        CommodityManager.getInstance(app).loadCommodityList();
        assertTrue(AppHost.until(() -> db.getWealth() == 300, 5000));
        tapRow(books, 2, row);
        pay = ShadowDialog.getLatestDialog();
        Button unlock2 = pay.findViewById(R.id.dialog_btn_ok);
        // With beans on hand the same dialog's button now offers to unlock.
        assertEquals("解锁", unlock2.getText().toString());
        unlock2.performClick();
        assertTrue(AppHost.until(() -> "解锁失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // With only the beans granted on the server, unlocking fails and neither the paid product
        // nor the book index is recorded.
        assertFalse(db.hasPaidProduct(5));
        assertEquals(-1, AppPreferences.getWordBookIndex(app));

        // After the server grants purchase 5, the same button unlocks the book and opens
        // MainActivity.
        server.grantPurchase("paid@example.com", 5);
        unlock2.performClick();
        assertEquals(MainActivity.class.getName(), AppHost.waitForStart(books, 5000));
        assertTrue(db.hasPaidProduct(5));
        assertEquals(5, AppPreferences.getWordBookIndex(app));
    }

    @Test
    public void importACustomWordListUploadedOnTheWeb() {
        assertTrue(AppHost.signUp("lists@example.com"));
        // Uploads a list of five word ids as this account's custom book; the id returned is used
        // to find its row and to check the chosen book.
        int bookId = server.addCustomBook("lists@example.com", "My list", Arrays.asList(1, 2, 3, 4, 5));
        SelectBookActivity books = openBooks(0, 1);
        ListView categories = list(books, 1);
        // The last adapter item is the footer, so the uploads category is the second to last.
        int last = categories.getAdapter().getCount() - 2; // above the list's footer
        // The uploads category is filled by a request after the list appears, so the test polls
        // for its label for up to 5 s.
        AppHost.until(() -> "我的上传(1)".equals(categories.getAdapter().getItem(last)), 5000);
        assertEquals("我的上传(1)", categories.getAdapter().getItem(last));
        tapRow(books, 1, last);
        tapRow(books, 2, rowOf(books, 2, bookId));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_download_btn).performClick(); // on mobile data

        assertEquals(MainActivity.class.getName(), AppHost.waitForStart(books, 10000));
        assertEquals(bookId, AppPreferences.getWordBookIndex(app));
        // All five uploaded words are in the downloaded book.
        assertEquals(5, WordDatabase.getInstance(app).getSignWordCount(bookId));
    }

    @Test
    public void clearABooksLearningRecord() {
        assertTrue(AppHost.signUp("clear@example.com"));
        SelectBookActivity books = openBooks(0, 1);
        tapRow(books, 1, 0);
        tapRow(books, 2, rowOf(books, 2, 7)); // the default plan pushes 10 words of book 7
        WordDatabase db = WordDatabase.getInstance(app);
        // The unlearned count of book 7 before any word is marked.
        int unlearned = db.getSignWordCount(7);
        // Picks up to three of the book's words that have a word log and no sense degree yet, that
        // is words not yet learned.
        Cursor c = db.getDbHelper().getDatabase().rawQuery(
                "select index_word_id from words_log join words_levels using(index_word_id) where book_id=? and sense_degree_fm=0 limit 3",
                new String[] {"" + db.getBookId(7)});
        while (c.moveToNext()) {
            // Marking each word mastered takes it off the book's unlearned count.
            StudyPlanManager.getInstance().markWordMastered(db.getWordById(c.getInt(0)), app);
        }
        c.close();
        // Three fewer unlearned words, so the query above found three.
        assertEquals(unlearned - 3, db.getSignWordCount(7));

        // Mode 1 reopens the book screen for changing the plan, where a long press on a row offers
        // to clear its record.
        books = openBooks(1, 1);
        tapRow(books, 1, 0);
        ListView lv = list(books, 2);
        int row = rowOf(books, 2, 7);
        // The long press is made through the list's listener with a view built for that row.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(row, null, lv), row, row);
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.window_choose_button_layout);
        assertEquals("清除此书学习记录", ((Button) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        // The confirm dialog's OK starts the clearing, which reports success with a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();

        assertTrue(AppHost.until(() -> "成功清除该单词书的学习记录".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After clearing, every word of the book counts as unlearned again.
        assertEquals(db.getWordBook(7).getWordCount(), db.getSignWordCount(7)); // none learned
    }

    @Test
    public void setADailyCountPlanForAWordBook() {
        Intent pick = new Intent(app, SelectStudyModeActivity.class).putExtra("bookIndex", 0).putExtra("bookType", 1);
        SelectStudyModeActivity mode = Robolectric.buildActivity(SelectStudyModeActivity.class, pick).setup().get();
        // The unlearned word count of book 0, used to work out the expected end date.
        int words = WordDatabase.getInstance(app).getSignWordCount(0);
        mode.findViewById(R.id.setNumberLayout).performClick(); // words a day
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The number picker is found by walking the dialog's view tree, as it has no id to search
        // by.
        NumberPicker picker = findPicker(dialog.getWindow().getDecorView(), NumberPicker.class);
        picker.setValue(20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the count starts SettingPlanActivity with the chosen plan in its intent.
        Intent next = AppHost.nextStarted(mode);
        assertEquals(SettingPlanActivity.class.getName(), next.getComponent().getClassName());

        SettingPlanActivity plan = Robolectric.buildActivity(SettingPlanActivity.class, next).setup().get();
        assertEquals("20", ((TextView) plan.findViewById(R.id.everyDayCount_tv)).getText().toString());
        Calendar end = Calendar.getInstance();
        // The end date is today plus the days needed, rounded up: with 3000 words at 20 a day,
        // (3000 + 19) / 20 = 150 days.
        end.add(Calendar.DAY_OF_YEAR, (words + 19) / 20);
        // Calendar months count from 0, so 1 is added; the date has no zero padding.
        String endText = end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH);
        assertEquals("20个/日\n预计" + endText + "完成", ((TextView) plan.findViewById(R.id.detail_tv)).getText().toString());
        plan.findViewById(R.id.start_study_btn).performClick();
        skipVoicePacks();

        assertEquals(MainActivity.class.getName(), AppHost.waitForStart(plan, 5000));
        assertEquals(0, AppPreferences.getWordBookIndex(app));
        // A plan by daily count is stored as study mode 2.
        assertEquals(2, AppPreferences.getWordStudyMode(app));
        assertEquals(20, AppPreferences.getWordEveryDayNumber(app));
        assertEquals(20, WordDatabase.getInstance(app).countInvalidWordLogs());
    }

    @Test
    public void changeToAnEndDatePlanSpreadsTheBookOverTheDaysLeft() {
        SelectBookActivity books = openBooks(0, 1);
        tapRow(books, 1, 0);
        tapRow(books, 2, rowOf(books, 2, 7));
        // The unlearned count of book 7 after the default plan, from which the daily share is
        // computed.
        int words = WordDatabase.getInstance(app).getSignWordCount(7);

        SettingPlanActivity plans = Robolectric.buildActivity(SettingPlanActivity.class,
                new Intent(app, SettingPlanActivity.class).putExtra("startMode", 1)).setup().get();
        plans.findViewById(R.id.word_book_plan_change).performClick();
        // The plan screen opens mode selection for a result; its intent is reused to build that
        // screen.
        Intent change = shadowOf(plans).getNextStartedActivityForResult().intent;
        SelectStudyModeActivity mode = Robolectric.buildActivity(SelectStudyModeActivity.class, change).setup().get();
        mode.findViewById(R.id.setEndTimeLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        // An end date seven days from today.
        end.add(Calendar.DAY_OF_YEAR, 7);
        findPicker(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(
                end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity chosen = shadowOf(mode);
        // Mode selection finishes with result code 100, and the plan screen receives that result
        // to update itself.
        assertEquals(100, chosen.getResultCode());
        shadowOf(plans).receiveResult(change, 100, chosen.getResultIntent());

        // The words spread over the 7 days, rounded up: 1000 words gives (1000 + 6) / 7 = 143 a
        // day.
        int daily = (words + 6) / 7;
        assertEquals("预计每日学习新词 " + daily + " 个", ((TextView) plans.findViewById(R.id.word_book_tv1)).getText().toString());
        assertEquals("" + daily, ((TextView) plans.findViewById(R.id.everyDayCount_tv)).getText().toString());
        plans.findViewById(R.id.sure_btn).performClick();
        skipVoicePacks();
        // A plan by end date is stored as study mode 1, with the chosen day of the month.
        assertEquals(1, AppPreferences.getWordStudyMode(app));
        assertEquals(end.get(Calendar.DAY_OF_MONTH), AppPreferences.getWordPlanEndDay(app));
        // Today's queue holds exactly the daily share.
        assertEquals(daily, WordDatabase.getInstance(app).countInvalidWordLogs());
    }

    @Test
    public void setThePhrasePlan() {
        SettingDYPlanActivity dy = Robolectric.buildActivity(SettingDYPlanActivity.class).setup().get();
        ListView categories = dy.findViewById(R.id.select_book_lv);
        // Category row 1 of the phrase plan screen.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1); // 考试短语
        ListView phraseBooks = dy.findViewById(R.id.book_lv);
        // That category lists two phrase books; row 0 is picked.
        assertEquals(2, phraseBooks.getAdapter().getCount());
        phraseBooks.performItemClick(phraseBooks.getAdapter().getView(0, null, phraseBooks), 0, 0); // 四六级必备短语
        Dialog plan = ShadowDialog.getLatestDialog();
        ((SeekBar) plan.findViewById(R.id.dyword_num_seekbar)).setProgress(12);
        assertEquals("12", ((TextView) plan.findViewById(R.id.learn_num)).getText().toString());
        plan.findViewById(R.id.dialog_button0).performClick();

        // Confirming finishes the screen and stores book 3 with 12 phrases a day.
        assertTrue(dy.isFinishing());
        assertEquals(3, AppPreferences.getDybookId(app));
        assertEquals(12, AppPreferences.getDybookEveryDayNumber(app));
        // Counts the new phrases of book 3 queued with degree 0.
        Cursor c = WordDatabase.getInstance(app).getDbHelper().getDatabase().rawQuery(
                "select count(1) from dyword_log join dybook_word_rel using(dyword_id) where degree_fm=0 and dybook_id=3", null);
        c.moveToFirst();
        assertEquals(12, c.getInt(0)); // today's new phrases
        c.close();
    }

    /** The voice pack offer that follows a new plan: declined. */
    static void skipVoicePacks() {
        // The offer dialog appears asynchronously; the test waits up to 10 s for one that shows
        // its two-button layout, so another dialog is not mistaken for it.
        assertTrue(AppHost.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.downloading_two_btn_layout) != null
                    && d.findViewById(R.id.downloading_two_btn_layout).isShown();
        }, 10000));
        // Cancel declines the download and idling lets the plan screen go on to MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * if none is found.
     */
    static <T extends View> T findPicker(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findPicker(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
