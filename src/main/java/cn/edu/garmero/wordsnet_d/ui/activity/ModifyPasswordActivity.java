/*
 * Lets a signed-in user change their password through three text fields: old password, new
 * password and a repeat of the new one. onCreate wires every field to this activity for focus
 * changes and to one shared text watcher, and wires the button and the three clear icons to
 * onClick. onRefresh and onFocusChange show each clear icon only while its field is focused and
 * non-empty, and onRefresh also gates the submit button. onClick checks format and equality before
 * onClick2 hands both passwords and the handler to the login manager, and analytics sessions
 * follow onResume and onPause.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;

public class ModifyPasswordActivity extends TitleBarActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    EditText oldPwd;
    EditText registerPwd;
    EditText registerPwd2;
    Button registerButton;

    ImageView oldPwdClear;
    ImageView registerPwdClear;
    ImageView registerPwd2Clear;

    InputMethodManager inputMethodManager;
    /**
     * Built when the field is initialised, with this activity, so it exists before onCreate runs;
     * onClick2 passes it to the login manager as the reply target.
     */
    Handler handler = new ChangePasswordHandler(this);
    /**
     * One watcher instance serves all three fields; it is registered on each of them at the end of
     * onCreate.
     */
    TextWatcher textWatcher = new ModifyPasswordTextWatcher(this);

    /**
     * Starts the screen with an intent that carries no extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle2("修改密码");
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_modify_password);

        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        oldPwd = (EditText) findViewById(R.id.old_pwd);
        oldPwd.setOnFocusChangeListener(this);

        registerPwd = (EditText) findViewById(R.id.register_pwd);
        registerPwd.setOnFocusChangeListener(this);

        registerPwd2 = (EditText) findViewById(R.id.register_pwd2);
        registerPwd2.setOnFocusChangeListener(this);

        registerButton = (Button) findViewById(R.id.register_btn);
        registerButton.setOnClickListener(this);

        oldPwdClear = (ImageView) findViewById(R.id.old_pwd_clear);
        registerPwdClear = (ImageView) findViewById(R.id.register_pwd_clear);
        registerPwd2Clear = (ImageView) findViewById(R.id.register_pwd2_clear);

        oldPwdClear.setOnClickListener(this);
        registerPwdClear.setOnClickListener(this);
        registerPwd2Clear.setOnClickListener(this);

        // Text listeners are attached only after every view field above has been assigned.
        oldPwd.addTextChangedListener(textWatcher);
        registerPwd.addTextChangedListener(textWatcher);
        registerPwd2.addTextChangedListener(textWatcher);
    }

    // Notifies the handler that the request starts, then sends old and new password.
    protected void onClick2() {
        // Message what=0 is queued before the request starts, so the handler receives it ahead of
        // any reply posted later to the same handler.
        handler.sendMessage(handler.obtainMessage(0));
        // Only the old password and the first new-password field are sent; the repeat field was
        // already compared for equality in onClick.
        LoginManager.getInstance(this).verifyLocalLogin(
                oldPwd.getText().toString(),
                registerPwd.getText().toString(),
                handler
        );
    }

    // Shows the clear icon of the focused field and enables the button only when all fields are filled.
    void onRefresh() {

        // Starts true, so if none of the three fields has focus the button ends up enabled
        // whatever the fields contain.
        boolean change = true;
        // Each focused-field branch sets that field's clear icon and also checks the other two
        // fields, so the button is enabled only when all three are non-empty; e.g. focus in the
        // old field holding "abc123" with the repeat field empty leaves change false and disables
        // the button.
        if (oldPwd.hasFocus()) {
            if (StringUtils2.isEmpty(oldPwd.getText().toString())) {
                oldPwdClear.setVisibility(View.GONE);
                change = false;
            } else {
                oldPwdClear.setVisibility(View.VISIBLE);
            }

            if (StringUtils2.isEmpty(registerPwd.getText().toString()) || StringUtils2.isEmpty(registerPwd2.getText().toString())) {
                change = false;
            }
        }
        if (registerPwd.hasFocus()) {
            if (StringUtils2.isEmpty(registerPwd.getText().toString())) {
                registerPwdClear.setVisibility(View.GONE);
                change = false;
            } else {
                registerPwdClear.setVisibility(View.VISIBLE);
            }

            if (StringUtils2.isEmpty(oldPwd.getText().toString()) || StringUtils2.isEmpty(registerPwd2.getText().toString())) {
                change = false;
            }
        }
        if (registerPwd2.hasFocus()) {
            if (StringUtils2.isEmpty(registerPwd2.getText().toString())) {
                registerPwd2Clear.setVisibility(View.GONE);
                change = false;
            } else {
                registerPwd2Clear.setVisibility(View.VISIBLE);
            }

            if (StringUtils2.isEmpty(registerPwd.getText().toString()) || StringUtils2.isEmpty(oldPwd.getText().toString())) {
                change = false;
            }
        }

        if (change == false) {
            registerButton.setEnabled(false);
        } else {
            registerButton.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.old_pwd_clear:
                // setText also fires the shared text watcher; the icon is hidden here directly as
                // well.
                oldPwd.setText("");
                oldPwdClear.setVisibility(View.GONE);
                break;
            case R.id.register_pwd_clear:
                registerPwd.setText("");
                registerPwdClear.setVisibility(View.GONE);
                break;
            case R.id.register_pwd2_clear:
                registerPwd2.setText("");
                registerPwd2Clear.setVisibility(View.GONE);
                break;
            case R.id.register_btn:
                // Checks run in order and stop at the first failure, each showing one toast: old
                // password format, then new password format, then whether the two new entries
                // match.
                if (!StringUtils2.isValidPassword(oldPwd.getText().toString())) {
                    Toast.makeText(this, "原密码格式错误", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils2.isValidPassword(registerPwd.getText().toString())) {
                    Toast.makeText(this, "密码格式错误，请输入6~16位数字或字母", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils2.isEqual(registerPwd.getText().toString(), registerPwd2.getText().toString())) {
                    Toast.makeText(this, "两次输入密码不同", Toast.LENGTH_SHORT).show();
                } else {
                    onClick2();
                    // The keyboard is hidden after the request has started, using the window token
                    // of whichever view currently has focus.
                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.old_pwd:
                // Reads v.hasFocus() rather than the hasFocus argument; either way the icon shows
                // only while the field is focused and holds text, and hides as soon as focus
                // leaves.
                if (!v.hasFocus() || StringUtils2.isEmpty(oldPwd.getText().toString())) {
                    oldPwdClear.setVisibility(View.GONE);
                } else {
                    oldPwdClear.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.register_pwd:
                if (!v.hasFocus() || StringUtils2.isEmpty(registerPwd.getText().toString())) {
                    registerPwdClear.setVisibility(View.GONE);
                } else {
                    registerPwdClear.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.register_pwd2:
                if (!v.hasFocus() || StringUtils2.isEmpty(registerPwd2.getText().toString())) {
                    registerPwd2Clear.setVisibility(View.GONE);
                } else {
                    registerPwd2Clear.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired here and in onPause, recording each resume and
        // pause of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
