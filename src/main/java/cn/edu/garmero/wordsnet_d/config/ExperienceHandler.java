/*
 * Receives ExperienceUploadThread results on its Looper. Only code 1 changes state, marking the
 * experience as uploaded in AppPreferences. Codes 2, 6 and 7 are just logged, and other codes are
 * ignored.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;

class ExperienceHandler extends Handler {

	final ExperienceApi owner;

	ExperienceHandler(ExperienceApi e) {
		super();
		owner = e;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 1:
			AppPreferences.setExpUpdated(owner.context, true);
			Logger.error("设置经验值 成功");
			break;
		case 2:
			Logger.error("设置经验值 失败");
			break;
		case 6:
			Logger.error("设置经验值 失败");
			break;
		case 7:
			Logger.error("设置经验值 失败");
			break;
		}
	}
}
