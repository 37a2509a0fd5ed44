/*
 * A letter tile for spelling exercises that disappears when tapped and reports its text through a
 * TextCallback. The four-argument constructor makes an interactive tile; the two-argument one
 * makes a display-only tile with a fixed background. answered and hidden track two separate ways a
 * tile leaves view: a tap through submit, or a call to hide. reset brings back a tapped tile but
 * leaves hidden unchanged.
 */
package cn.edu.garmero.wordsnet_d.ui.view.spell;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback.TextCallback;
import cn.edu.garmero.wordsnet_d.ui.fragment.exam2.ExamDyModeFiveFragment;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 单词拼写的字母按钮
 *
 */
public class SpellWordView extends TextView implements View.OnClickListener {

    private Context context; //上下文引用
    private int index; //单词卡index
    private TextCallback callback; //点击回调
    private boolean hidden = false; //单词卡是否隐藏
    private boolean answered = false; //单词卡是否被点过

    public SpellWordView(Context context, String str){
        super(context);
        this.context = context;

        init(str);

        // Must come after init, which makes the tile clickable; this turns clicking off again and
        // replaces the selector background. For this tile the callback stays null and index stays
        // 0.
        setClickable(false);
        setBackgroundResource(R.drawable.spell_white_btn);
    }

    public SpellWordView(Context context, String str, int index, TextCallback callback) {
        super(context);
        this.context = context;
        this.index = index;
        this.callback = callback;

        init(str);
    }
    private void init(String str){
        int padding_base = DensityUtil.dip2px(context, 8);
        setBackgroundResource(R.drawable.spell_white_selector);
        setTextColor(this.getResources().getColor(R.color.black));
        setTextSize(20);
        setPadding(padding_base, padding_base, padding_base, padding_base);

        setOnClickListener(this);
        setText(str);

        setClickable(true);
    }

    public void refreshBackground() {
        // The index wraps around the shared selector list; for example, index 5 with 4 selectors
        // picks entry 1.
        setBackgroundResource(ExamDyModeFiveFragment.buttonSelectors.get(index % ExamDyModeFiveFragment.buttonSelectors.size()));
    }

    private void submit(){
        answered = true;
        // INVISIBLE rather than GONE keeps the tile's space, so the other tiles do not shift.
        setVisibility(View.INVISIBLE);
        this.setClickable(false);
        callback.onText(this.getText().toString());
    }

    public boolean isAnswered(){
        return answered;
    }

    public void hide(){
        setVisibility(INVISIBLE);
        hidden = true;
    }

    public boolean isHidden(){
        return hidden;
    }

    /**
     * Does not clear hidden, so isHidden stays true even after a hidden tile is made visible again
     * here.
     */
    public void reset(){
        this.setClickable(true);
        answered = false;
        setVisibility(VISIBLE);
    }

    public String getTextString() {
        return getText().toString();
    }

    @Override
    public void onClick(View v) {
        submit();
    }
}
