/*
 * Singleton that uploads the stored experience value on a background ExperienceUploadThread and
 * gets the result back through an ExperienceHandler.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.util.NetworkState;

/**
 * 上传经验值
 */
public class ExperienceApi extends BaseApi {

	private static ExperienceApi instance;

	public static ExperienceApi getInstance(Context context) {
		if (instance == null) {
			instance = new ExperienceApi(context);
		}
		return instance;
	}

	private ExperienceApi(Context context) {
		super(context);
	}

	public void uploadExperience() {

		// The handler is created on the calling thread, so that thread needs a Looper. With no
		// network, the handler gets 2 directly and no thread starts.
		Handler handler = new ExperienceHandler(this);

		if (NetworkState.getInstance(context).getWifi()
				|| NetworkState.getInstance(context).getMobile()) {

			new ExperienceUploadThread(this, handler).start();

		} else {
			// 无网络
			handler.sendMessage(handler.obtainMessage(2));
		}
	}
}
