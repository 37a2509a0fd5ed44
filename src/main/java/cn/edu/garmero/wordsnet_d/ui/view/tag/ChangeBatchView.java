/*
 * The "change batch" button: a single-line, tag-styled text view with an icon on its left, whose
 * click is passed straight on to a PlainCallback. Its colors and background follow the night-mode
 * setting read once at construction. onDraw shifts the canvas so the icon and text sit centered as
 * one block, because gravity is left and there is no horizontal padding.
 */
package cn.edu.garmero.wordsnet_d.ui.view.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback.PlainCallback;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;

/**
 * “换一批”按钮
 *
 */
public class ChangeBatchView extends TextView implements View.OnClickListener {
    private Context context;
    private PlainCallback callback;

    public ChangeBatchView(Context context, PlainCallback callback){
        super(context);
        this.context = context;
        this.callback = callback;

        init(" 换一批");
    }

    private void init(String str){
        setGravity(Gravity.LEFT);
        setMaxLines(1);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        int padding_base = DensityUtil.dip2px(context, 7);
        // Night mode is read only here, so an existing button keeps its theme if the mode changes
        // later.
        setBackgroundResource(DisplayModeHolder.isNightMode() ? R.drawable.small_class_tag_night_selector : R.drawable.small_class_tag_selector);
        setTextColor(DisplayModeHolder.isNightMode() ? getResources().getColor(R.color.word_color_night) : getResources().getColor(R.color.small_class_tag_text_color));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Horizontal padding is zero, so the centering shift in onDraw is measured from the view's
        // left edge.
        setPadding(0, padding_base, 0, padding_base);

        setOnClickListener(this);
        setText(str);
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_change_tag, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        callback.onPlain();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //调整一下字体居中
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            if (drawableLeft != null || drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                // Only one side's icon width is counted, preferring the left one; this button sets
                // only a left icon.
                int drawableWidth = 0;
                if (drawableLeft != null) {
                    drawableWidth = drawableLeft.getIntrinsicWidth();
                } else if (drawableRight != null) {
                    drawableWidth = drawableRight.getIntrinsicWidth();
                }
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // For example, a width of 200, text of 60, an icon of 24 and padding of 0 give a
                // body of 84 and a shift of 58. A body wider than the view gives a negative shift.
                canvas.translate((getWidth() - bodyWidth)/2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
