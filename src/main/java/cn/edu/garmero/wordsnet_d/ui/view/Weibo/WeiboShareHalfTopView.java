/*
 * Draws the upper part of a share picture on a view forced to screen width w and height 1.1w. It
 * stretches a background bitmap into the top w-by-w square, draws a thick white ring whose arc
 * bites into the square's lower corners, fills a white band over the last 0.1w, and centres a
 * round avatar on the square's bottom edge. The avatar comes from the stored head-portrait path
 * when one is saved, else from a bundled default. setBg replaces the background and redraws.
 */
package cn.edu.garmero.wordsnet_d.ui.view.Weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;

import cn.edu.garmero.wordsnet_d.R;

public class WeiboShareHalfTopView extends View{

    /**
     * One tenth of the width sets the band height and the ring's stroke width, and doubled it
     * gives the avatar diameter.
     */
    private final float ratio = 0.1f;
    private Bitmap bgBitmap;
    private Bitmap avatarBitmap;
    private Paint paint;

    public WeiboShareHalfTopView(Context context) {
        this(context, null);
    }

    public WeiboShareHalfTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiboShareHalfTopView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView(){
        paint = new Paint();
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weibo_share_bg_default);
        String headFilePath = AppPreferences.getHeadProtraitPic(getContext());
        if (headFilePath != null){
            avatarBitmap = BitmapUtils2.loadBitmapFromUriString(getContext(), headFilePath);
        } else {
            avatarBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.avatar_share_default);
        }
    }

    /**
     * Parent specs are ignored: on a 1080-pixel-wide screen the view is always 1080 by 1188
     * pixels.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(getContext()),MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(ScreenUtils.getScreenWidth(getContext())* (1 + ratio)),MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // With w = 1000: radius is 2050, stroke is 100 and centre y is -1000. The stroke then
        // spans radii 2000 to 2100, and its inner edge touches y = 1000 on the centre line and
        // about y = 936 at the side edges.
        float radius = 2 * getWidth() + ratio * getWidth() / 2;
        float strokeWidth = ratio * getWidth();
        float centX = getWidth()/2f;
        float centY = strokeWidth / 2 + getWidth() -radius;
        if (bgBitmap != null){
            canvas.drawBitmap(bgBitmap,new Rect(0, 0, bgBitmap.getWidth(),bgBitmap.getHeight()), new RectF(0,0,getWidth(),getWidth()), paint);
        }
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.STROKE);
        canvas.drawCircle(centX, centY, radius, paint);
        // Back to solid fill, still white, for the band from y = w down to y = 1.1w.
        paint.setStrokeWidth(0);
        paint.setStyle(Style.FILL);
        canvas.drawRect(0, getWidth(), getWidth(), (1 + ratio)*getWidth(), paint);

        float strokeWidth2 = ratio * getWidth() * 2;
        if (avatarBitmap != null){
            float avatarX = getWidth()/2f;
            float avatarY = 1* getWidth();
            // A fresh masked bitmap 0.2w across is built on each draw and placed so its centre
            // sits at (w/2, w).
            Bitmap circleAvatar = toCircleBitmap(avatarBitmap, strokeWidth2, strokeWidth2);
            canvas.drawBitmap(circleAvatar, avatarX - strokeWidth2/2, avatarY - strokeWidth2/2, paint);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            paint.setStyle(Style.STROKE);
            // A 2-pixel white outline drawn one pixel outside the avatar's radius frames it.
            canvas.drawCircle(avatarX, avatarY, strokeWidth2/2 + 1, paint);
        }
    }

    /**
     * Masks a bitmap to a circle. An opaque disc is drawn first, then the bitmap, stretched to the
     * given size, is drawn into a layer saved with an SRC_IN paint, so on restore only pixels over
     * the disc remain.
     */
    private Bitmap toCircleBitmap(Bitmap bitmap, float width, float height){
        BitmapDrawable bmpDrawable = new BitmapDrawable(bitmap);
        final int w = (int)width;
        final int h = (int)height;
        final Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0, 0, width, height);

        final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//用于将bitmap完整内容画上去
        circlePaint.setColor(Color.RED);
        canvas.drawCircle(width/2, height/2, width/2, circlePaint);//在输出的canvas上画圆
        //Paint.ANTI_ALIAS_FLAG抗锯齿
        circlePaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));//设置交集模式
        bmpDrawable.setBounds(0, 0, w, h);
        canvas.saveLayer(rectF, circlePaint, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);//保存canvas
        bmpDrawable.draw(canvas);//画bitmap在canvas上，并且将画笔画入矩形圆内。
        canvas.restore();//释放canvas到output
        return output;
    }

    /**
     * A null bitmap makes onDraw skip the background.
     */
    public void setBg(Bitmap b){
        bgBitmap = b;
        invalidate();
    }
}
