/*
 * Singleton front for the password-recovery flow: request a code, verify it, then reset the
 * password. Each call first checks for Wi-Fi or mobile data and sends message 2 when neither is
 * up. Otherwise it starts a FormRequestThread that posts to the matching endpoint and reports back
 * on the given handler.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

public class VerificationApi extends BaseApi {

	/**
	 * Replaced by a fresh map on each call, so a thread started earlier keeps its own map and
	 * overlapping calls do not share parameters.
	 */
	private Map<String, Object> params;
	private static VerificationApi instance;

	public static VerificationApi getInstance(Context context) {
		if (instance == null) {
			instance = new VerificationApi(context);
		}
		return instance;
	}

	private VerificationApi(Context context) {
		super(context);
	}

	/** 忘记密码，获取验证码 */
	public void sendSmsCode(String phone, Handler handler) {
		if (NetworkState.getInstance(context).getWifi()
				|| NetworkState.getInstance(context).getMobile()) {

			params = new HashMap<String, Object>();
			params.put("loginId", phone);

			// FormRequestThread maps this endpoint's failure replies to 3 or 7 by message prefix.
			new FormRequestThread(this, params, handler, sendForgetMailUrl).start();

		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
	}

	/** 验证验证码 */
	public void verifySmsCode(String phone, String code, Handler handler) {
		if (NetworkState.getInstance(context).getWifi()
				|| NetworkState.getInstance(context).getMobile()) {

			params = new HashMap<String, Object>();
			params.put("loginId", phone);
			params.put("code", code);

			new FormRequestThread(this, params, handler, validateCodeUrl).start();

		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
	}

	/** 重置密码 */
	public void resetPassword(String phone, String code, String newPwd, Handler handler) {
		if (NetworkState.getInstance(context).getWifi()
				|| NetworkState.getInstance(context).getMobile()) {

			params = new HashMap<String, Object>();
			// All three fields are encrypted, and FormRequestThread decrypts the reply because the
			// URL is changePwdWithCodeUrl.
			params.put("loginId", CryptoHelper.getInstance().encrypt(phone));
			params.put("code", CryptoHelper.getInstance().encrypt(code));
			params.put("newPwd", CryptoHelper.getInstance().encrypt(newPwd));

			new FormRequestThread(this, params, handler, changePwdWithCodeUrl).start();

		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
	}
}
