/*
 * Gives pressed feedback to MineFragment's four bottom entries and its setting and notification
 * icons. On press it tints only the touched entry's label, or dims a touched icon to 60% opacity.
 * On release or cancel it resets all four labels to the color for the current display mode and
 * restores icon opacity. It returns false, so events continue to the views' click listeners.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;

class MineTouchListener implements View.OnTouchListener {
    final MineFragment owner;

    MineTouchListener(MineFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
	@Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId()== R.id.mine_pyrus) {
                    owner.pyrusTv.setTextColor(Color.parseColor("#05bf8d"));
                }else if (v.getId()==R.id.mine_listen) {
                    owner.listenTv.setTextColor(Color.parseColor("#05bf8d"));
                }else if (v.getId()==R.id.mine_recommend) {
                    owner.recommendTv.setTextColor(Color.parseColor("#05bf8d"));
                }else if (v.getId()==R.id.mine_like) {
                    owner.likeTv.setTextColor(Color.parseColor("#05bf8d"));
                } else if (v.getId() == R.id.setting_img || v.getId() == R.id.notify_img) {
                    // View.setAlpha exists from API level 11, hence the version check around both
                    // opacity changes.
                    if (Build.VERSION.SDK_INT >= 11) {
                        v.setAlpha(0.6f);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Display mode 1 selects one reset color and any other mode the second; all four
                // labels are reset whichever view was touched, since only one of them was tinted.
                int mode = DisplayModeHolder.getDisplayMode(owner.activity);
                if (mode == 1) {
                    owner.pyrusTv.setTextColor(Color.parseColor("#666666"));
                    owner.listenTv.setTextColor(Color.parseColor("#666666"));
                    owner.recommendTv.setTextColor(Color.parseColor("#666666"));
                    owner.likeTv.setTextColor(Color.parseColor("#666666"));
                } else {
                    owner.pyrusTv.setTextColor(Color.parseColor("#a6afbc"));
                    owner.listenTv.setTextColor(Color.parseColor("#a6afbc"));
                    owner.recommendTv.setTextColor(Color.parseColor("#a6afbc"));
                    owner.likeTv.setTextColor(Color.parseColor("#a6afbc"));
                }
                if (v.getId() == R.id.setting_img || v.getId() == R.id.notify_img) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        v.setAlpha(1f);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
