/*
 * Lets a subclass obtain a square cropped image. showImageSourceDialog offers gallery or camera,
 * and a result under request 111 is sent to the system crop action at 320×320 into a new file. The
 * crop result under request 112 is decoded and handed to onImageCropped. imageUri is shared with
 * ImagePickDialogListener, which sets it before launching the camera.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import cn.edu.garmero.wordsnet_d.ui.dialog.ChooseDialog;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ImagePickerActivity extends TitleBarActivity {

	private Uri cropUri;
	Uri imageUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("requestCode=" + requestCode + ",resultCode=" + resultCode);
		switch (requestCode) {
		case 111:

			if(resultCode != RESULT_OK){
				break;
			}
			// A gallery pick carries its URI in data and replaces imageUri; a camera capture keeps
			// the URI preset by the dialog listener.
			if(data != null && data.getData() != null){
				imageUri = data.getData();
			}
			// No crop starts when no source URI is known, for example when createImageUri failed
			// before a camera capture.
			if(imageUri != null){
                cropUri = createImageUri();
				cropImage(activity, imageUri, cropUri, 320, 320, 112);
			}

			break;
		case 112:
			Bitmap bitmap = BitmapUtils2.decodeUri(this, cropUri);
			onImageCropped(bitmap);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected abstract void onImageCropped(Bitmap bitmap);

	protected void showImageSourceDialog() {
		Logger.debug("调用showDialog()");
		new ChooseDialog(this, new String[] { "选择本地图片", "拍照" }, -1, new ImagePickDialogListener(this));
	}

	/**
	 * Builds a file URI named IMG_ plus a second-resolution timestamp and .jpg under Pictures/ZM
	 * on external storage, creating the folder first. It returns null if the folder cannot be
	 * made, and it creates no file itself.
	 */
	public Uri createImageUri() {
		File outputImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"ZM");
		Uri outputImageUri = null;
		if (!outputImage.exists()) {
			boolean mkdirs = outputImage.mkdirs();
			if (!mkdirs) {
				Logger.debug("failed to create directory");
				return null;
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File imgName = new File(outputImage.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		outputImageUri = Uri.fromFile(imgName);
		return outputImageUri;
	}

	/**
	 * Asks the system crop action for a 1:1 crop scaled to width by height, written as JPEG to the
	 * imageUri parameter rather than returned as data. A launch failure is only printed.
	 */
	public void cropImage(Activity activity, Uri sourceUri, Uri imageUri, int width, int height, int requestCode) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(sourceUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", width);
			intent.putExtra("outputY", height);
			intent.putExtra("scale", true);
			intent.putExtra("output", imageUri);
			intent.putExtra("return-data", false);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
