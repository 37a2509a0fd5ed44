/*
 * Callback that copies each DYBookLog's status onto the dybook row with the same id.
 */
package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.bean.sync.DYBookLog;

import java.util.List;

class DYBookStatusUpdateTask implements DbCallback{

	final WordDatabase owner;
	final List logs;
	
	DYBookStatusUpdateTask(WordDatabase owner, List logs) {
		this.owner = owner;
		this.logs = logs;
	}

	@Override
	public void onSuccess() {
		for (int i = 0; i < logs.size(); i++) {
			// Every element must be a DYBookLog, or the cast throws. An empty list changes
			// nothing.
			DYBookLog log = (DYBookLog) logs.get(i);
			String sql = "update  dybook set status="
					+ log.getStatus()
					+ " where dybook_id="
					+ log.getDybook_id();
			// An id with no matching row updates nothing, and no error is raised.
			owner.getDbHelper().getDatabase().execSQL(sql);
		}

	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
	}

}
