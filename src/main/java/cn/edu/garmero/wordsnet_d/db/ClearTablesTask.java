/*
 * Callback that clears the user's word logs, punch logs, orders and word signs and sets the
 * diamond count to zero.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.content.Context;

class ClearTablesTask implements DbCallback {

	final WordDatabase owner;
	final Context context;

	ClearTablesTask(WordDatabase owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		// The instance comes from WordDatabase.getInstance(context), not from owner, so it is
		// fetched again for each call.
		WordDatabase.getInstance(context).clearWordLogs();
		WordDatabase.getInstance(context).clearPunchLogs();
		WordDatabase.getInstance(context).clearOrders();
		WordDatabase.getInstance(context).clearWordSigns();
		WordDatabase.getInstance(context).setWealth(0);//清空钻石数量

	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
	}

}
