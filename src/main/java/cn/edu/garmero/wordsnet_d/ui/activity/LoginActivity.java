/*
 * Shows the login and register forms as two children of a ViewFlipper, with login at index 0 and
 * register at index 1. The start helpers pass the starting page and the logout source as intent
 * extras. onRefresh reads those extras, copies the flags into static fields of
 * LoginFragmentManager and registers this activity there, and onDestroy unregisters it. onLogin
 * toggles between the two forms with slide animations. The back key either flips from register
 * back to login or closes the screen.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.callback3.LoginCallback;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginFragmentManager;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginMode;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户登录
 */
public class LoginActivity extends TitleBarActivity implements LoginCallback {

    private ViewFlipper flipper;

    private boolean isAfterLogout = false;
    private boolean fromGuide = false;
    private String lastUserId = "";
    /**
     * Defaults to the login page. It is overwritten from the intent in onRefresh and decides both
     * the first page and what back does.
     */
    private int loginType = LoginMode.LOGIN.value;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the mode's int value, which onRefresh compares against LoginMode.LOGIN.value.
     */
    public static void startWithLoginType(Context context, LoginMode loginType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", loginType.value);
        context.startActivity(intent);
    }

    /**
     * The extras keys "isAfterLogout" and "lastUserID" must match the keys read back in onRefresh.
     */
    public static void startAfterLogout(Context context, boolean isAfterLogout, String lastUserId) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isAfterLogout", isAfterLogout);
        intent.putExtra("lastUserID", lastUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle2("登录");
        onClick2();
        onRefresh();
    }

    private void onClick2() {
        flipper = (ViewFlipper) findViewById(R.id.login_flipper);
    }

    private void onRefresh() {
        // 获取登录的来源：是否是注销后跳转的登录，是否是引导页跳转的登录
        isAfterLogout = getIntent().getBooleanExtra("isAfterLogout", false);
        fromGuide = getIntent().getBooleanExtra("fromGuide", false);
        // getStringExtra returns null when the extra is absent, so this can be null when started
        // by start or startWithLoginType.
        lastUserId = getIntent().getStringExtra("lastUserID");

        loginType = getIntent().getIntExtra("loginType", LoginMode.LOGIN.value);

        // These flags are static, so every part that reads LoginFragmentManager sees the values
        // from the most recent launch.
        LoginFragmentManager.isAfterLogout = isAfterLogout;
        LoginFragmentManager.fromGuide = fromGuide;
        // Any type other than LOGIN opens the register page, with a matching title.
        if (loginType == LoginMode.LOGIN.value) {
            setTitle2("登录");
            flipper.setDisplayedChild(0);
        } else {
            setTitle2("注册");
            flipper.setDisplayedChild(1);
        }

        LoginFragmentManager.register(this);
        setBackClickListener(new LoginButtonClickListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginFragmentManager.unregister(this);
    }


    @Override
    public void onLogin(LoginMode mode) {
        if (flipper.getDisplayedChild() == 0) {
            flipper.setInAnimation(this, R.anim.slide_right_in);
            flipper.setOutAnimation(this, R.anim.slide_left_out);
            flipper.showNext();
            setTitle2("注册");
        } else {
            flipper.setInAnimation(this, R.anim.slide_left_in);
            flipper.setOutAnimation(this, R.anim.slide_right_out);
            flipper.showPrevious();
            setTitle2("登录");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through saveLastPage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveLastPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Despite its name, this decides what back does. If the screen opened on login and now shows
     * register, it flips back to login. In every other case, including a screen opened on
     * register, it finishes.
     */
    final void saveLastPage() {
        if (loginType == LoginMode.LOGIN.value && flipper.getDisplayedChild() == 1) {
            onLogin(LoginMode.LOGIN);
            setTitle2("登录");
        } else {
            finish();
        }
    }

}
