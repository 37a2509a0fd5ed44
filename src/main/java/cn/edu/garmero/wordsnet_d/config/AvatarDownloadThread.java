/*
 * Downloads the signed-in user's avatar on a background thread, saves it through BitmapUtils2 and
 * tells the UI with a Handler message. The request path ends in the token plus "_h", the same key
 * AvatarUploadThread sends when uploading. Only a decoded image produces a message (what 1, obj
 * ImageType.AVATAR). Every failure is just logged, so the handler hears nothing.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import cn.edu.garmero.wordsnet_d.callback.ImageType;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.exception.NotGetFileSizeException;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.Logger;

/**
 * 从网络上下载头像的异步线程 只有网络连接正常的情况下才会启动
 * 
 * 
 */
public class AvatarDownloadThread extends Thread {

	final AvatarApi api;

	private Handler handler;

	public AvatarDownloadThread(AvatarApi api, Handler handler) {
		this.api = api;

		this.handler = handler;
	}

	@Override
	public void run() {
		InputStream inputstream = null;
		try {
			// The token is read when the thread runs, not when it is constructed.
			String urlPath = BaseApi.fileHost("https://avatar-bucket.example/")
					+ AppPreferences.getToken(api.context) + "_h";

			URL url = new URL(urlPath);
			HttpURLConnection conn;

			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(1000 * 30);
			conn.setReadTimeout(1000 * 30);

			conn.connect();

			inputstream = conn.getInputStream();
			// 验证文件大小，确保能够记录保存
			int filesize = conn.getContentLength();
			// A missing or zero Content-Length (-1 or 0) aborts before decoding; the finally block
			// still closes the stream.
			if (filesize <= 0) {
				throw new NotGetFileSizeException("无法获知文件大小 ");
			}

			// 验证文件输入流和url
			URL effectiveURL = conn.getURL();

			if (inputstream == null || effectiveURL != url) {
				throw new FileNotFoundException("没有下载流");
			}

			if (conn.getResponseCode() == 200) {
				Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
				// A body that BitmapFactory cannot decode gives null, and the thread ends without
				// saving or notifying.
				if (bitmap != null) {
					// 保存到文件夹
					BitmapUtils2.saveAvatar(bitmap, api.context);
					// 通知界面更新
					Message message = new Message();
					message.what = 1;
					message.obj = ImageType.AVATAR;
					handler.sendMessage(message);

					Logger.error("下载头像成功");
				}
			}
		} catch (NotGetFileSizeException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}// 请求流结束

	}

}
