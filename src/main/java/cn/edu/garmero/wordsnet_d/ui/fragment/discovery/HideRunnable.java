/*
 * Hides the owning StudyHomeFragment's notify image; RefreshHandler posts it for
 * HIDE_NOTIFY_IMAGE.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

class HideRunnable implements Runnable {
    final StudyHomeFragment owner;

    HideRunnable(StudyHomeFragment owner) {this.owner = owner;}

    @Override
    public void run() {
        owner.notifyRemindImg.setVisibility(View.GONE);
    }
}
