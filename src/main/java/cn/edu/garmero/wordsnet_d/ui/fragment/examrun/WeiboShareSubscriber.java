/*
 * Runs on the main thread with the downloaded Weibo background. The bitmap becomes the
 * WeiboShareView background, BitmapUtils2 composes that view into one bitmap, and the result is
 * stored on the fragment and passed to ShareHelper with the share fields. A null composite shows a
 * toast instead, and upstream errors are only printed.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.graphics.Bitmap;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.enums.SharePlatform;
import cn.edu.garmero.wordsnet_d.ui.view.Weibo.WeiboShareView;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.share.ShareHelper;

import rx.Subscriber;

class WeiboShareSubscriber extends Subscriber {
    final PunchOutFragment fragment;
    final WeiboShareView shareView;
    final SharePlatform shareChannel;

    WeiboShareSubscriber(PunchOutFragment fragment, WeiboShareView shareView, SharePlatform shareChannel){
        this.fragment = fragment;
        this.shareView = shareView;
        this.shareChannel = shareChannel;
    }

    @Override
    public void onNext(Object o) {
        // As a raw Subscriber it receives the item as Object, so it is cast to Bitmap.
        shareWithBitmap((Bitmap) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public void shareWithBitmap(Bitmap bitmap){
        // The background must be set before composing, because the composite is made from this
        // view.
        shareView.setBg(bitmap);
        // Kept in fragment.shareBitmap, which replaces any card left from an earlier Weibo share.
        fragment.shareBitmap = BitmapUtils2.composeShareBitmap(fragment.hostActivity, shareView);
        if (fragment.shareBitmap != null) {
            new ShareHelper(fragment.hostActivity, shareChannel, fragment.shareBitmap, fragment.shareImageUrl, fragment.shareTitle, fragment.shareText, fragment.shareUrl);
        } else {
            Toast.makeText(fragment.hostActivity, "分享图片加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
