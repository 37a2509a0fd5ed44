/*
 * Receives the class logo from Volley's image loader and fills two views with it. The logo view
 * gets the bitmap unchanged, and the header background gets a shrunk, blurred copy that fades in.
 * If no bitmap is available, the default class avatar is shown instead. The bitmap is also cached
 * on the activity and passed to loadClassPic.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;

import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import cn.edu.garmero.wordsnet_d.R;

class ClassLogoImageListener implements ImageListener {
    final MySmallClassActivity activity;

    ClassLogoImageListener(MySmallClassActivity mySmallClassActivity) {
        this.activity = mySmallClassActivity;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        this.activity.cachedBitmap = response.getBitmap();
        Logger.debug("classLogoBitmap:" + this.activity.cachedBitmap + ",b=" + isImmediate);
        if (this.activity.cachedBitmap != null) {
            this.activity.classPic.setImageBitmap(this.activity.cachedBitmap);
            this.activity.loadClassPic(this.activity.cachedBitmap);
            Bitmap result = BitmapUtils2.blurBitmap(this.activity, BitmapUtils2.shrinkBitmap(this.activity.cachedBitmap, 5), 1);
            this.activity.classMsgBg.setImageBitmap(result);
            // Fades the blurred background from fully transparent to opaque over 2000 ms.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(2000);
            this.activity.classMsgBg.startAnimation(alphaAnimation);
            return;
        }
        this.activity.classPic.setImageResource(R.drawable.class_default_avatar);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        this.activity.classPic.setImageResource(R.drawable.class_default_avatar);
    }
}
