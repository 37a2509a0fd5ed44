/*
 * Third step of the forgot-password flow, where the user sets a new password. The login id and
 * verification code come in as intent extras from the earlier step. Each text change re-evaluates
 * whether the submit button is enabled. On submit, the password is checked with
 * StringUtils2.isValidPassword, and a valid one is sent with the id and code to
 * VerificationApi.resetPassword, with the handler receiving the outcome.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.config.VerificationApi;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

public class ChangePwdWithCodeActivity extends TitleBarActivity implements View.OnClickListener{

    EditText pwdEdit;
    Button submitButton;
    TextView showPwdView;
    /**
     * Read once in onCreate and passed unchanged to resetPassword, together with code.
     */
    String loginId;
    String code;

    ProgressDialog progressDialog;
    Handler handler = new ChangePwdHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("忘记密码");
        setContentView(R.layout.activity_new_pwd);
        // Both extras may be null if the caller omitted them; they are forwarded as they are.
        loginId = getIntent().getStringExtra("loginId");
        code = getIntent().getStringExtra("code");
        pwdEdit = (EditText) findViewById(R.id.newPwd_pwd);
        // textWatcher and touchListener are field initializers, so they already exist here even
        // though they are declared further down.
        pwdEdit.addTextChangedListener(textWatcher);
        showPwdView = (TextView) findViewById(R.id.show_new_pwd);
        showPwdView.setOnTouchListener(touchListener);
        submitButton = (Button) findViewById(R.id.newPwdBtn);
        submitButton.setOnClickListener(this);
    }

    protected void onClick2() {
        String newPwd = pwdEdit.getText().toString();
        // A password that fails the check only shows a toast; no request is made.
        if(!StringUtils2.isValidPassword(newPwd)){
            Toast.makeText(this, "密码格式错误，请输入6~16位数字或字母", Toast.LENGTH_SHORT).show();
        } else {
            // Message what 0 goes to the handler just before the reset request, which is given
            // that same handler.
            handler.sendMessage(handler.obtainMessage(0));
            VerificationApi.getInstance(this).resetPassword(loginId, code, newPwd, handler);
        }
    }

    //输入框获得焦点且为空时禁用提交按钮
    final void onRefresh() {
        // The button is disabled only when the field has focus and is empty. For example, with
        // focus and text "", pwdEmpty is false and the button is disabled; without focus it stays
        // enabled whatever the text.
        Boolean pwdEmpty = !pwdEdit.hasFocus() || !StringUtils2.isEmpty(pwdEdit.getText().toString());
        if(!pwdEmpty){
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }
    View.OnTouchListener touchListener = new PasswordVisibilityTouchListener(this);
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This is the only caller of onRefresh, so the button state changes only after edits,
            // never on a focus change alone.
            onRefresh();
        }
    };

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.newPwdBtn:
                onClick2();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume and pause calls are paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
