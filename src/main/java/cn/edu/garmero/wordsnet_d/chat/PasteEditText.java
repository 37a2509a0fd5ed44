/*
 * Chat input box that watches for text beginning with the EASEMOBIMG marker, both when pasting and
 * whenever the text changes.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 聊天输入框，过滤以表情标记开头的内容
 * 
 */
public class PasteEditText extends EditText {

	private Context context;

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PasteEditText(Context context) {
		super(context);
		this.context = context;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			// 粘贴
			ClipboardManager clipboard = (ClipboardManager) getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// With no clipboard service or no clipboard text, the paste returns false and never
			// reaches the base handler.
			if (clipboard == null || clipboard.getText() == null)
				return false;
			String pasteData = clipboard.getText().toString();
			if (pasteData.startsWith("EASEMOBIMG")) {
				pasteData.replace("EASEMOBIMG", "");
			} 

		}
		// Other menu items, and pastes that get past the check above, go to the base handler.
		return super.onTextContextMenuItem(id);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// Any change that leaves the text starting with the marker clears the whole field. setText
		// then fires this callback again with empty text, which fails the check, so there is no
		// loop.
		if (!TextUtils.isEmpty(text)
				&& text.toString().startsWith(
						"EASEMOBIMG")) {
			setText(""); // 表情标记不能放到输入框
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
}
