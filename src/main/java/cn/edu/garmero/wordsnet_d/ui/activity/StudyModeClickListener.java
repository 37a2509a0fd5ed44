/*
 * Click listener for one option in a VIP function's product list. It stores its position as the
 * selected mnemonic or picture index, then has the activity redraw that function's list.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.vip.VipFunction;

class StudyModeClickListener implements View.OnClickListener {
    final StudyExtandActivity activity;
    final VipFunction type;
    final int position;

    StudyModeClickListener(StudyExtandActivity activity, VipFunction type, int position) {
        this.activity = activity;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Other function types change no index but still trigger the list update.
        switch (type) {
        case Mnemonic:
            activity.mnemonicIndex = position;
            break;
        case PIC:
            activity.picIndex = position;
            break;
        default:
            break;
        }
        activity.updateProductList(type);
    }

}
