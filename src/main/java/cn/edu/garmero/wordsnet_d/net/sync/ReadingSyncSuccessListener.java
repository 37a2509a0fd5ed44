/*
 * Interprets the server's reply to a reading sync. It saves the returned class id and, when told
 * to, replaces the local reading records, then tells the owner's callback that the step succeeded.
 */
package cn.edu.garmero.wordsnet_d.net.sync;

import cn.edu.garmero.wordsnet_d.bean.sync.EssayLog;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import com.android.volley.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 阅读同步成功返回监听器
 *
 *
 */
class ReadingSyncSuccessListener implements Response.Listener<String> {
	final ReadingSync owner;
	ReadingSyncSuccessListener(ReadingSync owner) {
		this.owner = owner;
	}
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	/**
	 * 服务器返回的数据格式：{"success":..., "message":"..."}
	 * success标识同步请求的状态，message是个json字符串，包括c,data,sync
	 * c:服务器中的文章classId，客户端保存该值
	 * data:需要下载的阅读内容
	 * sync:为"down"且data不为空时，客户端用data重置本地阅读记录
	 */
	public void handleResponse(String response) {
		
		Logger.debug("阅读同步,s:"+response); // 打印服务器返回的信息
		try {
			JSONObject responseJSON = new JSONObject(response); // 解析服务器返回的JSON字符串
			// A missing or malformed field throws, and the exception goes to callback.onError
			// rather than to the handler.
			boolean success = responseJSON.getBoolean("success"); // 确定本次同步请求是否成功
			if (success) { // 获取message
				String info = responseJSON.getString("message");
				JSONObject messageJSON = new JSONObject(info);
				int classId = messageJSON.getInt("c"); // 获取服务器当前文章ID
				
				// The class id is stored before data is checked, so it changes even when no
				// records are downloaded.
				AppPreferences.setEssayClassId(owner.context, classId); // 保存服务器文章ID
				String data = messageJSON.getString("data");
				String sync = messageJSON.getString("sync");
				// Example: data "[]" with sync "down" resets the records, while empty data, the
				// text null, or any other sync value leaves them unchanged.
				if (!StringUtils.isEmpty(data) && !StringUtils.equals(data, "null") && StringUtils.equals(sync, "down")) {
					// 有返回data且sync为down时，更新本地阅读记录
					EssayLog.resetSyncData(data);
				}
				owner.callback.onSuccess();
			} else {
				// On success false the callback is never called, so the coordinator's chain stops
				// at this step.
				if (owner.handler != null) {
					owner.handler.sendMessage(owner.handler.obtainMessage(7));
				}
				UmengEventReporter.reportEvent(owner.context, "同步失败");
			}
		} catch (Exception e) {
			owner.callback.onError(e);
			e.printStackTrace();
		}
		
	}

}
