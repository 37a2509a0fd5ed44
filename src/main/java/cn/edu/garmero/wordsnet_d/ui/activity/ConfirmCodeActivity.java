/*
 * Second step of the forgot-password flow. It shows the target address and lets the user submit
 * the received code or request a new one. A java.util.Timer drives ConfirmCodeTimerTask once per
 * second, sharing the countdown field with this activity. Resend calls
 * VerificationApi.sendSmsCode, disables the resend button and restarts the countdown. Commit calls
 * verifySmsCode with the email and the typed code, and the handler receives the results of both
 * calls.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.config.VerificationApi;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class ConfirmCodeActivity extends TitleBarActivity implements View.OnClickListener {

	EditText codeEdit;
	Button commitButton;
	Button resendButton;
	TextView emailView;

	ProgressDialog progressDialog;
	/**
	 * The task runs on the Timer's own background thread, not on the UI thread.
	 */
	Timer timer;
	ConfirmCodeTimerTask countDownTask;
	String email;
	/**
	 * The count starts at 30; the task and restartCountdown both act on it through the activity
	 * reference.
	 */
	int countdown = 30;

	Handler handler = new ConfirmCodeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle2("忘记密码");
		setContentView(R.layout.activity_confirm_code);
		emailView = (TextView) findViewById(R.id.confirm_email);
		codeEdit = (EditText) findViewById(R.id.confirm_code);
		commitButton = (Button) findViewById(R.id.confirm_commit);
		resendButton = (Button) findViewById(R.id.confirm_repetGet);
		email = getIntent().getStringExtra("email");
		emailView.setText(email);
		codeEdit.addTextChangedListener(textWatcher);
		commitButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		// The first run happens one second after creation and then every second, the same schedule
		// that restartCountdown uses.
		countDownTask = new ConfirmCodeTimerTask(this);
		timer = new Timer();
		timer.schedule(countDownTask, 1000, 1000);
	}

	TextWatcher textWatcher = new ConfirmCodeTextWatcher(this);


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.confirm_repetGet:
			VerificationApi.getInstance(this).sendSmsCode(email, handler);
			// Resend stays disabled until something re-enables it, since nothing in this class
			// turns it back on.
			resendButton.setEnabled(false);
			restartCountdown();
			break;
		case R.id.confirm_commit:
			onClick2();
		default:
		}
	}

	/** Stops any running countdown and counts down from 30 again. */
	void restartCountdown() {
		// A new timer each resend, because a cancelled Timer cannot be rescheduled.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		countdown = 30;
		countDownTask = new ConfirmCodeTimerTask(this);
		// First tick after one second, then every second, so the label starts at 30 one second
		// after the resend.
		timer.schedule(countDownTask, 1000, 1000);
	}

	private void onClick2() {
		String code = codeEdit.getText().toString();
		// The typed code is sent as it is, even when empty; what 0 is queued on the handler first.
		handler.sendMessage(handler.obtainMessage(0));
        VerificationApi.getInstance(this).verifySmsCode(email, code, handler);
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
