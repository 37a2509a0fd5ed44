/*
 * An image view that fits its drawable inside the view on first measure, then lets the user pan
 * with one finger and pinch-zoom with two by editing the image matrix. Each gesture starts from
 * savedMatrix, captured when a finger goes down, and writes the result into drawMatrix, which is
 * applied after every touch event. A touch that neither pans past 5 px nor zooms counts as a tap
 * and sends message 0 to the handler given through setHandler.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
	private int touchMode = 0;// 0:空闲,1:移动,2:缩放
	private float imageWidth;// 图片原始宽度
	private float imageHeight;// 图片原始高度
	private float viewWidth;// 视图宽度
	private float viewHeight;// 视图高度
	/**
	 * Position of the first finger at ACTION_DOWN, the origin for pan offsets.
	 */
	private PointF startPoint = new PointF();
	// 用于移动
	private Matrix drawMatrix = new Matrix();
	// 用于记录缩放和移动的临时矩阵
	private Matrix savedMatrix = new Matrix();
    /**
     * Makes fitImageToView run only on the first onMeasure, once view sizes are known.
     */
    private boolean fitted = false;
	private Handler handler;
	private float startDistance;// 记录起始缩放距离
	private PointF midPoint;// 记录起始缩放时的中心点
	private boolean moved = false;// 每次点击时置为false,若在ACTION_UP时其为false,则认为是单击

	public ScaleImageView(Context context) {
		super(context);
        // At construction the view sizes are still zero, so the fit that counts happens in
        // onMeasure.
        fitImageToView();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        fitImageToView();
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        fitImageToView();
	}

    /**
	 * 将图片按比例适应于视图，并垂直居中显示
	 */
	public void fitImageToView(){
        Drawable drawable = this.getDrawable();

		if (drawable != null) {
			imageWidth = drawable.getIntrinsicWidth();
			imageHeight = drawable.getIntrinsicHeight();
			// A uniform scale keeps the whole image inside the view. E.g. view 1080x1920 and image
			// 540x540 give min(2.0, 3.56) = 2 and deltaY = (1920 - 1080) / 2 = 420. This centres
			// the image vertically with its left edge at x 0.
			float scaleX = viewWidth / imageWidth;
			float scaleY = viewHeight / imageHeight;
			float scale = Math.min(scaleX, scaleY);
			drawMatrix = this.getImageMatrix();
			drawMatrix.setScale(scale, scale);
			float deltaX = 0;// X偏移量
			float deltaY = (viewHeight - imageHeight * scale) / 2f;// Y偏移量
			drawMatrix.postTranslate(deltaX, deltaY);
			this.setImageMatrix(drawMatrix);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
		// Sizes are read from the specs before super measures, so they are the offered sizes, not
		// the final measured ones.
		viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!fitted) {
            fitted = true;
			fitImageToView();
        }
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Masking strips the pointer index so that secondary-pointer actions match their
		// constants.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:// 触摸
			touchMode = 1;// 移动
			// Snapshot of the current matrix; each move rebuilds from it instead of piling up
			// deltas.
			savedMatrix.set(getImageMatrix());
			startPoint.set(ev.getX(), ev.getY());
			moved = false;
			break;
		case MotionEvent.ACTION_UP:// 释放
			if (!moved && handler != null) {
				handler.sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:// 有非主要点松开
			// Lifting a finger of a pinch stops all moves until the next ACTION_DOWN, so the
			// remaining finger does not pan.
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 有非主要点按下（多点触摸）
			// A second finger starting within 10 px of the first is ignored and leaves the mode
			// unchanged.
			startDistance = (float) spacing(ev);
			// 如果连续两点距离大于10，则判定为多点模式
			if (startDistance > 10f) {
				touchMode = 2;// 缩放
				midPoint = midPointOf(ev);
				savedMatrix.set(getImageMatrix());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				float dx = ev.getX() - startPoint.x;// 水平位移
				float dy = ev.getY() - startPoint.y;// 垂直位移
				// 在没有移动之前的位置基础上进行移动
				drawMatrix.set(savedMatrix);
				drawMatrix.postTranslate(dx, dy);
				if (Math.abs(dx) > 5 || Math.abs(dy) > 5)
					moved = true;
			} else if (touchMode == 2) {
				// 双指触摸时产生缩放操作
				float disMove = (float) spacing(ev);// 构成两点触摸时的距离
				// The scale is relative to the start distance, e.g. fingers going from 100 px to
				// 150 px apart zoom by 1.5 around the starting midpoint.
				if (disMove > 10f) {
					float scale = disMove / startDistance;
					drawMatrix.set(savedMatrix);
					drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);// 以两指的中点为基准点进行缩放
					moved = true;
				}
			}
			break;
		}
		// Applied for every event, so the view always shows drawMatrix. Returning true consumes
		// the gesture, so later moves and ups arrive here.
		setImageMatrix(drawMatrix);
		return true;
	}

	/**
	 * 计算两个点之间的距离
	 */
	private double spacing(MotionEvent event) {
		// Reads pointer indices 0 and 1, so it needs two fingers down.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算两个点的中心点
	 */
	private PointF midPointOf(MotionEvent event) {
		float x = (event.getX(1) + event.getX(0)) / 2;
		float y = (event.getY(1) + event.getY(0)) / 2;
		return new PointF(x, y);
	}

}
