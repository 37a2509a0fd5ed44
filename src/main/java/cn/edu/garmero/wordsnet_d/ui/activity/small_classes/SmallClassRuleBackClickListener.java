/*
 * Reloads the class rule screen through SmallClassRuleActivity's onRefresh, whichever view was
 * clicked.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

class SmallClassRuleBackClickListener implements View.OnClickListener {

    final SmallClassRuleActivity activity;

    SmallClassRuleBackClickListener(SmallClassRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRefresh();
    }
}
