/*
 * Opens the member-management screen using the owning pager's context. NotifyAdapter binds it to
 * the second button of join-request rows.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.ManageMembersActivity;

class ManageMembersClickListener implements View.OnClickListener{

	final NotifyAdapter adapter;

	ManageMembersClickListener(NotifyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ManageMembersActivity.start(adapter.manager.context);
	}
	
}
