/*
 * Callback that records punch-out dates, keeping only the part of each string before the first
 * "T".
 */
package cn.edu.garmero.wordsnet_d.db;

class PunchOutLogTask implements DbCallback {

	final WordDatabase owner;
	final String[] dates;
	PunchOutLogTask(WordDatabase owner, String[] s) {
		this.owner=owner;
		this.dates=s;
	}

	@Override
	public void onSuccess() {
		for (String str : dates) {
			// 注意日期这里要过滤掉时间，只保存日期
			String sql = "replace into punch_out_log(date) values("
					+ str.split("T")[0] + ")";
			owner.getDbHelper().getDatabase().execSQL(sql);
		}

	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
	}

}
