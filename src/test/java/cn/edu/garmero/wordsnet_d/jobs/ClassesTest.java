/*
 * Exercises the small-class screens against the stub server: entry from the discovery page,
 * finding classes by tag and by search, creating, applying and inviting, the class page and its
 * daily sign-in, member management, rules, tags and rankings. Users are created with
 * AppHost.signUp and switched with AppHost.logIn. Several users' steps in one test share one
 * device with its WordDatabase and AppPreferences, so punch first clears earlier punch logs and
 * main waits for the current user's class info. Creating a class needs three punch-in days, which
 * punch supplies by moving the server's clock a day between punches. Server answers are polled
 * with AppHost.until for up to 10 seconds.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.adapter2.SmallClassSearchAdapter;
import cn.edu.garmero.wordsnet_d.config.PunchManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.AddSchoolActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.NotifyActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.ClassInnerRankActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.ManageMembersActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassCreateActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassDataActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassHomeActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassListActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassRuleActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassSchoolRankActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassSearchActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassSortType;
import cn.edu.garmero.wordsnet_d.ui.view.DayType;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34-J38, J40, J41: small classes (the class chat room and boss are in ChatTest). */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {
    /**
     * Milliseconds in one day, the step by which the server's clock is moved.
     */
    static final long DAY = 86400000L;
    /**
     * The name sent with school id 1 in the result that addSchoolTag gives the data page.
     */
    private static final String SCHOOL = "东城区第一高级中学";
    private final Application app = RuntimeEnvironment.getApplication();
    private WordsServer server;

    /**
     * Runs before every test, so each test starts from the server that AppHost.freshServer
     * returns.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
    }

    // ------------------------------------------------------------------ helpers (ChatTest, RanksTest use some)

    /**
     * The logged-in user punches in on the given number of days (the server's clock moves a day
     * between); the device first forgets the punch days of earlier tests' users.
     */
    static void punch(int days) {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing means only this user's punches are on the device when the create page checks
        // them.
        WordDatabase.getInstance(app).clearPunchLogs();
        for (int i = 0; i < days; i++) {
            // The clock does not move before the first punch, so punch(3) uses the current server
            // day and the two days after it.
            if (i > 0) WordsServer.get().shiftClock(DAY);
            int[] what = {-1};
            // A Handler subclass on the main looper records the answer's what; the array lets the
            // inner class write it back.
            Handler h = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    what[0] = msg.what;
                }
            };
            // Asks for today's punch-in; the manager reports the outcome through the handler.
            PunchManager.getInstance(app).fetchWithDialog(h, DayType.TODAY);
            // Each day must be answered with 1, or the helper fails the test.
            assertTrue(AppHost.until(() -> what[0] != -1, 10000));
            assertEquals(1, what[0]);
        }
    }

    /** The create page, once its hot tags came. */
    static SmallClassCreateActivity createPage() {
        SmallClassCreateActivity page = Robolectric.buildActivity(SmallClassCreateActivity.class).setup().get();
        GridView tags = page.findViewById(R.id.tag_chooser_down_layout);
        // The wait needs more than one item in the hot-tag grid before the page is used.
        assertTrue(AppHost.until(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > 1, 10000));
        return page;
    }

    /** Types the name on the create page, taps 创建 and waits for the answer (a toast). */
    static void create(SmallClassCreateActivity page, String name) {
        // Reset first, so the wait below sees this attempt's toast and not an earlier one.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.small_class_create_name_edittext)).setText(name);
        page.findViewById(R.id.create_small_class_btn).performClick();
        assertTrue(AppHost.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
    }

    /** email signs up, punches in on 3 days and creates the class on the app's create page; its id. */
    static long monitorOf(String email, String className) {
        assertTrue(AppHost.signUp(email));
        // Three punch days meet the create condition; after a successful create the class id is
        // read from the preferences, where the app stores it.
        punch(3);
        create(createPage(), className);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        return AppPreferences.getSmallClassId(RuntimeEnvironment.getApplication());
    }

    /** The main screen of the logged-in user (with a book), once his class info came. */
    static MainActivity main() {
        // Sets a book index of 0 first, so the main screen opens as it does for a user who already
        // has a book.
        AppPreferences.setWordBookIndex(RuntimeEnvironment.getApplication(), 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // classInfoLoaded tells the test that the main screen has fetched the user's class info.
        assertTrue(AppHost.until(() -> main.classInfoLoaded, 10000));
        return main;
    }

    /** The class page of classId as the logged-in user sees it, once its info came. */
    static MySmallClassActivity classPage(long classId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySmallClassActivity.class).putExtra("classId", classId);
        MySmallClassActivity page = Robolectric.buildActivity(MySmallClassActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.class_name_tv);
        // The wait also ends when the page finishes, which is what happens for an unknown class in
        // anUnknownClassClosesItsPage.
        assertTrue(AppHost.until(() -> name.getText().length() > 0 || page.isFinishing(), 10000));
        return page;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row views an adapter view's adapter draws. */
    static List<View> rows(AdapterView<?> list) {
        List<View> rows = new ArrayList<>();
        // getView is called without a recycled view, so rows are built even though the list was
        // never laid out; no adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The texts of the rows that are text views (tags), or of the rows' given text view. */
    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // An id of 0 means the row itself is the text view, as in the tag grids.
            View shown = id == 0 ? row : row.findViewById(id);
            if (shown instanceof TextView) texts.add(((TextView) shown).getText().toString());
        }
        return texts;
    }

    /** The view with the given id (or the row itself) in the row that shows text in its view textId. */
    private static View inRow(AdapterView<?> list, int textId, String text, int id) {
        for (View row : rows(list)) {
            // Matches rows by the text in textId, or by the row's own text when textId is 0, and
            // returns the view with the given id from the first match, or null.
            View shown = textId == 0 ? row : row.findViewById(textId);
            if (shown instanceof TextView && ((TextView) shown).getText().toString().equals(text)) {
                return id == 0 ? row : row.findViewById(id);
            }
        }
        return null;
    }

    private static List<String> names(ListView list) {
        return texts(list, R.id.view_small_class_introdution_name);
    }

    /** The logged-in user applies to join classId on its class page. */
    private static void apply(long classId) {
        MySmallClassActivity page = classPage(classId);
        // Checks that the button offers to apply before tapping it; after the tap its label
        // changes to the pending one.
        assertEquals("申请加入", text(page, R.id.my_small_class_sign_btn));
        ShadowToast.reset();
        page.findViewById(R.id.my_small_class_sign_btn).performClick();
        assertTrue(AppHost.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("申请成功，等待班长同意", ShadowToast.getTextOfLatestToast());
        assertEquals("申请中", text(page, R.id.my_small_class_sign_btn));
    }

    /** Taps the first button of the personal message with the given content, and waits for the answer. */
    private void answerMessage(String content) {
        // The extra opens the notify screen on its personal messages.
        Intent intent = new Intent(app, NotifyActivity.class).putExtra("PERSONAL_NORIFICATION", true);
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, intent).setup().get();
        ListView messages = notify.findViewById(R.id.personal_notify_list);
        assertTrue(AppHost.until(() -> inRow(messages, R.id.personal_notify_item_content_tv, content, 0) != null, 10000));
        ShadowToast.reset();
        // The matching message's first button, item_tv0, is the one tapped, and the agreed toast
        // is awaited.
        inRow(messages, R.id.personal_notify_item_content_tv, content, R.id.personal_notify_item_tv0).performClick();
        assertTrue(AppHost.until(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Member management's member (0) or applicant (1) list, once name is in it. */
    private static ListView managed(ManageMembersActivity page, int tab, String name) {
        // The pager is moved to the tab first, and the list is then taken from the pager child at
        // the same index; the list loads from the server, so the name is polled.
        ViewPager pager = page.findViewById(R.id.notify_pager);
        pager.setCurrentItem(tab);
        ListView list = pager.getChildAt(tab).findViewById(R.id.personal_notify_list);
        assertTrue(AppHost.until(() -> inRow(list, R.id.menber_name, name, 0) != null, 10000));
        return list;
    }

    /** The data page the monitor opens from his class page, with its tags in editing. */
    private static SmallClassDataActivity editTags(long classId) {
        MySmallClassActivity page = classPage(classId);
        // The edit button starts the data page, and the tag edit image puts its tags into editing.
        page.findViewById(R.id.my_small_class_edit_btn).performClick();
        SmallClassDataActivity data = Robolectric.buildActivity(SmallClassDataActivity.class, AppHost.nextStarted(page)).setup().get();
        data.findViewById(R.id.small_class_data_class_tag_edit_img).performClick();
        return data;
    }

    /** Taps the tag grid's "+" and the given item (0 school tag, 1 own tag) of the menu it opens. */
    private static void addTag(SmallClassDataActivity data, int item) {
        // The + cell is found by its text in the tag grid; the item is then chosen in the dialog
        // it opens.
        inRow((GridView) data.findViewById(R.id.small_class_data_other_tag_gradview), 0, "+", 0).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.window_choose_button_layout)).getChildAt(item).performClick();
    }

    /** The monitor gives classId the tag of school 1, picked on the school page the data page opens. */
    private static void addSchoolTag(long classId) {
        SmallClassDataActivity data = editTags(classId);
        addTag(data, 0);
        // The data page starts the school picker, whose answer is faked with result code 4, school
        // id 1 and SCHOOL, the same shape the picker returns in AccountTest.
        Intent school = AppHost.nextStarted(data);
        assertEquals(AddSchoolActivity.class.getName(), school.getComponent().getClassName());
        shadowOf(data).receiveResult(school, 4, new Intent().putExtra("result_schoolID", 1).putExtra("result_schoolName", SCHOOL));
        ViewGroup schoolTag = data.findViewById(R.id.small_class_data_school_tag);
        // Done once the school tag view holds a child.
        assertTrue(AppHost.until(() -> schoolTag.getChildCount() > 0, 10000));
    }

    // ------------------------------------------------------------------ J34 entry and home

    @Test
    public void discoveryTakesAUserWithoutAClassToTheClassHome() {
        monitorOf("mon34@test.cn", "Early Birds");
        assertTrue(AppHost.signUp("new34@test.cn"));
        MainActivity main = main();
        // The new user has no class id, which is why discovery leads to the class home.
        assertEquals(-1L, AppPreferences.getSmallClassId(app));
        // Page 2 of the main screen holds the discovery page with the my-class entry.
        main.selectPage(2);
        main.findViewById(R.id.fragment_discovery_my_small_class).performClick();
        assertEquals(SmallClassHomeActivity.class.getName(), AppHost.waitForStart(main, 2000));
        // The home page is built directly instead of from the started intent; its list loads from
        // the server.
        SmallClassHomeActivity home = Robolectric.buildActivity(SmallClassHomeActivity.class).setup().get();
        ListView list = home.findViewById(R.id.small_class_home_listview);
        assertTrue(AppHost.until(() -> names(list).contains("Early Birds"), 10000));
    }

    // ------------------------------------------------------------------ J35 find

    @Test
    public void aTagListsItsClassesAndTheSearchFindsThemByName() {
        assertTrue(AppHost.signUp("mon35@test.cn"));
        punch(3);
        SmallClassCreateActivity create = createPage();
        // the word book's tag is among the hot tags; it is chosen for the new class
        String bookTag = WordDatabase.getInstance(app).getBookName(AppPreferences.getWordBookIndex(app));
        // Tapping the book's tag in the hot-tag grid chooses it for the new class.
        inRow((GridView) create.findViewById(R.id.tag_chooser_down_layout), 0, bookTag, 0).performClick();
        create(create, "Word Hunters");
        SmallClassHomeActivity home = Robolectric.buildActivity(SmallClassHomeActivity.class).setup().get();
        GridView tags = home.findViewById(R.id.small_class_home_tag_container);
        // Tags on the home page load from the server, so the book's tag is polled before being
        // tapped.
        assertTrue(AppHost.until(() -> inRow(tags, 0, bookTag, 0) != null, 10000));
        inRow(tags, 0, bookTag, 0).performClick();
        Intent byTag = AppHost.nextStarted(home);
        assertEquals(SmallClassListActivity.class.getName(), byTag.getComponent().getClassName());
        SmallClassListActivity list = Robolectric.buildActivity(SmallClassListActivity.class, byTag).setup().get();
        ListView classes = list.findViewById(R.id.small_class_list_listview);
        assertTrue(AppHost.until(() -> names(classes).contains("Word Hunters"), 10000));
        // the search finds it by part of its name
        SmallClassSearchActivity search = Robolectric.buildActivity(SmallClassSearchActivity.class).setup().get();
        // Setting the text alone does not search; the editor's search action starts it.
        search.searchEdit.setText("hunt");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pages = search.findViewById(R.id.small_class_search_viewpager);
        assertTrue(AppHost.until(() -> pages.getChildCount() > 0 // on the first tab, 名称
                && names(pages.getChildAt(0).findViewById(R.id.small_class_search_listview)).contains("Word Hunters"), 10000));
        // pulling up on that tab adds its (empty) next page to what it shows
        ((SmallClassSearchAdapter) pages.getAdapter()).onLoadMore();
        // assertFalse on until means the list must stay non-empty for the whole 3 seconds, so the
        // empty next page never clears the rows already shown.
        assertFalse(AppHost.until(() -> names(pages.getChildAt(0).findViewById(R.id.small_class_search_listview)).isEmpty(), 3000));
    }

    @Test
    public void aSearchWithoutMatchesShowsNotFound() {
        SmallClassSearchActivity search = Robolectric.buildActivity(SmallClassSearchActivity.class).setup().get();
        search.searchEdit.setText("no such class");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View notFound = search.findViewById(R.id.small_class_search_not_found);
        // With no match, the not-found view becomes visible.
        assertTrue(AppHost.until(() -> notFound.getVisibility() == View.VISIBLE, 10000));
    }

    // ------------------------------------------------------------------ J36 create

    @Test
    public void creatingAClassMakesTheCreatorItsMonitor() {
        long id = monitorOf("mon36@test.cn", "Night Owls");
        // The creator gets class role 1, the class shows 1 of 30 members, and his page offers
        // member management.
        assertEquals(1, AppPreferences.getClassRole(app));
        MySmallClassActivity page = classPage(id);
        assertEquals("Night Owls", text(page, R.id.class_name_tv));
        assertEquals("1/30", text(page, R.id.class_num_of_people));
        assertEquals("成员管理", text(page, R.id.join_or_manage_tv));
    }

    @Test
    public void creatingNeedsThePunchDaysTheServerAsks() {
        assertTrue(AppHost.signUp("few36@test.cn"));
        // With punch logs cleared, main loads from the server the number of punch days that
        // creating needs, which is 3.
        WordDatabase.getInstance(app).clearPunchLogs();
        main();
        assertEquals(3, AppPreferences.getCreateSmallclassPunchcount(app));
        SmallClassHomeActivity home = Robolectric.buildActivity(SmallClassHomeActivity.class).setup().get();
        // The create button in the home title bar is refused locally with the toast, and no screen
        // is started.
        home.findViewById(R.id.view_title_bar_tv2).performClick();
        assertEquals("打卡满3天才能创建小班哦", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted(home));
        // the server refuses too
        create(createPage(), "Too Early");
        // Even when the create page is opened directly, the server refuses the create and no class
        // id is stored.
        assertEquals("创建小班失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(-1L, AppPreferences.getSmallClassId(app));
    }

    @Test
    public void aNameIsTakenOnceAndAUserHasOneClass() {
        long first = monitorOf("mona@test.cn", "Same Name");
        assertTrue(AppHost.signUp("monb@test.cn"));
        punch(3);
        SmallClassCreateActivity page = createPage();
        create(page, "Same Name");
        // A taken name is refused and the page stays open, so the same page is then used for
        // another name.
        assertEquals("该小班名称已被使用，换一个吧", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        create(page, "Second Class");
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // in a class of his own, he is offered no apply to another
        MySmallClassActivity other = classPage(first);
        // Both the apply button and the join-or-manage label are hidden on the other class's page.
        assertEquals(View.GONE, other.findViewById(R.id.my_small_class_sign_btn).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.join_or_manage_tv).getVisibility());
    }

    // ------------------------------------------------------------------ J37 join

    @Test
    public void anApplicantIsAgreedToInTheMonitorsMessages() {
        long classId = monitorOf("mon37@test.cn", "Readers");
        assertTrue(AppHost.signUp("app37@test.cn"));
        // main runs for the applicant first, so his app loads his class info before he applies.
        main();
        apply(classId);
        assertTrue(AppHost.logIn("mon37@test.cn"));
        main();
        // The monitor agrees to the message that the application left in his personal messages.
        answerMessage("嘿，我想加入你们来一起学习英语！");
        assertEquals("2/30", text(classPage(classId), R.id.class_num_of_people));
        // the applicant's app now has the class
        assertTrue(AppHost.logIn("app37@test.cn"));
        main();
        assertEquals(classId, AppPreferences.getSmallClassId(app));
        // The applicant now holds the class id with class role 0, as a member.
        assertEquals(0, AppPreferences.getClassRole(app));
    }

    @Test
    public void anInvitationAcceptedInTheMessagesJoinsTheClass() throws Exception {
        long classId = monitorOf("mon37i@test.cn", "Inviting Class");
        assertTrue(AppHost.signUp("inv37@test.cn"));
        main();
        // the monitor's invitation, as his profile page sends it
        ChatTest.call("inviteUserJoinClass.htm?byUserId=" + server.userId("inv37@test.cn")
                + "&inUserId=" + server.userId("mon37i@test.cn"));
        // The invitation sent to the server by user ids shows up in the invitee's personal
        // messages, where accepting it is awaited.
        answerMessage("加入我的小组一起学习英语吧！");
        // Joining through an invitation updates the stored class id asynchronously, so it is
        // polled.
        assertTrue(AppHost.until(() -> AppPreferences.getSmallClassId(app) == classId, 10000));
        assertEquals("2/30", text(classPage(classId), R.id.class_num_of_people));
    }

    // ------------------------------------------------------------------ J38 my class page

    @Test
    public void theMonitorSignsInOnceADayForBeans() {
        long classId = monitorOf("mon38@test.cn", "Sign Club");
        int beans = server.wealthAndExp("mon38@test.cn")[0];
        MySmallClassActivity page = classPage(classId);
        // The monitor, the only member, is first in the inner rank: the rank-1 marker shows and
        // the rank-2 image is invisible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.class_inner_rank1_marker).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.class_inner_rank2_img).getVisibility());
        assertEquals("签到", text(page, R.id.my_small_class_sign_btn));
        page.findViewById(R.id.my_small_class_sign_btn).performClick();
        assertTrue(AppHost.until(() -> "已签到".equals(text(page, R.id.my_small_class_sign_btn)), 10000));
        // One sign-in adds 2 beans on the server.
        assertEquals(beans + 2, server.wealthAndExp("mon38@test.cn")[0]);
        // the next visit knows it, and a second sign-in earns nothing
        MySmallClassActivity again = classPage(classId);
        // A fresh page built for the class already shows the signed-in label.
        assertEquals("已签到", text(again, R.id.my_small_class_sign_btn));
        again.findViewById(R.id.my_small_class_sign_btn).performClick();
        // A predicate that is always false turns until into a 500 ms pause, giving a second
        // sign-in time to reach the server before the count is checked.
        AppHost.until(() -> false, 500);
        assertEquals(beans + 2, server.wealthAndExp("mon38@test.cn")[0]);
        server.shiftClock(DAY);
        // A day later on the server, the page offers the sign-in again.
        assertEquals("签到", text(classPage(classId), R.id.my_small_class_sign_btn));
    }

    @Test
    public void anUnknownClassClosesItsPage() {
        assertTrue(AppHost.signUp("lost38@test.cn"));
        MySmallClassActivity page = classPage(999);
        // classPage's wait ends as soon as the page finishes, and the failure toast has then
        // already been shown.
        assertTrue(page.isFinishing());
        assertEquals("无法获取小班信息", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ J40 manage members

    @Test
    public void theMonitorAgreesThenKicksAMemberWhoThenLosesTheClass() {
        long classId = monitorOf("mon40@test.cn", "Strict Class");
        assertTrue(AppHost.signUp("app40@test.cn"));
        main();
        apply(classId);
        assertTrue(AppHost.logIn("mon40@test.cn"));
        main();
        ManageMembersActivity manage = Robolectric.buildActivity(ManageMembersActivity.class).setup().get();
        ShadowToast.reset();
        // On the applicants tab, the row's accept button agrees to the application.
        inRow(managed(manage, 1, "app40"), R.id.menber_name, "app40", R.id.accept_join_btn).performClick();
        assertTrue(AppHost.until(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // back in member management, the new member is listed and kicked out
        manage = Robolectric.buildActivity(ManageMembersActivity.class).setup().get();
        // The page is built again so that its member list loads with the new member.
        ListView members = managed(manage, 0, "app40");
        // The manage button is tapped before the row's remove button, and the removal is then
        // confirmed in the dialog.
        manage.findViewById(R.id.manager_btn).performClick();
        inRow(members, R.id.menber_name, "app40", R.id.remove_user_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        assertTrue(AppHost.until(() -> "请出成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the kick the class is back to 1 of 30 members.
        assertEquals("1/30", text(classPage(classId), R.id.class_num_of_people));
        // the kicked member's app loses the class
        assertTrue(AppHost.logIn("app40@test.cn"));
        // main loads the kicked user's class info, after which his stored class id is -1.
        main();
        assertEquals(-1L, AppPreferences.getSmallClassId(app));
    }

    @Test
    public void aRefusedApplicantCanApplyAgain() {
        long classId = monitorOf("mon40r@test.cn", "Picky Class");
        assertTrue(AppHost.signUp("app40r@test.cn"));
        main();
        apply(classId);
        assertTrue(AppHost.logIn("mon40r@test.cn"));
        main();
        ManageMembersActivity manage = Robolectric.buildActivity(ManageMembersActivity.class).setup().get();
        ShadowToast.reset();
        // The refuse button on the applicants tab turns the application down, and the member count
        // stays at 1.
        inRow(managed(manage, 1, "app40r"), R.id.menber_name, "app40r", R.id.refuse_join_btn).performClick();
        assertTrue(AppHost.until(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("1/30", text(classPage(classId), R.id.class_num_of_people));
        assertTrue(AppHost.logIn("app40r@test.cn"));
        main();
        // The refused user's button offers to apply again.
        assertEquals("申请加入", text(classPage(classId), R.id.my_small_class_sign_btn));
    }

    // ------------------------------------------------------------------ J41 ranks, rules, tags

    @Test
    public void theMonitorEditsTheRule() {
        long classId = monitorOf("mon41@test.cn", "Rule Class");
        MySmallClassActivity page = classPage(classId);
        page.findViewById(R.id.my_small_class_rule_layout1).performClick();
        SmallClassRuleActivity rule = Robolectric.buildActivity(SmallClassRuleActivity.class, AppHost.nextStarted(page)).setup().get();
        EditText input = rule.findViewById(R.id.small_class_rule_tv);
        // The first title-bar button switches editing: the first tap enables the input, and the
        // second saves it, after which the input is disabled once the server has answered.
        rule.getButton1().performClick();
        assertTrue(input.isEnabled());
        input.setText("Punch in every day.");
        rule.getButton1().performClick();
        assertTrue(AppHost.until(() -> !input.isEnabled(), 10000));
        assertEquals("Punch in every day.", text(classPage(classId), R.id.my_small_class_rule_tv));
    }

    @Test
    public void theMonitorAddsAndRemovesATag() {
        long classId = monitorOf("mon41t@test.cn", "Tag Class");
        SmallClassDataActivity data = editTags(classId);
        // Item 1 of the + menu opens the dialog for a class's own tag.
        addTag(data, 1);
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.small_class_create_custom_tag_name_edittext)).setText("Morning");
        custom.findViewById(R.id.small_class_create_custom_tag_sure_download_btn).performClick();
        GridView tags = data.findViewById(R.id.small_class_data_other_tag_gradview);
        assertTrue(AppHost.until(() -> texts(tags, 0).contains("Morning"), 10000));
        // The class page lists the new tag among its tags.
        assertTrue(text(classPage(classId), R.id.my_small_class_tag_tv).contains("Morning"));
        // a tag tapped while editing goes
        inRow(tags, 0, "Morning", 0).performClick();
        // While editing, tapping a tag removes it from the grid and from the class page.
        assertTrue(AppHost.until(() -> !texts(tags, 0).contains("Morning"), 10000));
        assertFalse(text(classPage(classId), R.id.my_small_class_tag_tv).contains("Morning"));
    }

    @Test
    public void classesRankByTheirPunchInsInTheirSchoolAndOnTheTopList() {
        // Both classes get school 1's tag, so they rank within the same school.
        addSchoolTag(monitorOf("slow41@test.cn", "Slow Class"));
        long fast = monitorOf("fast41@test.cn", "Fast Class");
        addSchoolTag(fast);
        server.shiftClock(DAY);
        // Fast Class's monitor is still the logged-in user, so this punch-in on the new server day
        // counts for Fast Class alone.
        punch(1); // a punch-in as a member counts for the class
        MySmallClassActivity page = classPage(fast);
        assertEquals("1", text(page, R.id.school_rank_tv));
        page.findViewById(R.id.school_rank_layout).performClick();
        Intent rankIntent = AppHost.nextStarted(page);
        assertEquals(SmallClassSchoolRankActivity.class.getName(), rankIntent.getComponent().getClassName());
        SmallClassSchoolRankActivity rank = Robolectric.buildActivity(SmallClassSchoolRankActivity.class, rankIntent).setup().get();
        // The school rank loads from the server: Fast Class is first with 1 punch-in, and Slow
        // Class is second.
        assertTrue(AppHost.until(() -> "Fast Class".equals(text(rank, R.id.first_nick_name)), 10000));
        assertEquals("Slow Class", text(rank, R.id.second_nick_name));
        assertEquals("1", text(rank, R.id.first_punch));
        // the top list orders every class the same way
        Intent topIntent = new Intent(app, SmallClassListActivity.class).putExtra("sortType", SmallClassSortType.typeTop);
        ListView top = Robolectric.buildActivity(SmallClassListActivity.class, topIntent).setup().get()
                .findViewById(R.id.small_class_list_listview);
        assertTrue(AppHost.until(() -> names(top).size() == 2, 10000));
        assertEquals(Arrays.asList("Fast Class", "Slow Class"), names(top));
        // inside the class, members rank by their punch-ins in it
        page.findViewById(R.id.class_inner_rank_layout).performClick();
        // The member rank is read without waiting; fast41 heads it with 1 punch-in.
        ListView members = Robolectric.buildActivity(ClassInnerRankActivity.class, AppHost.nextStarted(page)).setup().get()
                .findViewById(R.id.class_inner_rank_lv);
        assertEquals("fast41", texts(members, R.id.class_inner_rank_item_nickname).get(0));
        assertEquals("1", texts(members, R.id.class_inner_rank_item_punch_tv).get(0));
    }
}
