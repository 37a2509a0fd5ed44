/*
 * Fires one delayed status re-check. It lowers retryIndex first, so the next unresolved check
 * picks the next delay, then calls CommodityManager again with statusHandler.
 */
package cn.edu.garmero.wordsnet_d.bean.pay;

import cn.edu.garmero.wordsnet_d.config.CommodityManager;

class StatusRetryRunnable implements Runnable {

    final OrderStatusHandler owner;

    StatusRetryRunnable(OrderStatusHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.retryIndex--;
        CommodityManager.getInstance(owner.owner.context).getProductList(owner.owner.statusHandler);
        CommodityManager.getInstance(owner.owner.context).loadCommodityList();
    }

}
