/*
 * A clickable word span drawn without underline: in selectedColor on selectedBgColor when
 * selected, otherwise in normalColor on a transparent background. Clicks that carry a touch point
 * are forwarded to the activity's showWordPopup with the span's word.
 */
package cn.edu.garmero.wordsnet_d.bean;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.base.BaseActivity;

public class ClickSpan extends ClickableSpan{

    private BaseActivity listener;
    private String word;
    private boolean selected;
    private int normalColor;
    private int selectedColor;
    private int selectedBgColor;

    public ClickSpan(BaseActivity listener, int normalColor, int selectedColor, int selectedBgColor, String word) {
        super();
        this.listener = listener;
        this.word = word;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.selectedBgColor = selectedBgColor;
    }


    /**
     * Empty because ClickLinkMovement calls the three-argument onClick with the touch point
     * instead.
     */
    @Override
    public void onClick(View widget) {
    }

    public void onClick(View widget, int x, int y) {
        listener.showWordPopup(widget, word, x, y);
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(selected ? selectedColor : normalColor);
        // Zero is fully transparent, so an unselected span shows the view's own background.
        ds.bgColor = selected ? selectedBgColor : 0x00000000;
        ds.setUnderlineText(false);
    }
}
