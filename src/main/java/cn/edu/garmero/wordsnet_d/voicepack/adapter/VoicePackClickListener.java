/*
 * Decides what a tap on a pack's download icon does from the current network state. Wi-Fi starts
 * the download at once; mobile data either starts it or, when the adapter requires Wi-Fi, opens a
 * confirm dialog whose callback starts it; with neither connection a toast is shown and nothing
 * starts.
 */
package cn.edu.garmero.wordsnet_d.voicepack.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.holder2.ItemHolder;
import cn.edu.garmero.wordsnet_d.ui.dialog.NormalDialog;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.dalvelix.pyrus.lib.packdoanload.model.DownloadItem;

class VoicePackClickListener implements View.OnClickListener {
    final VoicePackBaseAdapter adapter;
    final ItemHolder holder;
    final DownloadItem pack;

    VoicePackClickListener(VoicePackBaseAdapter adapter, ItemHolder holder, DownloadItem pack) {
        this.adapter = adapter;
        this.holder = holder;
        this.pack = pack;
    }

    @Override
    public void onClick(View v) {
        // Wi-Fi is checked first, so a device reporting both connections counts as Wi-Fi and is
        // never asked.
        if (NetworkState.getInstance(adapter.context).getWifi()) {
            adapter.startDownload(holder, pack);
        } else if (NetworkState.getInstance(adapter.context).getMobile()) {
            // The dialog is given this listener so DownloadConfirmCallback can reach the same
            // adapter, holder and pack when the user agrees.
            if (adapter.requiresWifi()) {
                new NormalDialog(adapter.context, new String[]{"取消", "继续"}, new DownloadConfirmCallback(this), "提示", "您的手机正在使用非wifi网络\n可能会耗费较多的流量 确定继续下载吗").show();
            } else {
                adapter.startDownload(holder, pack);
            }
        } else {
            // Reached when neither Wi-Fi nor mobile data is reported; the download stays queued
            // but not started.
            ToastUtils.showGlobalToast("网络连接异常,请检查网络再试");
        }
    }
}
