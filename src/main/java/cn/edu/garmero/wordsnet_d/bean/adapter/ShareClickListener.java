/*
 * Share button handler that makes the logo visible only while the supplied listener runs.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShareItem item;

    ShareClickListener(ShareItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // item.holder is read at click time, so this is the holder from the item's most recent
        // getView.
        item.holder.logoView.setVisibility(View.VISIBLE);
        item.clickListener.onClick(v);
        item.holder.logoView.setVisibility(View.INVISIBLE);
    }
}
