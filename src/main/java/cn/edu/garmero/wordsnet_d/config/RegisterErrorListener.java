/*
 * Handles a failed registration the way LoginErrorListener handles a failed login. It reports the
 * failure, with separate text for a timeout, prints the trace and sends message 6, the same code
 * RegisterResponseListener sends on parse errors.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;

import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 注册监听器
 * 
 */
class RegisterErrorListener implements Response.ErrorListener {
	final LoginManager manager;
    final Handler handler;

    RegisterErrorListener(LoginManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if(error instanceof TimeoutError){
			UmengEventReporter.reportRegister(manager.context, "注册失败，请求超时");
		}else {
			UmengEventReporter.reportRegister(manager.context, "注册失败:"+error.getMessage());
		}
		error.printStackTrace();
		handler.sendEmptyMessage(6); 
	}
}
