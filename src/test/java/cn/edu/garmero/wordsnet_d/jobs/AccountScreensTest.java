/*
 * Each test gets a fresh stub server in setUp, signs up through AppHost when the screen needs a
 * user, builds the activity with Robolectric and acts through the AccountTest and BooksTest
 * helpers. The main looper is idled after each action so posted UI work has run before the views
 * are checked. Content that arrives from the server or a background thread is awaited with
 * AppHost.until, bounded by AccountTest.WAIT. After each state ScreenCheck.assertNoFaults checks
 * the whole screen, and seen and words check single views and their text.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ViewFlipper;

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

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.AddSchoolActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.LockActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.PersonalAccountActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectBookActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectStudyModeActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingDYPlanActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingPlanActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.SearchFragment;
import com.dalvelix.pyrus.lib.packdoanload.service.DownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.assertNoFaults;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.seen;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.words;

/**
 * A check of the account, school, book and plan pickers and the lock screen's search at
 * a phone's size (360x640 dp): each state shows its own page's views, with a size, and each row
 * its word.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AccountScreensTest {
    /**
     * The application context, used to build intents and to set preferences before a screen opens.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Done before each test so no account, school or book left by an earlier test is visible.
        AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void myAccountRowsShowTheirWordsAndTheFlipperOnlyItsButton() {
        // These screens belong to a signed-up user, so the sign-up must succeed before anything is
        // checked.
        assertTrue(AppHost.signUp("amy@example.com"));
        PersonalAccountActivity pa = AccountTest.myAccount(); // no school, no signature yet
        assertNoFaults(pa);
        assertTrue(words(pa.findViewById(R.id.school_layout)).contains("学校"));
        assertTrue(words(pa.findViewById(R.id.sign_layout)).contains("签名"));
        assertTrue(words(pa.findViewById(R.id.sex_layout)).contains("性别"));
        // In the type 1 account screen, with no school yet, both school hints stay hidden; the
        // type 0 screen below shows them.
        assertFalse(pa.findViewById(R.id.school_tv2).isShown());
        assertFalse(pa.findViewById(R.id.add_school_hint).isShown());
        assertTrue(seen(pa.findViewById(R.id.logout)));
        assertFalse(pa.findViewById(R.id.finish_btn).isShown());
        assertTrue(seen(pa.findViewById(R.id.avatar)));

        // tap asserts that the row is shown and enabled, then idles the main looper so the dialog
        // is created.
        AccountTest.tap(pa.findViewById(R.id.sex_layout));
        Dialog gender = ShadowDialog.getLatestDialog();
        // Idling again lets the dialog lay out its rows before their text and marks are read.
        ShadowLooper.idleMainLooper();
        assertEquals("男", words(gender.findViewById(R.id.male_layout)));
        assertEquals("女", words(gender.findViewById(R.id.female_layout)));
        assertEquals("保密", words(gender.findViewById(R.id.unknown_layout)));
        ImageView mark = gender.findViewById(R.id.unknown_img); // a new user's 保密
        assertTrue(seen(mark));
        assertNotNull(mark.getDrawable());
        assertFalse(gender.findViewById(R.id.male_img).isShown());

        // the first setup after registering: the school hint, and 完成 instead of 退出登录
        Intent setup = new Intent(app, PersonalAccountActivity.class).putExtra("type", 0);
        // A second account screen built with type 0, the variant opened right after registering.
        PersonalAccountActivity first = Robolectric.buildActivity(PersonalAccountActivity.class, setup).setup().get();
        assertNoFaults(first);
        assertFalse(words(first.findViewById(R.id.school_tv2)).isEmpty());
        assertFalse(words(first.findViewById(R.id.add_school_hint)).isEmpty());
        assertTrue(seen(first.findViewById(R.id.finish_btn)));
        assertFalse(first.findViewById(R.id.logout).isShown());
    }

    @Test
    public void theSchoolPickerShowsOneStepAPageAndSearchesOnlyTheSchools() {
        assertTrue(AppHost.signUp("amy@example.com"));
        AddSchoolActivity school = Robolectric.buildActivity(AddSchoolActivity.class).setup().get();
        ViewFlipper steps = school.findViewById(R.id.add_school_flipper);
        // pickRow waits until the current step has rows, then clicks the one with this label, so
        // each call moves the flipper one step on.
        AccountTest.pickRow(school, "高中");
        AccountTest.pickRow(school, "北京市");
        // After the level and the city the current page lists districts.
        View page = steps.getCurrentView();
        assertFalse(page.findViewById(R.id.search_layout).isShown()); // districts: no search
        assertTrue(seen(page.findViewById(R.id.result_list)));
        assertTrue(words(page).contains("东城区"));
        assertNoFaults(school);

        AccountTest.pickRow(school, "东城区");
        View schools = steps.getCurrentView();
        // The school list for the district loads asynchronously, so the test waits until that page
        // shows its search box; the lambda captures the effectively final schools.
        assertTrue(AppHost.until(() -> schools.findViewById(R.id.search_layout).isShown(), AccountTest.WAIT));
        assertNoFaults(school);
        ListView list = schools.findViewById(R.id.result_list);
        assertTrue(words(list).contains("东城区第二高级中学"));
        EditText search = schools.findViewById(R.id.search_edit);
        // No school in this district's list matches the text, so the list hides and the flipper
        // shows its not-found message.
        search.setText("北京");
        ShadowLooper.idleMainLooper();
        assertFalse(list.isShown());
        assertEquals("没有找到这所学校", words(schools.findViewById(R.id.resultFlipper)));
        assertTrue(seen(schools.findViewById(R.id.search_edit_clear)));
        assertNoFaults(school);
        // Clearing the text brings back the full list.
        AccountTest.tap(schools.findViewById(R.id.search_edit_clear));
        assertTrue(seen(list));
        assertTrue(words(schools.findViewById(R.id.resultFlipper)).contains("东城区第二高级中学"));
    }

    @Test
    public void thePhrasePlanShowsTheCategoriesThenTheChosenOnesBooks() {
        // Runs without signing up, so the phrase plan screen is checked for a guest.
        SettingDYPlanActivity dy = Robolectric.buildActivity(SettingDYPlanActivity.class).setup().get();
        ListView categories = dy.findViewById(R.id.select_book_lv);
        ListView books = dy.findViewById(R.id.book_lv);
        assertTrue(seen(categories));
        assertFalse(books.isShown());
        assertFalse(dy.findViewById(R.id.select_book_class).isShown());
        assertNoFaults(dy);

        // A fresh row view from the adapter is passed to performItemClick, as a tap on the second
        // row would, with position and id both 1.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1); // 考试短语
        ShadowLooper.idleMainLooper();
        assertFalse(categories.isShown());
        assertEquals("考试短语", words(dy.findViewById(R.id.select_book_class)));
        assertTrue(seen(books));
        // The book list must fill the window's width.
        assertEquals(dy.getWindow().getDecorView().getWidth(), books.getWidth());
        assertNoFaults(dy);
        // Back goes one step up to the categories rather than closing the screen.
        dy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(seen(categories));
        assertFalse(books.isShown());
    }

    @Test
    public void bookListsSpanThePhoneAndAnEmptyUploadListSaysSo() {
        assertTrue(AppHost.signUp("amy@example.com"));
        AppHost.bindable(DownloadService.class);
        SelectBookActivity books = BooksTest.openBooks(1, 1);
        // The window width every book list below is compared with.
        int screen = books.getWindow().getDecorView().getWidth();
        assertFalse(books.findViewById(R.id.no_book_hint).isShown());
        BooksTest.tapRow(books, 1, 1); // 初中教材配套
        ListView editions = BooksTest.list(books, 2);
        assertEquals(screen, editions.getWidth());
        assertTrue(words(editions).contains("人教版"));
        assertNoFaults(books);

        SelectBookActivity mine = BooksTest.openBooks(1, 1);
        ListView categories = BooksTest.list(mine, 1);
        // Example: with 7 adapter entries, last is 5, the final data row above the footer.
        int last = categories.getAdapter().getCount() - 2; // above the list's footer
        // The upload count arrives from the server, so the test waits for the row label that
        // counts zero uploads.
        assertTrue(AppHost.until(() -> "我的上传(0)".equals(categories.getAdapter().getItem(last)), AccountTest.WAIT));
        BooksTest.tapRow(mine, 1, last);
        // The upload list lives in the fragment tagged "2".
        View uploads = mine.getSupportFragmentManager().findFragmentByTag("2").getView();
        // Any text in the hint means the empty-list message is shown.
        assertFalse(words(uploads.findViewById(R.id.no_book_hint)).isEmpty());
        assertNoFaults(mine);
    }

    @Test
    public void eachStudyPlanScreenShowsOnlyItsOwnControls() {
        AppHost.bindable(DownloadService.class);
        // Opens the study mode picker for book index 0 of book type 1.
        Intent pick = new Intent(app, SelectStudyModeActivity.class).putExtra("bookIndex", 0).putExtra("bookType", 1);
        SelectStudyModeActivity mode = Robolectric.buildActivity(SelectStudyModeActivity.class, pick).setup().get();
        mode.findViewById(R.id.setNumberLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The number picker inside the dialog is set to a daily number of 20, then confirmed.
        BooksTest.findPicker(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The plan screen is built from the intent the mode picker started once the number was
        // confirmed.
        SettingPlanActivity start = Robolectric.buildActivity(SettingPlanActivity.class, AppHost.nextStarted(mode)).setup().get();
        assertNoFaults(start);
        assertTrue(seen(start.findViewById(R.id.start_study_btn)));
        assertTrue(words(start.findViewById(R.id.detail_layout)).contains("修改"));
        assertFalse(start.findViewById(R.id.sure_btn).isShown()); // the change screen's
        assertFalse(start.findViewById(R.id.word_book_layout1).isShown());
        // The root view is searched so the label is found wherever it sits in the window.
        assertTrue(words(start.findViewById(R.id.everyDayCount_tv).getRootView()).contains("每日新词"));
        start.findViewById(R.id.start_study_btn).performClick();
        BooksTest.skipVoicePacks();

        // startMode 1 opens the plan screen in its change variant.
        Intent changeIt = new Intent(app, SettingPlanActivity.class).putExtra("startMode", 1);
        SettingPlanActivity change = Robolectric.buildActivity(SettingPlanActivity.class, changeIt).setup().get();
        assertNoFaults(change);
        assertFalse(change.findViewById(R.id.start_study_btn).isShown()); // the start screen's
        assertTrue(words(change.findViewById(R.id.word_book_layout1)).contains("单词书"));
        View plan = change.findViewById(R.id.word_book_layout2);
        assertTrue(words(plan).contains("个/日"));
        assertTrue(words(plan).contains("修改"));
        change.findViewById(R.id.word_cb).performClick(); // the word plan off: its details go
        ShadowLooper.idleMainLooper();
        // With the word plan unchecked, its detail and change rows hide.
        assertFalse(change.findViewById(R.id.word_book_detail).isShown());
        assertFalse(change.findViewById(R.id.word_book_plan_change).isShown());
        assertNoFaults(change);
    }

    @Test
    public void theLockScreenSearchShowsOnePageAtATime() {
        // Set before the lock screen is built, since the screen reads it while starting.
        AppPreferences.setLockScreenWordsNum(app, 3);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View wallpaper = lock.findViewById(R.id.view_lock_bg_img);
        assertEquals(wallpaper.getRootView().getWidth(), wallpaper.getWidth()); // behind the page
        assertNoFaults(lock);

        // The search page is a fragment inside the lock screen's pager, found by its tag.
        SearchFragment s = (SearchFragment) lock.getSupportFragmentManager().findFragmentByTag("searchFragment");
        View root = s.getView();
        // Climbs the parent chain until the pager that holds the search page.
        ViewParent p = root.getParent();
        while (!(p instanceof ViewPager)) p = p.getParent();
        ((ViewPager) p).setCurrentItem(0); // swiped to the search page
        // Idling lets the pager settle on the search page before its views are checked.
        ShadowLooper.idleMainLooper();
        ListView results = root.findViewById(R.id.listView_search);
        View card = root.findViewById(R.id.word_detail_fragment_container);
        View blank = root.findViewById(R.id.search_blank_layout);
        assertTrue(seen(blank));
        assertFalse(results.isShown());
        assertFalse(card.isShown());
        assertTrue(seen(root.findViewById(R.id.search_cancel_btn)));
        assertNoFaults(lock);

        EditText edit = root.findViewById(R.id.title_bar_search_edit);
        edit.requestFocus();
        // The focus is both requested and reported to the shadow activity, so the text below
        // arrives as a user's typing.
        shadowOf(lock).setCurrentFocus(edit);
        // A two-letter prefix, which should list words beginning with it.
        edit.setText("ab");
        ShadowLooper.idleMainLooper();
        assertTrue(seen(results));
        assertFalse(blank.isShown());
        assertTrue(words(results).contains("abandon"));
        assertNoFaults(lock);

        // Clicks the second result, position 1 with id 0; the word card then replaces the list.
        results.performItemClick(results.getAdapter().getView(1, null, results), 1, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(results.isShown());
        assertTrue(seen(card));
        assertTrue(words(card).contains("abate"));
        assertNoFaults(lock);

        // Text that matches no word, then the keyboard's search action to run the search.
        edit.setText("qzxv");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertFalse(card.isShown());
        assertFalse(results.isShown());
        assertEquals("没有找到这个单词", words(root.findViewById(R.id.search_main_flipper)));
        assertNoFaults(lock);
    }
}
