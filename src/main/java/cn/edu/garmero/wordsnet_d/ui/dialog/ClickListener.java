/*
 * Sends a tap on a share icon to ShareDialog.onIconClicked, passing the tapped view along.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    ClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onIconClicked(v);
    }
}
