/*
 * Turns download status messages for one pack into changes on that pack's row and into toasts. The
 * adapter makes one per pack not yet present during getView, so it is bound to the looper of the
 * thread that built the list rows. Each message code leads to a fixed change of icon and progress
 * ring: showing the ring, spinning it, updating its percentage, or going back to the icon with a
 * completed or not-downloaded image. Codes that carry a file_name string in the message data also
 * show it in a toast and write it to the log.
 */
package cn.edu.garmero.wordsnet_d.voicepack.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.holder2.ViewHolder;
import cn.edu.garmero.wordsnet_d.util.Logger;

import cn.edu.garmero.wordsnet_d.R;

class VoicePackDownloadHandler extends Handler {
    final VoicePackBaseAdapter adapter;
    /**
     * The widgets of the row this pack was bound to; the row views are cached by the adapter, so
     * the same widgets stay on screen for the pack.
     */
    private ViewHolder holder;

    public VoicePackDownloadHandler(VoicePackBaseAdapter adapter, ViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public void handleMessage(Message msg) {
        String fileName;
        Bundle bundle;
        // Codes not listed here are ignored.
        switch (msg.what) {
            // Hides the icon and shows the ring without spinning it.
            case 113:
                if (holder != null) {
                    holder.iconView.setVisibility(View.GONE);
                    holder.progressBar.clearAnimation();
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            // Shows the ring as a spinning partial arc, offset 20 and progress 80, using the
            // rotate animation with its own interpolator.
            case 120:
                if (holder != null) {
                    holder.iconView.setVisibility(View.GONE);
                    holder.progressBar.setOffset(20);
                    holder.progressBar.setProgress(80);
                    holder.progressBar.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.rotate);
                    holder.progressBar.startAnimation(animation);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            // Puts the row in its final state: completed image on an unclickable icon, ring
            // stopped and hidden.
            case 121:
                bundle = msg.getData();
                fileName = bundle.getString("file_name");
                Toast.makeText(adapter.context, fileName + "装载成功", Toast.LENGTH_SHORT).show();
                Logger.error("SUCCESSED fileName = " + fileName);
                if (holder != null) {
                    holder.iconView.setClickable(false);
                    holder.iconView.setImageResource(R.drawable.voc_download_complete);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.progressBar.clearAnimation();
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;
            // Switches the ring to the same spinning arc as code 120 but with a linear
            // interpolator, and leaves the icon's visibility unchanged.
            case 111:
                bundle = msg.getData();
                fileName = bundle.getString("file_name");
                if (holder != null) {
                    holder.progressBar.clearAnimation();
                    holder.progressBar.setOffset(20);
                    holder.progressBar.setProgress(80);
                    Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.rotate);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    holder.progressBar.startAnimation(animation);
                }
                Toast.makeText(adapter.context, fileName + "下载成功,进行装载...", Toast.LENGTH_SHORT).show();
                Logger.error("SUCCESSED fileName = " + fileName);
                break;

            // Returns the row to the not-downloaded image; the icon's click listener from binding
            // is still set, so the user can tap to start again.
            case -111:
                bundle = msg.getData();
                fileName = bundle.getString("file_name");
                Toast.makeText(adapter.context, fileName + "下载失败，请确保网络连接正常，并保证sd卡有足够的可用空间！", Toast.LENGTH_SHORT).show();
                Logger.error("FAILED fileName = " + fileName);
                if (holder != null) {
                    holder.iconView.setImageResource(R.drawable.voc_not_download);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.progressBar.clearAnimation();
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;

            // Handled exactly like code -111 apart from the toast wording.
            case -121:
                bundle = msg.getData();
                fileName = bundle.getString("file_name");
                Toast.makeText(adapter.context, fileName + "装载失败，请确保网络连接正常，并保证sd卡有足够的可用空间！", Toast.LENGTH_SHORT).show();
                Logger.error("FAILED fileName = " + fileName);
                if (holder != null) {
                    holder.iconView.setImageResource(R.drawable.voc_not_download);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.progressBar.clearAnimation();
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;
            // Needs the process and all_process floats in the message data; no file name is read.
            case 112:
                if (holder != null) {
                    bundle = msg.getData();
                    float subProgress = bundle.getFloat("process");
                    float totalProgress = bundle.getFloat("all_process");
                    // The percentage is the ratio times 100, truncated by the int cast, for
                    // example 30 of 120 gives 25; an all_process of 0 gives Infinity or NaN, which
                    // the cast turns into Integer.MAX_VALUE or 0.
                    float progressNow = subProgress / totalProgress * 100.0F;
                    holder.progressBar.setProgress((int) progressNow);
                }
                break;
            default:
                break;
        }

    }
}
