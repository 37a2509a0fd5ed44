/*
 * Fills the voice cache for a single word in the background. run checks the cache, builds the
 * pronunciation address from the accent setting, streams the response into a temp file, and
 * renames that file onto the cached path. Failures are only logged, and the finally block always
 * removes the temp file, so nothing partial is left behind.
 */
package cn.edu.garmero.wordsnet_d.util.download;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a word's pronunciation on its own thread, from the same address that online playback
 * streams, into the file VoiceCache looks up, so later plays are served from the cache. The data
 * is written to a ".tmp" file first and renamed when complete, so a broken download never passes
 * as cached.
 */
public class VoiceDownloader implements Runnable {

	private final Context context;
	private final Word word;

	/**
	 * Starts the download at once.
	 */
	public VoiceDownloader(Context context, Word word) {
		// The application context keeps a running download from holding on to an activity.
		this.context = context.getApplicationContext();
		this.word = word;
		// Both fields are assigned before the thread starts, so run always sees them set.
		new Thread(this).start();
	}

	@Override
	public void run() {
		VoiceCache cache = VoiceCache.getInstance();
		// A word that is already cached causes no network request.
		if (cache.isVoiceReady(context, word)) {
			return;
		}
		File target = cache.getVoiceFile(context, word);
		File tmp = new File(target.getAbsolutePath() + ".tmp");

		String url;
		if (AppPreferences.isUsPronounce(context))
			url = AppPreferences.getUsPronounceWebsites(context);
		else
			url = AppPreferences.getUkPronounceWebsites(context);
		url += word.getSpelling() + ".mp3";
		// Whitespace in a spelling becomes %20. For example, "ice cream" becomes ice%20cream.mp3.
		url = url.replaceAll("\\s+", "%20");

		InputStream is = null;
		OutputStream os = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// Any status other than 200 ends the download before the temp file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.error("发音下载失败:" + url + "," + conn.getResponseCode());
				return;
			}
			is = conn.getInputStream();
			os = new BufferedOutputStream(new FileOutputStream(tmp));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			// Closing here flushes the buffer and raises write errors before the rename. Setting
			// the stream to null keeps finally from closing it a second time.
			os.close();
			os = null;
			// After a successful rename the temp file no longer exists. If the rename fails, the
			// check in finally deletes it.
			if (!tmp.renameTo(target)) {
				Logger.error("发音文件保存失败:" + target);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
			closeQuietly(os);
			// Any temp file still present here is partial or failed to rename, so it is deleted.
			if (tmp.exists()) {
				tmp.delete();
			}
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
