/*
 * Runnable used by resetWordLogAsync to have the database reset next test times with argument 14,
 * off the calling thread.
 */
package cn.edu.garmero.wordsnet_d.plan;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;

// 在后台线程中执行的数据库任务
class StudyPlanTask implements Runnable {
	final Context context;
	final StudyPlanManager manager;
	
	StudyPlanTask(StudyPlanManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		WordDatabase.getInstance(context).resetNextTestTimes(14);
	}
}
