/*
 * Drives the app's account screens under Robolectric against the stub words server that setUp gets
 * before each test. The tests cover logging in, registering, forgotten and changed passwords,
 * third-party sign-in, logging out, profile edits, choosing a school and viewing other users. Each
 * test builds its screens, types into fields and taps through the helpers; tap asserts that the
 * view is visible and enabled, then drains the main looper. Server answers arrive asynchronously,
 * so results are polled with AppHost.until for up to WAIT. A screen that an activity starts is
 * read with AppHost.nextStarted or next, then built with open. Accounts made by serverAccount
 * exist only on the server, while AppHost.signUp leaves the app's preferences holding the new
 * user.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.adapter.AddSchoolAdapter;
import cn.edu.garmero.wordsnet_d.charge.ChargePic;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.AddFriendActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.AddSchoolActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ChangeDescriptionActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ChangeNickNameActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ChangePwdWithCodeActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ConfirmCodeActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ForgetPwdActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ModifyPasswordActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.PersonalAccountActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.PersonalInfoActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectBookActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectionStep;
import cn.edu.garmero.wordsnet_d.ui.activity.ThirdLoginActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginMode;
import cn.edu.garmero.wordsnet_d.util.NetworkState;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3-J11: the account (log in, register, passwords, third-party sign-in, log out, profile, school, other users). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the avatar file as a phone does
public class AccountTest {
    /** Long enough for the server and the app's threads on a busy machine; waits end as soon as they can. */
    static final long WAIT = 30000;
    /**
     * Set before each test; tests read the server's side through it (user ids, mailed codes, bean
     * counts, the clock) and change its state, for example by granting a purchase.
     */
    private WordsServer server;
    private Context app;

    /**
     * Runs before every test, so each test starts from the server that AppHost.freshServer returns
     * and uses the Robolectric application as its context.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    // ------------------------------------------------------------------ helpers

    /** The app's own register (or login) call, prefs untouched; the handler's answer (1 done). */
    static int call(boolean register, String email, String password) {
        // Starts at -1, so the wait below ends only once the handler has stored an answer; a
        // one-element array lets the lambda write to it.
        int[] what = {-1};
        // The handler runs on the main looper, records the message's what and consumes the
        // message, so the manager's answer goes to this helper instead of to a screen.
        Handler h = new Handler(Looper.getMainLooper(), m -> {
            what[0] = m.what;
            return true;
        });
        // The app's singleton manager; register and login both report their outcome through the
        // handler that is passed in.
        LoginManager manager = LoginManager.getInstance(RuntimeEnvironment.getApplication());
        if (register) {
            manager.register(email, password, h);
        } else {
            manager.login(email, password, h);
        }
        // Fails the caller when no answer comes within WAIT; otherwise it returns the what the
        // manager sent, where 1 means done.
        assertTrue(AppHost.until(() -> what[0] != -1, WAIT));
        return what[0];
    }

    /** An account that exists on the server only (this app stays logged out). */
    static void serverAccount(String email, String password) {
        // Any answer other than 1 fails the calling test here, so later steps can rely on the
        // account existing.
        assertEquals(1, call(true, email, password));
    }

    /** Whether the server takes this id and password. */
    static boolean serverAccepts(String email, String password) {
        // Used as a probe after password changes: a new password must be accepted and the old one
        // refused.
        return call(false, email, password) == 1;
    }

    /** A user's tap: the view must be shown and enabled. */
    static void tap(View v) {
        // Both checks stop a test from clicking a control that a user could not reach, such as the
        // login button, which starts disabled.
        assertTrue("enabled", v.isEnabled());
        assertEquals(View.VISIBLE, v.getVisibility());
        v.performClick();
        // Runs the work that the click posted to the main looper before returning; work done on
        // other threads still has to be awaited with AppHost.until.
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity a, int id, String text) {
        // Focuses the field and also sets it as the shadow activity's current focus, so code that
        // asks the activity for its focused view finds this field.
        EditText e = (EditText) a.findViewById(id);
        e.requestFocus();
        shadowOf(a).setCurrentFocus(e);
        e.setText(text);
    }

    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Class<A> cls, Intent started) {
        // A null intent means nothing was started; the next check fails the test when a different
        // screen was started than the one expected.
        assertNotNull("no screen started", started);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the given intent, so its
        // views exist when the test reads them.
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    static LoginActivity loginScreen(boolean afterLogout) {
        // isAfterLogout is the extra the login screen reads; the J3 test opens the screen with it
        // set to true and then expects the book choice to come next.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isAfterLogout", afterLogout);
        return Robolectric.buildActivity(LoginActivity.class, it).setup().get();
    }

    /** Waits for the screen the activity (or the app) starts next. */
    static Intent next(Activity a, long millis) {
        // The assignment inside the predicate keeps the poll's last result; after a timeout
        // found[0] stays null, which open then rejects.
        Intent[] found = {null};
        AppHost.until(() -> (found[0] = AppHost.nextStarted(a)) != null, millis);
        return found[0];
    }

    static String toast() {
        // Null when no toast has been shown since the last ShadowToast.reset, which the
        // third-party test relies on.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last account screen myAccount opened. */
    static ActivityController<PersonalAccountActivity> account;

    static PersonalAccountActivity myAccount() {
        // type 1 is the value that opens one's own account page, the same value the app sends in
        // myOwnIdOpensMyAccountInstead; the controller is kept in account so tests can pause and
        // resume that page.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PersonalAccountActivity.class).putExtra("type", 1);
        account = Robolectric.buildActivity(PersonalAccountActivity.class, it).setup();
        return account.get();
    }

    // ------------------------------------------------------------------ J3 log in

    @Test
    public void logInOnTheLoginPageThenChooseABook() {
        // serverAccount leaves the app's preferences alone, so the login page starts from a
        // logged-out device.
        serverAccount("lee@example.com", "pass123");
        LoginActivity login = loginScreen(true);
        type(login, R.id.login_email, "lee@example.com");
        type(login, R.id.login_pwd, "pass123");
        tap(login.findViewById(R.id.login_btn));
        // Finishing the login screen marks success; the logged-in state and the stored ids are
        // checked only after it.
        assertTrue(AppHost.until(login::isFinishing, WAIT));
        assertTrue(LoginManager.getInstance(login).isLoggedIn());
        assertEquals("lee@example.com", AppPreferences.getLoginId(login));
        // The student id that the app stores equals the server's id for this email.
        assertEquals(server.userId("lee@example.com"), AppPreferences.getStudentId(login));
        // opened after logout with no book yet: the book choice comes next
        assertEquals(SelectBookActivity.class.getName(), AppHost.waitForStart(login, WAIT));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheUserStaysLoggedOut() {
        serverAccount("lee@example.com", "pass123");
        LoginActivity login = loginScreen(true);
        // The button is disabled before anything is typed, so calling tap here would fail.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.login_email, "lee@example.com");
        type(login, R.id.login_pwd, "pass124");
        tap(login.findViewById(R.id.login_btn));
        // The refusal only comes once the server has answered, so the toast is polled instead of
        // being read at once.
        assertTrue(AppHost.until(() -> "账号或密码错误".equals(toast()), WAIT));
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.getInstance(login).isLoggedIn());
        // The login id keeps its guest value, which shows that nothing from the refused account
        // was stored.
        assertEquals("guest", AppPreferences.getLoginId(login));
    }

    @Test
    public void aGuestWhoStudiedIsAskedToMergeAndKeepsTheRecord() {
        serverAccount("lee@example.com", "pass123");
        // The guest's search sign on word 1 is the study record that this test expects to bring up
        // the merge question.
        WordDatabase words = WordDatabase.getInstance(app);
        words.setSearchSign(1, true); // the guest looked a word up
        LoginActivity login = loginScreen(true);
        type(login, R.id.login_email, "lee@example.com");
        type(login, R.id.login_pwd, "pass123");
        tap(login.findViewById(R.id.login_btn));
        AlertDialog[] ask = {null};
        // The dialog shows only after the server has answered; the array captures it so its
        // positive button can be tapped.
        assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && (ask[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing(), WAIT));
        // While the question is showing, the app is not yet logged in; the user's choice comes
        // before the login completes.
        assertFalse(LoginManager.getInstance(app).isLoggedIn());
        tap(ask[0].getButton(DialogInterface.BUTTON_POSITIVE)); // 合并
        assertTrue(AppHost.until(login::isFinishing, WAIT));
        assertTrue(LoginManager.getInstance(app).isLoggedIn());
        // After merging, the guest's search sign on word 1 is still there under the account.
        assertTrue(WordDatabase.getInstance(app).isSearchSign(1));
    }

    // ------------------------------------------------------------------ J4 register

    @Test
    public void registerOnTheRegisterPageLogsTheNewUserIn() {
        // signUp registers through the register page; the stored nickname is the part of the email
        // before the @, as the next lines check.
        assertTrue(AppHost.signUp("neo@example.com"));
        assertEquals("neo@example.com", AppPreferences.getLoginId(app));
        assertEquals("neo", AppPreferences.getNickName(app));
        assertEquals(server.userId("neo@example.com"), AppPreferences.getStudentId(app));
        // abc123 is the password that signUp registers with; the password-change tests rely on it
        // as the old password.
        assertTrue(serverAccepts("neo@example.com", "abc123"));
    }

    @Test
    public void registerRefusesABadEmailAndATakenOne() {
        serverAccount("neo@example.com", "abc123");
        // The loginType extra set to REGISTER's value opens the login screen on its register form.
        Intent it = new Intent(app, LoginActivity.class).putExtra("loginType", LoginMode.REGISTER.value);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, it).setup().get();
        type(login, R.id.register_email, "neo.example.com");
        type(login, R.id.register_pwd, "abc123");
        // Keeps the latest dialog so the test can show that a badly formed email is refused with a
        // toast alone and no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(login.findViewById(R.id.register_btn));
        assertEquals("邮箱格式错误", toast());
        assertTrue(ShadowDialog.getLatestDialog() == before);

        type(login, R.id.register_email, "neo@example.com");
        tap(login.findViewById(R.id.register_btn));
        // A well-formed email first brings up a prompt dialog; its OK button sends the
        // registration, which the server refuses because the email is taken.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.register_prompt_ok));
        assertTrue(AppHost.until(() -> "已被注册，请登录或换邮箱注册".equals(toast()), WAIT));
        assertFalse(LoginManager.getInstance(login).isLoggedIn());
        assertFalse(login.isFinishing());
    }

    // ------------------------------------------------------------------ J5 forgot password

    @Test
    public void forgotPasswordMailedCodeSetsANewPassword() {
        serverAccount("kim@example.com", "oldpw1");
        LoginActivity login = loginScreen(true);
        tap(login.findViewById(R.id.login_forgetPwd));
        // The forgotten-password screen is read without waiting, since the login screen starts it
        // on the tap itself.
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, AppHost.nextStarted(login));
        type(forget, R.id.forget_email, "kim@example.com");
        tap(forget.findViewById(R.id.forget_btn));
        ConfirmCodeActivity confirm = open(ConfirmCodeActivity.class, next(forget, WAIT));
        // The stub server keeps the code it mailed, so the test reads the code from the server
        // instead of from a mailbox.
        String code = server.mailedCode("kim@example.com");
        assertNotNull(code);
        type(confirm, R.id.confirm_code, code);
        tap(confirm.findViewById(R.id.confirm_commit));
        ChangePwdWithCodeActivity change = open(ChangePwdWithCodeActivity.class, next(confirm, WAIT));
        type(change, R.id.newPwd_pwd, "newpw2");
        tap(change.findViewById(R.id.newPwdBtn));
        // After setting the new password, the change screen goes back to the login page.
        assertEquals(LoginActivity.class.getName(), AppHost.waitForStart(change, WAIT));
        assertTrue(serverAccepts("kim@example.com", "newpw2"));
        assertFalse(serverAccepts("kim@example.com", "oldpw1"));
    }

    @Test
    public void aWrongResetCodeIsRefused() {
        serverAccount("kim@example.com", "oldpw1");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.forget_email, "nobody@example.com");
        tap(forget.findViewById(R.id.forget_btn));
        // An unregistered email is refused with a toast and the screen stays open, so the same
        // screen is then used with the registered email.
        assertTrue(AppHost.until(() -> "该邮箱尚未注册，不存在".equals(toast()), WAIT));
        type(forget, R.id.forget_email, "kim@example.com");
        tap(forget.findViewById(R.id.forget_btn));
        ConfirmCodeActivity confirm = open(ConfirmCodeActivity.class, next(forget, WAIT));
        String code = server.mailedCode("kim@example.com");
        // Always types a code that differs from the mailed one: a mailed 000000 gets 000001, and
        // any other code gets 000000.
        type(confirm, R.id.confirm_code, code.equals("000000") ? "000001" : "000000");
        tap(confirm.findViewById(R.id.confirm_commit));
        assertTrue(AppHost.until(() -> "验证码错误".equals(toast()), WAIT));
        // No next screen follows a wrong code, and the old password still works on the server.
        assertNull(AppHost.nextStarted(confirm));
        assertTrue(serverAccepts("kim@example.com", "oldpw1"));
    }

    // ------------------------------------------------------------------ J6 third-party sign-in

    @Test
    public void thirdPartySignInFailsOrIsCancelledAndNobodyIsLoggedIn() {
        // The package is added to the shadow package manager before the login screen is built, so
        // the app sees it as installed.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.sina.weibo"));
        LoginActivity login = loginScreen(false);
        // The WeChat button sits in the fragment tagged login, so it is found through the fragment
        // manager.
        tap(login.getSupportFragmentManager().findFragmentByTag("login").getView().findViewById(R.id.login_button_wechat));
        ThirdLoginActivity third = open(ThirdLoginActivity.class, AppHost.nextStarted(login));
        GridView g = (GridView) third.findViewById(R.id.third_login_gridView);
        // The grid offers three sign-in providers, at positions 0, 1 and 2.
        assertEquals(3, g.getAdapter().getCount());
        g.performItemClick(g.getAdapter().getView(1, null, g), 1, 1); // 新浪
        assertEquals("授权取消", toast());
        // After the reset, a null toast proves that tapping positions 0 and 2 showed no toast at
        // all.
        ShadowToast.reset();
        g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0); // QQ
        g.performItemClick(g.getAdapter().getView(2, null, g), 2, 2); // 微信
        ShadowLooper.idleMainLooper();
        assertNull(toast());
        // The nickname field stays empty, so no profile came back from any provider.
        assertEquals("", ((TextView) third.findViewById(R.id.third_login_nickname)).getText().toString());
        assertFalse(LoginManager.getInstance(third).isLoggedIn());
    }

    /**
     * A PackageInfo that holds only the package name, which is all the shadow package manager
     * needs to list the package.
     */
    static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    // ------------------------------------------------------------------ J7 log out

    @Test
    public void logOutSyncsFirstThenClearsTheUserStudyAndVipDataAndShowsTheLoginPage() {
        assertTrue(AppHost.signUp("ann@example.com"));
        // The purchase is granted on the server, then refreshVipStatus pulls it in; the wait makes
        // sure a future VIP end time is stored before logging out clears it.
        server.grantPurchase("ann@example.com", 215);
        ChargePic.getInstance(app).refreshVipStatus();
        assertTrue(AppHost.until(() -> AppPreferences.getVipPicEndTime(app) > System.currentTimeMillis(), WAIT));
        // A book index of 0 gives logging out a value it must reset to -1.
        AppPreferences.setWordBookIndex(app, 0);
        // The main screen is built before logging out, so the intent that logging out sends can be
        // delivered to it later with newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PersonalAccountActivity pa = myAccount();
        tap(pa.findViewById(R.id.logout));
        // The choices of the logout dialog are the children of window_choose_button_layout.
        ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.window_choose_button_layout);
        tap(choices.getChildAt(0)); // 同步后退出（推荐）
        // Logging out goes back to the main screen and carries the last user's id in lastUserID.
        Intent back = next(pa, WAIT);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("ann@example.com", back.getStringExtra("lastUserID"));
        assertFalse(LoginManager.getInstance(app).isLoggedIn());
        // Every user-specific value is cleared: the login id becomes empty, and the student id,
        // book index and VIP end time become -1.
        assertEquals("", AppPreferences.getLoginId(app));
        assertEquals(-1, AppPreferences.getStudentId(app));
        assertEquals(-1, AppPreferences.getWordBookIndex(app));
        assertEquals(-1L, AppPreferences.getVipPicEndTime(app));
        // CLEAR_TOP brings the main screen back, which hands over to the login page
        main.newIntent(back);
        // The main screen then starts the login page, marked as after logout and carrying the last
        // user's id.
        Intent login = next(main.get(), WAIT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isAfterLogout", false));
        assertEquals("ann@example.com", login.getStringExtra("lastUserID"));
    }

    @Test
    public void logOutOfflineAsksAndLogsOutAnyway() {
        assertTrue(AppHost.signUp("ann@example.com"));
        // The current active network is saved so the finally block can put it back.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        try {
            // A null active network makes the shadow ConnectivityManager report the device as
            // offline; the app's NetworkState is refreshed so that it sees the change.
            shadowOf(cm).setActiveNetworkInfo(null);
            NetworkState.getInstance(app).refresh(app);
            PersonalAccountActivity pa = myAccount();
            tap(pa.findViewById(R.id.logout));
            ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.window_choose_button_layout);
            tap(choices.getChildAt(0)); // 同步后退出（推荐）
            // Offline, the sync choice shows a question instead of logging out, and the user stays
            // logged in while it is open.
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(LoginManager.getInstance(app).isLoggedIn());
            // Accepting the question logs out anyway and returns to the main screen.
            tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(MainActivity.class.getName(), next(pa, WAIT).getComponent().getClassName());
            assertFalse(LoginManager.getInstance(app).isLoggedIn());
        } finally {
            // Restores the saved network and refreshes NetworkState again, even when an assertion
            // above has failed.
            shadowOf(cm).setActiveNetworkInfo(online);
            NetworkState.getInstance(app).refresh(app);
        }
    }

    // ------------------------------------------------------------------ J8 change password

    @Test
    public void changePasswordFromMyAccount() {
        assertTrue(AppHost.signUp("bob@example.com"));
        PersonalAccountActivity pa = myAccount();
        tap(pa.findViewById(R.id.change_password));
        // The account page starts the password page, and next waits for that intent.
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, next(pa, WAIT));
        type(modify, R.id.old_pwd, "abc123");
        // The password page reuses the register_pwd and register_pwd2 ids for its two new-password
        // fields.
        type(modify, R.id.register_pwd, "xyz789");
        type(modify, R.id.register_pwd2, "xyz789");
        tap(modify.findViewById(R.id.register_btn));
        assertTrue(AppHost.until(modify::isFinishing, WAIT));
        assertEquals("修改密码成功", toast());
        assertTrue(serverAccepts("bob@example.com", "xyz789"));
        assertFalse(serverAccepts("bob@example.com", "abc123"));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndUnequalNewOnes() {
        assertTrue(AppHost.signUp("bob@example.com"));
        // The page is built directly and works for the user that signUp logged in.
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(modify, R.id.old_pwd, "abc123");
        type(modify, R.id.register_pwd, "xyz789");
        type(modify, R.id.register_pwd2, "xyz788");
        tap(modify.findViewById(R.id.register_btn));
        // New passwords that differ are refused locally, so the toast is already there right after
        // the tap, with no wait.
        assertEquals("两次输入密码不同", toast());
        // Now the new passwords match and only the old one is wrong, which only the server can
        // tell, so the toast is awaited.
        type(modify, R.id.old_pwd, "abc124");
        type(modify, R.id.register_pwd2, "xyz789");
        tap(modify.findViewById(R.id.register_btn));
        assertTrue(AppHost.until(() -> "原密码输入错误".equals(toast()), WAIT));
        assertFalse(modify.isFinishing());
        assertTrue(serverAccepts("bob@example.com", "abc123"));
    }

    // ------------------------------------------------------------------ J9 edit my profile

    @Test
    public void editMyProfileNicknameSignatureGenderAndAvatar() throws Exception {
        assertTrue(AppHost.signUp("cat@example.com"));
        PersonalAccountActivity pa = myAccount();
        // The bean count before any edit; the nickname change is expected to raise it.
        int beans = server.wealthAndExp("cat@example.com")[0];
        // nickname
        tap(pa.findViewById(R.id.nickname_layout));
        // The nickname page is started for a result, so its intent comes from
        // getNextStartedActivityForResult, and its result is later handed back with receiveResult.
        Intent nickIntent = shadowOf(pa).getNextStartedActivityForResult().intent;
        ChangeNickNameActivity nick = open(ChangeNickNameActivity.class, nickIntent);
        type(nick, R.id.nick_name_edit, "小猫");
        tap(nick.findViewById(R.id.change_btn));
        assertTrue(AppHost.until(nick::isFinishing, WAIT));
        // Hands the nickname page's result code and intent back to the account page, as the system
        // does when a started-for-result screen returns.
        shadowOf(pa).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertTrue(AppHost.until(() -> server.wealthAndExp("cat@example.com")[0] > beans, WAIT));
        // signature
        tap(pa.findViewById(R.id.sign_layout));
        ChangeDescriptionActivity desc = open(ChangeDescriptionActivity.class, next(pa, WAIT));
        type(desc, R.id.desc_tv, "每天十个词");
        tap(desc.findViewById(R.id.change_btn));
        assertTrue(AppHost.until(desc::isFinishing, WAIT));
        // gender
        tap(pa.findViewById(R.id.sex_layout));
        // Choosing female in the gender dialog stores sex 2 in the preferences.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.female_layout));
        assertTrue(AppHost.until(() -> AppPreferences.getSex(pa) == 2, WAIT));
        // avatar: a picture from the gallery, cropped
        tap(pa.findViewById(R.id.modify_avatar_layout));
        ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.window_choose_button_layout);
        tap(choices.getChildAt(0)); // 选择本地图片
        // The gallery pick is answered with the uri of a real JPEG file, after which the account
        // page starts a crop for a result.
        Intent pick = shadowOf(pa).getNextStartedActivityForResult().intent;
        File photo = new File(app.getCacheDir(), "photo.jpg");
        writeJpeg(photo);
        shadowOf(pa).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(pa).getNextStartedActivityForResult().intent;
        // The crop's output extra names the file that the page reads afterwards, so a JPEG is
        // written there before the crop reports RESULT_OK with no data.
        writeJpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(pa).receiveResult(crop, Activity.RESULT_OK, null);
        // Polled, because the head-portrait preference is set only after the picture has been
        // handled.
        assertTrue(AppHost.until(() -> AppPreferences.getHeadProtraitPic(pa) != null, WAIT));
        account.pause().resume(); // the page shows the chosen avatar from its file
        // The server's public profile shows the nickname, the signature and sex_id 2, the same
        // value that was stored on the device.
        JSONObject profile = serverProfile(server.userId("cat@example.com"));
        assertEquals("小猫", profile.getString("myinfoUserName"));
        assertEquals("每天十个词", profile.getString("myinfomessage"));
        assertEquals(2, profile.getInt("sex_id"));
        // The stub serves an uploaded avatar under the user's token with _h appended, so a 200
        // answer shows that the avatar arrived.
        assertEquals(200, httpStatus(AppPreferences.getToken(pa)));
        assertEquals("女", ((TextView) pa.findViewById(R.id.sex_tv)).getText().toString());
    }

    @Test
    public void aNicknameTakenByAnotherOrWithAColonIsRefused() {
        serverAccount("cat@example.com", "catpw1");
        assertTrue(AppHost.signUp("dog@example.com"));
        ChangeNickNameActivity nick = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        // A nickname with a colon is refused locally, before any request is made.
        type(nick, R.id.nick_name_edit, "dog:1");
        tap(nick.findViewById(R.id.change_btn));
        assertEquals("昵称不能包含有特殊字符", toast());
        // The name cat is already held by the other account, so the server refuses it.
        type(nick, R.id.nick_name_edit, "cat");
        tap(nick.findViewById(R.id.change_btn));
        assertTrue(AppHost.until(() -> "已经有一位同学捷足先登了".equals(toast()), WAIT));
        assertFalse(nick.isFinishing());
        // Both refusals leave the stored nickname as it was after sign-up.
        assertEquals("dog", AppPreferences.getNickName(app));
    }

    static void writeJpeg(File f) throws Exception {
        // mkdirs is needed because the crop's output file can lie in a folder that does not exist
        // yet.
        f.getParentFile().mkdirs();
        // A 320 by 320 bitmap written as a JPEG at quality 90; the class's NATIVE graphics mode
        // makes the encoding real, so the app can decode the file.
        Bitmap b = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static int httpStatus(String token) throws Exception {
        // Requests the avatar path from the stub on localhost at WordsServer.PORT and reads only
        // the status code.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + WordsServer.PORT + "/avatar-bucket.example/" + token + "_h").openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    /** What the server tells anybody about user uid (getUserInfo's "result"). */
    static JSONObject serverProfile(int uid) throws Exception {
        // setDoOutput turns the request into a POST; its form body asks for user uid's
        // information, with inUserId set to -1.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + WordsServer.PORT + "/youqu/getUserInfo.htm").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("byUserId=" + uid + "&inUserId=-1").getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the Scanner return the whole body as one token, which is
            // parsed to get its result object.
            return new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("result");
        }
    }

    // ------------------------------------------------------------------ J10 set my school

    /** Taps the row showing label (the first row when label is null) on the picker's current step. */
    static void pickRow(AddSchoolActivity a, String label) {
        // Polls until the flipper's current step shows a non-empty result list, since each step's
        // rows load from the server.
        ViewFlipper flipper = (ViewFlipper) a.findViewById(R.id.add_school_flipper);
        ListView[] lv = {null};
        assertTrue(label, AppHost.until(() -> {
            lv[0] = (ListView) flipper.getCurrentView().findViewById(R.id.result_list);
            return lv[0] != null && lv[0].getAdapter() != null && lv[0].getAdapter().getCount() > 0;
        }, WAIT));
        // Taps the first row whose item equals label, or row 0 when label is null, passing the
        // row's view and id as a real tap would.
        for (int i = 0; i < lv[0].getAdapter().getCount(); i++) {
            if (label == null || label.equals(lv[0].getAdapter().getItem(i))) {
                lv[0].performItemClick(lv[0].getAdapter().getView(i, null, lv[0]), i, lv[0].getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // When no row matches, the error lists the step's items to show what was offered.
        throw new AssertionError("no row " + label + " in " + ((AddSchoolAdapter) lv[0].getAdapter()).getItems());
    }

    @Test
    public void setMySchoolStepByStep() {
        assertTrue(AppHost.signUp("dan@example.com"));
        PersonalAccountActivity pa = myAccount();
        int beans = server.wealthAndExp("dan@example.com")[0];
        tap(pa.findViewById(R.id.school_layout));
        // The school page is started for a result; the account page is paused while it is open, as
        // it is when covered on a phone.
        Intent pick = shadowOf(pa).getNextStartedActivityForResult().intent;
        account.pause();
        AddSchoolActivity school = open(AddSchoolActivity.class, pick);
        // A high school takes four picks: level, region, district and then the school itself.
        pickRow(school, "高中");
        pickRow(school, "北京市");
        pickRow(school, "东城区");
        pickRow(school, "东城区第二高级中学");
        assertTrue(AppHost.until(school::isFinishing, WAIT));
        // Choosing the school stores its id, name and level in the preferences before the account
        // page is given the result.
        assertEquals(2, AppPreferences.getSchoolId(pa));
        assertEquals("东城区第二高级中学", AppPreferences.getSchoolName(pa));
        assertEquals(2, AppPreferences.getSchoolLevel(pa));
        shadowOf(pa).receiveResult(pick, shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
        // Handing the result back leads to the server raising the bean count, which is polled.
        assertTrue(AppHost.until(() -> server.wealthAndExp("dan@example.com")[0] > beans, WAIT));
        // Resuming the account page shows the school name that was stored.
        account.resume();
        assertEquals("东城区第二高级中学", ((TextView) pa.findViewById(R.id.school)).getText().toString());
    }

    @Test
    public void aUniversityIsPickedByProvinceBackStepsOutAndAPickForTheCallerLeavesMySchool() throws Exception {
        assertTrue(AppHost.signUp("dan@example.com"));
        // With isTOSetSchoolID false, the picker only returns its pick to the caller: the
        // preferences and the server's school stay unset.
        Intent forCaller = new Intent(app, AddSchoolActivity.class).putExtra("isTOSetSchoolID", false);
        AddSchoolActivity school = Robolectric.buildActivity(AddSchoolActivity.class, forCaller).setup().get();
        pickRow(school, "大学及以上");
        // Back on the step after the level returns the picker to the level step.
        school.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(SelectionStep.EDU, school.step);
        pickRow(school, "大学及以上");
        pickRow(school, "北京市");
        assertEquals(SelectionStep.SCHOOL, school.step); // no city or district for a university
        pickRow(school, "北京大学");
        assertTrue(school.isFinishing());
        // The caller receives result code 4 with the chosen school's id, 16, in result_schoolID.
        assertEquals(4, shadowOf(school).getResultCode());
        assertEquals(16, shadowOf(school).getResultIntent().getIntExtra("result_schoolID", -1));
        // Nothing is stored: the preference keeps -1 and the server still shows its unset school
        // name.
        assertEquals(-1, AppPreferences.getSchoolId(app));
        assertEquals("未填写", serverProfile(server.userId("dan@example.com")).getString("school_name"));
        // Pressing back twice on the finished picker leaves its step at EDU.
        school.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        school.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(SelectionStep.EDU, school.step);
    }

    @Test
    public void thePickerStartsAgainWhenTheSystemRebuildsIt() {
        // recreate rebuilds the activity the way the system does; the picker then starts again
        // from its first step, and after level and region it is at the district step.
        ActivityController<AddSchoolActivity> picker = Robolectric.buildActivity(AddSchoolActivity.class).setup();
        pickRow(picker.get(), "高中");
        picker.recreate();
        pickRow(picker.get(), "高中");
        pickRow(picker.get(), "北京市");
        assertEquals(SelectionStep.DIS, picker.get().step);
    }

    // ------------------------------------------------------------------ J11 another user's profile

    @Test
    public void viewAnotherUsersProfileAndAskToBeFriends() {
        serverAccount("eve@example.com", "evepw1");
        assertTrue(AppHost.signUp("fay@example.com"));
        int eve = server.userId("eve@example.com");
        // A bare Activity stands in as the caller, so the intent that PersonalInfoActivity.start
        // sends can be read from it.
        Activity here = Robolectric.buildActivity(Activity.class).get();
        PersonalInfoActivity.start(here, eve);
        PersonalInfoActivity info = open(PersonalInfoActivity.class, next(here, WAIT));
        TextView nick = (TextView) info.findViewById(R.id.nickname_tv);
        // The profile loads from the server, so the nickname is polled until it shows eve.
        assertTrue(AppHost.until(() -> "eve".equals(nick.getText().toString()), WAIT));
        assertEquals("暂未加入小班", ((TextView) info.findViewById(R.id.class_tv)).getText().toString());
        android.widget.Button invite = (android.widget.Button) info.findViewById(R.id.invite_btn);
        assertEquals("邀请成为好友", invite.getText().toString());
        tap(invite);
        Intent add = next(info, WAIT);
        // The invite button starts the add-friend page with the other user's id in uid.
        assertEquals(eve, add.getIntExtra("uid", -1));
        AddFriendActivity friend = open(AddFriendActivity.class, add);
        tap(friend.findViewById(R.id.add_friend_send));
        // Sending the request finishes the add-friend page with the sent toast.
        assertTrue(AppHost.until(friend::isFinishing, WAIT));
        assertEquals("好友申请已发送，等待对方同意", toast());
    }

    @Test
    public void myOwnIdOpensMyAccountInstead() {
        assertTrue(AppHost.signUp("fay@example.com"));
        Activity here = Robolectric.buildActivity(Activity.class).get();
        // Passing one's own student id makes start open the account page with type 1 instead of
        // the other-user profile.
        PersonalInfoActivity.start(here, AppPreferences.getStudentId(app));
        Intent mine = next(here, WAIT);
        assertEquals(PersonalAccountActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("type", -1));
    }
}
