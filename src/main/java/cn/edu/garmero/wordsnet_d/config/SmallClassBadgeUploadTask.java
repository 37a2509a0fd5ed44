/*
 * Thread that uploads a class badge. It first writes the bitmap to a private JPEG file and then
 * posts that file as a multipart form, with the class id as key, to uploadSmallClassLogoUrl. On
 * success it sends message 1 with the server's message string in the data bundle. It sends 9 when
 * the image cannot be written, 7 when success is false, and 6 for a non-200 status or an encoding
 * error. Any other exception sends 2.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.util.Logger;

public class SmallClassBadgeUploadTask extends Thread {
    final SmallClassBadgeApi owner;

    Bitmap bitmap = null;
    Handler handler;
    String classId;

    SmallClassBadgeUploadTask(SmallClassBadgeApi owner, Bitmap bitmap, Handler handler, String classId) {
        super();
        this.owner = owner;

        this.bitmap = bitmap;
        this.handler = handler;
        this.classId = classId;
    }

    @Override
    public void run() {
        try {
            //写文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, owner.context.openFileOutput(
                    "temp_small_class_badge.jpg", Context.MODE_PRIVATE));
        } catch (OutOfMemoryError e) {
            handler.sendMessage(handler.obtainMessage(9));
            return;
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(9));
            return;
        }

        // Same name as the write above, resolved under getFilesDir, which is where openFileOutput
        // stores private files.
        File file = new File(owner.context.getFilesDir(), "temp_small_class_badge.jpg");

        DefaultHttpClient httpClient = new DefaultHttpClient();
        BaseApi.applyTimeouts(httpClient);
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            FileBody FileData = new FileBody(file);
            entity.addPart("Filedata", FileData);
            // The key part is added only when classId is non-null, so with a null classId the post
            // carries the file alone.
            if (classId != null) {
                entity.addPart("key", new StringBody(classId));
            }

            HttpPost httpPost = new HttpPost(BaseApi.uploadSmallClassLogoUrl);
            httpPost.setEntity(entity);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                String str = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                Logger.debug("上传班级logo，str--->" + str + ",传的classId=" + classId);
                JSONObject json = new JSONObject(str);
                String message = json.getString("message");

                if (json.getBoolean("success")) {
                    // The server's message string goes into the data bundle under "key", so the
                    // handler reads it with getData().getString("key") when what is 1.
                    Message msg = handler.obtainMessage(1);
                    Bundle data = msg.getData();
                    data.putString("key", message);
                    msg.setData(data);
                    handler.sendMessage(msg);
                } else {
                    handler.sendMessage(handler.obtainMessage(7));
                }

            } else {
                handler.sendMessage(handler.obtainMessage(6));
            }

        } catch (UnsupportedEncodingException e) {
            handler.sendMessage(handler.obtainMessage(6));
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(2));
        }

    }

}
