/*
 * An ImageView that displays SVG content, taken from a raw resource id, a content URI or an asset
 * named by the svg_raw_resource attribute, or from an SVG object passed to setSVG. Resource, asset
 * and stream loads are handed to task objects started with execute. setSVG renders the SVG into a
 * PictureDrawable after switching the view to a software layer through reflection. Each non-null
 * drawable set notifies an optional SvgListener with its intrinsic size, and onMeasure sizes the
 * view to the full available width while keeping the drawable's aspect ratio.
 */
package com.dalvelix.pyrus.lib.svg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.edu.garmero.wordsnet_d.R;

public class SVGImageView extends ImageView {
	/**
	 * Reflective handle to View.setLayerType, looked up again in each constructor; it stays null
	 * if the method is absent, and enableSoftwareLayer then does nothing.
	 */
	private static Method layerTypeMethod = null;
	
	private SvgListener listener;
	Context context;
	
	public SVGImageView(Context context) {
        super(context);
        try {
            layerTypeMethod = View.class.getMethod("setLayerType", Integer.TYPE, Paint.class);
        } catch (NoSuchMethodException e) {
            // Can't find it, so ignore the call.
        }
        this.context = context;
    }

	public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        try {
            layerTypeMethod = View.class.getMethod("setLayerType", Integer.TYPE, Paint.class);
        } catch (NoSuchMethodException e) {
        }
        this.context = context;
        readAttributes(attrs, 0);
    }

	public SVGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            layerTypeMethod = View.class.getMethod("setLayerType", Integer.TYPE, Paint.class);
        } catch (NoSuchMethodException e) {
        }
        this.context = context;
        readAttributes(attrs, defStyle);
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	    Drawable drawable = this.getDrawable();

	    if (drawable != null) {
	      int width = MeasureSpec.getSize(widthMeasureSpec);
	      // Height is ceil(width * intrinsicHeight / intrinsicWidth); for example, a width of 300
	      // with a 100x50 drawable gives 150. The spec mode is ignored, so width is always the
	      // spec size.
	      int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
	      setMeasuredDimension(width, height);
	    } else {
	      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }

	}
	
	private void readAttributes(AttributeSet attrs, int defStyle) {
        // Loading is skipped when the view is drawn by a layout editor.
        if (!isInEditMode()) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SVGImageView, defStyle, 0);
            try {
                // The attribute may hold a resource reference or a plain string; -1 signals that
                // it is not a resource, so the string is read and tried first as a URI.
                int rid = a.getResourceId(R.styleable.SVGImageView_svg_raw_resource, -1);
                if (rid != -1) {
                    setImageResource(rid);
                } else {
                    String s = a.getString(R.styleable.SVGImageView_svg_raw_resource);
                    if (s != null) {
                        Uri uri = Uri.parse(s);
                        // Not a readable URI: fall back to loading it as an asset.
                        if (!loadFromUri(uri, false)) {
                            setImageAsset(s);
                        }
                    }
                }
            } finally {
                // In finally so the TypedArray is recycled even when loading throws.
                a.recycle();
            }
        }
    }
	
	public void setSVG(SVG svg) {
        if (svg == null) {
            throw new IllegalArgumentException("Null value passed to setSVG()");

        } else {
            // The layer type changes before the drawable is set, so the picture is drawn on a
            // software layer from its first draw.
            enableSoftwareLayer();
            setImageDrawable(new PictureDrawable(svg.toPicture()));
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The listener is notified with success true on a successful set.
        if (drawable != null) {
            // A drawable without an intrinsic size reports -1 for both values.
            notifyListener(true, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    /**
     * super.setImageResource is not called; the id goes to LoadResourceTask instead.
     */
    @Override
    public void setImageResource(int resourceId) {
        (new LoadResourceTask(this)).execute(resourceId);
    }

    @Override
    public void setImageURI(Uri uri) {
        // Failures are logged here, unlike the attribute path, which calls loadFromUri quietly
        // before trying an asset.
        loadFromUri(uri, true);
    }

    public void setImageAsset(String filename) {
        (new LoadAssetTask(this)).execute(filename);
    }

    /**
     * Returns true as soon as the stream opens and is passed to LoadStreamTask, before any
     * parsing, so true does not mean the SVG loaded; it returns false when the content resolver
     * throws FileNotFoundException.
     */
    private boolean loadFromUri(Uri uri, boolean logErrors) {
        InputStream is;
        try {
            is = getContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException fnfe) {
            if (logErrors) {
                Log.e("SVGImageView", "File not found: " + uri);
            }
            return false;
        }

        (new LoadStreamTask(this)).execute(is);
        return true;
    }

    public void setListener(SvgListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    private void notifyListener(boolean success, int width, int height) {
        // Without a listener, notifications are dropped.
        if (listener != null) {
            listener.notifyListener(success, width, height);
        }
    }

    final void enableSoftwareLayer() {
        if (layerTypeMethod != null) {
            try {
                // The constant is read reflectively too; the field is static, so getInt ignores
                // the throwaway View passed as its receiver.
                Field layerTypeField = View.class.getField("LAYER_TYPE_SOFTWARE");
                int softwareLayerType = layerTypeField.getInt(new View(getContext()));
                // The null is the Paint argument, so the layer uses no custom paint.
                layerTypeMethod.invoke(this, softwareLayerType, null);
            } catch (Exception e) {
                // Should be impossible to get here, but just in case, log the error.
                Log.w("SVGImageView", "Unexpected failure calling setLayerType", e);
            }
        }
    }

}
