package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.NetworkState;

/**
 * 头像设置
 * 
 */
public class AvatarApi extends BaseApi {

	/**
	 * Server root that relative avatar paths ("/resources/student/...") hang off.
	 */
	public static final String DOMAIN = getBaseUrl() + ":8080/youqu";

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

	/**
	 * 个人信息页的头像背景: the user's avatar shrunk and blurred. The level, experience and class
	 * state are shown by the page's own views.
	 */
	public Bitmap getAvatar(int exp, int level, boolean valid, Bitmap avatar) {
		if (avatar == null) {
			return BitmapFactory.decodeResource(context.getResources(), R.drawable.portrait_default_bg);
		}
		return BitmapUtils2.blur(context, BitmapUtils2.shrinkBitmap(avatar, 5), 1);
	}

	/**
	 * The avatar at url could not be loaded, so the default background is used.
	 */
	public Bitmap getAvatar(int exp, int level, boolean valid, Context context, String url) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.portrait_default_bg);
	}
}
