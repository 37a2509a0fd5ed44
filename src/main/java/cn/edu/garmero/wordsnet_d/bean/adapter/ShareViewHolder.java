/*
 * Holds the share row's button and logo, plus the item that created it.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

import android.widget.Button;
import android.widget.ImageView;

class ShareViewHolder {
    final ShareItem owner;
    Button shareButton;
    ImageView logoView;

    ShareViewHolder(ShareItem owner) {
        this.owner = owner;
    }

}
