package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.bean.pay.Order;

import java.util.List;

/**
 * Callback that records each Order in order_log with replace, marking it as trade status 1.
 */
class OrderLogTask implements DbCallback {

	final WordDatabase owner;
	final List orders;
	
	OrderLogTask(WordDatabase owner, List orders) {
		this.owner = owner;
		this.orders = orders;
	}

	@Override
	public void onSuccess() {
		for (int i = 0; i < orders.size(); i++) {
			Order order = (Order) orders.get(i);
			// This changes the caller's Order object as well, not just the stored row.
			order.setTradeStatus(1);
			// Every column is joined as a bare value, so a getter that returns text must already
			// be valid SQL as it stands.
			String sql = "replace into order_log(orderId,userId,productId,tradeStatus,gmtCreate,gmtModified,platform) values ("
					+ order.getOrderId()
					+ ","
					+ order.getUserId()
					+ ","
					+ order.getProductId()
					+ ","
					+ order.getTradeStatus()
					+ ","
					+ order.getGmtCreate()
					+ ","
					+ order.getGmtModified()
					+ "," + order.getPlatform() + ")";
			owner.getDbHelper().getDatabase().execSQL(sql);
		}

	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
	}

}
