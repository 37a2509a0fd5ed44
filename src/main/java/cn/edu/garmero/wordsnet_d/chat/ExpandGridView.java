/*
 * Grid view that lays out at the full height of its content instead of scrolling inside its
 * parent.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandGridView extends GridView {
	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	// 高度随内容完全展开，不在内部滚动
	@Override
	public void onMeasure(int paramInt1, int paramInt2) {
		// An AT_MOST bound of Integer.MAX_VALUE >> 2 lets every row be measured; the shift keeps
		// the size clear of the two mode bits that MeasureSpec packs into the top of the int.
		super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
