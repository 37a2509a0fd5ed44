/*
 * Queues the reading-record sync request through RequestManager with the t, c and data parameters,
 * and leaves the reply to ReadingSyncSuccessListener and ReadingSyncErrorListener. Those listeners
 * read callback, which the public constructor sets, and handler, which startReadingSync sets, when
 * the response arrives.
 */
package cn.edu.garmero.wordsnet_d.net.sync;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.callback.ErrorCallback;
import cn.edu.garmero.wordsnet_d.bean.sync.EssayLog;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅读同步启动器
 *
 *
 */
public class ReadingSync extends BaseApi {
	private boolean isForced;//是否强制同步
	private SyncSource syncSource;

	/**
	 * These initializers run before the constructor body sets callback, which works because the
	 * listeners only dereference owner.callback once a response comes back.
	 */
	Response.Listener<String> successListener = new ReadingSyncSuccessListener(this);
	Response.ErrorListener errorListener = new ReadingSyncErrorListener(this);
	protected ReadingSync(Context context) {
		super(context);
	}
	public ReadingSync(Context context,ErrorCallback callback){
		this(context);
		this.callback = callback;
	}
	ErrorCallback callback;
	public void startReadingSync(Handler handler,boolean isForced,SyncSource source){
		Logger.debug("开始阅读同步");
		this.handler = handler;
		this.isForced = isForced;
		this.syncSource = source;
		RequestManager.getInstance(context).newRequest(BaseApi.readingSyncUrl, successListener, errorListener, buildSyncParams());
	}
	
	/**
	 * 同步请求携带参数token,用于服务器验证客户端标识,classId,用于标识文章,以及阅读记录data
	 * @return
	 */
	private Map<String, String> buildSyncParams() {
		Map<String, String> syncMap = new HashMap<String, String>(); // 定义HashMap,记录同步参数
		String token = AppPreferences.getToken(context); // 获取token值
		syncMap.put("t", token);
		syncMap.put("c", "" + AppPreferences.getEssayClassId(context)); // 设置本地保存的文章classId
		// SyncCoordinator passes mergeRequested as isForced, so local records are uploaded when
		// forced, or whenever the source is neither login nor registration.
		if (syncSource == SyncSource.FROM_OTHER || isForced) { // 非登录/注册来源，或者强制同步
			syncMap.put("data", EssayLog.createSyncData()); // 增加向服务器的同步数据
		}else{
			String dataString = null;
			// Concatenating a null String yields the text null, so the server receives the text
			// null as data in this branch.
			syncMap.put("data", dataString+"");
		}
		// token不写入日志
		Map<String, String> logMap = new HashMap<String, String>(syncMap);
		logMap.remove("t");
		Logger.debug("阅读同步,syncMap:"+logMap.toString());
		return syncMap;
	}
	
	Handler handler;
	
}
