package cn.edu.garmero.wordsnet_d.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

	/**
	 * Returns null on any failure, including a bad URL, network errors or data that cannot be
	 * decoded.
	 */
	public static Bitmap fetchBitmap(String url){
		Bitmap b = null;
		try{
			URL theUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) theUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			b = BitmapFactory.decodeStream(is);
			is.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * Chooses JPEG when the URI ends in "jpg", otherwise PNG, at quality 100. Returns true only if
	 * compress ran without throwing; its own result is not checked.
	 */
	public static boolean saveBitmap(Bitmap b, File saveFile){
		FileOutputStream outStream = null;
		try{
			outStream = new FileOutputStream(saveFile);
			Logger.error("saveFile = "+saveFile.toURI().toString());
			b.compress(saveFile.toURI().toString().endsWith("jpg")?Bitmap.CompressFormat.JPEG:Bitmap.CompressFormat.PNG, 100, outStream);
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(outStream!=null)
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return false;
	} 
}
