/*
 * Submits an invite code. It gathers the token, a MAC address and the invitor code, and posts them
 * to the submit endpoint. The JSON reply is stored in activity.inviteJson, and the handler gets
 * code 1 for a reply or code 3 for none.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.HttpJsonClient;

class InviteSubmitTask implements Runnable {

	final InviteActivity activity;

	InviteSubmitTask(InviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String token = AppPreferences.getToken(activity);

		// Each later MAC lookup runs only if the one before returned null. An exception stops the
		// chain: mac stays an empty string if the first call threw, or null if a later one did.
		String mac = "";
		try {
			mac = activity.getMacAddress();
			// 依次尝试其他方式获取网卡地址
			if (mac == null) {
				mac = activity.getMacAddress2();
			}
			if (mac == null) {
				mac = activity.getMacFromIfconfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The first two characters of the typed code are dropped, so AB12345 sends 12345. Input
		// shorter than two characters throws here.
		String invitor = activity.inviteCodeInput.getText().toString().substring(2);

		Log.i("submit", mac + "\n" + invitor + "\n" + activity.getMacAddress());
		params.add(new BasicNameValuePair("t", token));
		params.add(new BasicNameValuePair("mac", mac));
		params.add(new BasicNameValuePair("isAndroid", "true"));
		params.add(new BasicNameValuePair("invitor", invitor));
		
		activity.inviteJson = HttpJsonClient.fetchJson(BaseApi.submitInviteCodeUrl, params);
		if (activity.inviteJson == null)
			activity.handler.sendMessage(activity.handler.obtainMessage(3));
		else
			activity.handler.sendMessage(activity.handler.obtainMessage(1));
	}
}
