/*
 * Forgets the stored Weibo sign-in by blanking its token and uid and setting its expiry to 0 in
 * the app preferences.
 */
package cn.edu.garmero.wordsnet_d.util.share.weibo;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

/**
 * The Weibo sign-in kept in the preferences (token, uid, expiry) for sharing and signing in.
 */
public class WeiboShare {

	/**
	 * 清除微博授权信息
	 */
	public static void clearAuth(Context context) {
		AppPreferences.setSinaAccessToken(context, "");
		AppPreferences.setSinaUid(context, "");
		AppPreferences.setSinaExpiresIn(context, 0);
	}
}
