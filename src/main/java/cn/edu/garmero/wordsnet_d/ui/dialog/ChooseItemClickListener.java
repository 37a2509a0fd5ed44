/*
 * Forwards a picker button click to the DialogCallback. It passes the button's fixed index and the
 * owner's dialog field, which is read at click time, so it may be null after cancel.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.view.View;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;

class ChooseItemClickListener implements View.OnClickListener {
    final ChooseDialog owner;
    final DialogCallback listener;
    final int index;

    ChooseItemClickListener(ChooseDialog owner,DialogCallback listener, int index ) {
        this.owner = owner;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(owner.dialog, index);
    }
}
