/*
 * Callback that writes each EssayLog as one essay_log row with replace.
 */
package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.bean.sync.EssayLog;

import java.util.List;

class EssayLogReplaceTask implements DbCallback {

	final EssayDao owner;
	final List logs;
	EssayLogReplaceTask(EssayDao owner, List resultList) {
		this.owner=owner;
		this.logs=resultList;
	}

	@Override
	public void onSuccess() {
		for (int i = 0; i < logs.size(); i++) {
			EssayLog log = (EssayLog) logs.get(i);
			// Replace removes any existing row that conflicts on a unique key before inserting, so
			// repeated syncs overwrite rather than duplicate. All values are numbers joined
			// directly into the statement.
			String sql = "replace into essay_log (id,enterTimeSec,readTimeSec,status) values("
					+ log.getId()
					+ ","
					+ log.getEnterTimeSec()
					+ ","
					+ log.getReadTimeSec()
					+ ","
					+ log.getStatus()
					+ ")";
			owner.getDbHelper().getDatabase().execSQL(sql);
		}

	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
	}

}
