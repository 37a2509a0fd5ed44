/*
 * Uploads a bitmap as the user's avatar. It first writes the image as a full-quality JPEG to a
 * private file, then posts it as multipart form data with the token-plus-"_h" key. Each outcome
 * ends in one Handler message. The code is 1 when the server reports success and 7 when it reports
 * failure. A non-200 status or an encoding error gives 6. Other exceptions, such as network or
 * JSON errors, give 2. The code is 9 when the temporary file cannot be written.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;

public class AvatarUploadThread extends Thread {

	final AvatarApi api;

	String key;
	Bitmap bitmap;

	Handler handler;

	AvatarUploadThread(AvatarApi api, Bitmap bitmap, Handler handler) {
		super();
		this.api = api;
		this.key = AppPreferences.getToken(api.context);

		this.bitmap = bitmap;
		this.handler = handler;
	}

	@Override
	public void run() {

		// 将bitmap存为临时文件
		try {
			// openFileOutput writes into getFilesDir(), which is where the File below reads it
			// back; each upload overwrites the same name.
			bitmap.compress(
					Bitmap.CompressFormat.JPEG,
					100,
					api.context.openFileOutput("temp_head_portrait.jpg",
							Context.MODE_PRIVATE));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(9));
			return;

		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is an Error, not an Exception, so a bitmap too large to compress
			// needs this separate catch to still report 9.
			handler.sendMessage(handler.obtainMessage(9));
			return;
		}
		// 获取存在本地的头像文件
		File file = new File(api.context.getFilesDir(),
				"temp_head_portrait.jpg");

		DefaultHttpClient client = new DefaultHttpClient();
		// A timeout from these shared settings throws inside the try below and is reported as 2.
		BaseApi.applyTimeouts(client);

		MultipartEntity entity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		try {

			entity.addPart("Filedata", new FileBody(file));

			// The same token-plus-"_h" string ends the path that AvatarDownloadThread fetches.
			entity.addPart("key", new StringBody(AppPreferences
					.getToken(api.context) + "_h"));

			HttpPost post = new HttpPost(BaseApi.uploadUrl);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);

			int status = response.getStatusLine().getStatusCode();

			// 4、分析返回结果
			if (status == HttpStatus.SC_OK) {// http状态值为200，请求成功（如果状态是404，服务器没找到信息）

				String result = EntityUtils.toString(response.getEntity(),
						"utf-8");
				// A reply without "message" or "success" throws JSONException and falls to the
				// generic catch, giving 2.
				JSONObject json = new JSONObject(result);
				// 1、取出json中的messege的值。
				String message = json.getString("message");
				boolean suc2 = json.getBoolean("success");
				if (suc2) {

					Logger.error("上传头像-成功");
					handler.sendMessage(handler.obtainMessage(1));

				} else {// 本来应该是SUCESS，但是错了
					Logger.error("上传头像-失败");

					handler.sendMessage(handler.obtainMessage(7));
				}

			} else {
				// 请求失败
				handler.sendMessage(handler.obtainMessage(6));
			}

		} catch (UnsupportedEncodingException e) {
			// This catch must come before the generic one, so an encoding failure maps to 6 rather
			// than 2.
			Log.e("", "Failed to add form field.", e);
			handler.sendMessage(handler.obtainMessage(6));
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(2));
		}

	}
}
