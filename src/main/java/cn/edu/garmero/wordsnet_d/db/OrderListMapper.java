/*
 * Turns every row of an order cursor into an Order and appends it to the DbMerger's orders list.
 * It returns null because the result lives in the holder. The appVersion passed in chooses between
 * two column layouts that differ only in the platform column.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.pay.Order;

class OrderListMapper implements CursorParser {

    final DbMerger holder;
    /**
     * Compared against 17 in parse to decide whether a platform column is read at all.
     */
    final int appVersion;

    OrderListMapper(DbMerger holder, int appVersion) {
        this.holder = holder;
        this.appVersion = appVersion;
    }

    @Override
    public Object parse(Cursor cursor) {
        // up to version 17 the platform column is not read
        if (appVersion <= 17) {
            while (cursor.moveToNext()) {
                // Platform is fixed to 0 for these rows, so every order read this way carries the
                // same platform value.
                holder.orders.add(new Order(
                        cursor.getLong(cursor.getColumnIndex("orderId")),
                        cursor.getInt(cursor.getColumnIndex("userId")),
                        cursor.getInt(cursor.getColumnIndex("productId")),
                        cursor.getInt(cursor.getColumnIndex("tradeStatus")),
                        cursor.getDouble(cursor.getColumnIndex("orderAmount")),
                        cursor.getLong(cursor.getColumnIndex("orderTime")),
                        cursor.getLong(cursor.getColumnIndex("gmtCreate")),
                        cursor.getLong(cursor.getColumnIndex("gmtModified")),
                        0
                ));
            }
        } else {
            // Above 17 the cursor is expected to include a platform column. Every other field is
            // read exactly as in the branch above.
            while (cursor.moveToNext()) {
                holder.orders.add(new Order(
                        cursor.getLong(cursor.getColumnIndex("orderId")),
                        cursor.getInt(cursor.getColumnIndex("userId")),
                        cursor.getInt(cursor.getColumnIndex("productId")),
                        cursor.getInt(cursor.getColumnIndex("tradeStatus")),
                        cursor.getDouble(cursor.getColumnIndex("orderAmount")),
                        cursor.getLong(cursor.getColumnIndex("orderTime")),
                        cursor.getLong(cursor.getColumnIndex("gmtCreate")),
                        cursor.getLong(cursor.getColumnIndex("gmtModified")),
                        cursor.getInt(cursor.getColumnIndex("platform"))
                ));
            }
        }

        return null;
    }
}
