/*
 * A tag whose click passes the view to a DetailCallback. Its selected flag, exposed as the
 * in-up-layout flag, is only stored here, and callers change it through setIsInUpLayout.
 */
package cn.edu.garmero.wordsnet_d.ui.view.tag;

import android.content.Context;
import android.view.View;

import cn.edu.garmero.wordsnet_d.callback.DetailCallback;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 可选择标签
 *
 */
public class SelectableTagView extends SmallClassTagView {
    private DetailCallback callback;
    private boolean selected;
    /**
     * A copy of the constructor text, so getStr returns it even if the shown text changes later.
     */
    private String tagText;

    public SelectableTagView(Context context, String str, DetailCallback callback, boolean isSelect){
        super(context, str);
        this.callback = callback;
        this.selected = isSelect;
        this.tagText = str;

        setBackgroundResource(R.drawable.small_class_tag_rectangle_selector);
    }

    public void setIsInUpLayout(boolean inUpLayout){
        this.selected = inUpLayout;
    }

    public boolean isInUpLayout(){
        return selected;
    }

    public String getStr() {
        return tagText;
    }

    @Override
    public void onClick(View v) {
        callback.onDetail(this);
    }
}
