/*
 * Maps the chosen row of the share dialog to one of the main activity's share methods, passing
 * along the page URL and text.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;

class ShareOptionClickListener implements DialogInterface.OnClickListener {
    final WebShareHandler owner;
    final String url;
    final String text;

    ShareOptionClickListener(WebShareHandler owner, String url, String text) {
        this.owner = owner;
        this.url = url;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indices follow the dialog's item order: rows 0 to 3 call shareToWechat,
        // shareToWechatTimeline, shareToQQ and shareToQZone. Any other index, which is 4 with the
        // five-item list, calls shareToWeibo.
        switch (which) {
            case 0:
                owner.activity.shareToWechat(url, text);
                break;
            case 1:
                owner.activity.shareToWechatTimeline(url, text);
                break;
            case 2:
                owner.activity.shareToQQ(url, text);
                break;
            case 3:
                owner.activity.shareToQZone(url, text);
                break;
            default:
                owner.activity.shareToWeibo(url, text);
                break;
        }
    }
}
