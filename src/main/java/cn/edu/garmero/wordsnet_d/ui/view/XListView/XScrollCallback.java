package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.view.View;

/**
 * 滑动回调接口
 */
public interface XScrollCallback {
    /**
     * 此方法为滑动回调方法
     * @param view
     */
    public void onXScroll(View view);
}
