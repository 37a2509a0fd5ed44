/*
 * Click handler for the help dialog's button that only dismisses the dialog. It also keeps the
 * PieChartItem that opened the dialog.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class DialogDismissListener implements View.OnClickListener {
    final PieChartItem item;
    final PopupDialog dialog;

    DialogDismissListener(PieChartItem item, PopupDialog dialog) {
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
