/*
 * Casts each value the WebView delivers to String and hands it to handleResult; a value of another
 * type would throw ClassCastException.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.webkit.ValueCallback;

class CreditValueCallback
		implements ValueCallback
{
	final CreditActivity activity;

	CreditValueCallback(CreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveValue(Object value) {
		handleResult((String)value);
	}

	public void handleResult(String message){}
}
