/*
 * Receives one Bitmap from an Rx stream and uses it to build and send the share picture of a
 * ShareDialog. The bitmap becomes the background of the Weibo share view, that view is drawn into
 * the dialog's shareImage, and then the dialog shares to the platform chosen at construction.
 * Errors are only printed, so a failed download shares nothing and shows no message.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.graphics.Bitmap;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.enums.SharePlatform;
import cn.edu.garmero.wordsnet_d.ui.view.Weibo.WeiboShareView;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;

import rx.Subscriber;

/**
 * Puts the downloaded background into the Weibo share view, draws the view into the share image
 * and shares it.
 */
class BitmapSubscriber extends Subscriber<Bitmap> {
    /**
     * The dialog's shareImage field is written here, and its activity field is read as the
     * context.
     */
    final ShareDialog dialog;
    final WeiboShareView shareView;
    /**
     * The platform passed on to dialog.share once the image is ready.
     */
    final SharePlatform platform;

    BitmapSubscriber(ShareDialog dialog, WeiboShareView shareView, SharePlatform platform) {
        this.dialog = dialog;
        this.shareView = shareView;
        this.platform = platform;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Only the stack trace is printed; no toast is shown and share is never called.
        e.printStackTrace();
    }

    @Override
    public void onNext(Bitmap bitmap) {
        // The background has to be set before the view is drawn, or the composed image would be
        // missing it.
        shareView.setBg(bitmap);
        dialog.shareImage = BitmapUtils2.composeShareBitmap(dialog.activity, shareView);
        // A null composed image means no share: the user sees a toast saying the share image
        // failed to load.
        if (dialog.shareImage != null) {
            dialog.share(platform);
        } else {
            Toast.makeText(dialog.activity, "分享图片加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
