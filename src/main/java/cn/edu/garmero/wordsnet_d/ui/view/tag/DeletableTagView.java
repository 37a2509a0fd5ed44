/*
 * A tag bound to a ClassTag. Its text is the tag name, and its click hands the view itself to a
 * DetailCallback, so the caller can reach the ClassTag through getClassTag. The enabled flag
 * passed to the constructor sets the view's enabled state.
 */
package cn.edu.garmero.wordsnet_d.ui.view.tag;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.callback.DetailCallback;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 可删除标签
 *
 */
public class DeletableTagView extends SmallClassTagView {
    private MySmallClassInfo.ClassTag classTag;
    private DetailCallback callback;

    public DeletableTagView(Context context,
                            MySmallClassInfo.ClassTag tag,
                            DetailCallback callback,
                            boolean enabled){
        // tag must be non-null, because its name is read before anything else happens.
        super(context, tag.tagName);
        this.classTag = tag;
        this.callback = callback;

        setBackgroundResource(R.drawable.small_class_tag_delete_selector);
        setTextSize(16);
        setGravity(Gravity.CENTER);
        if (DisplayModeHolder.isNightMode()) {
            // Night mode uses a literal gray instead of a color resource; the choice is fixed at
            // construction.
            setTextColor(Color.parseColor("#646464"));
        } else {
            setTextColor(getResources().getColor(R.color.test_select_title));
        }

        if(enabled){
            enable();
        }else{
            disable();
        }
    }

    public MySmallClassInfo.ClassTag getClassTag(){
        return classTag;
    }

    public void enable(){
        setTvEnable(true);
    }

    public void disable(){
        setTvEnable(false);

    }

    @Override
    public void onClick(View v) {
        // Android does not deliver taps to a disabled view, so disable stops user taps from
        // reaching this callback.
        callback.onDetail(this);
    }
}
