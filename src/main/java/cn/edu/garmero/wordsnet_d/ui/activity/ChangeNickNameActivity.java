/*
 * Lets the user edit their nickname and submit it. onCreate binds the views first, then wires
 * listeners and pre-fills the stored name. The text watcher keeps the clear icon and the submit
 * button in step with whether the field has text. Submitting finishes at once when the name is
 * unchanged, rejects ':' and ';', and otherwise hands the new name and the shared handler to
 * LoginManager.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.ContainsEmojiEditText;

import cn.edu.garmero.wordsnet_d.R;

public class ChangeNickNameActivity extends TitleBarActivity implements View.OnClickListener {
	ContainsEmojiEditText nickNameEdit;
	ImageView clearButton;
	Button changeButton;
	private String nickName;
	/**
	 * The length filter installed on the edit field uses this value, so input is cut off at 32
	 * characters.
	 */
	public final int maxLength = 32;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setTitle2("更改昵称");
        setContentView(R.layout.activity_change_nickname);
        // onRefresh must run before saveLastPage, because saveLastPage dereferences the views that
        // onRefresh looks up.
        onRefresh();
        saveLastPage();
	}

	private void onRefresh() {
		nickNameEdit = (ContainsEmojiEditText) findViewById(R.id.nick_name_edit);
		clearButton = (ImageView) findViewById(R.id.nick_name_clear);
		changeButton = (Button) findViewById(R.id.change_btn);
	}

	private void saveLastPage() {
		nickNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		// The watcher is attached before the stored name is set below, so that setText fires it
		// and the button starts enabled when a name exists.
		nickNameEdit.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		nickName = AppPreferences.getNickName(this);
		if(nickName != null) {
			nickNameEdit.setText(nickName);
			// This puts the cursor after the last character of the pre-filled name.
			nickNameEdit.setSelection(nickName.length());
		}
	}

	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The watcher reads the field's current length rather than the changed span, so any
			// edit that leaves it empty hides the clear icon and disables submit.
			int length = nickNameEdit.getText().length();
			if(length > 0) {
				clearButton.setVisibility(View.VISIBLE);
				changeButton.setEnabled(true);
			} else {
				clearButton.setVisibility(View.GONE);
				changeButton.setEnabled(false);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private Handler handler = new ChangeNickNameHandler(this);
	
	@Override
	public void onClick(View v) {
		if (v == changeButton) {
			onClick2();
		} else if (v == clearButton) {
			// The state is reset here directly as well as through the watcher that setText
			// triggers, so both paths leave the same state.
			nickNameEdit.setText("");
			clearButton.setVisibility(View.GONE);
			changeButton.setEnabled(false);
		}
	}

	protected void onClick2() {
		// Comparing against the name loaded at start means an unchanged name closes the screen
		// without a request.
		if(nickNameEdit.getText().toString().equals(nickName)){
			finish();
		}else{
			String edit = nickNameEdit.getText().toString();
			if (edit.indexOf(":") != -1||edit.indexOf(";") != -1){
				Toast.makeText(ChangeNickNameActivity.this, "昵称不能包含有特殊字符", Toast.LENGTH_SHORT).show();
			}else{
				// A message with what 0 is queued on the same handler before the request starts;
				// the handler then also receives the request's result.
				handler.sendMessage(handler.obtainMessage(0));
			LoginManager.getInstance(this).fetchUserInfo(edit, handler);
			}
		}
	}
}
