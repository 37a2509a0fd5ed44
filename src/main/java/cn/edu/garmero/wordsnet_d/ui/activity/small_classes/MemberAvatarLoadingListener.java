/*
 * Image-loader callback for one class member's avatar. When the image arrives, members whose
 * isPunch flag is false are shown in grayscale and the rest in full colour. Start, failure and
 * cancellation do nothing, so the view keeps whatever image it already had.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo.ClassMember;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MemberAvatarLoadingListener implements ImageLoadingListener {
    final MySmallClassActivity activity;
    final ImageView imageView;
    final ClassMember member;

    MemberAvatarLoadingListener(MySmallClassActivity mySmallClassActivity, ClassMember classMember, ImageView imageView2) {
        this.activity = mySmallClassActivity;
        this.member = classMember;
        this.imageView = imageView2;
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the view unchanged.
        if (loadedImage != null) {
            if (!this.member.isPunch) {
                this.imageView.setImageBitmap(BitmapUtils2.toGrayBitmap(loadedImage));
            } else {
                this.imageView.setImageBitmap(loadedImage);
            }
        }
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    public void onLoadingStarted(String imageUri, View view) {
    }
}
