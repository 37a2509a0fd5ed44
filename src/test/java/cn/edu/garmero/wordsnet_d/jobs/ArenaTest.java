/*
 * Drives the arena page through Robolectric against a fresh word server for each test, checking a
 * new user's profile, the match start, the bought tools and the guest redirect. A test signs up a
 * user with signedUp, then opens the arena with arena(), which waits for the start button to be
 * enabled. The text and stars helpers read the page back as plain strings. The match outcome is
 * produced by calling LinkGameActivity's static methods in the order a running match would use
 * them: ask a word, start, answer wrong, collect, report the result.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.enums.Achievement;
import cn.edu.garmero.wordsnet_d.config.EarnWealthDialog;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.game.LinkGameActivity;
import cn.edu.garmero.wordsnet_d.game.WordBean;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.game.ArenaActivity;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J31: the word arena. The cocos2d-x engine is a stand-in, so the match itself is not played here:
 * the arena page, its tools and the match start run as they are, and the engine's side is the
 * static calls it makes into LinkGameActivity (a word to ask, wrong answers, the match result).
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaTest {
    /**
     * Static, so every signup in the run gets a new address (arena1, arena2, ...) even though each
     * test gets a new server and test instance.
     */
    private static int users = 0;
    private WordsServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so bean balances, stars and tools never carry over between tests.
        server = AppHost.freshServer();
        ctx = RuntimeEnvironment.getApplication();
    }

    private String signedUp() {
        // The counter is pre-incremented, so the first address ends in 1 and no two tests share
        // one.
        String email = "arena" + (++users) + "@example.com";
        assertTrue(AppHost.signUp(email));
        return email;
    }

    private static ActivityController<ArenaActivity> arena() {
        // the profile an earlier test left in the game's static field is not this user's
        LinkGameActivity.arenaUserProfiles = null;
        ActivityController<ArenaActivity> c = Robolectric.buildActivity(ArenaActivity.class).setup();
        // The start button is only enabled once the page has loaded this user's profile; waiting
        // up to 5000 ms for it means the fields read next are already filled.
        AppHost.until(() -> c.get().findViewById(R.id.arena_start_normal).isEnabled(), 5000);
        return c;
    }

    private static String text(ArenaActivity a, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String stars(ArenaActivity a) {
        LinearLayout row = (LinearLayout) a.findViewById(R.id.arena_star_layout);
        StringBuilder s = new StringBuilder();
        // Concatenates the star row's child texts in order, so three empty stars read as "☆☆☆" and
        // one won star followed by two empty ones reads as "★☆☆".
        for (int i = 0; i < row.getChildCount(); i++) s.append(((TextView) row.getChildAt(i)).getText());
        return s.toString();
    }

    @Test
    public void arenaShowsMyProfileAndStartsAMatch() {
        signedUp();
        ArenaActivity a = arena().get();
        // A user who has just signed up starts at level 0, with no stars, 100 HP and 10 attack.
        assertEquals("等级 0", text(a, R.id.arena_level_name));
        assertEquals("☆☆☆", stars(a));
        assertEquals("血量 100  攻击 10", text(a, R.id.arena_hp_atk_tv));
        a.findViewById(R.id.arena_start_normal).performClick();
        // waitForStart returns the class name of the activity the arena asked to start, within
        // 5000 ms.
        assertEquals(LinkGameActivity.class.getName(), AppHost.waitForStart(a, 5000));
        // nobody else has played yet: the rival is the computer, as strong as me
        assertEquals(1, LinkGameActivity.getPVE());
        // The rival's HP equals the user's 100 shown above.
        assertEquals(100, LinkGameActivity.getMasterHp());
    }

    @Test
    public void aWonMatchAddsAStarAndAWrongWordIsKeptForTheWordBook() {
        signedUp();
        ActivityController<ArenaActivity> c = arena();
        c.get().findViewById(R.id.arena_start_normal).performClick();
        AppHost.waitForStart(c.get(), 5000);
        // The game screen is set up only after the arena has asked for it, just as the system
        // would launch it after the click.
        ActivityController<LinkGameActivity> game = Robolectric.buildActivity(LinkGameActivity.class).setup();
        // what the engine does during a match: asks words, records the wrong ones, reports the result
        WordBean asked = LinkGameActivity.getWord();
        assertNotNull(asked.getLemma());
        LinkGameActivity.startGame();
        LinkGameActivity.answerWrong();
        LinkGameActivity.collectWrong();
        // The result is reported only after the word was asked, the match started and the wrong
        // answer was collected, which is the order a match makes these calls in.
        LinkGameActivity.setGameResult(1, 0, 1, 10, 60f, new int[5]);
        // The star shows up asynchronously in the static profile, so the test polls for it for up
        // to 5 s.
        AppHost.until(() -> LinkGameActivity.arenaUserProfiles.getStar() == 1, 5000);

        game.pause().stop().destroy();
        // The arena is paused and resumed so that it reads the profile again as it would on
        // returning from the game.
        c.pause().resume();
        // The condition never holds, so this is a plain 500 ms wait that lets the resumed page
        // redraw its stars.
        AppHost.until(() -> false, 500);
        assertEquals("★☆☆", stars(c.get()));
        WordDatabase db = WordDatabase.getInstance(ctx);
        // The wrong word is the first game word stored in the local database, so the word book can
        // list it.
        assertEquals(asked.getLemma(), db.getGameWords(0, 100, false).get(0).getSpelling());
    }

    @Test
    public void toolsAreBoughtWithBeans() {
        String email = signedUp();
        ArenaActivity a = arena().get();
        a.findViewById(R.id.arena_package).performClick();
        // The package button opens an AlertDialog whose content view is the tool list.
        ListView tools = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // the tools arrive with a second request, after the profile
        AppHost.until(() -> tools.getAdapter().getCount() == 5, 5000);
        assertEquals(5, tools.getAdapter().getCount());
        // Inflating row 0 with no convert view gives a fresh row holding the first tool.
        View first = tools.getAdapter().getView(0, null, tools);
        assertEquals("延时钟", ((TextView) first.findViewById(R.id.item_name)).getText().toString());
        assertEquals(R.drawable.game_inventory_item_901,
                shadowOf(((ImageView) first.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());

        // no beans yet: refused
        first.findViewById(R.id.add).performClick();
        // The positive button confirms the purchase in the dialog that the add button opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.until(() -> "购买失败，请确认豆是否足够".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // 10 beans for a share, then the 10-bean clock is bought
        new EarnWealthDialog().request(a, Achievement.fromId(21).id, false);
        // Index 0 of wealthAndExp is the bean balance; the share achievement credits 10 of them.
        assertTrue(AppHost.until(() -> server.wealthAndExp(email)[0] == 10, 5000));
        first.findViewById(R.id.add).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getToolAmount(0) is the count of the first tool, the one in row 0.
        assertTrue(AppHost.until(() -> LinkGameActivity.getToolAmount(0) == 1, 5000));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // Back to 0 beans, so the clock cost all 10 that the share earned.
        assertEquals(0, server.wealthAndExp(email)[0]);
    }

    @Test
    public void theArenaAsksAGuestToLogInFirst() {
        // No user is signed up here, so setting up the arena shows the login prompt at once.
        ArenaActivity a = Robolectric.buildActivity(ArenaActivity.class).setup().get();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click, including the start of
        // the login screen.
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
