/*
 * A tag used to create a custom tag. It keeps the base tag's layout but sets its own text color
 * and background, and replaces the base click with a ClickCallback call.
 */
package cn.edu.garmero.wordsnet_d.ui.view.tag;

import android.content.Context;
import android.view.View;

import cn.edu.garmero.wordsnet_d.callback.ClickCallback;
import cn.edu.garmero.wordsnet_d.util.Logger;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 自定义标签
 *
 */
public class CreateTagView extends SmallClassTagView {
    private ClickCallback callback;

    public CreateTagView(Context context, String str, ClickCallback callback) {
        super(context, str);
        this.callback =callback;

        setTextColor(getResources().getColor(R.color.small_class_tags_border_color));
        setBackgroundResource(R.drawable.small_class_create_tag_selector);
    }

    @Override
    public void onClick(View v) {
        // With no callback the click is only logged, and the base behavior of opening the tag's
        // class list does not run.
        if(callback != null) {
            callback.onClick2();
        } else {
            Logger.error("callback == null");
        }
    }

}
