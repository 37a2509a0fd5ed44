/*
 * Turns views and drawables into bitmaps, reshapes them, and writes the results to the app's
 * storage. captureView is the core: the alias methods and composeShareBitmap only forward to it,
 * and the share flow passes its result to saveBitmap to get a file path. Scaling and cropping read
 * the screen size from DensityUtil, so the output depends on the current display. Every method
 * that makes a new bitmap allocates ARGB_8888, which uses four bytes per pixel. The null checks at
 * the top of most methods let a failed capture or decode pass straight through a chain of calls.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.storage.StoragePaths;

/**
 * Bitmap helpers: capturing views, merging, scaling, grey and blurred copies, and the local files
 * of the avatar, the lock-screen wallpaper and shared screenshots. Files are written through
 * BitmapUtils.saveBitmap; the stored avatar and wallpaper are file URI strings.
 */
public class BitmapUtils2 {

	/**
	 * The file names are fixed, so each save of the avatar or wallpaper replaces the previous file
	 * instead of adding a new one.
	 */
	private static final String AVATAR_FILE = "avatar.png";
	private static final String WALLPAPER_FILE = "wallpaper.jpg";

	/**
	 * Draws the view into a new bitmap. A view that has not been laid out (not attached, or built
	 * only for sharing) is measured and laid out first at its own size. Returns null when the view
	 * has no size or memory runs out.
	 */
	public static Bitmap captureView(View view) {
		// A view with no size has not been laid out yet. UNSPECIFIED specs let it report its
		// natural size, and the second check catches a view that still measures to zero.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		try {
			// Memory grows with the area: a 1080 by 1920 view needs about 8 MB, which is why
			// OutOfMemoryError is caught here and turned into null.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap convertToBitmap(View view) {
		return captureView(view);
	}

	/**
	 * 合成分享图片: the share view is not on screen, so it is laid out at its own size and drawn.
	 */
	public static Bitmap composeShareBitmap(Context context, View shareView) {
		return captureView(shareView);
	}

