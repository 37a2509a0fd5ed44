/*
 * EditText that attaches an EmojiFilterWatcher to itself when built, and stores only the latest
 * outside TextWatcher in watcher instead of registering it. containsEmoji reports whether a string
 * holds any char outside the allowed ranges.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class ContainsEmojiEditText extends EditText {

	// 上下文
	Context context;
	TextWatcher watcher;
	boolean flagged;
	String text;
	int emojiCount;

	public ContainsEmojiEditText(Context context) {
		super(context);
		this.context = context;
		initListener();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initListener();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initListener();
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		// This replaces rather than adds, and the watcher is not passed on to TextView, so a
		// second call drops the first watcher.
		this.watcher = watcher;
	}
	
	private void initListener() {
		super.addTextChangedListener(new EmojiFilterWatcher(this));
	}

	/**
	 * Works on UTF-16 chars, so a character above U+FFFF arrives as two surrogates in
	 * 0xD800-0xDFFF, outside every allowed range. "a" plus such a pair returns true at index 1,
	 * and an empty string returns false.
	 */
	public static boolean containsEmoji(String source) {
		boolean ret = false;
		int len = source.length();
		char codePoint;
		for (int i = 0; i < len; i++) {
			codePoint = source.charAt(i);
			if (!isAllowedChar(codePoint)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/** 判定是否为合法字符 **/
	private static boolean isAllowedChar(char codePoint) {
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) ||

		((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||

		((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}
}
