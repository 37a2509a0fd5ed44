/*
 * Handles the decline button on an invitation row (type 8). With a class id, it shows the progress
 * dialog and sends response code 7 for the current student. Without one, it shows an
 * outdated-message toast and updates the message state with code 6.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.PersonalNotify.PersonalNotifyItem;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

class RejectClickListener implements View.OnClickListener {

	final NotifyAdapter adapter;
	final PersonalNotifyItem item;
	RejectClickListener(NotifyAdapter adapter, PersonalNotifyItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(item.classId)) {
			ToastUtils.showToast(adapter.manager.context, "消息已经过时");
			adapter.manager.updateMessageState(item.receiverId, item.senderId, 6);
		} else {
		   adapter.manager.progressDialog.setMessage("正在拒绝...");
			adapter.manager.progressDialog.show();
			// A non-numeric classId makes Long.parseLong throw NumberFormatException after the
			// dialog is already showing.
			adapter.manager.sendJoinResponse(AppPreferences.getStudentId(adapter.manager.context), item.id, 7, Long.parseLong(item.classId), item.senderId);
		}
	}
	
}
