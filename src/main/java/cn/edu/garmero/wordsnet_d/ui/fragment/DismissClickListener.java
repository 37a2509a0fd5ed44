/*
 * Closes the PopupDialog it was built with when its view is clicked; the DywordFragment itself is
 * left untouched.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class DismissClickListener implements View.OnClickListener {

    final DywordFragment fragment;
    final PopupDialog studyPlanDialog;

    DismissClickListener(DywordFragment fragment, PopupDialog studyPlanDialog) {
        this.fragment = fragment;
        this.studyPlanDialog = studyPlanDialog;
    }

    @Override
    public void onClick(View view) {
        studyPlanDialog.dismiss();
    }
}
