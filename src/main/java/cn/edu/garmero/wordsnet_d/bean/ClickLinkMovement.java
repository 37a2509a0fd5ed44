/*
 * Turns a touch-down on a TextView into a click on the ClickSpan under the finger. findSpan maps
 * the touch point to a text offset and stores the point in touchX and touchY. onTouchEvent then
 * marks that span selected, highlights its range and passes it the same point. The span and
 * highlight stay until clearSelection is called.
 */
package cn.edu.garmero.wordsnet_d.bean;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickLinkMovement extends LinkMovementMethod {

    private ClickSpan activeSpan;
    private Spannable text;
    /**
     * Touch point in layout coordinates, with padding removed and scroll added; findSpan sets it
     * and onTouchEvent reads it during the same event.
     */
    private int touchX, touchY;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean res = false;
        // Only ACTION_DOWN is handled and consumed; every other action, including up and move,
        // returns false without calling the superclass.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activeSpan = findSpan(widget, buffer, event);
                text = buffer;
                if (activeSpan != null) {
                    activeSpan.setSelected(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan));
                }
                // findSpan has already stored touchX and touchY, so the span receives the point of
                // this touch.
                if (activeSpan != null) activeSpan.onClick(widget, touchX, touchY);
                res = true;
        }
        return res;
    }

    public void clearSelection() {
        if (activeSpan != null) activeSpan.setSelected(false);
        activeSpan = null;
        // Clears the selection from the buffer recorded by the last touch-down.
        Selection.removeSelection(text);
    }

    private ClickSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Removing padding and adding scroll turns view coordinates into layout coordinates. For
        // example, x=50 with 10px left padding and 30px horizontal scroll gives x=70.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        touchX = x;
        touchY = y;
        // A zero-length range at the offset finds the spans covering that character; if several
        // overlap, the first one returned wins.
        ClickSpan[] spans = buffer.getSpans(off, off, ClickSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

}
