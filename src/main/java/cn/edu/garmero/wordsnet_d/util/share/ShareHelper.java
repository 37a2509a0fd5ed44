/*
 * Builds a send intent aimed at one platform's app, but only after checking that the app is
 * installed. The constructor does all the work by calling share, so making an instance sends the
 * share at once. The texts are joined by buildText. When a bitmap is given it is written through
 * BitmapUtils2.saveBitmap and attached as a file URI. A missing app, or an app that refuses the
 * intent, ends in a toast rather than an exception.
 */
package cn.edu.garmero.wordsnet_d.util.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.io.File;

import cn.edu.garmero.wordsnet_d.bean.enums.SharePlatform;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

/**
 * Shares a picture with its title, text and link to WeChat (friends or moments), QQ, QQ zone or
 * Weibo, as soon as it is made. The picture is saved as a file and handed, with the texts, to the
 * platform's app; the image address is only for SDK link previews and is not sent. When the app is
 * not installed (or cannot take the share) the user is told that sharing failed.
 */
public class ShareHelper {

	/**
	 * Each package name is used both for the install check and to aim the intent at that app.
	 */
	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private static final String QZONE_PACKAGE = "com.qzone";
	private static final String WEIBO_PACKAGE = "com.sina.weibo";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

	private final Activity activity;
	private final SharePlatform platform;
	private final Bitmap bitmap;
	private final String imageUrl;
	private final String title;
	private final String text;
	private final String url;

	public ShareHelper(Activity activity, SharePlatform platform, Bitmap bitmap, String imageUrl,
			String title, String text, String url) {
		this.activity = activity;
		this.platform = platform;
		this.bitmap = bitmap;
		this.imageUrl = imageUrl;
		this.title = title;
		this.text = text;
		this.url = url;
		share();
	}

	private void share() {
		// A null platform does nothing, and the user is not told.
		if (platform == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		String appName;
		boolean installed;
		switch (platform) {
		case wechat:
			appName = "微信";
			installed = isInstalled(WECHAT_PACKAGE);
			// The first two cases share one package, so an explicit activity picks which of the
			// two screens gets the share.
			intent.setComponent(new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.ui.tools.ShareImgUI"));
			break;
		case wechatTimeline:
			appName = "微信";
			installed = isInstalled(WECHAT_PACKAGE);
			intent.setComponent(new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
			break;
		case QQ:
			appName = "QQ";
			installed = isInstalled(QQ_PACKAGE);
			intent.setPackage(QQ_PACKAGE);
			break;
		case QZone:
			appName = "QQ空间";
			installed = isInstalled(QZONE_PACKAGE);
			intent.setPackage(QZONE_PACKAGE);
			break;
		case weibo:
		// Any platform not listed here also falls to this last branch.
		default:
			appName = "微博";
			// For this platform the install check goes through its share SDK instead of the
			// package manager.
			installed = WeiboShareSDK.createWeiboAPI(activity, WEIBO_APP_KEY).isWeiboAppInstalled();
			intent.setPackage(WEIBO_PACKAGE);
			break;
		}
		// The check comes before the bitmap is saved, so no file is written when the app is
		// missing.
		if (!installed) {
			ToastUtils.showToast(activity, "分享失败，未安装" + appName);
			return;
		}

		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, buildText());
		// With a bitmap the intent carries the image file as a stream and an image type. Without
		// one it is sent as plain text only.
		if (bitmap != null) {
			String path = BitmapUtils2.saveBitmap(bitmap);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			intent.setType("image/*");
		} else {
			intent.setType("text/plain");
		}
		try {
			// A target that cannot be resolved makes startActivity throw, and the catch below
			// handles it.
			activity.startActivity(intent);
		} catch (Exception e) {
			// the app is there but takes no share of this kind
			Logger.error("分享失败:" + platform + "," + e);
			ToastUtils.showToast(activity, "分享失败");
		}
	}

	private String buildText() {
		StringBuilder sb = new StringBuilder();
		// Empty or null parts are skipped. Title "A", text "B" and url "u" give "A B u".
		if (title != null && !title.isEmpty()) {
			sb.append(title).append(' ');
		}
		if (text != null) {
			sb.append(text);
		}
		if (url != null && !url.isEmpty()) {
			sb.append(' ').append(url);
		}
		// The image address appears only in this log line and is never put into the intent.
		Logger.debug("分享:" + platform + "," + sb + ",image=" + imageUrl);
		// trim removes the leading space left when only the url is set, so null title and text
		// with url "u" give "u".
		return sb.toString().trim();
	}

	private boolean isInstalled(String packageName) {
		try {
			// Flag 0 is enough, because only the presence of the package matters. A missing
			// package throws, and that is caught below.
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
