/*
 * The registration page checks the email and password formats and then opens a confirmation dialog
 * that shows the email. Confirming leads to onPromptConfirmed, which checks the network and calls
 * LoginManager.register. Its results go to handler, which is built on a RegisterHandlerCallback
 * that holds this fragment. login then saves the returned data and starts a sync with merging
 * always on. The password and registerData fields carry state between these steps.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 注册页（LoginActivity 中 ViewFlipper 的第1页）：邮箱和密码注册。
 * 先弹框确认邮箱（它就是登录账号），确认后注册，注册成功后用该邮箱直接登录，游客的学习记录随之保留。
 */
public class RegisterFragment extends ActivityFragment implements View.OnClickListener, TextWatcher,
		CompoundButton.OnCheckedChangeListener {

	Context context;
	private View rootView;
	EditText emailEditText;
	EditText pwdEditText;
	ImageView emailClear;
	ImageView pwdClear;
	Button registerButton;
	ProgressDialog progressDialog;
	/** 确认邮箱的提示框，关闭后置为null */
	Dialog promptDialog;
	/** 服务器返回的注册数据 */
	String registerData;
	/** 提交注册时的密码 */
	private String password;

	/**
	 * LoginManager.register posts its status codes to this handler, and the callback that handles
	 * them gets this fragment.
	 */
	Handler handler = new Handler(new RegisterHandlerCallback(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		rootView = inflater.inflate(R.layout.fragment_register, container, false);
		emailEditText = (EditText) rootView.findViewById(R.id.register_email);
		pwdEditText = (EditText) rootView.findViewById(R.id.register_pwd);
		emailClear = (ImageView) rootView.findViewById(R.id.register_email_clear);
		pwdClear = (ImageView) rootView.findViewById(R.id.register_pwd_clear);
		registerButton = (Button) rootView.findViewById(R.id.register_btn);
		CheckBox showPwd = (CheckBox) rootView.findViewById(R.id.show_pwd);
		TextView toLogin = (TextView) rootView.findViewById(R.id.to_login);

		emailEditText.addTextChangedListener(this);
		pwdEditText.addTextChangedListener(this);
		// The password field also gets an editor action listener, so the keyboard's action key can
		// act on the form.
		pwdEditText.setOnEditorActionListener(new RegisterEditorActionListener(this));
		emailClear.setOnClickListener(this);
		pwdClear.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		showPwd.setOnCheckedChangeListener(this);
		toLogin.setOnClickListener(this);
		refreshViews();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_email_clear:
			emailEditText.setText("");
			break;
		case R.id.register_pwd_clear:
			pwdEditText.setText("");
			break;
		case R.id.register_btn:
			register();
			break;
		case R.id.to_login:
			LoginFragmentManager.showPage(LoginMode.LOGIN);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示或隐藏密码，光标留在末尾
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Changing the input type moves the cursor, so it is set back to the end; with 8
		// characters typed, the cursor goes to 8.
		pwdEditText.setSelection(pwdEditText.getText().length());
	}

	/**
	 * 清除按钮只在有内容时显示；邮箱和密码都填了才能注册
	 */
	private void refreshViews() {
		boolean hasEmail = emailEditText.getText().length() > 0;
		boolean hasPwd = pwdEditText.getText().length() > 0;
		emailClear.setVisibility(hasEmail ? View.VISIBLE : View.GONE);
		pwdClear.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
		registerButton.setEnabled(hasEmail && hasPwd);
	}

	/**
	 * 检查邮箱和密码的格式，然后弹框确认邮箱
	 */
	void register() {
		// The email is not trimmed here, so surrounding spaces reach isValidEmail.
		String email = emailEditText.getText().toString();
		password = pwdEditText.getText().toString();
		// Only the first failed check is shown: a bad email hides any password error until the
		// email is corrected.
		if (!StringUtils2.isValidEmail(email)) {
			Toast.makeText(context, "邮箱格式错误", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils2.isValidPassword(password)) {
			Toast.makeText(context, "密码格式错误，请输入6~16位数字或字母", Toast.LENGTH_SHORT).show();
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
		// While a confirmation dialog is open, another tap returns here, so dialogs never stack;
		// the keyboard has already been hidden.
		if (promptDialog != null) {
			return;
		}
		View view = View.inflate(context, R.layout.window_register_prompt, null);
		TextView loginIdView = (TextView) view.findViewById(R.id.user_login_id);
		loginIdView.setText(email);
		// The OK and Cancel buttons get their own listeners, each holding this fragment.
		view.findViewById(R.id.register_prompt_ok).setOnClickListener(new RegisterProgressCancelListener(this));
		view.findViewById(R.id.register_prompt_cancel).setOnClickListener(new RegisterDialogDismissClickListener(this));
		promptDialog = new PopupDialog(context, view, R.style.mydialog);
		// The dismiss listener also runs when the dialog is closed in other ways, so promptDialog
		// is cleared however it closes.
		promptDialog.setOnDismissListener(new RegisterDialogDismissListener(this));
		promptDialog.show();
	}

	/**
	 * 邮箱已确认：向服务器注册，结果交给 RegisterHandlerCallback
	 */
	void onPromptConfirmed() {
		// The same network test as on the login page: code 2 is sent and no request goes out.
		if (!NetworkState.getInstance(context).getWifi() && !NetworkState.getInstance(context).getMobile()) {
			handler.sendEmptyMessage(2);
			return;
		}
		handler.sendEmptyMessage(0);
		// The email is read from the field again at this point, while the password is the one
		// register() stored earlier.
		LoginManager.getInstance(context).register(emailEditText.getText().toString(), password, handler);
	}

	/**
	 * 注册成功后登录：保存注册返回的登录数据，再同步（游客的学习记录上传到新账号）
	 */
	void login(String loginId, LoginConstant from) {
		// The registration data is saved as the login before the sync starts, so the sync runs as
		// the new account.
		LoginManager.getInstance(context).setRegisterData(loginId, password, registerData);
		// Merging is always on after registration, so the guest's records move to the new account.
		LoginFragmentManager.startSync(getActivity(), from, true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		refreshViews();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
