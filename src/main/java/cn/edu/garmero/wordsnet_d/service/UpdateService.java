/*
 * Downloads and installs an app update. onStartCommand posts a progress notification with id 1 and
 * submits a DownloadRunnable to a shared pool, which reads the APK through readChunk. Meanwhile
 * UpdateHandler repaints the notification and, at the end, calls installApk. The fields below are
 * written by the download thread and read by the handler, so together they hold the state of one
 * transfer. The install goes ahead only when the downloaded file exists and carries this app's
 * package name and the installed app's signatures.
 */
package cn.edu.garmero.wordsnet_d.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import cn.edu.garmero.wordsnet_d.storage.StoragePaths;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingActivity;

import cn.edu.garmero.wordsnet_d.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateService extends Service {

	
	/**
	 * Checked after each chunk by DownloadRunnable; stopping this way skips message 3 and the
	 * install.
	 */
	boolean cancelled = false;
	StringBuilder progressText;
	/**
	 * Percentage from 0 to 100 for the notification progress bar.
	 */
	int progress;
	/**
	 * Byte count of the last read; -1 marks end of stream or a read error.
	 */
	int bytesRead;
	Handler updateHandler = new UpdateHandler(this);	
	NotificationManager notificationManager;
	Notification notification;
	InputStream inputStream;
	byte[] buffer;
	int totalBytes;
	int downloadedBytes;
    
	/**
	 * Static pool shared by every instance; each start of the service submits another download.
	 */
	private static ExecutorService downloadExecutor = Executors.newFixedThreadPool(10);
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("进入UpdateService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// This notification uses id 1, the same id that UpdateHandler updates and cancels.
		notification = new Notification(R.drawable.download, "更新版本中...", System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动消失 

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
        		SettingActivity.class), 0);
        notification.contentIntent = pendingIntent; // 指定内容意图 
        notification.contentView = new RemoteViews(
				UpdateService.this.getApplication()
						.getPackageName(), R.layout.remotesview);  
       
        notification.contentView.setProgressBar(R.id.pb, 100, 0, false);
    	notification.contentView.setTextViewText(R.id.tv, "");
        notificationManager.notify(1, notification);
        
		// The download runs on the pool thread, so onStartCommand returns at once.
		downloadApk();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void downloadApk() {
		System.out.println("进入downloadApk");
		startDownload();
	}

	private void startDownload() {
		downloadExecutor.execute(new DownloadRunnable(this));
	}
	
	final void readChunk()  {
        try {
        	// read returns -1 at end of stream, which DownloadRunnable treats as done.
        	bytesRead = inputStream.read(buffer);
            downloadedBytes += bytesRead;
            // 计算下载进度
        	progress = (int) (((float) downloadedBytes / totalBytes) * 100);
        	progressText = new StringBuilder();
			progressText.append(downloadedBytes / 1024).append("KB")
					.append("/").append(totalBytes / 1024).append("KB");
			progress = (int) (((float) downloadedBytes / totalBytes) * 100);

        } catch (IOException e) {
			e.printStackTrace();
			// Forcing -1 makes DownloadRunnable end its loop and send message 3.
			bytesRead = -1;
			// The download broke off: the partial file goes, so installApk finds none.
			apkFile().delete();
		}
	}
	
	/** The update APK in the download directory. */
	final File apkFile() {
		// The file name is appended to the directory string with no separator added, so the
		// directory string must end with one.
		return new File(StoragePaths.getInstance().getDownloadDir() + UpdateManager.apkFileName);
	}

	  final void installApk() {
		  File file = apkFile();
          // A missing file or a failed signature check ends quietly, with no install prompt.
          if(file.exists() && isSignedLikeInstalledApp(file))
          {
  	        Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  	        intent.setAction(Intent.ACTION_VIEW);
  	        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
  	        startActivity(intent);
  	        SettingActivity.sActive = false;
  	        System.out.println("运行到installApk中notifyFlag="+SettingActivity.sActive);
          }
    }

	/**
	 * The archive is rejected if it cannot be parsed, has no signatures, or names another package.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element in order, so both
			// must hold the same signatures in the same order.
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// If this app's own package info cannot be found, the archive is rejected.
			return false;
		}
	}
}
