/*
 * Detects a downward drag that starts with the list scrolled to its top. Once the drag passes the
 * threshold, it shows the header spinner and calls the listener a single time. Further pulls do
 * nothing until onRefreshComplete resets the flag.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 聊天消息列表：在顶部下拉时显示加载圈并通知监听者加载更早的消息，加载完调用onRefreshComplete
 */
public class ChatListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 触发加载需要下拉的距离（dp） */
    private static final int PULL_DISTANCE = 48;

    private final ProgressBar header;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    /**
     * -1 means no drag from the top is being tracked; otherwise this holds the finger's y where
     * tracking began.
     */
    private float downY = -1;

    public ChatListView(Context context) {
        this(context, null);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ProgressBar(context);
        header.setVisibility(View.GONE);
        // The spinner is added as a non-selectable header, so it occupies position 0 of the list.
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    private boolean atTop() {
        // At top means position 0 is the first visible row and its top edge is not scrolled above
        // the list; an empty list also counts as at top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began mid-list starts tracking once the list reaches the top, so one
                // continued gesture can still trigger a load.
                if (downY < 0 && atTop()) {
                    downY = event.getY();
                }
                // The threshold is in pixels: with density 2.0, the finger must move 96 px below
                // downY.
                float pull = PULL_DISTANCE * getResources().getDisplayMetrics().density;
                if (downY >= 0 && !refreshing && event.getY() - downY > pull) {
                    refreshing = true;
                    header.setVisibility(View.VISIBLE);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // The event always goes on to ListView, so normal scrolling still works.
        return super.onTouchEvent(event);
    }

    /** 加载结束，收起加载圈 */
    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }
}
