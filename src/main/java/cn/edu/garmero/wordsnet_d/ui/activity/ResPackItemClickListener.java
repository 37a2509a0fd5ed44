/*
 * One listener per package row, each holding its row index; a tap stores that index as the
 * selected package and has the activity redraw the package list.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ResPackItemClickListener implements View.OnClickListener {
    final ResPackDialogActivity activity;
    final int index;

    ResPackItemClickListener(ResPackDialogActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPackage = index;
        activity.refreshPackages();
    }
}
