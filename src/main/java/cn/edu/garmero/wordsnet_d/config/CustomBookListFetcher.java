/*
 * Fetches the user's custom word-book list on its own thread by posting the stored token to
 * BaseApi.userWordBookItemUrl. A non-empty reply goes to CustomBookManager.parseBookList, which
 * saves the books and signals the manager's handler.
 */
package cn.edu.garmero.wordsnet_d.config;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.HttpJsonClient;
import cn.edu.garmero.wordsnet_d.util.Logger;

public class CustomBookListFetcher extends Thread {
	final CustomBookManager manager;

	public CustomBookListFetcher(CustomBookManager paramCustomBookManager) {
		this.manager = paramCustomBookManager;
	}

	public void run() {
		List<NameValuePair> localList = new ArrayList<NameValuePair>();
		localList.add(new BasicNameValuePair("token", AppPreferences.getToken(this.manager.context2)));

		String str = HttpJsonClient.postForm(BaseApi.userWordBookItemUrl, localList);
		Logger.debug("获取列表,customBookStr=" + str);
		// StringUtils.isEmpty treats null as empty, so a failed post and an empty body both end as
		// message 0, and only when a handler has been set.
		if (!StringUtils.isEmpty(str))
			this.manager.parseBookList(str);
		else if (this.manager.handler != null)
			this.manager.handler.sendEmptyMessage(0);
	}
}
