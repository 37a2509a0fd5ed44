/*
 * Robolectric tests of where the app goes when it starts and when the first-run guide hands off.
 * Each test begins from AppHost.freshServer() and sets login and book state through AppPreferences
 * and LoginManager. It then builds the welcome or guide activity and checks the Intent that screen
 * starts next, by its component's class name. The helpers start, screen, guideOnLastPage and
 * tapRow are static so other tests can drive the same steps.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.GuideActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectBookActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J1: start the app (the welcome screen's routing); J2: the first-run guide and guest mode. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Runs first in every test so each one begins from the state freshServer sets up; app is
        // the context that all the AppPreferences and LoginManager calls below read and write.
        AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartGoesFromWelcomeToTheGuide() {
        // With nothing set beyond the fresh server, the welcome screen's first start goes to the
        // guide.
        assertEquals(GuideActivity.class.getName(), screen(start()));
    }

    /**
     * Starts the app from its launcher screen; the screen it goes on to, once the splash is done.
     * It returns when the welcome screen closes, the last step of its start-up task: a test that
     * ended while that task still wrote preferences would have the host's reset between tests drop
     * the write, and the task, waiting for it, would hold up every later AsyncTask.
     */
    static Intent start() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A one-element array, because a lambda may capture only effectively final locals; the
        // wait condition stores each polled intent here so it can be returned.
        Intent[] next = {null};
        // Polls for up to 30000 ms until the welcome screen has started something, which happens
        // only after its splash; the assignment inside the condition keeps the intent that ended
        // the wait.
        assertTrue(AppHost.until(() -> (next[0] = AppHost.nextStarted(welcome)) != null, 30000));
        assertTrue(AppHost.until(welcome::isFinishing, 5000));
        return next[0];
    }

    static String screen(Intent intent) {
        // A null intent or one with no component throws here and fails the test, rather than
        // giving a name to compare.
        return intent.getComponent().getClassName();
    }

    @Test
    public void aGuestWithoutABookIsSentToChooseOne() {
        // With the per-user flag off, no login and no book, the start is a guest's; the welcome
        // route sends startMode 0, unlike the paidStartMode the guide's guest button sends.
        AppPreferences.setPerUserFlag(app, false);
        Intent next = start();
        assertEquals(SelectBookActivity.class.getName(), screen(next));
        assertEquals(0, next.getIntExtra("startMode", -1));
    }

    @Test
    public void aLoggedInUserWithABookGoesToTheMainScreen() {
        assertTrue(AppHost.signUp("amy@example.com"));
        AppPreferences.setPerUserFlag(app, false);
        Intent next = start();
        // The same logged-in user is routed by book: with no index stored the start goes to the
        // book screen, and once index 7 is stored the next start goes to the main screen.
        assertEquals(SelectBookActivity.class.getName(), screen(next));
        AppPreferences.setWordBookIndex(app, 7);
        assertEquals(MainActivity.class.getName(), screen(start()));
    }

    @Test
    public void afterLogoutOrAnUnfinishedLoginTheLoginPageOpens() {
        assertTrue(AppHost.signUp("amy@example.com"));
        AppPreferences.setPerUserFlag(app, false);
        AppPreferences.setWordBookIndex(app, 7);
        // Once the user logs out, a stored book no longer leads to the main screen; the route is
        // the login page, which isAfterLogout tells that it follows a logout.
        LoginManager.getInstance(app).logout();
        Intent next = start();
        assertEquals(LoginActivity.class.getName(), screen(next));
        assertTrue(next.getBooleanExtra("isAfterLogout", false));

        // a login whose first sync never finished: an id, but no logged-in session
        AppPreferences.setLoginId(app, "amy@example.com");
        // Confirms the premise: a stored id alone must not count as a session, or the second start
        // would not test an unfinished login.
        assertFalse(LoginManager.getInstance(app).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), screen(start()));
    }

    @Test
    public void theMainScreenClosesForALoggedOutUser() {
        AppPreferences.setWordBookIndex(app, 7);
        // logout stores an empty id; read back from the preferences file it is a new string
        AppPreferences.setLoginId(app, new String(""));
        // setup() takes the activity through create, start and resume, so isFinishing being true
        // means the main screen closed itself while starting up.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    // ------------------------------------------------------------------ J2 the guide and guest mode

    static GuideActivity guideOnLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.flipper);
        // On the first page the new-user buttons are hidden; checking that here is what lets the
        // later VISIBLE check show a change on the last page.
        assertEquals(View.GONE, guide.findViewById(R.id.newuser_layout).getVisibility());
        // Jumps by the adapter's count, e.g. a count of 4 selects item 3; idling the main looper
        // then runs the queued page-change work before the caller checks the buttons.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        return guide;
    }

    @Test
    public void guestModeFromTheGuidePicksAFreeBookAndStudiesWithoutAnAccount() {
        GuideActivity guide = guideOnLastPage();
        assertEquals(View.GONE, guide.findViewById(R.id.startBtn).getVisibility());
        guide.findViewById(R.id.guest_btn).performClick();
        Intent books = AppHost.nextStarted(guide);
        assertEquals(SelectBookActivity.class.getName(), screen(books));
        // The guide's guest route asks the book screen for paidStartMode, not the 0 that the
        // welcome screen sends to a guest.
        assertEquals(SelectBookActivity.paidStartMode, books.getIntExtra("startMode", -1));

        // Built from the guide's own intent so it gets that start mode; idling lets its floor
        // fragments attach before tapRow looks them up.
        SelectBookActivity select = Robolectric.buildActivity(SelectBookActivity.class, books).setup().get();
        ShadowLooper.idleMainLooper();
        tapRow(select, 1, 0); // 初中
        tapRow(select, 2, 0);
        assertEquals(MainActivity.class.getName(), AppHost.waitForStart(select, 5000));
        // The guest's choice stores a book and the "guest" id but creates no login session.
        assertTrue(AppPreferences.hasAnyBookSelected(app));
        assertFalse(AppPreferences.isPerUserFlag(app));
        assertEquals("guest", AppPreferences.getLoginId(app));
        assertFalse(LoginManager.getInstance(app).isLoggedIn());
        // the next start goes straight to studying
        assertEquals(MainActivity.class.getName(), screen(start()));
    }

    static void tapRow(SelectBookActivity a, int floor, int position) {
        // Each floor's fragment is found by its tag, the floor number as a string (floor 2 is tag
        // "2"); the fragment must already have a view, which is why callers idle the looper first.
        ListView lv = (ListView) a.getSupportFragmentManager().findFragmentByTag("" + floor).getView().findViewById(R.id.book_lv);
        // getView with a null convertView builds a fresh row to click; position also serves as the
        // row id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theGuidesLoginButtonAndItsStartButtonOnceABookIsChosen() {
        GuideActivity guide = guideOnLastPage();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.newuser_layout).getVisibility());
        guide.findViewById(R.id.user_btn).performClick();
        Intent login = AppHost.nextStarted(guide);
        assertEquals(LoginActivity.class.getName(), screen(login));
        assertTrue(login.getBooleanExtra("fromGuide", false));

        // After a book is stored, a fresh guide on its last page shows the start button instead of
        // the new-user buttons.
        AppPreferences.setWordBookIndex(app, 7);
        guide = guideOnLastPage();
        View startButton = guide.findViewById(R.id.startBtn);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.newuser_layout).getVisibility());
        startButton.performClick();
        Intent main = AppHost.nextStarted(guide);
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), screen(main));
        // The start button both closes the guide and leaves the per-user flag off.
        assertTrue(guide.isFinishing());
        assertFalse(AppPreferences.isPerUserFlag(app));
    }
}
