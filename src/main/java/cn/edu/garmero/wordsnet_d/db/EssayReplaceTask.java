/*
 * Callback that writes each Essay into the essays table with replace. Text fields are passed as
 * bound arguments.
 */
package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;

import java.util.List;

class EssayReplaceTask implements DbCallback {

	final EssayDao owner;
	final List essays;
	EssayReplaceTask(EssayDao owner, List resultList) {
		this.owner=owner;
		this.essays=resultList;
	}

	@Override
	public void onSuccess() {
		for (int i = 0; i < essays.size(); i++) {
			Essay essay = (Essay) essays.get(i);
			String title = essay.getTitle();
			String source = essay.getSource();
			String sql = "replace into essays (id,title,source,word_count,click_count,class_id,update_time) values("
					+ essay.getId()
					+ ",?,?,"
					+ essay.getWordCount()
					+ ","
					+ essay.getClickCount()
					+ ","
					+ essay.getClassId()
					+ "," + essay.getUpdateTime() + ")";
			owner.getDbHelper().getDatabase().execSQL(sql, new Object[] { title, source });
		}
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
	}

}
