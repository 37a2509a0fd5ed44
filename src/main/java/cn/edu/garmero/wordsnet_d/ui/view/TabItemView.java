/*
 * A centered TextView styled by iwordTabIndicatorStyle and used as a tab of TabPageIndicator.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

class TabItemView extends TextView {
    final TabPageIndicator indicator;
    int index;

    public TabItemView(TabPageIndicator indicator,Context context) {
        super(context, null, R.attr.iwordTabIndicatorStyle);
        this.indicator=indicator;
        setGravity(Gravity.CENTER);
    }

    public int getIndex() {
        return index;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (indicator.tabWidth > 0 && getMeasuredWidth() > indicator.tabWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
