/*
 * Runs SettingPlanActivity's plan work on the handler's thread by message code. Code 0 shows a
 * non-cancellable progress dialog with a custom layout. Code 1 closes that dialog and shows the
 * sync dialog. A fixed set of status codes, positive and negative, all route to onClick2.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Handler for plan-related actions within SettingPlanActivity.
 */
class PlanHandler extends Handler {
    final SettingPlanActivity activity;
    private ProgressDialog progressDialog = null;

    PlanHandler(SettingPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A new dialog is built for each code 0, and the field keeps only the latest one,
                // so code 1 expects a preceding code 0.
                this.progressDialog = new ProgressDialog(activity);
                this.progressDialog.setCancelable(false);
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.show();
                // The content view is set after show(), so the custom layout replaces the default
                // progress look in the window that is already showing.
                this.progressDialog.setContentView(R.layout.customprogressdialog);
                break;
            case 1:
                this.progressDialog.dismiss();
                activity.showSyncDialog();
                break;
            // All five codes share one path, so the activity reacts the same way to each of them.
            case 121:
            case 110:
            case -111:
            case -110:
            case -121:
                activity.onClick2();
                break;
        }
    }
}
