/*
 * Posts the user's token to the invitation-info endpoint and stores the raw reply in
 * activity.inviteText. It then sends the handler code 0 to parse the reply, or code 2 when the
 * reply is null or empty.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.HttpJsonClient;

class InviteInfoLoader implements Runnable {

	final InviteActivity activity;

	InviteInfoLoader(InviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String token = AppPreferences.getToken(activity);
		params.add(new BasicNameValuePair("t", token));

		activity.inviteText = HttpJsonClient.postForm(BaseApi.invitationInfoUrl, params);
		// The field is written before the message is sent, so the handler reads the finished
		// reply.
		if (activity.inviteText != null && activity.inviteText.length() != 0)
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		else
			activity.handler.sendMessage(activity.handler.obtainMessage(2));
	}
}
