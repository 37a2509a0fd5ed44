/*
 * Counting is driven by message 1 on RiseNumHandler, which is given this view. setNumber must come
 * before start, because start only resets currentNumber and sends the first message.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback3.CancelCallback;

import java.text.DecimalFormat;

/**
 * TextView that counts up from 0 to a number in about fifty 30 ms steps, then tells the listener.
 */
public class RiseNumTextView extends TextView {

    private static final int STEPS = 50;

    final Handler handler = new RiseNumHandler(this);
    /**
     * Formats whole numbers without grouping separators.
     */
    final DecimalFormat numberFormat = new DecimalFormat("##0");

    int currentNumber;
    int targetNumber;
    int step = 1;
    /** 1 counts up; -1 for a negative number, which is shown at once. */
    int direction = 1;
    boolean running;
    CancelCallback endListener;

    public RiseNumTextView(Context context) {
        super(context);
    }

    public RiseNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the number to count to and the listener told when the count ends.
     */
    public void setNumber(int number, CancelCallback listener) {
        targetNumber = number;
        endListener = listener;
        direction = number < 0 ? -1 : 1;
        // Increment per message: 1234 gives 24, while any number under 100 gives 1, so a small
        // number takes as many steps as its value.
        step = Math.max(1, Math.abs(number) / STEPS);
    }

    /**
     * Starts counting from 0; a count already running starts over.
     */
    public void start() {
        if (running) {
            // Drops the pending step so the old count does not carry on beside the new one.
            handler.removeMessages(1);
        }
        currentNumber = 0;
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending steps are dropped so neither the text nor the listener is touched after the view
        // leaves the window.
        handler.removeMessages(1);
        running = false;
        super.onDetachedFromWindow();
    }
}