	/**
	 * The first bitmap above the second, as wide as the wider one. A null part is left out.
	 */
	public static Bitmap mergeBitmaps(Bitmap top, Bitmap bottom) {
		if (top == null) {
			return bottom;
		}
		if (bottom == null) {
			return top;
		}
		// The narrower bitmap sits at the left edge, and the strip beside it stays transparent.
		// For example, 400x100 on top of 300x50 gives a 400x150 result.
		Bitmap result = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
				top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(top, 0, 0, null);
		// The bottom bitmap starts exactly where the top one ends, so the two never overlap.
		canvas.drawBitmap(bottom, 0, top.getHeight(), null);
		return result;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		// A bitmap drawable already holds its pixels, so they are returned without drawing
		// anything.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if (width <= 0 || height <= 0) {
			// a colour or shape without its own size
			width = Math.max(drawable.getBounds().width(), 1);
			height = Math.max(drawable.getBounds().height(), 1);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// This overwrites the drawable's bounds. Anything that later draws the same drawable sees
		// the new bounds.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Decodes the image a content or file URI points at; null when it cannot be read.
	 */
	public static Bitmap decodeUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		InputStream is = null;
		try {
			is = context.getContentResolver().openInputStream(uri);
			// decodeStream returns null for data that is not an image, so unreadable content also
			// ends up as null.
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads a local image given as a URI string (e.g. the stored avatar).
	 */
	public static Bitmap loadBitmap(Context context, String uriString) {
		return decodeUri(context, Uri.parse(uriString));
	}

	public static Bitmap loadBitmapFromUriString(Context context, String uriString) {
		return loadBitmap(context, uriString);
	}

	/**
	 * 系统壁纸. With fitScreen the middle part with the screen's proportions is cut out, since the
	 * system wallpaper is usually wider than the screen; otherwise the whole wallpaper is returned.
	 */
	public static Drawable loadSystemWallpaper(Context context, boolean fitScreen) {
		Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
		// Without fitScreen, or when there is no wallpaper, the drawable is returned untouched and
		// no bitmap is created.
		if (!fitScreen || wallpaper == null) {
			return wallpaper;
		}
		Bitmap bitmap = drawableToBitmap(wallpaper);
		int screenWidth = DensityUtil.getScreenWidth(context);
		int screenHeight = DensityUtil.getScreenHeight(context);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// A zero size would make the divisions below meaningless, so the uncropped wallpaper is
		// returned instead.
		if (screenWidth <= 0 || screenHeight <= 0 || width <= 0 || height <= 0) {
			return wallpaper;
		}
		int cropWidth = width;
		int cropHeight = height;
		// The two ratios are compared by cross-multiplying in long, which avoids int overflow and
		// float rounding. Example: a 2160x1920 wallpaper on a 1080x1920 screen has 2160*1920 >
		// 1920*1080, so cropWidth becomes 1920*1080/1920 = 1080 and the full height is kept.
		if ((long) width * screenHeight > (long) height * screenWidth) {
			cropWidth = (int) ((long) height * screenWidth / screenHeight);
		} else {
			cropHeight = (int) ((long) width * screenHeight / screenWidth);
		}
		// The offsets centre the crop: in the example above x is (2160-1080)/2 = 540. The max(…,1)
		// guards keep createBitmap from receiving a zero size.
		Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
				Math.max(cropWidth, 1), Math.max(cropHeight, 1));
		return new BitmapDrawable(context.getResources(), cropped);
	}

	public static Drawable getSystemWallpaper(Context context, boolean fitScreen) {
		return loadSystemWallpaper(context, fitScreen);
	}

	/**
	 * 锁屏背景 taken from the system wallpaper.
	 */
	public static Drawable loadLockBackground(Context context, boolean fitScreen) {
		return loadSystemWallpaper(context, fitScreen);
	}

	/**
	 * Scales the bitmap down, keeping its proportions, so that it is no larger than the screen. A
	 * smaller bitmap is returned as it is; null gives null.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, Context context) {
		if (bitmap == null) {
			return null;
		}
		int maxWidth = DensityUtil.getScreenWidth(context);
		int maxHeight = DensityUtil.getScreenHeight(context);
		// The smaller of the two ratios keeps the whole bitmap inside the screen. For example,
		// 2160x3840 on 1080x1920 gives a scale of 0.5 and a result of 1080x1920.
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		// Bitmaps that already fit are never enlarged, and the same object is returned.
		if (scale >= 1.0f) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max((int) (bitmap.getWidth() * scale), 1),
				Math.max((int) (bitmap.getHeight() * scale), 1), true);
	}

	/**
	 * 缩小为原来的1/factor
	 */
	public static Bitmap shrinkBitmap(Bitmap bitmap, int factor) {
		if (bitmap == null || factor <= 1) {
			return bitmap;
		}
		// Integer division truncates, so 301x200 with a factor of 2 becomes 150x100. The result is
		// never smaller than 1x1.
		return Bitmap.createScaledBitmap(bitmap, Math.max(bitmap.getWidth() / factor, 1),
				Math.max(bitmap.getHeight() / factor, 1), true);
	}

	/**
	 * Box blur of the given radius in pixels, horizontally then vertically, on a copy. Null gives
	 * null.
	 */
	public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// All pixels are read into one int array, so memory use is w*h*4 bytes for each of the two
		// arrays.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// A radius of zero or less skips blurring, and the result is just a copy of the pixels.
		if (radius > 0) {
			int[] tmp = new int[w * h];
			// The horizontal pass writes into tmp and the vertical pass writes back into pixels.
			// Each pass reads a buffer the other one does not write, so values are never mixed
			// mid-pass.
			boxBlur(pixels, tmp, w, h, radius, true);
			boxBlur(tmp, pixels, w, h, radius, false);
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
		return blur(context, bitmap, radius);
	}

	/**
	 * One pass of the box blur along rows (horizontal) or columns; the edge pixels are repeated.
	 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		// The window covers radius pixels on each side plus the centre. A radius of 2 averages 5
		// pixels.
		int div = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0;
				for (int k = -radius; k <= radius; k++) {
					// Clamping repeats the edge pixel. With a radius of 1, the pixel at i=0 counts
					// index 0 twice plus index 1, and the sum is still divided by 3.
					int j = Math.min(Math.max(i + k, 0), length - 1);
					// Pixels are stored row by row, so a column step moves by w entries.
					int p = horizontal ? in[line * w + j] : in[j * w + line];
					// The unsigned shift stops the alpha byte from sign-extending before it is
					// masked.
					a += (p >>> 24) & 0xff;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
				}
				int index = horizontal ? line * w + i : i * w + line;
				// Each channel average is truncated by integer division before the channels are
				// packed back into ARGB.
				out[index] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
			}
		}
	}

	/**
	 * 灰度图
	 */
	public static Bitmap toGrayscale(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(gray);
		Paint paint = new Paint();
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 maps every colour to its luminance, and the alpha channel passes through
		// unchanged.
		matrix.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return gray;
	}

	public static Bitmap toGrayBitmap(Bitmap bitmap) {
		return toGrayscale(bitmap);
	}

	/**
	 * Shows the bitmap in the view scaled to a square of size by size pixels, cut from its middle.
	 */
	public static void showBitmap(Bitmap bitmap, ImageView view, int size) {
		if (bitmap == null || size <= 0) {
			return;
		}
		// The square is cut from the middle of the longer side. For example, 300x200 gives side
		// 200, taken from x=50.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
		view.setImageBitmap(Bitmap.createScaledBitmap(square, size, size, true));
	}

	/**
	 * 保存头像: writes the avatar file and stores its URI as the user's head picture.
	 */
	public static void saveAvatar(Bitmap bitmap, Context context) {
		File file = new File(StoragePaths.getInstance().getRootDir() + AVATAR_FILE);
		// The preference is updated only when the write succeeds, so a failed write leaves the
		// stored URI as it was.
		if (BitmapUtils.saveBitmap(bitmap, file)) {
			AppPreferences.setHeadProtraitPic(context, Uri.fromFile(file).toString());
		}
	}

	/**
	 * 保存锁屏壁纸: writes the wallpaper file and makes it the lock-screen wallpaper.
	 */
	public static void saveWallpaper(Bitmap bitmap, Context context) {
		File file = new File(StoragePaths.getInstance().getRootDir() + WALLPAPER_FILE);
		if (BitmapUtils.saveBitmap(bitmap, file)) {
			AppPreferences.setLockScreenWallpaper(context, Uri.fromFile(file).toString());
		}
	}

	/**
	 * Saves a picture to share into the screenshot folder under a new name and returns its path.
	 */
	public static String saveBitmap(Bitmap bitmap) {
		// The millisecond timestamp gives each share its own file name, so earlier shared pictures
		// are kept.
		File file = new File(StoragePaths.getInstance().getScreenshotDir() + "share_" + System.currentTimeMillis() + ".jpg");
		if (!BitmapUtils.saveBitmap(bitmap, file)) {
			Logger.error("保存分享图片失败:" + file);
		}
		return file.getAbsolutePath();
	}

	public static String saveBitmapToFile(Bitmap bitmap) {
		return saveBitmap(bitmap);
	}
}
