/*
 * Receives the blurred avatar drawable on the main thread and puts it into the fragment's
 * background image; completion and errors are ignored, so a failed decode leaves the previous
 * background.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.graphics.drawable.BitmapDrawable;

import rx.Subscriber;

/**
 *  更新界面
 */
class AvatarSubscriber extends Subscriber<BitmapDrawable>{

    final MineFragment owner;
    AvatarSubscriber(MineFragment owner){
        this.owner = owner;
    }
    @Override public void onCompleted() { }

    @Override public void onError(Throwable e) { }

    @Override public void onNext(BitmapDrawable d) { setAvatarDrawable(d); }

    public void setAvatarDrawable(BitmapDrawable drawable) { owner.avatarBgView.setImageDrawable(drawable);}
}
