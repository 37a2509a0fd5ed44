/*
 * A two-sided card that inflates view_flip into itself, holds caller content in its front and back
 * LinearLayouts, and lets flip() switch the visible side. From Honeycomb on, a flip runs as two
 * rotationX halves: the outgoing side turns 0 to 90 degrees, then the incoming side turns -90 to
 * 0, with the second animator handed to the first one's listener. Earlier versions swap visibility
 * at once. setCurrentLayout jumps to a side without animation.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.edu.garmero.wordsnet_d.R;

public class FlippableView extends RelativeLayout {

	// 记录翻转状态(1为显示后面布局,0为显示前面布局)
	int flipState = 0;

	// 记录翻转次数
	int flipCount = 0;

	/** 为true时翻转后不启动计时线程 **/
	boolean flag = false;

	/** 发送消息到父Activity进行处理 **/
	Handler activityHandler;

	/** 前面布局 **/
	public LinearLayout frontLayout;

	/** 后面布局 **/
	public LinearLayout backLayout;

	public FlippableView(Context context) {
		super(context, null);
		// With this as root, view_flip's children join this layout directly, so the lookups below
		// find them.
		inflate(getContext(), R.layout.view_flip, this);
		frontLayout = (LinearLayout) findViewById(R.id.front);
		backLayout = (LinearLayout) findViewById(R.id.back);
	}

	public FlippableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.view_flip, this);
	}

	public FlippableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(getContext(), R.layout.view_flip, this);
	}

	/**
	 * Optional: flip checks for null before each send, so flips work without it.
	 */
	public void setActivityHandler(Handler activityHandler) {
		this.activityHandler = activityHandler;
	}

	/**
	 * 处理计时
	 */
	Handler handler = new FlipHandler(this);

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		frontLayout = (LinearLayout) findViewById(R.id.front);
		// Set here for inflation from XML. Views built in code never receive this call, so the
		// context-only constructor sets these fields itself.
		backLayout = (LinearLayout) findViewById(R.id.back);
	}

	/**
	 * 设置前面布局
	 */
	public void setFront(View view) {
		frontLayout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		frontLayout.addView(view, lp);
		invalidate();
	}

	/**
	 * 设置后面布局
	 */
	public void setBack(View view) {
		backLayout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		backLayout.addView(view, lp);
		invalidate();
	}

	/**
	 * 设置翻转后是否跳过计时线程
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 执行翻转
	 */
	public void flip() {
		// 选择动画风格
		if (flipState == 0) {
			// flipState is not changed here on this path; oa2 is not started here but is given to
			// the first half's listener.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ObjectAnimator oa1 = ObjectAnimator.ofFloat(frontLayout, "rotationX", 0.0f, 90f);
				ObjectAnimator oa2 = ObjectAnimator.ofFloat(backLayout, "rotationX", -90.0f, 0.0f);
				oa1.addListener(new FlipBackAnimListener(this, oa2));
				oa1.start();
				oa2.addListener(new FlipEndListener(this));
			}
			else {
				frontLayout.setVisibility(View.GONE);
				backLayout.setVisibility(View.VISIBLE);
				// Without animation, the state, flip count and activity message 0 change at once;
				// a timeout thread starts on each flip to the back unless flag is set.
				flipState = 1;
				flipCount++;
				if (activityHandler != null)
					activityHandler.sendMessage(activityHandler.obtainMessage(0));
				if (!flag) {
					Thread thread = new Thread(new FlipTimeoutTask(this));
					thread.start();
				}
			}
		}
		else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ObjectAnimator oa1 = ObjectAnimator.ofFloat(backLayout, "rotationX", 0.0f, 90f);
				ObjectAnimator oa2 = ObjectAnimator.ofFloat(frontLayout, "rotationX", -90.0f, 0.0f);
				oa1.addListener(new FlipFrontAnimListener(this, oa2));
				oa1.start();
				oa2.addListener(new FlipCompleteListener(this));
			}
			else {
				// The return to the front notifies first, then swaps, and leaves flipCount and the
				// timer alone.
				if (activityHandler != null)
					activityHandler.sendMessage(activityHandler.obtainMessage(0));
				frontLayout.setVisibility(View.VISIBLE);
				backLayout.setVisibility(View.GONE);
				flipState = 0;
			}
		}
	}

	// 无动画直接设置当前的层
	public void setCurrentLayout(int tag) {
		// Acts only when the requested side differs from the one shown; other tags, or the current
		// side, change nothing, and no message is sent.
		if (tag == 0 && flipState == 1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				backLayout.setVisibility(View.GONE);
				frontLayout.setVisibility(View.VISIBLE);
				// A 0-to-0 rotationX animation sets the revealed side's rotation to 0, clearing
				// the 90 degrees an animated flip leaves on the side it turned away.
				ObjectAnimator oa2 = ObjectAnimator.ofFloat(frontLayout, "rotationX", 0f, 0f);
				oa2.start();
				flipState = 0;
			}
			else {
				backLayout.setVisibility(View.GONE);
				frontLayout.setVisibility(View.VISIBLE);
				flipState = 0;
			}
		}
		else if (tag == 1 && flipState == 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				frontLayout.setVisibility(View.GONE);
				backLayout.setVisibility(View.VISIBLE);
				ObjectAnimator oa2 = ObjectAnimator.ofFloat(backLayout, "rotationX", 0.0f, 0f);
				oa2.start();
				flipState = 1;

			}
			else {
				frontLayout.setVisibility(View.GONE);
				backLayout.setVisibility(View.VISIBLE);
				flipState = 1;
			}
		}
	}

}
