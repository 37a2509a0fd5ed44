/*
 * Callback handed an Android Dialog and an int index when invoked.
 */
package cn.edu.garmero.wordsnet_d.callback3;

import android.app.Dialog;

public interface DialogCallback {
    void onItemClick(Dialog dialog, int which);
}
