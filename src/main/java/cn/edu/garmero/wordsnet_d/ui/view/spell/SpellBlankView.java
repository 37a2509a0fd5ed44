/*
 * A single blank slot in the spelling exercise, drawn as an underline that can hold a letter.
 * setStr fills the slot, and takeText empties it again and returns what it held. A tap hands the
 * taken text to the TextActionCallback, so the slot is cleared before the caller is notified. The
 * empty flag lets callers tell filled slots from open ones.
 */
package cn.edu.garmero.wordsnet_d.ui.view.spell;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback.TextActionCallback;
import cn.edu.garmero.wordsnet_d.ui.view.FlowLayoutParams;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 单词默写的按钮
 *
 */
public class SpellBlankView extends TextView implements View.OnClickListener {
    private Context context;

    /**
     * Starts true; only setStr sets it to false and only takeText sets it back.
     */
    private boolean empty = true; //按钮上是否填了单词默写的字母
    private TextActionCallback callback;


    public SpellBlankView(Context context, TextActionCallback callback, boolean trail_btn) {
        super(context);
        this.context = context;
        this.callback = callback;
        init(trail_btn);
    }

    /**
     * 初始化
     * @param trail_btn 是否是单词后的下划线
     */
    private void init(boolean trail_btn) {
        //设置单词默写键盘按钮被点击时的反馈监听器
        this.setOnClickListener(this);

        //设置单词默写键盘按钮的布局
        setBackgroundResource(R.drawable.dy_underline); //设置下划线
        // A 30 dp minimum keeps the empty underline wide enough to tap; setStr drops it to 0 so a
        // filled slot fits its letter.
        this.setMinWidth(DensityUtil.dip2px(context, 30));
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setTextColor(getResources().getColor(R.color.dy_spell_text_color));
        this.setTypeface(null, Typeface.BOLD);

        //如果是单词后面的下划线，设置间距为10
        if(trail_btn){
            // Only trailing slots get explicit FlowLayoutParams with 10 dp spacing; the others are
            // left to their container's defaults.
            FlowLayoutParams params = new FlowLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setSpacing(DensityUtil.dip2px(getContext(), 10));
            this.setLayoutParams(params);
        }
    }

    public void setStr(String str) {
        this.setText(str);
        this.setMinWidth(0);
        empty = false;
        // The transparent background replaces the underline, so a filled slot shows only its
        // letter.
        this.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * 取走上面的字母
     */
    public String takeText() {
        // Restores the same empty look that init sets up (underline, 30 dp minimum), so a slot can
        // be filled and emptied any number of times.
        empty = true;
        String str = getText().toString();
        this.setText("");
        this.setBackgroundResource(R.drawable.dy_underline);
        this.setMinWidth(DensityUtil.dip2px(context, 30));
        return str;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void submit() {
        // The text is taken before the callback runs, so the callback receives the letter the slot
        // held while the slot is already empty again.
        callback.onTextAction(takeText());
    }

    /**
     * 按钮上的字母点击发出通知
     */
    @Override
    public void onClick(View v) {
        submit();
    }
}
