/*
 * Handles the accept button on an invitation row (type 8). When the item carries a class id, it
 * shows the shared progress dialog and sends response code 6 on behalf of the current student.
 * Without a class id, it only updates the message state.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.PersonalNotify.PersonalNotifyItem;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

class AcceptClickListener implements View.OnClickListener {

	final NotifyAdapter adapter;
	final PersonalNotifyItem item;
	AcceptClickListener(NotifyAdapter adapter, PersonalNotifyItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// StringUtils.isEmpty treats null and the empty string alike. Either one takes the
		// outdated-message branch, which sends no join response.
		if (StringUtils.isEmpty(item.classId)) {
			ToastUtils.showToast(adapter.manager.context, "消息已经过时");
			adapter.manager.updateMessageState(item.receiverId, item.senderId, 6);
		} else {
			adapter.manager.progressDialog.setMessage("正在同意...");
			adapter.manager.progressDialog.show();
			// classId must be numeric text. Otherwise Long.parseLong throws NumberFormatException
			// after the dialog is already showing.
			adapter.manager.sendJoinResponse(AppPreferences.getStudentId(adapter.manager.context), item.id, 6, Long.parseLong(item.classId), item.senderId);
		}
	}
	
}
