/*
 * Handles a failed login request. It reports the failure as a login event, with separate text for
 * a timeout, prints the trace, and sends message 6 to the caller's handler. LoginResponseListener
 * sends the same code when a reply cannot be parsed.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;

import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 登录监听器
 */
 class LoginErrorListener implements Response.ErrorListener {

	 final LoginManager manager;
	 final Handler handler;

	 LoginErrorListener(LoginManager manager, Handler handler) {
		 this.manager = manager;
		 this.handler = handler;
	 }

	@Override
	public void onErrorResponse(VolleyError error) {
		if(error instanceof TimeoutError){
			UmengEventReporter.reportLogin(manager.context, "登录失败，请求超时");
		}else {
			UmengEventReporter.reportLogin(manager.context, "登录失败:"+error.getMessage());
		}
		error.printStackTrace();		
		handler.sendEmptyMessage(6);
	}
}
