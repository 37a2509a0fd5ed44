/*
 * Handler that drives a modal progress dialog by message code. Code 0 creates and shows a
 * non-cancelable dialog with a custom layout, code 1 dismisses the dialog stored most recently,
 * and other codes are ignored.
 */
package cn.edu.garmero.wordsnet_d.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.edu.garmero.wordsnet_d.R;

public class ProgressHandler extends Handler {
    /**
     * Stays null until a message with code 0 arrives, so code 1 must not come first.
     */
    private ProgressDialog progressDialog = null;
    private Context context;

    public ProgressHandler(Context context)
    {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A second 0 replaces this reference, so a later 1 dismisses only the newest
                // dialog.
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // ProgressDialog installs its own layout when first shown, so the custom layout
                // has to be set after show() to replace it.
                progressDialog.setContentView(R.layout.customprogressdialog);
                break;
            case 1:
                progressDialog.dismiss();
                break;
        }
    }

}
