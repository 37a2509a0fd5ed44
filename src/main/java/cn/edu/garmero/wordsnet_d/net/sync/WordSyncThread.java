/*
 * Performs the WordSyncStarter pass of a sync on its own thread. The constructor works out the
 * version sent as vc and snapshots DYSynData, or substitutes empty data for a first sync at login.
 * run encodes the snapshot with ThriftCodec, gzips it, posts it with the t, vc, wc and cv fields,
 * and acts on the JSON reply. An upload reply only updates the stored time, version and last book
 * settings; otherwise the returned data replaces local data. Both outcomes call
 * owner.callback.onSuccess.
 */
package cn.edu.garmero.wordsnet_d.net.sync;

import android.os.Handler;

import cn.edu.garmero.wordsnet_d.bean.sync.DYSynData;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.codec.ThriftCodec;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 短语同步线程：上传本地短语数据，或下载服务器数据并重置本地数据
 *
 *
 */
public class WordSyncThread extends Thread {

	/**
	 * 同步数据
	 */
	DYSynData syncData;

	/**
	 * {@link DYSynData}的压缩字符串形式
	 */
	String encodedData;

	/**
	 * 客户端版本
	 */
	String clientVersion = "101";

	/**
	 * 用户token
	 */
	String token;

	/**
	 * 接收失败消息
	 */
	Handler handler;

	/**
	 * 本地数据版本号
	 */
	String localVersionCount;

	/**
	 * 短语数量
	 */
	String wordCount;

	final WordSyncStarter owner;

	/**
	 * 同步线程
	 *
	 * @see WordSyncStarter#startSync(Handler, boolean, SyncSource)
	 */
	WordSyncThread(WordSyncStarter owner, Handler handler) {
		// This runs on the creating thread, so owner.fullSync and owner.syncSource must already be
		// set; WordSyncStarter.startSync sets them before creating this thread.
		this.owner = owner;
		token = AppPreferences.getToken(owner.context);

		//　该过程获取　本地保存的版本号
		int versionLocal = AppPreferences.getDysyncVc(owner.context);
		// Each changed book setting adds one to the version. Example: stored version 5, a changed
		// every-day number and the same book id give vc 6.
		if(AppPreferences.getDybookEveryDayNumber(owner.context) != AppPreferences.getLastDybookEveryDayNumber(owner.context)) {
			versionLocal++;
		}
		if (AppPreferences.getDybookId(owner.context) != AppPreferences.getLastDybookId(owner.context)) {
			versionLocal++;
		}
		// Only fullSync true together with FROM_LOGIN takes the empty first-sync path; every other
		// combination uploads the current local data.
		if (!owner.fullSync || owner.syncSource != SyncSource.FROM_LOGIN) {
			localVersionCount = "" + versionLocal;
			syncData = DYSynData.createDYSynData(owner.context);
			wordCount = "" + syncData.getDywordData().size();
		} else {
			resetForFirstSync();
		}
		this.handler = handler;
	}

