/*
 * Shows the fragment's ad text view with a flip-in animation when AdLoader fires this callback,
 * reaching PunchOutFragment's package-private adTextView directly.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.view.View;

import cn.edu.garmero.wordsnet_d.callback3.ActionCallback;
import cn.edu.garmero.wordsnet_d.util.AdUtils;

class PunchAdCallback implements ActionCallback{
    final PunchOutFragment fragment;


    PunchAdCallback(PunchOutFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.adTextView.setVisibility(View.VISIBLE);
        AdUtils.animateFlipIn(fragment.adTextView);
    }
}
