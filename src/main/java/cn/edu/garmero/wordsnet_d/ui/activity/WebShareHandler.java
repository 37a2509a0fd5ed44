/*
 * Web view callback for the main activity that offers sharing. onPageError shows a toast when the
 * page gives no share text; otherwise it opens a five-choice share dialog, and
 * ShareOptionClickListener handles the choice with the page URL and text.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.AlertDialog;
import android.webkit.WebView;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

class WebShareHandler implements WebViewCallback {
    final MainActivity activity;

    WebShareHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public void onPageError(WebView view, String text, String title, String url, String imageUrl) {
        // StringUtils.isEmpty treats both null and zero-length text as not shareable.
        if (StringUtils.isEmpty(text)) {
            ToastUtils.showToast(activity.activity, "该页面不能分享");
        } else {

            new AlertDialog.Builder(view.getContext())
                    .setTitle("分享到：")
                    .setItems(new String[]{"微信好友", "朋友圈", "QQ好友","QQ空间", "微博"},
                            new ShareOptionClickListener(this, url, text))
                    .setNegativeButton("取消", null)
                    .show();
        }

    }
}
