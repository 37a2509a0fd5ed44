/*
 * Downloads the update APK on a pool thread, reading it chunk by chunk through
 * UpdateService.readChunk and writing to the service's APK file. Progress text goes to the
 * service's updateHandler as message 2, and the end of the download as message 3. The service
 * holds all transfer state (stream, buffer, byte counts, cancel flag), so this runnable and the
 * handler read the same fields.
 */
package cn.edu.garmero.wordsnet_d.service;

import android.os.Message;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {

	final UpdateService service;
	
	DownloadRunnable(UpdateService service)
	{
		this.service=service;
	}
	
	@Override
	public void run() {
		try {
			URL downurl = new URL(BaseApi.fileHost("http://update.vocabapp.example/")
					+ UpdateManager.apkFileName);
			HttpURLConnection httpurl = (HttpURLConnection) downurl
					.openConnection();
			httpurl.connect();
			// The content length feeds the percentage and the KB total computed in readChunk.
			service.totalBytes = httpurl.getContentLength();
			service.inputStream = httpurl.getInputStream();
			File apkFile = service.apkFile();
			FileOutputStream outStream = new FileOutputStream(apkFile);

			service.downloadedBytes = 0;
			service.buffer = new byte[1024];

			// Progress is posted before the end check, so the last message shows the final totals.
			// A read of zero or less, including the -1 that readChunk sets on error, stops the
			// loop with message 3. The loop also ends once cancelled is set, and then no message 3
			// is sent.
			do {
				service.readChunk();
				Message msg = Message.obtain(service.updateHandler, 2, service.progressText.toString());
				service.updateHandler.sendMessage(msg);

				if (service.bytesRead <= 0) {
					service.updateHandler.sendEmptyMessage(3);
					break;
				}
				outStream.write(service.buffer, 0, service.bytesRead);
			} while (!service.cancelled);

			outStream.close();
			service.inputStream.close();

			System.out.println("在下载的线程中");

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed download leaves no partial file, and message 3 still ends the progress
			// notification; installApk then finds no file.
			service.apkFile().delete();
			service.updateHandler.sendEmptyMessage(3);
		}
	}
}
