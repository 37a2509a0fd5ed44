/*
 * Holds one payment order. It is built either through the full constructor or from an order_log
 * cursor row, and a server order is parsed into the same shape. orderId, userId and tradeStatus
 * are the only fields with setters, so an order's identity and status can be updated in place
 * while its amount, product and timestamps stay as created.
 */
package cn.edu.garmero.wordsnet_d.bean.pay;

import android.database.Cursor;

/**
 * An order: a row of order_log and, with the same field names, an order in the server's JSON
 * (the server's "id" and "buyerId" are copied into orderId and userId by hand).
 * tradeStatus 0 is unpaid, 1 paid, 2 failed.
 */
public class Order {

    private long orderId;
    private int userId;
    private int productId;
    private int tradeStatus;
    /**
     * orderAmount is a double read with getDouble, so a sum such as 0.1 plus 0.2 may not come out
     * exact.
     */
    private double orderAmount;
    private long orderTime;
    private long gmtCreate;
    private long gmtModified;
    private int platform;

    /**
     * Arguments follow the field order. Swapping two long arguments, such as orderTime and
     * gmtCreate, still compiles, so callers must keep the order.
     */
    public Order(long orderId, int userId, int productId, int tradeStatus, double orderAmount,
                 long orderTime, long gmtCreate, long gmtModified, int platform) {
        this.orderId = orderId;
        this.userId = userId;
        this.productId = productId;
        this.tradeStatus = tradeStatus;
        this.orderAmount = orderAmount;
        this.orderTime = orderTime;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
        this.platform = platform;
    }

    /**
     * Reads the cursor's current row of order_log.
     */
    public Order(Cursor cursor) {
        // Columns are looked up by names equal to the field names, so the table's column order
        // does not matter. The cursor must already be on a row.
        this(cursor.getLong(cursor.getColumnIndex("orderId")),
                cursor.getInt(cursor.getColumnIndex("userId")),
                cursor.getInt(cursor.getColumnIndex("productId")),
                cursor.getInt(cursor.getColumnIndex("tradeStatus")),
                cursor.getDouble(cursor.getColumnIndex("orderAmount")),
                cursor.getLong(cursor.getColumnIndex("orderTime")),
                cursor.getLong(cursor.getColumnIndex("gmtCreate")),
                cursor.getLong(cursor.getColumnIndex("gmtModified")),
                cursor.getInt(cursor.getColumnIndex("platform")));
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getProductId() {
        return productId;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public int getPlatform() {
        return platform;
    }
}
