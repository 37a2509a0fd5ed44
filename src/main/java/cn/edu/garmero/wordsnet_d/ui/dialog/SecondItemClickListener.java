/*
 * Sends index 0, the same as FirstItemClickListener, together with the NormalDialog's dialog field
 * as read at click time.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.view.View;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;

class SecondItemClickListener implements View.OnClickListener {

    final NormalDialog item;
    final DialogCallback listener;

    SecondItemClickListener(NormalDialog item, DialogCallback listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(item.dialog, 0);
    }
}
