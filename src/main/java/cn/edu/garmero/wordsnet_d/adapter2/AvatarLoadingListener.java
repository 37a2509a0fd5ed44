/*
 * Handles the image loader's callbacks for one ranking row's avatar and paints the result into
 * that row's circular view. A loaded bitmap is shown as it is for a member who has punched, or as
 * a grayscale copy for one who has not. When loading fails, or completes with no bitmap, the
 * adapter's default avatar is shown under the same color rule.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.graphics.Bitmap;
import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {

	final ClassRankAdapter adapter;
	final CircleImageView avatarView;
	final MySmallClassInfo.ClassMember member;
	/**
	 * Row index, used here only in log output.
	 */
	final int position;

	AvatarLoadingListener(ClassRankAdapter adapter, CircleImageView avatarView, MySmallClassInfo.ClassMember member, int position) {
		this.adapter = adapter;
		this.avatarView = avatarView;
		this.member = member;
		this.position = position;
	}

	@Override
	public void onLoadingStarted(String s, View view) {

	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
		adapter.setAvatarBitmap(avatarView, member.isPunch);
		Logger.info(position + "," + adapter.currentMember.t);
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
		Logger.info(position + "," + adapter.currentMember.t);
		// A completed load can still deliver a null bitmap, so this falls back to the default
		// avatar and the view still gets an image.
		if (loadedImage != null) {
			if(member.isPunch) {
				avatarView.setImageBitmap(loadedImage);
			} else {
				Bitmap bitmap = BitmapUtils2.toGrayscale(loadedImage);
				avatarView.setImageBitmap(bitmap);
			}
		} else {
			adapter.setAvatarBitmap(avatarView, member.isPunch);
		}
	}

	@Override
	public void onLoadingCancelled(String s, View view) {

	}

}
