/*
 * Receives, on the main thread, the bitmap that share() produced for non-Weibo channels and passes
 * it to ShareHelper with the fragment's title, text, image URL and link. A null bitmap shows a
 * toast instead of sharing.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.graphics.Bitmap;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.enums.SharePlatform;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.share.ShareHelper;

import rx.Subscriber;

class ShareSubscriber extends Subscriber{
    final PunchOutFragment fragment;
    final SharePlatform shareChannel;


    ShareSubscriber(PunchOutFragment fragment, SharePlatform shareChannel){
        this.fragment = fragment;
        this.shareChannel = shareChannel;
    }

    @Override
    public void onNext(Object o) {
        // As a raw Subscriber it receives the item as Object, so it is cast; a non-Bitmap item
        // would throw here.
        shareWithBitmap((Bitmap) o);
    }

    @Override
    public void onCompleted() {
        Logger.error("completed");
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only printed, and unlike the null-bitmap case the user sees no toast.
        e.printStackTrace();
    }


    public void shareWithBitmap(Bitmap bitmap){
        if (bitmap == null) {
            Toast.makeText(fragment.hostActivity, "分享图片加载失败", Toast.LENGTH_SHORT).show();
        } else {
            // ShareHelper is only constructed here, reading the fragment's share fields as they
            // stand at this moment.
            new ShareHelper(fragment.hostActivity, shareChannel, bitmap, fragment.shareImageUrl, fragment.shareTitle, fragment.shareText, fragment.shareUrl);
        }
    }
}
