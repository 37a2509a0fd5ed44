/*
 * Horizontal LinearLayout with no XML attributes; its look comes only from the theme attribute
 * passed in.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Row of tabs inside TabPageIndicator, styled by the given theme attribute.
 */
class TabContainer extends LinearLayout {

    TabContainer(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
