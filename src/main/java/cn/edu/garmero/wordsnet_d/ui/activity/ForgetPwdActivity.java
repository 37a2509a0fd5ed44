/*
 * Screen for recovering a password from an e-mail address. A watcher tracks edits to the
 * auto-complete field, the clear icon empties the field, and the submit button checks the address
 * format before any request is made. Each outcome is posted as a numbered message to one handler
 * built from this activity. Code 10 is posted for a badly formed address. Code 0 is posted just
 * before the request starts, and then the address and that same handler are passed to
 * VerificationApi.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.config.VerificationApi;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.EmailAutoCompleteTextView;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

public class ForgetPwdActivity extends TitleBarActivity implements View.OnClickListener {
    EmailAutoCompleteTextView emailField;
    ImageView clearEmailButton;
    Button submitButton;
    ProgressDialog progressDialog;
    
    /**
     * Created once per activity instance and reused both for the messages this screen posts and as
     * the handler argument of the request call.
     */
    Handler handler = new ForgetPwdHandler(this);

    TextWatcher emailWatcher = new EmailTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("忘记密码");
        setContentView(R.layout.activity_forgetpwd);

        emailField = (EmailAutoCompleteTextView) findViewById(R.id.forget_email);
        clearEmailButton = (ImageView) findViewById(R.id.forget_email_clear);
        submitButton = (Button) findViewById(R.id.forget_btn);

        emailField.addTextChangedListener(emailWatcher);
        clearEmailButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.forget_email_clear:
            emailField.setText("");
            clearEmailButton.setVisibility(View.GONE);
            break;

        case R.id.forget_btn:
            if (!StringUtils2.isValidEmail(emailField.getText().toString())) {
                // An address that fails StringUtils2.isValidEmail posts code 10 and breaks out, so
                // onClick2 never runs and no request is made.
                this.handler.sendMessage(handler.obtainMessage(10));
                break;
            }
            onClick2();
            break;
        }
    }

    private void onClick2() {
        // Code 0 is queued before the request is issued, so it sits ahead of anything posted later
        // to this handler's queue.
        handler.sendMessage(handler.obtainMessage(0));
        VerificationApi.getInstance(this).sendSmsCode(emailField.getText().toString(), handler);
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
}
