/*
 * Adds nothing to ImageView: each constructor only forwards its arguments, so creating it in code
 * or inflating it from XML, with or without a default style, behaves just as the platform
 * ImageView does.
 */
package cn.edu.garmero.wordsnet_d.ui.view.CustomImageView.meg7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Header image of an article page. The page sizes it from the screen width and loads the
 * picture into it like any ImageView; no mask shape is given to it, so it draws the picture
 * whole.
 */
public class SvgImageView extends ImageView {

    public SvgImageView(Context context) {
        super(context);
    }

    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
