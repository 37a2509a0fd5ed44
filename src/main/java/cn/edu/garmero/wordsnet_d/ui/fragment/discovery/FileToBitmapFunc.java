/*
 * First map step of MineFragment's avatar-background chain: ignores its integer input, decodes the
 * stored head portrait file at reduced size and blurs it, on the background thread chosen by
 * subscribeOn.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;

import rx.functions.Func1;

/**
 * 实现磨砂背景效果
 *
 */
class FileToBitmapFunc implements Func1<Integer,Bitmap> {
    final MineFragment owner;

    FileToBitmapFunc(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public Bitmap call(Integer integer) {
        return decodeAvatar(integer);
    }

    public Bitmap decodeAvatar(Integer integer) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 64 keeps one pixel in 64 along each axis, so a 1280×960 image decodes
        // as 20×15 before blurring.
        options.inSampleSize = 64; // 将图片设置小一些
        // The preference value is cut by its first six characters before it is used as a file
        // path.
        Bitmap beforeBitmap = BitmapFactory.decodeFile(AppPreferences.getHeadProtraitPic(owner.activity).substring(6) ,options);
        return BitmapUtils2.blur(owner.activity, beforeBitmap, 1);
    }
}
