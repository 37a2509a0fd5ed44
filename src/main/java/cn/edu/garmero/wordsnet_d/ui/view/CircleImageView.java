/*
 * Draws its image clipped to a circle, with an optional stroked ring and a shadow on that ring.
 * Each image setter stores a Bitmap and calls setupShader. setupShader rebuilds the BitmapShader,
 * the ring and image radii, and a matrix that scales and centres the bitmap over the inner bounds.
 * onSizeChanged and setBorderWidth rerun it. Setup requested before initView is deferred through
 * ready and pendingSetup, and onDraw then paints two circles.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;

public class CircleImageView extends ImageView {
	/**
	 * This is the only scale type accepted: setScaleType throws for any other, and getScaleType
	 * always returns this one.
	 */
	private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_INSIDE;
	private static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	private final RectF imageBounds = new RectF();	// 图片区域
	private final RectF viewBounds = new RectF();	// CircleImageView所占控件区域
	private int bitmapWidth;
	private int bitmapHeight;
	private float imageRadius;
	private float borderRadius;

	private final Paint imagePaint = new Paint();	// 图片画笔
	private final Paint borderPaint = new Paint();	// 边缘画笔
	private int borderWidth = 0;					// 边界宽度
	private int borderColor = Color.BLACK;			// 边界颜色

	private int shadowRadius = 0;					// 阴影半径
	private int shadowColor = 0;					// 阴影颜色

	private final Matrix shaderMatrix = new Matrix();// 着色器矩阵
	/**
	 * ready, pendingSetup and image have no initializers, so values set while the ImageView
	 * constructor calls the overridden setters survive; an initializer would reset them after
	 * super() returns.
	 */
	private Bitmap image;							// 图片资源
	private BitmapShader shader;					// 图片着色器

	private boolean ready;							// 是否初始化完毕
	private boolean pendingSetup;					// 是否等待初始化操作

	public CircleImageView(Context context) {
		super(context);
		initView();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		// Styleable indices 4 to 7 fill border width, border color, shadow color and shadow
		// radius; absent attributes give 0, black, transparent and 0.
		borderWidth = array.getDimensionPixelSize(4, 0);
		borderColor = array.getColor(5, Color.BLACK);
		shadowColor = array.getColor(6, 0x00000000);
		shadowRadius = array.getDimensionPixelSize(7, 0);
		array.recycle();
		initView();
	}

	private void initView() {
		super.setScaleType(DEFAULT_SCALE_TYPE);
		ready = true;
		if (pendingSetup) {
			setupShader();
			pendingSetup = false;
		}
	}

	@Override
	public ScaleType getScaleType() {
		return DEFAULT_SCALE_TYPE;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != DEFAULT_SCALE_TYPE) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is never called, so the bitmap shows only through imagePaint's shader; with
		// no drawable, nothing is painted.
		if (getDrawable() == null) {
			return;
		}
		if (borderWidth != 0)
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius - shadowRadius, borderPaint);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius - shadowRadius, imagePaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setupShader();
	}

	/**
	 * 返回圆环边界颜色
	 */
	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * 设置圆环边界颜色
	 */
	public void setBorderColor(int borderColor) {
		if (borderColor == this.borderColor) {
			return;
		}
		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	/**
	 * 返回圆环边界宽度
	 */
	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * 设置圆环边界宽度
	 */
	public void setBorderWidth(int width) {
		if (width == this.borderWidth) {
			return;
		}
		this.borderWidth = width;
		// A new width moves the ring and image bounds, so the radii and matrix are recomputed.
		setupShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		image = bm;
		setupShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// BitmapShader needs a Bitmap, so the drawable setters convert through BitmapUtils2 and
		// keep the result in image.
		image = BitmapUtils2.drawableToBitmap(drawable);
		setupShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		image = BitmapUtils2.drawableToBitmap(getDrawable());
		setupShader();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		image = BitmapUtils2.drawableToBitmap(getDrawable());
		setupShader();
	}

	// 设置着色器
	private void setupShader() {
		if (!ready) {
			pendingSetup = true;
			return;
		}
		if (image == null) {
			return;
		}

		shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		imagePaint.setAntiAlias(true);
		imagePaint.setShader(shader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = image.getHeight();
		bitmapWidth = image.getWidth();

		viewBounds.set(0, 0, getWidth(), getHeight());
		// Example: a 200x200 view with a 10 px border gives borderRadius (200-10)/2 = 95, so the
		// stroke spans 90 to 100; imageBounds 10..190 gives imageRadius 90, meeting the ring's
		// inner edge.
		borderRadius = Math.min((viewBounds.height() - borderWidth) / 2.0f, (viewBounds.width() - borderWidth) / 2.0f);

		imageBounds.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
		imageRadius = Math.min((imageBounds.height() / 2.0f), (imageBounds.width() / 2.0f));

		setupShadow();

		updateShaderMatrix();
		invalidate();
	}

	// 设置阴影层效果
	private void setupShadow() {
		// The shadow goes on the ring only, offset 2 px right and down, after the view switches to
		// a software layer; a radius of 0 adds none.
		if (shadowRadius > 0) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
			borderPaint.setShadowLayer(shadowRadius, 2.0f, 2.0f, shadowColor);
		}
	}

	// 更新着色器矩阵
	private void updateShaderMatrix() {
		float scale = 0;
		float dx = 0;
		float dy = 0;
		shaderMatrix.set(null);

		// Center-crop by cross-multiplied aspect ratios: a 400x200 bitmap in 180x180 bounds gives
		// 400*180 > 180*200, so scale = 0.9, scaled width = 360 and dx = (180-360)/2 = -90,
		// trimming both sides equally.
		if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {// 图片较宽，以高度为基准缩放
			scale = imageBounds.height() / (float) bitmapHeight;
			dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
		}
		else {// 以宽度为基准缩放
			scale = imageBounds.width() / (float) bitmapWidth;
			dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;

		}
		shaderMatrix.setScale(scale, scale);// 设置放大/缩小比例
		// Offsets are cast to whole pixels and shifted by borderWidth, the top-left corner of
		// imageBounds in view coordinates.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);// 将移动加到累积矩阵的后面

		shader.setLocalMatrix(shaderMatrix);
	}
}
