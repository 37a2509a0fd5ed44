/*
 * Handles the agree button on a join-request row (type 1). It sends response code 2 for the sender
 * into the pager's class, or shows a toast when no small-class id is stored locally.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.PersonalNotify.PersonalNotifyItem;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class AgreeClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		long smallClassId = AppPreferences.getSmallClassId(adapter.manager.context);
		// A stored id of -1 stops the request, and a toast asks the user to quit and retry.
		if (smallClassId == -1) {
			ToastUtils.showToast(adapter.manager.context, "同意失败，尚未获取你的班级信息，请退出重试！");
		} else {
			adapter.manager.progressDialog.setMessage("正在同意对方加入");
			adapter.manager.progressDialog.show();
			// The sender id is passed both as the student being answered and as the recipient. The
			// class id comes from the pager, not from the preference checked above.
			adapter.manager.sendJoinResponse(item.senderId, item.id, 2, adapter.manager.classId, item.senderId);
		}
	}
	
	final NotifyAdapter adapter;
	final PersonalNotifyItem item;
	AgreeClickListener(NotifyAdapter adapter, PersonalNotifyItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
}
