/*
 * Hands the positive button of the plan dialog to StudyPlanDialog.confirm, ignoring which button
 * was pressed.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.content.DialogInterface;

class PlanConfirmListener implements DialogInterface.OnClickListener {
    final StudyPlanDialog owner;

    PlanConfirmListener(StudyPlanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.confirm();
    }
}
