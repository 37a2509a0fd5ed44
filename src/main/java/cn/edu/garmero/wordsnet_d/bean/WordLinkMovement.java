/*
 * Handles finger-up on TextViews whose text is split into WordSpans. It keeps one selection that
 * can span several TextViews, using state shared in WordSpanHelper: spans (all spans by index),
 * spannables (one buffer per TextView by spanId), flags (which buffers hold a selection) and
 * wordSpans (the selected spans). Tapping a selected span clears everything, tapping a span that
 * starts with ']' selects it and the spans before it on its line, and tapping any other word
 * selects only that word. Each change is reported to the optional Handler as message 0, 1 or 2.
 */
package cn.edu.garmero.wordsnet_d.bean;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.util.WordSpanHelper;

public class WordLinkMovement extends LinkMovementMethod {

    /**
     * The span under the last finger-up, or null if none was hit.
     */
    private WordSpan selectedSpan;
    /**
     * Optional; when null, selection changes still happen but are not reported.
     */
    private Handler handler;

    public WordLinkMovement() {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean res = false;
        switch(event.getAction()) {
            // Only ACTION_UP is handled, so a tap acts when the finger lifts; all other actions
            // return false.
            case MotionEvent.ACTION_UP:
                selectedSpan = findSpan(widget, buffer, event);
                // Spans whose text does not start with a digit, an ASCII letter or ']' are
                // ignored, and the event is not consumed.
                if (selectedSpan != null && selectedSpan.isWordStart()) {
                    if (selectedSpan != null) {
                        // A second tap on a selected span clears the whole selection, including
                        // spans in other TextViews.
                        if(selectedSpan.isSelected()) {
                            // unselect it
                            clearSelection();
                        } else {
                            if(selectedSpan.startsWithBracket()) {
                                // a span starting with ']' also selects the spans before it on the same line
                                clearSelection();
                                WordSpan span;
                                int i = selectedSpan.index;
                                while(i >= 0 && WordSpanHelper.spans.get(i).line == selectedSpan.line) {
                                    span = WordSpanHelper.spans.get(i);
                                    WordSpanHelper.spans.get(i).setSelected(true);
                                    // Each span is highlighted in the buffer of its own TextView,
                                    // found by its spanId, so a line can be selected across
                                    // several TextViews.
                                    Spannable item = WordSpanHelper.spannables.get(span.spanId);
                                    Selection.setSelection(item, item.getSpanStart(span), item.getSpanEnd(span));
                                    WordSpanHelper.flags.set(span.spanId, true);
                                    // The contains check keeps this walk from adding a span to
                                    // wordSpans twice.
                                    if(!WordSpanHelper.wordSpans.contains(span)) WordSpanHelper.wordSpans.add(span);
                                    i --;
                                }
                                // Message 2 carries the tapped span's spanId and line.
                                if(this.handler != null) this.handler.sendMessage(this.handler.obtainMessage(2, selectedSpan.spanId, selectedSpan.line));
                            } else {
                                clearSelection();
                                selectedSpan.setSelected(true);
                                Selection.setSelection(buffer, buffer.getSpanStart(selectedSpan), buffer.getSpanEnd(selectedSpan));
                                // Message 1 carries the selected word's spanId and index.
                                if(this.handler != null) this.handler.sendMessage(this.handler.obtainMessage(1, selectedSpan.spanId, selectedSpan.index));
                                WordSpanHelper.flags.set(selectedSpan.spanId, true);
                                WordSpanHelper.wordSpans.add(selectedSpan);
                            }
                        }
                    }
                    res = true;
                }
        }
        return res;
    }

    /**
     * Unselects every recorded span, removes the selection from each flagged buffer and resets its
     * flag. It then sends message 0 once, with the highest cleared buffer index as arg1; nothing
     * is sent when no buffer was flagged.
     */
    public void clearSelection() {
        for (WordSpan span : WordSpanHelper.wordSpans) {
            span.setSelected(false);
        }
        WordSpanHelper.wordSpans.clear();
        int spannableIndex = -1;
        for (int i = 0; i < WordSpanHelper.flags.size(); i ++) {
            if (WordSpanHelper.flags.get(i)) {
                Spannable s = WordSpanHelper.spannables.get(i);
                Selection.removeSelection(s);
                WordSpanHelper.flags.set(i, false);
                spannableIndex = i;
            }
        }
        if (spannableIndex != -1 && handler != null) handler.sendMessage(handler.obtainMessage(0, spannableIndex, 0));
    }

    /**
     * Converts the touch to layout coordinates, then to the character offset on that line, and
     * returns the first WordSpan covering it, or null.
     */
    private WordSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        WordSpan[] spans = buffer.getSpans(off, off, WordSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
