/*
 * One tab of ScrollIndicatorView. It inflates an item layout containing a TextView and switches
 * that text between selected and unselected looks. Its width is forced by the owner's tabWidth
 * when that is positive.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

class IndicatorItemView extends LinearLayout {
	public TextView titleView;
	private LinearLayout itemView;
	/**
	 * Assigned by ScrollIndicatorView.addItem and equal to the value used as this view's id.
	 */
	int index;
        final ScrollIndicatorView owner;

    @Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The owner sets tabWidth in its own onMeasure before measuring children, so the value
		// read here is current for this pass.
		if(owner.tabWidth>0){//自动计算标签宽度时会进入
			super.onMeasure(MeasureSpec.makeMeasureSpec(owner.tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		}else{//其它情况走默认流程
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
    
	public IndicatorItemView(ScrollIndicatorView host,Context context) {
		super(context);
        this.owner = host;
		LayoutInflater inflater = LayoutInflater.from(context);
		itemView = (LinearLayout) inflater.inflate(
				R.layout.view_indicator_item, this, false);
		titleView = (TextView) itemView
				.findViewById(R.id.indicator_item_tv);
		addView(itemView);
	}

	/**
	 * <p>设置未选中状态
	 */
	public void showUnselected() {
		titleView.setTextColor(Color.parseColor("#959595"));
		// Background 0 is fully transparent and removes the selected background.
		titleView.setBackgroundColor(0);
	}

	/**
	 * <p>设置选中状态
	 */
	public void showSelected() {
		titleView.setTextColor(Color.parseColor("#ffffff"));
		TypedValue typeValue = new TypedValue();
		// The background comes from the theme attribute indicator_corner_bg; resolving references
		// yields a drawable resource id.
		owner.context.getTheme().resolveAttribute(R.attr.indicator_corner_bg, typeValue, true);
		titleView.setBackgroundResource(typeValue.resourceId);
	}

}
