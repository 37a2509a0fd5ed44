/*
 * Closes the fragment's recommendZhimiDialog, clears the field, and then opens the market rating
 * flow through UpdateManager.rateListenInMarket with the fragment's activity as context.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

import cn.edu.garmero.wordsnet_d.update.UpdateManager;

class CommentDialogListener implements View.OnClickListener {
    final StudyHomeFragment fragment;

    CommentDialogListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recommendZhimiDialog.dismiss();
        fragment.recommendZhimiDialog = null;
        UpdateManager.rateListenInMarket(fragment.activity);
    }
}
