/*
 * Maps a remote image URL to a local file path by taking the name after the last slash and placing
 * it in Easemob's image directory; thumbnails get a "th" prefix on that name.
 */
package cn.edu.garmero.wordsnet_d.chat.utils;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

public class ImagePathUtil {
	
	public static String getImagePath(String remoteUrl){
		// "a/b/c.jpg" yields "c.jpg"; with no slash lastIndexOf gives -1, so the whole string is
		// kept.
		String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		String path=PathUtil.getInstance().getImagePath()+"/"+fileName;
		EMLog.d("msg", "image path:" + path);
		return path;
	}
	
	public static String getThumbnailPath(String thumbRemoteUrl){
		String thumbFileName = thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl.length());
		// The prefix keeps a thumbnail from taking the same file name as its full image.
		String thumbPath = PathUtil.getInstance().getImagePath() + "/" + "th" + thumbFileName;
		EMLog.d("msg", "thum image path:" + thumbPath);
		return thumbPath;
	}
}
