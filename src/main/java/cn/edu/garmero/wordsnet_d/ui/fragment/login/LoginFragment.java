/*
 * The login page reads an account and a password, checks that a network is up and calls
 * LoginManager.login, which reports back through handler with the codes listed on that field. When
 * login succeeds, the login data from the message, the account and the password taken at submit
 * time are saved, possibly after a merge question, and LoginFragmentManager.startSync then takes
 * over, finishing the activity once the sync succeeds. loginId, password and loginData are the
 * state shared between submit, handleMessage and saveAndSync.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.ui.activity.ForgetPwdActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ThirdLoginActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 登录页（LoginActivity 中 ViewFlipper 的第0页）：账号、密码登录，忘记密码，转到注册页。
 * 登录成功后，游客有学习记录时先询问是否合并，再同步数据。
 */
public class LoginFragment extends ActivityFragment implements View.OnClickListener, TextWatcher,
		Handler.Callback {

	/**
	 * Set to the hosting activity in onCreateView; every dialog, toast and LoginManager call below
	 * uses it.
	 */
	Context context;
	private View rootView;
	EditText emailEditText;
	EditText pwdEditText;
	ImageView emailClear;
	ImageView pwdClear;
	Button loginButton;
	ProgressDialog progressDialog;

	/** 提交登录时的账号和密码，登录返回后用它们保存登录数据 */
	private String loginId;
	private String password;
	/** 服务器返回的登录数据 */
	String loginData;

	/** 0开始登录，1成功，2没有网络，5账号或密码错误，6连接失败，10服务器错误 */
	Handler handler = new Handler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		rootView = inflater.inflate(R.layout.fragment_login, container, false);
		emailEditText = (EditText) rootView.findViewById(R.id.login_email);
		pwdEditText = (EditText) rootView.findViewById(R.id.login_pwd);
		emailClear = (ImageView) rootView.findViewById(R.id.login_email_clear);
		pwdClear = (ImageView) rootView.findViewById(R.id.login_pwd_clear);
		loginButton = (Button) rootView.findViewById(R.id.login_btn);
		TextView forgetPwd = (TextView) rootView.findViewById(R.id.login_forgetPwd);
		TextView toRegister = (TextView) rootView.findViewById(R.id.login_toRegister);

		emailEditText.addTextChangedListener(this);
		pwdEditText.addTextChangedListener(this);
		emailClear.setOnClickListener(this);
		pwdClear.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPwd.setOnClickListener(this);
		toRegister.setOnClickListener(this);
		rootView.findViewById(R.id.login_button_wechat).setOnClickListener(this);

		// 注销后打开的登录页带着上一个用户的账号
		String lastUserId = getActivity().getIntent().getStringExtra("lastUserID");
		// The guest id is never prefilled, so logging out of a guest session opens an empty form.
		if (lastUserId != null && !"guest".equals(lastUserId)) {
			emailEditText.setText(lastUserId);
		}
		// Sets the first state: with no prefilled account both fields are empty, so the clear
		// icons are hidden and the button is disabled.
		refreshViews();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_email_clear:
			emailEditText.setText("");
			break;
		case R.id.login_pwd_clear:
			pwdEditText.setText("");
			break;
		case R.id.login_btn:
			submit();
			break;
		case R.id.login_forgetPwd:
			startActivity(new Intent(context, ForgetPwdActivity.class));
			break;
		case R.id.login_toRegister:
			LoginFragmentManager.showPage(LoginMode.REGISTER);
			break;
		case R.id.login_button_wechat:
			startActivity(new Intent(context, ThirdLoginActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 清除按钮只在有内容时显示；账号和密码都填了才能登录
	 */
	private void refreshViews() {
		boolean hasEmail = emailEditText.getText().length() > 0;
		boolean hasPwd = pwdEditText.getText().length() > 0;
		emailClear.setVisibility(hasEmail ? View.VISIBLE : View.GONE);
		pwdClear.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
		loginButton.setEnabled(hasEmail && hasPwd);
	}

	private void submit() {
		// The account is trimmed and the password is not, so spaces inside or around a password
		// are sent as typed.
		loginId = emailEditText.getText().toString().trim();
		password = pwdEditText.getText().toString();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
		// With neither Wi-Fi nor mobile data up, code 2 is sent and no request or progress dialog
		// is made.
		if (!NetworkState.getInstance(context).getWifi() && !NetworkState.getInstance(context).getMobile()) {
			handler.sendEmptyMessage(2);
			return;
		}
		// Code 0 is queued before the request starts, so the progress dialog opens before any
		// result message from the same handler is handled.
		handler.sendEmptyMessage(0);
		LoginManager.getInstance(context).login(loginId, password, handler);
	}

	/**
	 * 登录成功后：游客有学习记录时询问是否合并，否则直接保存登录数据并同步
	 */
	void onLoginSuccess() {
		// This branch is taken only for a guest who has study records; everyone else is saved and
		// synced without a merge.
		if (LoginManager.getInstance(context).isGuestWithStudyLog()) {
			// The dialog cannot be cancelled, so one of its two buttons always runs saveAndSync.
			new AlertDialog.Builder(context)
					.setMessage("你以游客身份学习过，是否把这些学习记录合并到该账号？")
					.setCancelable(false)
					.setPositiveButton("合并", new MergeChoiceListener(true))
					.setNegativeButton("不合并", new MergeChoiceListener(false))
					.show();
		} else {
			saveAndSync(false);
		}
	}

	/**
	 * 合并时先记下游客的经验（登录数据会覆盖当前经验），不合并则清除本地的游客数据
	 */
	void saveAndSync(boolean mergeData) {
		LoginManager manager = LoginManager.getInstance(context);
		manager.updateLoginState(mergeData);
		manager.setLoginData(loginId, password, loginData);
		// From here LoginFragmentManager owns the flow: it shows its own sync dialog and finishes
		// the activity only when the sync succeeds.
		LoginFragmentManager.startSync(getActivity(), LoginConstant.LOGIN, mergeData);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message except the start one closes the login progress dialog. Clearing the field
		// lets the next code 0 open a new one; a sequence of 0 and then 5, for example, shows the
		// dialog, closes it and then shows the wrong-password toast.
		if (msg.what != 0 && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		switch (msg.what) {
		case 0:
			progressDialog = ProgressDialog.show(context, null, "正在登录...");
			break;
		case 1:
			// loginData has to be stored before onLoginSuccess, because saveAndSync reads it,
			// possibly later from the merge dialog.
			loginData = msg.getData().getString("loginData");
			UmengEventReporter.reportLogin(context, "登录成功");
			onLoginSuccess();
			break;
		case 2:
			Toast.makeText(context, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
			UmengEventReporter.reportLogin(context, "登录失败，未检测到网络连接");
			break;
		case 5:
			Toast.makeText(context, "账号或密码错误", Toast.LENGTH_SHORT).show();
			UmengEventReporter.reportLogin(context, "登录失败，账号或密码错误");
			break;
		// Connection failure and server error share one toast and, unlike the other failures, send
		// no report to UmengEventReporter.
		case 6:
		case 10:
			Toast.makeText(context, "服务器太忙，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Returning true marks the message handled, so the Handler's own handleMessage does not
		// run.
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields share this watcher, so a change in either one updates the clear icons and
		// the button.
		refreshViews();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 合并询问框的两个按钮
	 */
	private class MergeChoiceListener implements DialogInterface.OnClickListener {
		final boolean mergeData;

		MergeChoiceListener(boolean mergeData) {
			this.mergeData = mergeData;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The dialog is closed first, and the save and sync then runs with this button's
			// choice.
			dialog.dismiss();
			saveAndSync(mergeData);
		}
	}
}
