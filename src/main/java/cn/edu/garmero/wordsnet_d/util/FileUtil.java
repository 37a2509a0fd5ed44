/*
 * File helpers on external storage: raw bytes go to a pictures directory, serialized objects go to
 * an essay directory, and text files are read back line by line. Both directory paths are fixed
 * when the class loads. The save methods create the directory before writing and report success as
 * a boolean instead of throwing.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtil {
	public static String pictureDir = Environment
			.getExternalStorageDirectory() + "/pictures";
	public static String essayDir = Environment.getExternalStorageDirectory()
			+ "/iwordnet/essay/";

	/**
	 *
	 * @return true保存成功，false保存不成功
	 */
	public static boolean saveImage(String fileName, byte[] imageBytes) {
		boolean saveSuccess = true;
		try {
			// pictureDir has no trailing slash, so one is added before the file name; an existing
			// file of the same name is overwritten.
			File mkDir = new File(pictureDir);
			if (!mkDir.exists()) {
				mkDir.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(pictureDir + "/"
					+ fileName);
			fos.write(imageBytes);
			fos.flush();
			fos.close();
			Logger.info(pictureDir + "/" + fileName + "   writeToSD success");
		} catch (IOException e) {
			e.printStackTrace();
			saveSuccess = false;
			System.out.println("writeToSD fail");
		}
		return saveSuccess;
	}

	/**
	 *
	 * @return true保存成功，false保存不成功
	 */
	public static boolean saveObject(String fileName, Object object) {
		boolean saveSuccess = true;
		try {
			File mkDir = new File(essayDir);
			if (!mkDir.exists()) {
				mkDir.mkdirs();
			}
			// essayDir already ends in a slash, so the name is appended directly.
			FileOutputStream fos = new FileOutputStream(essayDir + fileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.flush();
			oos.close();
			Logger.info(essayDir + fileName + "   writeToSD success");
		} catch (IOException e) {
			e.printStackTrace();
			saveSuccess = false;
			System.out.println("writeToSD fail");
		}
		return saveSuccess;
	}

	public static Object readObject(String fileName) {
		// Returns null on any failure, including a missing file or a class that cannot be
		// deserialized.
		Object object = null;
		try {
			FileInputStream fis = new FileInputStream(essayDir + fileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			object = ois.readObject();
			ois.close();
			Logger.info(essayDir + fileName + "   read success");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	public static String readTextFile(String filePath) throws IOException {
		File file = new File(filePath);
		FileInputStream is = new FileInputStream(file);
		String text = readText(is);
		is.close();
		return text;
	}

	public static String readText(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line;
		StringBuilder sb = new StringBuilder();
		// readLine drops each line terminator and a newline is appended after every line, so
		// non-empty text always ends in one newline; bytes are decoded with the platform default
		// charset.
		while ((line = reader.readLine()) != null) {
			sb.append(line);
			sb.append("\n");
		}
		reader.close();
		return sb.toString();
	}
}
