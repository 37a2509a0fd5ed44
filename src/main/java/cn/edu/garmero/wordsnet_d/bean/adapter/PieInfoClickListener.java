/*
 * Opens the owning pie item's help dialog for that item's statistics type.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

import android.view.View;

class PieInfoClickListener implements View.OnClickListener {
    final PieChartItem item;

    PieInfoClickListener(PieChartItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.showHelpDialog(item.type);
    }
}
