package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.util.NetworkState;

/**
 * 头像设置
 * 
 */
public class AvatarApi extends BaseApi {

	private static AvatarApi instance;

	public static AvatarApi getInstance(Context context) {
		if (instance == null) {
			instance = new AvatarApi(context);
		}
		return instance;
	}

	private AvatarApi(Context context) {
		super(context);
	}

	/** 上传头像 */
	public void uploadAvatar(Bitmap bitmap, Handler handler) {
		if (NetworkState.getInstance(context).getWifi()
				|| NetworkState.getInstance(context).getMobile()) {

			new AvatarUploadThread(this, bitmap, handler).start();
		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
	}

	/**
	 * 下载头像, 只有wifi or 移动网络才能下载
	 * 
	 */
	public void downloadAvatar(Handler handler) {
		// Offline does nothing here, unlike upload, which reports code 2; callers get no message.
		if (NetworkState.getInstance(context).getWifi()
				|| NetworkState.getInstance(context).getMobile()) {
			new AvatarDownloadThread(this, handler).start();
		}
	}
}
