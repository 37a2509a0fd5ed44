/*
 * A clickable span for one piece of text that records its line in the whole text, its running
 * index and the TextView it belongs to, and draws without underline in selected or normal colors.
 * WordLinkMovement reads these fields and the first character of the text to decide what a tap
 * selects.
 */
package cn.edu.garmero.wordsnet_d.bean;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

public class WordSpan extends ClickableSpan {

    private String text;
    public int line;    // 在全文的哪一行
    public int index;   // 这个WordSpan的序号
    public int spanId;  // 属于第几个Textview
    /**
     * Stored as given; this class never reads it.
     */
    public int extra;
    private boolean selected;

    private int normalColor;
    private int selectedColor;
    private int selectedBgColor;

    public WordSpan(String text, int line, int index, int spanId, int extra, int normalColor, int selectedColor, int selectedBgColor) {
        super();
        this.text = text;
        this.line = line;
        this.index = index;
        this.spanId = spanId;
        this.extra = extra;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.selectedBgColor = selectedBgColor;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Only logs the text; WordLinkMovement never calls this method and drives selection itself.
     */
    @Override
    public void onClick(View widget) {
        Log.i("xx", text);
    }

    public boolean startsWithBracket() {
        // Empty text throws StringIndexOutOfBoundsException here and in isWordStart;
        // WordLinkMovement calls isWordStart first.
        return text.charAt(0) == ']';
    }

    public boolean isWordStart() {
        char first = text.charAt(0);
        // Only the first character is checked, against ASCII ranges, so "9am" and "]x" qualify but
        // "é" and "(" do not.
        return (first >= '0' && first <= '9') || (first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z') || first == ']';
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(selected ? selectedColor : normalColor);
        // Zero is fully transparent, so an unselected span shows the view's background.
        ds.bgColor = selected ? selectedBgColor : 0x00000000;
        ds.setUnderlineText(false);
    }
}
