/*
 * Swaps the close button's image between its pressed and normal drawables as a touch goes down and
 * then ends or is cancelled, leaving the click itself to the button's click listener.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.MotionEvent;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class CloseTouchListener implements View.OnTouchListener {
	final CustomWebView webView;

	CloseTouchListener(CustomWebView webview) {
		this.webView = webview;
	}
	public boolean onTouch(View v, MotionEvent m) {
		switch(m.getAction()){
			case MotionEvent.ACTION_DOWN : webView.backButton.setImageResource(R.drawable.webview_close_pressed); break;
			case MotionEvent.ACTION_CANCEL:  //取消事件
			case MotionEvent.ACTION_UP://松开事件
				webView.backButton.setImageResource(R.drawable.webview_close); break;
		}
		// Returning false leaves the event unconsumed, so the same button still receives the click
		// that FinishClickListener handles.
		return false;
	}
}
