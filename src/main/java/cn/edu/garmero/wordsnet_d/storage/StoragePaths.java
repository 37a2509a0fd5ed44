/*
 * Singleton that builds folder paths under the iwordnet folder on external storage. Each getter
 * creates its folder on demand and returns the path with a trailing slash. A cached file counts as
 * usable only when it exists and is larger than 1024 bytes.
 */
package cn.edu.garmero.wordsnet_d.storage;

import android.os.Environment;

import java.io.File;

/**
 * 存储文件基础层,使用的是外部存储<br>
 */
public class StoragePaths {

	private static StoragePaths instance;

	private StoragePaths(){
	}

	public static StoragePaths getInstance() {
		if (instance == null)
			instance = new StoragePaths();
		return instance;
	}

	public String getRootDir() {
		String path = Environment.getExternalStorageDirectory().toString() + "/iwordnet";

		File file = new File(path);
		if (!file.exists()) {
			// mkdir creates one level only, and its result is not checked.
			file.mkdir();
		}
		return path + "/";
	}
	public String getLogDir() {
		String dir = getRootDir() + "log";
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdir();
		}
		
		return dir + "/";
	}

	public String getBaseDir() {
		String dir = getRootDir();
		return dir;
	}

	/**缓存文件下载文件夹*/
	public String getDownloadDir() {
		String path = getRootDir() + "downloads";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
		return path + "/";
	}

	public String getScreenshotDir() {
		String path = getRootDir() + "screenshot";
		File file = new File(path);
		if (!file.exists()) {
			// Unlike the other getters, mkdirs also creates any missing parent folders.
			file.mkdirs();
		}
		return path + "/";
	}

	/**判断缓存文件是否存在以及有效*/
	public boolean isCachedFile(int rid) {
		// For example, rid 42 checks downloads/42.txt.
		String path = getDownloadDir() + rid + ".txt";
		File f = new File(path);
		return isFileValid(f);
	}

	/**
	 * 简单验证文件有效性
	 */
	public boolean isFileValid(File f) {
		// A file of exactly 1024 bytes counts as invalid.
		return f != null && f.exists() && f.length() > 1024;
	}

}
