/*
 * Button handler that starts the consolidation exam screen and then closes the dialog it was built
 * with. HomeClickListener makes the same launch call directly when it decides no priority choice
 * is needed.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.ExamConsolidateActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class ConsolidateDialogListener implements View.OnClickListener {
    final StudyHomeFragment fragment;
    final PopupDialog dialog;

    ConsolidateDialogListener(StudyHomeFragment fragment, PopupDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ExamConsolidateActivity.launch(fragment.activity);
        dialog.dismiss();
    }
}
