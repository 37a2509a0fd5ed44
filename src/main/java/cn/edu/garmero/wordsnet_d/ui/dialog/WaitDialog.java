/*
 * A waiting dialog that cannot be cancelled and whose message text can be changed after
 * construction; initView inflates the layout and sets the window size.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 带有自定义信息的等待dialog
 */
public class WaitDialog extends Dialog {

	private TextView messageView;
	
	public WaitDialog(Context context) {
		super(context, R.style.wait_dialog);
		initView(context);
	}
	
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);
		messageView = (TextView) view.findViewById(R.id.wait_message_tv);
		// Neither the back key nor a touch can close it, so the caller has to dismiss it.
		setCancelable(false);
		setContentView(view);
		
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Half the display width in pixels, for example 1080 gives 540.
		wl.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.5);
		window.setAttributes(wl);
	}
	
	public void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}



}