	@Override
	public void run() {
		byte[] data;
		try {
			// Encoding and compression failures send message 7 and return without calling the
			// callback, so the coordinator does not advance.
			data = ThriftCodec.encode(syncData);
		} catch (Exception e) {
			UmengEventReporter.reportEvent(owner.context, "短语，thrift转换失败,e:" + e.toString());
			e.printStackTrace();
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(7));
			}
			return;
		}
		try {
			encodedData = StringUtils2.gzipCompressToString(data);
		} catch (IOException e1) {
			UmengEventReporter.reportEvent(owner.context, "短语，压缩失败,e:" + e1.toString());
			e1.printStackTrace();
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(7));
			}
			return;
		}
		DefaultHttpClient httpClient = new DefaultHttpClient();
		BaseApi.applyTimeouts(httpClient);
		List<NameValuePair> params = buildParams();
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params);
			HttpPost httpPost = new HttpPost(BaseApi.syncDyInnerUrl);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);

			Logger.info("同步时,vc=" + localVersionCount + ",wc=" + wordCount);
			// 链接服务器成功
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseS = EntityUtils.toString(response.getEntity(), "utf-8");
				JSONObject responseJson = new JSONObject(responseS);
				// message is never used afterwards, but a reply without it still throws and is
				// reported through onError.
				String message = responseJson.getString("message");

				boolean success = responseJson.getBoolean("success");
				Logger.debug("短语同步：result:" + responseJson);
				if (success) {
					// 获取服务器返回的时间
					long time = responseJson.getLong("time");
					// 获取服务器的版本
					int vc = responseJson.getInt("vc");
					Logger.info("服务器,vc=" + vc);
					// 是否是上传
					boolean isUpload = responseJson.getBoolean("isUpload");
					if (isUpload) {
						// 设置同步时间
						AppPreferences.setSyncTime(owner.context, time);
						// 设置本地数据的版本
						AppPreferences.setDysyncVc(owner.context, vc);
						UmengEventReporter.reportEvent(owner.context, "upload dyword");
						// Saving the current every-day number and book id as the last values means
						// the next constructor adds nothing for them until they change again.
						AppPreferences.setLastDybookEveryDayNumber(owner.context, AppPreferences.getDybookEveryDayNumber(owner.context));
						AppPreferences.setLastDybookId(owner.context, AppPreferences.getDybookId(owner.context));
						owner.callback.onSuccess();
					} else {
						String gzipData = responseJson.getString("data");
						byte[] thriftByte = StringUtils2.gzipDecompress(gzipData);
						DYSynData syndata = ThriftCodec.decodeDy(thriftByte);
						// The new time and version are saved only once the local data is reset;
						// if decoding throws, the old ones stay.
						DYSynData.resetDYSynData(syndata, owner.context, owner.fullSync);
						AppPreferences.setSyncTime(owner.context, time);
						AppPreferences.setDysyncVc(owner.context, vc);
						StatsTracker.refresh(owner.context);
						UmengEventReporter.reportEvent(owner.context, "download dyword");
						LoginManager.getInstance(owner.context).fetchSchoolLevel(owner.context);
						owner.callback.onSuccess();
					}
				} else {
					// A server-side failure sends message 7 without calling the callback, so
					// SyncCoordinator does not advance.
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(7));
					}
					UmengEventReporter.reportEvent(owner.context, "同步失败");
				}
			} else {
				// A status other than 200 sends message 6 directly, again without calling the
				// callback.
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(6));
				}
				UmengEventReporter.reportEvent(owner.context, "同步失败，服务器错误");
			}
		} catch (Exception e) {
			// Any exception from the request or from handling the reply goes to the callback;
			// SyncCoordinator.onError then sends message 6 itself.
			owner.callback.onError(e);
		}
	}

	/**
	 * 登录首次同步时使用空数据
	 */
	private void resetForFirstSync() {
		// For a login's first sync, the server gets vc -1, wc 0 and an empty DYSynData instead of
		// local data.
		this.localVersionCount = "-1";
		this.syncData = new DYSynData();
		this.wordCount = "" + 0;
	}

	/**
	 * 构造请求的参数
	 */
	private List<NameValuePair> buildParams() {
		// Fields are added in the order t, data, vc, wc, cv. run must set encodedData before
		// calling this, or data would be null.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair paramT = new BasicNameValuePair("t", token);
		NameValuePair paramData = new BasicNameValuePair("data", encodedData);
		NameValuePair paramVc = new BasicNameValuePair("vc", localVersionCount);
		NameValuePair paramWc = new BasicNameValuePair("wc", wordCount);
		NameValuePair paramCv = new BasicNameValuePair("cv", clientVersion);
		params.add(paramT);
		params.add(paramData);
		params.add(paramVc);
		params.add(paramWc);
		params.add(paramCv);

		return params;
	}
}
