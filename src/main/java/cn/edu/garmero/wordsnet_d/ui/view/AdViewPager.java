/*
 * Shows a banner of images in a ViewPager with a row of indicator dots over its bottom edge, and
 * can page through the images by itself. The constructor reads styled attributes and then calls
 * initViews, which adds the pager as child 0 and the dot strip as child 1 and fills the pager with
 * one placeholder image. setImages puts in one ImageView per URL, loaded through Universal Image
 * Loader, builds the dots and starts looping. Looping runs this object on a background thread that
 * sends page indices to handler and advances currentPage. Attaching to a window starts that thread
 * and detaching stops it.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import cn.edu.garmero.wordsnet_d.util.DensityUtil;

public class AdViewPager extends FrameLayout implements Runnable {
    ViewPager viewPager;
    Context context;
    private int switchInterval;
    private ImageView.ScaleType scaleType;
    private float indicatorHeight;
    private float backgroundAlpha;
    private int pxValue;
    private List<ImageView> indicators;
    private LinearLayout indicatorLayout;
    private Drawable normalDot;
    private Drawable focusedDot;
    private List<String> imageUrls;
    private float dotSize;
    /**
     * Set once by the constructor; while it is false, startLooping never creates a thread, even on
     * attach.
     */
    private boolean looping;
    private List<Boolean> imageLoaded = new ArrayList<>();
    private List<View> imageViews;
    private Drawable indicatorBackground;
    private int indicatorGravity;
    Handler handler;
    private DisplayImageOptions displayOptions;
    /**
     * At most one switching thread exists at a time, because startLooping always stops the
     * previous thread before it assigns a new one.
     */
    private Thread loopThread;

    /**
     * Next page index to post; it is written by the loop thread and wraps around at the number of
     * images.
     */
    int currentPage = 0;
    /**
     * While this is false, the loop thread keeps running but posts nothing, and currentPage stays
     * where it is.
     */
    boolean autoPlay = true;
    private ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * 构造 创建一个循环播放的AdViewPager
     *
     * @param context simple context
     * @param attrs   xml attr
     * @param pxValue 像素值
     */
    public AdViewPager(Context context, AttributeSet attrs, int pxValue, boolean loop) {

        super(context, attrs);
        // stopLooping calls handler.removeCallbacksAndMessages without a null check, so handler
        // must exist before any start or stop of looping.
        this.handler = new ImageSwitchHandler(this);
        this.context = context;
        this.pxValue = DensityUtil.dip2px(context, pxValue);
        this.looping = loop;
        // The stub image is shown while an image loads and also for an empty URI or a failed load;
        // images are cached in memory and on disk and fade in over 300 ms.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.banner_default_image)
                .showImageForEmptyUri(R.drawable.banner_default_image)
                .showImageOnFail(R.drawable.banner_default_image)
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Attributes are read by index from the AdViewPager styleable; the array is recycled in
        // finally, so it is released even if a read throws.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, cn.edu.garmero.wordsnet_d.R.styleable.AdViewPager, 0, 0);
        try {
            this.indicatorHeight = styledAttributes.getDimension(2, DensityUtil.dip2px(context, 30));
            this.dotSize = styledAttributes.getDimension(3, DensityUtil.dip2px(context, 18));
            this.focusedDot = styledAttributes.getDrawable(4);
            this.normalDot = styledAttributes.getDrawable(5);

            // The integer attribute is matched against ScaleType ordinals. Without the attribute
            // the default is FIT_XY's ordinal, so FIT_XY is chosen; an index that matches no
            // ordinal leaves CENTER_CROP.
            final int scaleIndex = styledAttributes.getInteger(1, ImageView.ScaleType.FIT_XY.ordinal());
            scaleType = ImageView.ScaleType.CENTER_CROP;
            for (final ImageView.ScaleType scaleType : ImageView.ScaleType.values()) {
                if (scaleType.ordinal() == scaleIndex) {
                    this.scaleType = scaleType;
                    break;
                }
            }
            this.indicatorGravity = styledAttributes.getInteger(0, Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            this.indicatorBackground = styledAttributes.getDrawable(6);
            this.backgroundAlpha = styledAttributes.getFloat(7, 100);
            this.switchInterval = styledAttributes.getInteger(8, 4000);
            // Missing dot drawables fall back to the dot_focused and dot_normal1 resources, so
            // both dots are non-null after construction.
            if (this.focusedDot == null) {
                this.focusedDot = getResources().getDrawable(R.drawable.dot_focused);
            }
            if (this.normalDot == null) {
                this.normalDot = getResources().getDrawable(R.drawable.dot_normal1);
            }
        } finally {
            styledAttributes.recycle();
        }
        // initViews uses scaleType and indicatorBackground, so it runs only after every attribute
        // has been read.
        initViews();
    }

    //初始化控件
    private void initViews() {
        viewPager = new ViewPager(getContext());
        indicatorLayout = new LinearLayout(getContext());

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getContext(), 150));
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // onLayout depends on this child order: the pager must be child 0 and the dot strip child
        // 1.
        addView(viewPager, params1);

        if (indicatorBackground != null) {
            // backgroundAlpha is multiplied by 255 and cast to int for Drawable.setAlpha, so an
            // attribute of 0.5 gives 127.
            indicatorBackground.setAlpha((int) (backgroundAlpha * 255));
            indicatorLayout.setBackgroundDrawable(indicatorBackground);
        }

        indicatorLayout.setGravity(Gravity.CENTER);
        addView(indicatorLayout, params2);

        final List<View> imageViews = new ArrayList<View>();
        ImageView defaultImg = new ImageView(getContext());
        defaultImg.setImageDrawable(getResources().getDrawable(R.drawable.adview_img));
        defaultImg.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        imageViews.add(defaultImg);

        // Until setImages runs, the pager shows only this placeholder. The local list is not
        // stored in the imageViews field, so getImageViews returns null and startLooping creates
        // no thread.
        final BannerPagerAdapter adapter = new BannerPagerAdapter(this, imageViews, scaleType);
        viewPager.setAdapter(adapter);
    }

    public void createIndicators(final int num) {
        // Old dots are removed first, so a second call replaces the row instead of adding to it;
        // dot 0 starts focused.
        indicatorLayout.removeAllViews();
        indicators = new ArrayList<ImageView>();
        for (int i = 0; i < num; i++) {
            ImageView indicatorIcon = new ImageView(getContext());
            final int r = (int) (dotSize / 2);
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixel values and are not converted through DensityUtil.
            lp.rightMargin = 50;
            lp.leftMargin = 50;

            if (i == 0) {
                indicatorIcon.setImageDrawable(focusedDot);
            } else {
                indicatorIcon.setImageDrawable(normalDot);
            }
            indicatorIcon.setLayoutParams(lp);
            indicators.add(indicatorIcon);
            indicatorIcon.setPadding(8, 0, 8, 0);
            indicatorLayout.addView(indicatorIcon);
        }
    }

    /**
     * Precondition: createIndicators has run and 0 <= i < indicators.size(); setImages creates
     * dots only for more than one URL. Every dot is reset to normal before dot i is focused, so
     * exactly one dot is focused.
     */
    public void selectIndicator(int i) {
        for (int j = 0; j < indicators.size(); j++) {
            indicators.get(j).setImageDrawable(normalDot);
        }
        indicators.get(i).setImageDrawable(focusedDot);
    }

    public List<View> getImageViews() {
        return imageViews;
    }

    public void setImages(List<String> imageUrls, final List<String> links) {
        // Null or empty input returns at once and leaves the current pages, dots and loop
        // unchanged.
        if(imageUrls == null || imageUrls.size() == 0) return;
        this.imageUrls = imageUrls;
        List<View> imageViews = new ArrayList<View>();
        for (int i = 0; i < this.imageUrls.size(); i++) {
            imageLoaded.add(false);
            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageLoader.displayImage(this.imageUrls.get(i), iv, displayOptions);
            // links is read at the same index as imageUrls, so it needs at least as many entries;
            // each image's click listener gets its own link.
            String link = links.get(i);
            iv.setOnClickListener(new WebLinkClickListener(this, link));
            imageViews.add(iv);
        }
        this.imageViews = imageViews;

        // With a single URL no dots are created, so indicators keeps its previous value, which is
        // null on the first call.
        if (imageUrls.size() > 1) {
            createIndicators(imageViews.size());
        }
        final BannerPagerAdapter adapter = new BannerPagerAdapter(this, imageViews, scaleType);
        // Every call sets a fresh adapter, page-change listener and touch listener, replacing the
        // earlier ones.
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageSelectListener(this));
        viewPager.setOnTouchListener(new BannerTouchListener(this));
        if (looping) {
            // Each call with looping on replaces any running switch thread.
            startLooping();
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Both children are positioned by hand. Child 0, the pager, is laid out over the whole
        // view, whatever the 150 dp height in its layout params.
        final View imageChild = getChildAt(0);
        final int width = getWidth();

        imageChild.layout(0, 0, width, getHeight());

        final View indicatorChild = getChildAt(1);
        // The dot strip gets indicatorHeight pixels (30 dp by default) and is pinned to the bottom
        // edge; in a 450 px tall view with a 90 px strip, it spans y 360 to 450.
        final int childHeight = (int) indicatorHeight;
        indicatorChild.measure(r - l, childHeight);

        indicatorChild.layout(0, getHeight() - childHeight, width, getHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts switching when the view returns to a window; startLooping does nothing until
        // setImages has supplied images.
        startLooping();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Looping is stopped before super, so neither the thread nor a queued page switch outlives
        // attachment.
        stopLooping();
        super.onDetachedFromWindow();
    }

    private void startLooping() {
        stopLooping();
        // All three conditions must hold: looping is enabled, setImages has set the images, and
        // the view has a window token. Otherwise the banner stays still.
        if (looping && imageViews != null && getWindowToken() != null) {
            loopThread = new Thread(this);
            loopThread.start();
        }
    }

    private void stopLooping() {
        if (loopThread != null) {
            loopThread.interrupt();
            loopThread = null;
        }
        // Clearing all messages drops page switches that the thread posted but the handler has not
        // yet handled.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            if (autoPlay) {
                // The message's what value is the page index. currentPage advances after posting,
                // so with 3 images the posts go 0, 1, 2, 0.
                handler.sendEmptyMessage(currentPage);
                currentPage = (currentPage + 1) % imageViews.size();
                try {
                    // The sleep is a fixed 5000 ms. An interrupt from stopLooping during the sleep
                    // ends the thread through the return below; an interrupt at any other moment
                    // ends it at the loop check.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

}
