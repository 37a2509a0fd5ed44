/*
 * Marks one notification as handled. It shows the shared progress dialog and calls
 * updateMessageState with the item's own type. NotifyAdapter binds it to the single acknowledge
 * button of types 2 to 7.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.PersonalNotify.PersonalNotifyItem;

class MarkReadClickListener implements View.OnClickListener{

	final NotifyAdapter adapter;
	final PersonalNotifyItem item;
	MarkReadClickListener(NotifyAdapter adapter, PersonalNotifyItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.manager.progressDialog.setMessage("正在更新消息...");
		adapter.manager.progressDialog.show();
		adapter.manager.updateMessageState(item.receiverId, item.senderId, item.type);
	}
	
}
