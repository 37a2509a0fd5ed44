/*
 * Exercises the campus leaderboard against the stub WordsServer. The student helper signs a user
 * up, records punch-in days through ClassesTest, fetches level data and stores school 1. The tests
 * then open RanksActivity and poll its tab pages until data arrives. Tab texts are read from the
 * fragments the pager adapter returns, and the activity's tabCounts and tabEnabled arrays give
 * per-tab results. One test moves the server clock forward to age punches, one recreates the
 * activity, and one starts with no school set.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.AddSchoolActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.RanksActivity;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J43: the campus leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class RanksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server from setUp, kept so a test can move its clock.
     */
    private WordsServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
    }

    /** email signs up, punches in on the given days and sets school 1, as the school page does. */
    private void student(String email, int days) {
        assertTrue(AppHost.signUp(email));
        ClassesTest.punch(days);
        // A one-element array lets the anonymous Handler on the main looper pass the message code
        // back to the test. The value -1 means nothing has arrived yet.
        final int[] what = {-1};
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        };
        LoginManager.getInstance(app).fetchByLevel(1, h);
        // Polls for up to 10 s. fetchByLevel must answer with code 1 before the school id is
        // saved.
        assertTrue(AppHost.until(() -> what[0] != -1, 10000));
        assertEquals(1, what[0]);
        AppPreferences.setSchoolId(app, 1);
    }

    /** The text of a view of the given tab's page (0 punch, 1 exp, 2 school). */
    private static String tabText(RanksActivity ranks, int tab, int id) {
        ViewPager pager = ranks.findViewById(R.id.rank_pager);
        // Reads the page through the adapter's fragment for that tab. That fragment's view must
        // already exist, or findViewById is called on null.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void discoveryOpensTheSchoolBoardRankedByPunchDays() {
        student("amy43@test.cn", 3);
        student("bob43@test.cn", 1);
        student("cat43@test.cn", 2);
        MainActivity main = ClassesTest.main();
        main.selectPage(2);
        main.findViewById(R.id.rating).performClick();
        assertEquals(RanksActivity.class.getName(), AppHost.waitForStart(main, 2000));
        RanksActivity ranks = Robolectric.buildActivity(RanksActivity.class).setup().get();
        // Waits until all three podium names are filled, then expects descending punch days: 3, 2,
        // 1 gives amy43, cat43, bob43.
        assertTrue(AppHost.until(() -> !tabText(ranks, 0, R.id.first_nick_name).isEmpty()
                && !tabText(ranks, 0, R.id.second_nick_name).isEmpty() && !tabText(ranks, 0, R.id.third_nick_name).isEmpty(), 10000));
        assertEquals("amy43", tabText(ranks, 0, R.id.first_nick_name));
        assertEquals("3", tabText(ranks, 0, R.id.first_punch));
        assertEquals("cat43", tabText(ranks, 0, R.id.second_nick_name));
        assertEquals("bob43", tabText(ranks, 0, R.id.third_nick_name));
        assertEquals(2, ranks.tabCounts[0]);
        // the school tab ranks the schools
        ranks.findViewById(R.id.rank_school_tv).performClick();
        // Clicking the school tab label loads that tab. The test waits for tabEnabled[2] before
        // reading its first name and its count of 1.
        assertTrue(AppHost.until(() -> ranks.tabEnabled[2], 10000));
        assertEquals("东城区第一高级中学", tabText(ranks, 2, R.id.first_nick_name));
        assertEquals(1, ranks.tabCounts[2]);
    }

    @Test
    public void aStudentWithoutAPunchInSevenDaysIsOffTheBoard() {
        student("old43@test.cn", 1);
        // Eight days forward puts the only punch outside the seven-day window, so the punch tab
        // loads with a count of 0 and the toast is shown.
        server.shiftClock(8 * ClassesTest.DAY);
        RanksActivity ranks = Robolectric.buildActivity(RanksActivity.class).setup().get();
        assertTrue(AppHost.until(() -> ranks.tabEnabled[0], 10000));
        assertEquals(0, ranks.tabCounts[0]);
        assertEquals("七天未打卡，你的排行被吃掉了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBoardsComeBackWhenTheScreenTurns() {
        student("turn43@test.cn", 1);
        ActivityController<RanksActivity> controller = Robolectric.buildActivity(RanksActivity.class).setup();
        assertTrue(AppHost.until(() -> controller.get().tabEnabled[0], 10000));
        List<String> types = new ArrayList<>();
        // recreate rebuilds the activity as a configuration change would. Each restored fragment
        // must have a view with a type label, and sorting makes the check independent of fragment
        // order.
        for (Fragment page : controller.recreate().get().getSupportFragmentManager().getFragments()) {
            types.add(((TextView) page.getView().findViewById(R.id.type_tv)).getText().toString());
        }
        Collections.sort(types);
        assertEquals(Arrays.asList("人数", "打卡天数", "经验值"), types);
    }

    @Test
    public void withoutASchoolTheBoardAsksForOne() {
        assertTrue(AppHost.signUp("none43@test.cn"));
        // signUp alone leaves the school id at -1. The board then opens a dialog whose button must
        // start AddSchoolActivity within 1 s.
        assertEquals(-1, AppPreferences.getSchoolId(app));
        RanksActivity ranks = Robolectric.buildActivity(RanksActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_school_btn).performClick();
        assertEquals(AddSchoolActivity.class.getName(), AppHost.waitForStart(ranks, 1000));
    }
}
