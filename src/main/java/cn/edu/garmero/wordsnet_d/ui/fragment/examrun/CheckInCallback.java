/*
 * Receives the result of sending the check-in group message. A failure writes the error text to
 * the punch log, and writes the code and text to the Hx log. Success and progress do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import cn.edu.garmero.wordsnet_d.util.Logger;

import com.easemob.EMCallBack;

/**
 * 打卡的环信回调
 * 
 *
 */
class CheckInCallback implements EMCallBack{

	final CheckInHandler checkInHandler;
	
	CheckInCallback(CheckInHandler checkInHandler) {
		this.checkInHandler = checkInHandler;
	}
	
	@Override
	public void onSuccess() {

	}

	@Override
	public void onError(int code, String e) {
		Logger
				.logPunch("发送打卡消息失败,e:"
						+ e);
		Logger
				.logHx(code
						+ "_"
						+ e);
	}

	@Override
	public void onProgress(int progress, String status) {

	}

}
