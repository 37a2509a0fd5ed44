/*
 * Extends ListView with a pull-down header and a pull-up footer. onTouchEvent turns finger travel
 * into header visible height or footer bottom margin at 1/1.8 of the distance. On release it may
 * ask for a refresh or more data, then starts a 400 ms Scroller animation that computeScroll
 * applies frame by frame, with scrollMode choosing header or footer. The view is its own ListView
 * scroll listener: it caches totalItemCount and forwards events to the client listener. After
 * onRefresh or onLoadMore the caller must call stopRefresh or stopLoadMore, because the refreshing
 * and loading flags block further pulls until then.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.edu.garmero.wordsnet_d.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * -1 means there is no reference point; it is seeded by the next touch event and reset on
     * release, so a new gesture never uses an old Y.
     */
    protected float                 lastY                = -1;

    protected Scroller              scroller;

    /**
     * Client listener; setOnScrollListener only stores it here because the ListView's own listener
     * slot holds this view.
     */
    protected AbsListView.OnScrollListener scrollListener;
    protected OnRefreshListener     refreshListener;
    protected OnLoadMoreListener    loadMoreListener;

    protected boolean               pullRefreshEnabled   = true;
    protected boolean               pullLoadEnabled;
    /**
     * Set from a started refresh until stopRefresh; while set, drags do not resize the header and
     * resetHeaderHeight settles at headerHeight.
     */
    protected boolean               refreshing           = false;
    /**
     * Set from startLoadMore until stopLoadMore; while set, footer drags and further load requests
     * are ignored.
     */
    protected boolean               loading;

    // 0：滚动头部，1：滚动尾部
    protected int scrollMode;

    protected HeaderView            headerView;
    protected RelativeLayout        headerContent;

    protected FooterView            footerView;

    /**
     * The footer is added at most once, from onLayout, and is not removed in this class.
     */
    protected boolean               footerAdded          = false;

    protected int                   totalItemCount;

    /**
     * Pull threshold: releasing with the header taller than this starts a refresh, and a
     * refreshing header settles back to this height.
     */
    protected int                   headerHeight;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化组件
     *
     * @param context
     */
    protected void initView(Context context) {
        // XListView需要滑动，因此需要初始化滚动条
        scroller = new Scroller(context, new DecelerateInterpolator());

        // Calls super because this class's setOnScrollListener only stores the client listener;
        // onScroll here must run to keep totalItemCount current.
        super.setOnScrollListener(this);

        // 初始化 头部，添加头部页面
        headerView = new HeaderView(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        addHeaderView(headerView, null, false);
        // 初始化尾部
        footerView = new FooterView(context);

        // 监听头部布局
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));

        // 是否允许刷新，初始化，都是不允许的
        disablePullLoad();
        // Both features start disabled; disablePullLoad just above needs footerView to exist
        // already, since it collapses it.
        disablePullRefresh();
    }

    // 当屏幕上控件的位置发生了变化，会回调这个方法
    // 当页面初始化时，当加入了HeaderView时，这些情况下都会进入此方法
    // 在这些情况下进行BottomView是否显示到屏幕底部的判断
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (footerAdded == false)
		{
			if (getAdapter()!=null)
			{
				// ListView wraps the adapter once a header is added, so both the positions and
				// this count include the header row; e.g. with a count of 11 and position 10
				// visible, every row fits and no footer is added.
				if (getLastVisiblePosition()!=getAdapter().getCount()-1)
				{
					// 若最后一项没有显示，则添加尾部控件
					footerAdded = true;
					addFooterView(footerView);
				}
			}
		}
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * 启用下拉刷新
     *
     * @param listener OnRefreshListener监听器
     */
    public void setPullRefreshEnable(OnRefreshListener listener) {
        pullRefreshEnabled = true;
        headerContent.setVisibility(VISIBLE);
        refreshListener = listener;
    }

    /**
     * 禁用下拉刷新
     */
    public void disablePullRefresh() {
        pullRefreshEnabled = false;
        headerContent.setVisibility(GONE);
    }

    /**
     * 启用加载更多
     * 展开底部控件，并设置点击加载
     *
     * @param listener OnLoadMoreListener监听器
     */
    public void setPullLoadEnable(OnLoadMoreListener listener) {
        pullLoadEnabled = true;
        loadMoreListener = listener;
        loading = false; // 默认加载状态为不加载
        footerView.expand();// 展开footer
        footerView.setState(0);
        footerView.setOnClickListener(new LoadMoreClickListener2(this));
    }

    /**
     * 禁用加载更多
     */
    public void disablePullLoad() {
        pullLoadEnabled = false;
        footerView.collapse();
        footerView.setOnClickListener(null);
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        // Only acts while loading, so repeated calls do nothing; the footer margin is not animated
        // here.
        if (loading) {
            loading = false;
            footerView.setState(0);
        }
    }

    /**
     * 滑动回调接口
     */
    protected void invokeScrollCallback() {
        // Only a client listener that also implements XScrollCallback is told, during header drags
        // and on each animation frame.
        if (scrollListener instanceof XScrollCallback) {
            XScrollCallback callback = (XScrollCallback) scrollListener;
            callback.onXScroll(this);
        }
    }

    /**
     * 拉动头部滑动
     *
     * @param delta
     */
    protected void updateHeaderHeight(float delta) {
        // Adds delta to the current visible height; e.g. with headerHeight 100, visible 90 and
        // delta 15 the header becomes 105 and gets state 1, while 95 would get state 0.
        // setSelection(0) keeps the list pinned at its top so the taller header pushes rows down.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisibleHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        setSelection(0);
    }

    /**
     * 重置头部，当刷新完成
     */
    protected void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        if (height == 0)
        {// 如果头部没有显示
        	return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= headerHeight)
        {// 正在刷新，且头部没有完全显示
        	return;
        }
        // With headerHeight 100: when refreshing at 160 it scrolls by -60 to 100; when not
        // refreshing at 160 it scrolls by -160 to 0; when refreshing at 80 it returned above and
        // the header stays at 80.
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        // 若正在刷新，
        if (refreshing && height > headerHeight)
        {
        	finalHeight = headerHeight;
        }
        Log.d("xlistview", "resetHeaderHeight-->" + (finalHeight - height));
        // 设置scroller的滚动为头部
        scrollMode = 0;
        // The Scroller's Y carries the header height rather than a scroll offset; computeScroll
        // copies getCurrY into the header for 400 ms.
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        // 当调用下面的方法之后，列表会重绘，进而触发computeScroll()
        invalidate();
    }

    /**
     * 更新尾部高度
     * @param delta 位移的间距
     */
    protected void updateFooterMargin(float delta) {
        // 改变尾部距离底部的距离，让尾部隐藏一部分
        int bottomMargin = footerView.getBottomMargin() + (int) delta;
        // e.g. a margin of 40 plus a delta of 20 gives 60, which passes the 50 pixel mark.
        if (pullLoadEnabled && !loading) {
            if (bottomMargin > 50) { // 底部留出50像素，在此距离才松开，即可启动加载更多

                footerView.setState(1);
            } else {

                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(bottomMargin);
    }

    /**
     * 重置尾部高度，当加载完成
     */
    protected void resetFooterHeight() {
        // 将尾部底边距滚回0
        int bottomMargin = footerView.getBottomMargin();
        // Animates the margin from its current value to 0 over 400 ms through computeScroll;
        // nothing happens if it is already 0.
        if (bottomMargin > 0) {
            scrollMode = 1; // reset
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            // 设置重绘
            invalidate();
        }
    }

    /**
     * 开始加载更多，当滑动到底部并且上拉时触发
     */
    protected void startLoadMore() {
        // The margin must still be above 50 when this runs, so on release it is called before
        // resetFooterHeight starts lowering it.
        if (pullLoadEnabled && footerView.getBottomMargin() > 50 && !loading) {
            // 满足条件时才能加载更多
            loading = true;
            footerView.setState(2);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when this view did not get ACTION_DOWN, so the first MOVE gives a delta of
        // 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: // 滑动
                // Positive when the finger moves down; dividing by 1.8 below damps the pull, e.g.
                // 90 pixels of finger travel grow the header by 50.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // 头部滑动
                if (getFirstVisiblePosition() == 0//首个可见子项位置
                        && (headerView.getVisibleHeight() // 正在显示的头部的长度
                        > 0 || deltaY > 0)
                        && !refreshing) {
                    // 若不是正在刷新，并且头部仍在滑动，则更新头部高度
                    if (pullRefreshEnabled) {// 启用刷新
                        updateHeaderHeight(deltaY / 1.8f);
                        invokeScrollCallback();
                    }
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)
                        && !loading) {// 底部滑动高度大于0或列表往上滑动，且不在加载
                    if (pullLoadEnabled) {
                        // The sign is flipped so that an upward swipe raises the footer margin.
                        updateFooterMargin(-deltaY / 1.8f);
                    }
                }
                break;
            default:
                // Reached for ACTION_UP, ACTION_CANCEL and any other action.
                lastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    triggerRefresh();
                    // triggerRefresh runs first so that a refresh it starts makes
                    // resetHeaderHeight settle at headerHeight instead of collapsing the header.
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    startLoadMore();
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 触发下拉刷新
     */
    protected void triggerRefresh() {
        // Only a release past headerHeight starts a refresh; state 2 stays until stopRefresh
        // resets the header.
        if (pullRefreshEnabled
                && headerView.getVisibleHeight() > headerHeight
                && !refreshing) {
            refreshing = true;
            headerView.setState(2);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * 开始下拉刷新
     */
    public void startRefresh() {
        // Skips the enabled and height checks of triggerRefresh and leaves the header height
        // unchanged.
        refreshing = true;
        headerView.setState(2);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 停止下拉刷新，这个接口由调用者调用
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // The flag is cleared first so resetHeaderHeight animates the header to 0 instead of
            // to headerHeight.
            resetHeaderHeight();
        }
    }

    public void hideHeader() {
        headerView.setVisibleHeight(0);
    }

    /**
     * 当调用invalidate()，list会重绘，直接调用computeScroll()
     * 主要逻辑就是使列表上上下移动
     */
    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame copies getCurrY into the header height or footer
        // margin according to scrollMode, and postInvalidate schedules the next frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            // 若scroller在计算一个新的滑动位置，则设置头部或底部的显示高度currY
            if (scrollMode == 0) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeScrollCallback();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener; the ListView keeps this view as its scroll listener.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Cached before forwarding so touch handling can tell when the last row is visible.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

}
