/*
 * Handler callback that, for any message, puts the picture feature into its locked state. The
 * switch is disabled with the disabled drawable, the trial label is hidden and the buy button and
 * layout are shown. The picture and mnemonic statuses are then refreshed.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

class StudyExtandHandlerCallback implements Handler.Callback {
    final StudyExtandActivity activity;

    StudyExtandHandlerCallback(StudyExtandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        activity.binding.picSwitch.setEnabled(false);
        activity.binding.picSwitch.setImageResource(R.drawable.switch_disable);
        activity.binding.trialTv.setVisibility(View.GONE);
        activity.binding.vipPicBuyTv.setVisibility(View.VISIBLE);
        activity.binding.picBuyLayout.setVisibility(View.VISIBLE);
        activity.setPicStatus();
        activity.setMnemonicStatus();
        // Returning false lets the owning Handler still run its own handleMessage.
        return false;
    }

}
