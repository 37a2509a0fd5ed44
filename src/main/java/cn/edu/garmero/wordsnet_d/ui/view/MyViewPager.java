/*
 * Adds nothing to the support-library ViewPager beyond its two constructors, so it pages exactly
 * as that class does.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the main tabs and of the word book selection.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
