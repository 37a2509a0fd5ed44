package cn.edu.garmero.wordsnet_d.ui.fragment;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

/**
 * Shows a "no more info" toast, then stops the rank list's refresh.
 */
class NoMoreInfoRunnable implements Runnable {
    final RanksFragment fragment;

    NoMoreInfoRunnable(RanksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ToastUtils.showToast(fragment.activity, "没有更多信息了");
        fragment.rankListView.stopRefresh();
    }
}
