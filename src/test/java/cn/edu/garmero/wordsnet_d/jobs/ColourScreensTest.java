/*
 * Renders screens with Robolectric's native graphics at a 360×640 dp phone size and measures text
 * contrast with ScreenCheck.contrast. Most screens are checked in display mode 1 and mode 2, and
 * each activity is built only after the mode it is tested in has been set through
 * DisplayModeHolder. readable idles the main looper before measuring, so posted colour and layout
 * changes have already run. texts collects the shown, non-empty TextViews with a given id from a
 * view tree. Setup is borrowed from ReviewTest, SettingsTest and ClassesTest, and the wallpaper
 * picker and the feedback screen also get layout and behaviour checks.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.AddSchoolActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.DefaultWallpaperSelectActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamConsolidateActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamSpellActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.FeedBackForUMengActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.LockActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.RanksActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectBookActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingPlanActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.StudyExtandActivity;
import cn.edu.garmero.wordsnet_d.ui.view.tag.CreateTagView;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.contrast;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.seen;

/**
 * Texts in the colours the code sets read (3:1 or more) on what lies behind them,
 * by day and by night, at a phone's size; the feedback list starts a refresh when pulled down and
 * its welcome line shows its text alone; the recommended wallpapers can be told apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ColourScreensTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test; no reference to it is kept.
        AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    private static void readable(TextView t) {
        // The default threshold is 3:1.
        readable(t, 3);
    }

    private static void readable(TextView t, double least) {
        // Runs pending main-thread work so that colours set in posted callbacks are in place
        // before contrast is measured. The failure message gives the text and the ratio that was
        // measured.
        ShadowLooper.idleMainLooper();
        double c = contrast(t);
        assertTrue("\"" + t.getText() + "\" reads at " + c + ":1", c >= least);
    }

    /** The shown TextViews under v with the given id and some text. */
    private static List<TextView> texts(View v, int id, List<TextView> found) {
        // seen is ScreenCheck's visibility test. The walk is depth-first, so results come in tree
        // order; the picker test relies on this when it takes the last one.
        if (v.getId() == id && v instanceof TextView && seen(v) && ((TextView) v).getText().length() > 0) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), id, found);
        }
        return found;
    }

    @Test
    public void essayTitlesReadAtNight() {
        assertTrue(AppHost.signUp("night22@test.cn"));
        AppPreferences.setWordBookIndex(app, 0);
        // Mode 2 is the night display mode these tests use.
        DisplayModeHolder.setDisplayMode(app, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectPage(1);
        ListView list = main.findViewById(R.id.essay_lv);
        assertTrue(AppHost.until(() -> !texts(list, R.id.essay_name_tv, new ArrayList<>()).isEmpty(), 10000));
        // the pager scrolls the tab in as the screen draws its frames
        View screen = main.getWindow().getDecorView();
        // An offscreen ARGB bitmap the size of the window. Drawing the screen into it each poll
        // advances the pager's scroll.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        assertTrue(AppHost.until(() -> {
            screen.draw(frame);
            // Done once the list's left edge sits at 0 on screen, that is, the tab has fully
            // scrolled in.
            return ScreenCheck.at(list).left == 0;
        }, 5000));
        readable(texts(list, R.id.essay_name_tv, new ArrayList<>()).get(0));
    }

    @Test
    public void aQuizWordAndItsOptionsReadAtNightBeforeAndAfterTheAnswer() {
        ReviewTest.dueFamiliar(WordDatabase.getInstance(app), 260); // asked in choice mode
        // The word and its four options are checked before answering.
        AppPreferences.setConsolidateMode(app, 0);
        DisplayModeHolder.setDisplayMode(app, 2);
        ExamConsolidateActivity quiz = ReviewTest.start(ExamConsolidateActivity.class, new Intent(app, ExamConsolidateActivity.class));
        int[] options = {R.id.radio_button_num1, R.id.radio_button_num2, R.id.radio_button_num3, R.id.radio_button_num4};
        readable(quiz.findViewById(R.id.relationship_text1));
        for (int id : options) readable(quiz.findViewById(id));
        quiz.findViewById(R.id.test_answer_d).performClick(); // 我不知道: the right answer shows
        // After the right answer is shown the options may be coloured differently, so each is
        // measured again.
        for (int id : options) readable(quiz.findViewById(id));
    }

    @Test
    public void nightModeSwitchedOnTheSettingsScreenLeavesItsRowsReadable() {
        AppPreferences.setWordBookIndex(app, 0);
        Robolectric.buildActivity(MainActivity.class).setup(); // settings are opened from the main screen
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Taps the switch in the night mode row; the rows are collected only after the looper has
        // run.
        SettingsTest.rowView(a, "夜间模式").findViewById(R.id.tb).performClick();
        assertTrue(DisplayModeHolder.isNightMode());
        ShadowLooper.idleMainLooper();
        List<TextView> titles = texts(a.getWindow().getDecorView(), R.id.view_setting_item_textview, new ArrayList<>());
        assertFalse(titles.isEmpty());
        for (TextView title : titles) readable(title);
    }

    @Test
    public void spellingTilesReadChosenOrNotByDayAndByNight() {
        StudyPlanManager.getInstance().setupStudyPlan(app, 0, 2030, 12, 31, DateUtil.todayInt());
        // Word 300 is put back into learning so that the spell exam has a word to ask.
        StudyPlanManager.getInstance().restoreWordToLearning(WordDatabase.getInstance(app).getWordById(300), app);
        // Mode 1, then mode 2, each with a newly started exam.
        for (int mode = 1; mode <= 2; mode++) {
            DisplayModeHolder.setDisplayMode(app, mode);
            ExamSpellActivity spell = ReviewTest.start(ExamSpellActivity.class, new Intent(app, ExamSpellActivity.class));
            ViewGroup row = (ViewGroup) spell.findViewById(R.id.write_letter_container);
            // The first letter tile in the row.
            TextView tile = (TextView) row.getChildAt(0);
            readable(tile);
            // Choosing a tile changes how it looks, so it is measured again afterwards.
            tile.performClick();
            readable(tile);
        }
    }

    @Test
    public void theChosenPlanBookThePackDurationsAndTheAddTagReadByDayAndByNight() {
        StudyPlanManager.getInstance().setupStudyPlan(app, 0, 2030, 12, 31, DateUtil.todayInt());
        for (int mode = 1; mode <= 2; mode++) {
            DisplayModeHolder.setDisplayMode(app, mode);
            // Opens the plan settings with startMode 1, which shows the chosen book.
            Intent change = new Intent(app, SettingPlanActivity.class).putExtra("startMode", 1);
            SettingPlanActivity plan = Robolectric.buildActivity(SettingPlanActivity.class, change).setup().get();
            readable(plan.findViewById(R.id.word_book));
            readable(plan.findViewById(R.id.word_book_name));

            StudyExtandActivity packs = Robolectric.buildActivity(StudyExtandActivity.class).setup().get();
            ViewGroup durations = packs.findViewById(R.id.vip_pic_time_container);
            // The three duration options arrive asynchronously; this waits up to 15 s.
            assertTrue(AppHost.until(() -> durations.getChildCount() == 3, 15000));
            for (int i = 0; i < durations.getChildCount(); i++) readable((TextView) durations.getChildAt(i));
            packs.finish();

            GridView tags = ClassesTest.createPage().findViewById(R.id.tag_chooser_down_layout);
            TextView add = null;
            // The add entry is the laid-out child that is a CreateTagView. If there is none, add
            // stays null and readable fails.
            for (int i = 0; i < tags.getChildCount(); i++) {
                if (tags.getChildAt(i) instanceof CreateTagView) add = (TextView) tags.getChildAt(i);
            }
            readable(add);
        }
    }

    @Test
    public void theUnselectedRankTabsTakeTheThemesColourByDayAndReadAtNight() {
        assertTrue(AppHost.signUp("tabs26@test.cn"));
        RanksActivity day = Robolectric.buildActivity(RanksActivity.class).setup().get();
        // By day, the unselected exp tab's text colour equals setting_text1 exactly.
        assertEquals(app.getResources().getColor(R.color.setting_text1), ((TextView) day.findViewById(R.id.rank_exp_tv)).getCurrentTextColor());
        DisplayModeHolder.setDisplayMode(app, 2);
        RanksActivity night = Robolectric.buildActivity(RanksActivity.class).setup().get();
        readable(night.findViewById(R.id.rank_exp_tv));
        night.findViewById(R.id.rank_school_tv).performClick(); // the page change colours the tabs again
        // Both unselected tabs are measured after the page change.
        readable(night.findViewById(R.id.rank_punch_tv));
        readable(night.findViewById(R.id.rank_exp_tv));
    }

    @Test
    public void theLockScreensTextReadsOnTheDefaultWallpaperByDayAndByNight() {
        for (int mode = 1; mode <= 2; mode++) {
            DisplayModeHolder.setDisplayMode(app, mode);
            LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
            // The lock screen's time text is held to 2.5:1 rather than the default 3:1.
            readable(lock.findViewById(R.id.time_text), 2.5);
        }
    }

    @Test
    public void theRecommendedWallpapersShowWholeInTheirOwnColoursAndThePickedOneIsTheLockScreens() {
        DefaultWallpaperSelectActivity pick = Robolectric.buildActivity(DefaultWallpaperSelectActivity.class).setup().get();
        GridView grid = pick.findViewById(R.id.default_wallpaper_select_gridView);
        ShadowLooper.idleMainLooper();
        Set<Integer> colours = new HashSet<>();
        // Each position gets a newly rendered cell. The pixel at (50, 89) of its background bitmap
        // goes into a set, and the set must end with 11 distinct colours.
        for (int i = 0; i < grid.getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.default_wallpaper_img);
            colours.add(((BitmapDrawable) cell.getBackground()).getBitmap().getPixel(50, 89));
        }
        assertEquals(11, colours.size());
        // Checks the first three laid-out cells: they share one top edge, each image lies inside
        // the grid, and height to width is 178:100, so a 100 px wide image must be 178 px tall.
        for (int i = 0; i < 3; i++) {
            View image = grid.getChildAt(i).findViewById(R.id.default_wallpaper_img);
            assertEquals(ScreenCheck.at(grid.getChildAt(0)).top, ScreenCheck.at(grid.getChildAt(i)).top);
            assertTrue(ScreenCheck.inside(image, grid));
            assertEquals(178 * image.getWidth(), 100 * image.getHeight());
        }
        // Picking position 3 closes the picker and stores the "default" wallpaper with
        // lock_screen_bg3 as its image.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertTrue(pick.isFinishing());
        assertEquals("default", AppPreferences.getLockScreenWallpaper(app));
        assertEquals(R.drawable.lock_screen_bg3, AppPreferences.getDefaultWallpaperImg(app));
    }

    @Test
    public void theLastRowsOfTheBookAndSchoolPickersReadAtNight() {
        DisplayModeHolder.setDisplayMode(app, 2);
        SelectBookActivity books = Robolectric.buildActivity(SelectBookActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The last shown name in tree order is the bottom row of the book list.
        List<TextView> names = texts(books.getWindow().getDecorView(), R.id.add_school_item_name, new ArrayList<>());
        readable(names.get(names.size() - 1)); // 我的上传
        AddSchoolActivity school = Robolectric.buildActivity(AddSchoolActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The same check on the school picker's last row.
        names = texts(school.getWindow().getDecorView(), R.id.add_school_item_name, new ArrayList<>());
        readable(names.get(names.size() - 1)); // 初中
    }

    @Test
    public void theFeedbackListStartsARefreshWhenPulledDownAndItsWelcomeLineShowsItsTextAlone() {
        FeedBackForUMengActivity fb = Robolectric.buildActivity(FeedBackForUMengActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = fb.findViewById(R.id.fb_reply_list);
        View welcome = list.getChildAt(0);
        // The first row is the welcome line, and its visible words must be exactly the welcome
        // string.
        assertEquals(app.getString(R.string.feedback_welcome_info), ScreenCheck.words(welcome));
        // The progress bar, failure mark, date and portrait are all hidden in the welcome row.
        for (int id : new int[] {R.id.fb_reply_progressBar, R.id.fb_reply_state_failed, R.id.fb_reply_date, R.id.user_portrait}) {
            assertFalse(welcome.findViewById(id).isShown());
        }
        SwipeRefreshLayout refresh = fb.findViewById(R.id.fb_reply_refresh);
        assertTrue(ScreenCheck.inside(list, refresh));
        // The send button starts at or below the refresh layout's bottom, so the two do not
        // overlap.
        assertTrue(ScreenCheck.at(fb.findViewById(R.id.fb_send_btn)).top >= ScreenCheck.at(refresh).bottom);
        pullDown(fb, list);
        assertTrue(refresh.isRefreshing()); // its listener (the sync) runs once the spinner has come down
    }

    /** A finger drags the view down by 300 px from its top part, as a user pulls a list to refresh it. */
    private static void pullDown(Activity a, View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Starts at the view's horizontal centre, 20 px below its top, in window coordinates.
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + 20;
        long down = SystemClock.uptimeMillis();
        // Events go to the decor view, so the SwipeRefreshLayout gets them through normal dispatch
        // and can intercept them as it would a real drag.
        View window = a.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 px each, 20 ms apart, bring the finger 300 px down.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y + step * 30, 0));
        }
        // Lifts the finger at the last move's point, 220 ms after the finger went down.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y + 300, 0));
    }
}
