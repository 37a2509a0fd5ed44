/*
 * Base tag view: a single-line, centered, ellipsized label styled for day or night mode. Its
 * default click reports an analytics event and opens the class list sorted by tag, filtered by the
 * shown text. Subclasses replace onClick with their own callbacks, and some also set their own
 * background and colors after this init has run.
 */
package cn.edu.garmero.wordsnet_d.ui.view.tag;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassListActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassSortType;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 小类标签项TextView
 *
 */
public class SmallClassTagView extends TextView implements View.OnClickListener {
    protected Context context;

    public SmallClassTagView(Context context, String str){
        super(context);
        this.context = context;

        init(str);
    }
    private void init(String str){
        int padding_base = DensityUtil.dip2px(context, 7);

        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(1);
        // Night mode is read once here; subclasses that set a background afterwards override this
        // choice.
        setBackgroundResource(DisplayModeHolder.isNightMode() ? R.drawable.small_class_tag_night_selector : R.drawable.small_class_tag_selector);
        setTextColor(DisplayModeHolder.isNightMode() ? getResources().getColor(R.color.word_color_night) : getResources().getColor(R.color.small_class_tag_text_color));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setPadding(padding_base, padding_base, padding_base, padding_base);

        setOnClickListener(this);
        setText(str);
    }



    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        UmengEventReporter.reportSmallClassTagClick(context);
        // The query uses the full text at click time, which can be longer than what the ellipsized
        // label shows.
        SmallClassListActivity.start(context, SmallClassSortType.typeTag, getText().toString());
    }

    /**
     * Sets the view's enabled state; DeletableTagView routes its enable and disable through this.
     */
    public void setTvEnable(boolean isEnable) {
        super.setEnabled(isEnable);
    }
}
