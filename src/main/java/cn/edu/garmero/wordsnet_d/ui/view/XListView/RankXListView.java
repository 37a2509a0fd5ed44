/*
 * ListView whose leaderboard header can be pulled down to trigger a refresh and whose footer can
 * be pulled up or tapped to load more. onTouchEvent turns each drag step, divided by OFFSET_RADIO,
 * into header visible height or footer bottom margin. On release it decides whether to start a
 * refresh or load, then animates the header or footer back with a Scroller that computeScroll
 * steps, with scrollTarget saying which one. Both features start disabled until
 * setPullRefreshEnable or setPullLoadEnable supplies a listener. The class registers itself as the
 * real scroll listener and forwards events to any listener given to setOnScrollListener.
 */
package cn.edu.garmero.wordsnet_d.ui.view.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.FooterView;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.HeaderLayoutListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.LeaderboardView;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.LoadMoreClickListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnLoadMoreListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnRefreshListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.XScrollCallback;

import cn.edu.garmero.wordsnet_d.R;

public class RankXListView extends ListView implements AbsListView.OnScrollListener{

	/**
	 * -1 means there is no previous touch point; the next event seeds it so the first delta is
	 * zero.
	 */
	protected float lastY = -1;

	protected LeaderboardView headerView;
	protected RelativeLayout headerContent;

	protected FooterView footerView;
	
	protected boolean pullRefreshEnabled = true; 
    protected boolean pullLoadEnabled;  
	
    protected OnRefreshListener pullRefreshListener;
    protected OnLoadMoreListener pullLoadListener;
	
	protected Scroller scroller;
	protected OnScrollListener scrollListener;

	protected int headerHeight;


	protected boolean refreshing = false;  
	protected boolean loadingMore;
	   
	/**
	 * Guards onLayout so the footer is added to the list at most once.
	 */
	protected boolean footerAdded = false;  
	   
	/**
	 * Cached from onScroll and compared with the last visible position to tell when the list end
	 * is on screen.
	 */
	protected int totalItemCount; 
	   
	/**
	 * computeScroll drives the header for 0 and the footer margin for any other value.
	 */
	protected int scrollTarget; //0:头部  1:尾部
	
	public RankXListView(Context context) {  
        super(context);  
        init(context);  
    }  
  
    public RankXListView(Context context, AttributeSet attrs) { 
    	
        super(context, attrs);  
        init(context);
    }  
  
    public RankXListView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        init(context);
    }  
    
    protected void init(Context context) 
    {  
        scroller = new Scroller(context, new DecelerateInterpolator());
        // This class's setOnScrollListener only stores its argument, so super is called to
        // register this view as the list's scroll listener.
        super.setOnScrollListener(this); 
        // The footer is added to the list only later, in onLayout; both pull features start off,
        // which collapses the footer.
        footerView = new FooterView(context);
        disablePullLoad();
        disablePullRefresh();
    }  
    
    /**
     * Must run before touch handling or the row setters, since they dereference headerView.
     */
    public void setHeaderView(LeaderboardView headerView, Context context)
    {
        this.headerView = headerView;

        headerContent = (RelativeLayout)headerView.findViewById(R.id.xlistview_header_content);
    	
        // Added with no data and as not selectable, so the header does not act as a clickable list
        // item.
        addHeaderView(headerView, null, false); //添加头部布局
        
        
        ViewTreeObserver observer = headerView.getViewTreeObserver();  

        observer.addOnGlobalLayoutListener(new HeaderLayoutListener(this,context));//在布局发生改变时触发
	}
    
    @Override  
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {  

        super.onLayout(changed, left, top, right, bottom);  
  
        // Adds the footer only once an adapter exists and its last item is off screen; while all
        // items fit, each layout checks again.
        if (!footerAdded && getAdapter() != null
                && getLastVisiblePosition() != getAdapter().getCount() - 1)//没有达到最后一页时添加尾部脚注   
        {  
            footerAdded = true;  
            addFooterView(footerView);  
        } 
         
    } 
    
    @Override  
    public void setAdapter(ListAdapter adapter) {  
  
        super.setAdapter(adapter);  
        
    } 
    
    /** 
     * Enable pull refresh feature. 
     * 
     * @param refreshListener 
     *          Refresh listener. 
     *  
     */
    public void setPullRefreshEnable(OnRefreshListener refreshListener)
    {
    	//启用刷新状态
        pullRefreshEnabled = true;

        // headerContent stays null until setHeaderView runs, so enabling refresh first leaves its
        // visibility untouched.
        if (headerContent != null) { 
            headerContent.setVisibility(View.VISIBLE);    
        }  

        pullRefreshListener = refreshListener;  //刷新监听器
    }

    /** 
     * Disable pull refresh feature. 
     */  
    public void disablePullRefresh()
    {
        pullRefreshEnabled = false;
    }
    
    /** 
     * Enable pull load feature.
     *  
     * @param loadListener 
     *          Load listener.  
     */

    public void setPullLoadEnable(OnLoadMoreListener loadListener)
    {
        pullLoadEnabled = true;  // 启用加载更多状态
  
        pullLoadListener = loadListener;  // 加载更多监听器
  
        loadingMore = false;  //是否正在加载更多
  
        footerView.expand();// 显示尾部  
  
        footerView.setState(0);// 尾部设置为正常状态  
  
        // Taps on the footer go through LoadMoreClickListener, which receives this list.
        footerView.setOnClickListener(new LoadMoreClickListener(this));//设置点击监听器
  
    }
    
    public void disablePullLoad()
    {
    	pullLoadEnabled = false;  
  
        footerView.collapse();// 隐藏尾部  
  
        footerView.setOnClickListener(null);  
    }
    
    public void stopLoadMore()
    {
    	// Does nothing unless a load is in progress, so extra calls change no state.
    	if(loadingMore)
    	{
    		loadingMore = false; // 结束加载更多
            footerView.setState(0);// 尾部设置为正常状态  
    	}
    }
    
    protected void notifyHeaderScroll(){  
        // Only listeners implementing XScrollCallback hear header movement; plain
        // OnScrollListeners get just the forwarded list events.
        if (scrollListener instanceof XScrollCallback){  
            ((XScrollCallback)scrollListener).onXScroll(this);  
        }  
    }
    
    /** 
     * Update header height while user is doing pulling on. 
     * 
     * @param delta
     *          movement while pulling down to refresh the header. 
     */
    protected void updateHeaderHeight(float delta)
    {
    	//动态设置Header高度
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        // With headerHeight 200, a visible height above 260 (1.3 times) marks the header ready,
        // and anything lower returns it to normal; the state is left alone while refreshing.
        if(pullRefreshEnabled && !refreshing)
        {
        	if(headerView.getVisibleHeight() > headerHeight * 1.3)
                headerView.setState(1);  // 准备状态
            else
                headerView.setState(0);// 正常
        	
        }

    } 
    
    /**
     * Alternates the settle target for a half-open header, so consecutive releases close it and
     * then reopen it.
     */
    int resetState = 0; // reset dir: 0:down  1:up 
    /** 
     * Reset header view's height. 
     */  
    protected void resetHeaderHeight()
    {
    	int height = headerView.getVisibleHeight(); // 返回 Header 可见高度 
        if(height == 0) return;

    	
    	// While refreshing, a header not pulled past headerHeight is left where it is.
    	if(!(refreshing && height <= headerHeight))
    	{  
	    	int finalHeight = headerHeight;//默认设置最后的高度为 Header Height
	    	// With headerHeight 200, a release at 250 or at 20 settles at 200. A release at 100
	    	// settles at 0 and flips resetState to 1, so the next release at 100 settles back at
	    	// 200.
	    	if(height > 30 && height < headerHeight - 30){
				if(resetState == 0 && height < headerHeight - 30){
		    		resetState = 1;
		            finalHeight = 0;
		    	}
		    	else if(resetState == 1 && height > 30){
		    		finalHeight = headerHeight;
		    		resetState = 0;
		        }
			}
	        if(finalHeight == headerHeight)//如果最后的高度是 Header Height 则设置 resetState 为0，方便下次刷新时判断
	        	resetState = 0;

            Log.d("xlistview","resetHeaderHeight-->"+(finalHeight - height));
	        scrollTarget = 0;//设置滚动的方向为0，即头部
	        // Animates from the current height by the difference over SCROLL_DURATION
	        // milliseconds, and computeScroll applies each step.
	        scroller.startScroll(0, height, 0, finalHeight - height,
	                SCROLL_DURATION);//设置弹动动画，之后不断调用 computeScrollOffset() 就可以获取当前的偏移值
	        // Nothing moves when the header is already at the target, so its state is reset
	        // directly.
	        if(height == finalHeight)
					headerView.setState(0);
	        invalidate(); // 通知 View 重绘，此时才会调用 View.computeScroll() 方法  
    	}    	
    } 
    
    protected void updateFooterHeight(float delta)
    {
    	// Dragging up grows the bottom margin. Above 50 pixels the footer shows ready, but only
    	// while loading is enabled and idle; the margin itself is always applied.
    	int height = footerView.getBottomMargin() + (int) delta; //获取底部高度
        if(pullLoadEnabled && !loadingMore)
        {
        	if (height > 50) //大于50时设为准备状态
            	footerView.setState(1);
            else//否则为正常状态
                footerView.setState(0);
        }
        
        footerView.setBottomMargin(height);
        
    }  
    
    protected void resetFooterHeight()
    {
    	int bottomMargin = footerView.getBottomMargin();  
        if (bottomMargin > 0) {  
            scrollTarget = 1;  
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin,  
                    SCROLL_DURATION);  
            invalidate();  
        }    
         
    }  
    
    protected void startLoadMore()
    {
    	// Requires the footer to be pulled past 50 pixels at release, and loadingMore blocks a
    	// second load until stopLoadMore.
    	if(pullLoadEnabled && footerView.getBottomMargin() > 50
                && !loadingMore)
        {
        	loadingMore = true;  

            footerView.setState(2);  

            if (pullLoadListener != null) {  
                pullLoadListener.onLoadMore();  
            }  
        }
        
    }
    
    @Override  
    public boolean onTouchEvent(MotionEvent ev) {  
  
        float deltaY = 0;  //偏移值
  
        if (lastY == -1) {  
            lastY = ev.getRawY();  //获取 Y 轴方向值
        }  
  
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;  
        case MotionEvent.ACTION_MOVE:  
            deltaY = ev.getRawY() - lastY;  
            lastY = ev.getRawY();
            
            //getFirstVisiblePosition():表示当前可见的第一个列表项的位置, 0:第一个 Item
            if (getFirstVisiblePosition() == 0
                    && (headerView.getVisibleHeight() > 0 || deltaY > 0)
                    && !refreshing) 
            {
                if (pullRefreshEnabled) 
                {
                	// 当需要显示更新内容时渐渐显示出来要显示的 Header 即： 向下拉动，渐渐显示出来
                    updateHeaderHeight(deltaY / OFFSET_RADIO); //  1.8 Header 拉动 1.8 的比率释放更新  
                    notifyHeaderScroll();//头部滚动时通知 Header 
                } 
            } 
            else if(getLastVisiblePosition() == totalItemCount-1
            		&& ( footerView.getBottomMargin() > 0 || deltaY < 0 )
            		&& !loadingMore
            		&& pullLoadEnabled)
            {
            	// deltaY is negative when the finger moves up, so it is negated to grow the
            	// margin.
            	updateFooterHeight(-deltaY / OFFSET_RADIO);
            }
            break;
        // Any other action, including up and cancel, ends the gesture.
        default:  
            lastY = -1; // reset  
            //手指放开时切换Header状态
            if (getFirstVisiblePosition() == 0) //回到原始状态 
            {
                // invoke refresh  
            	tryStartRefresh(); // 开始刷新
            	// Runs after tryStartRefresh, so a newly started refresh settles the header at
            	// headerHeight instead of collapsing it.
            	resetHeaderHeight(); //默认开始头部隐藏
            } 
            else if(getLastVisiblePosition() == totalItemCount-1)
            {
            	// startLoadMore reads the margin before resetFooterHeight animates it back to
            	// zero.
            	startLoadMore();
            	resetFooterHeight();
            }
            break;
        } 
        // Always passes the event on so normal list scrolling still happens.
        return super.onTouchEvent(ev);
    } 
    
    protected void tryStartRefresh()
    {
    	
    	Log.i("getVisibleHeight",""+headerView.getVisibleHeight());

    	 // Uses the same 1.3 times headerHeight threshold as the ready state shown while dragging.
    	 if (pullRefreshEnabled && headerView.getVisibleHeight() > headerHeight * 1.3
                 && !refreshing)
         {
         	refreshing = true;  
         	
         	headerView.setState(2);
             if (pullRefreshListener != null) {  
                 pullRefreshListener.onRefresh();  
             }  
         }
    }
    
    /** 
     * Start refresh. 
     */
    public void startRefresh()
    {
    	{
            refreshing = true;  
            headerView.setState(2);  

            if (pullRefreshListener != null) {
                pullRefreshListener.onRefresh();
            }  
        } 
    }
    
    /** 
     * Stop refresh, reset header view. 
     */
    public void stopRefresh()
    {
    	if (refreshing) {  
            // refreshing is cleared first because resetHeaderHeight would otherwise hold a header
            // at or below headerHeight in place.
            refreshing = false;  
            resetHeaderHeight();//开始隐藏头部
            headerView.setState(0);
        }  
    }
    

    @Override
    public void computeScroll() {
        // postInvalidate requests another frame, so this repeats until the Scroller finishes.
        if (scroller.computeScrollOffset())//滚动未完成时返回true
        {
            if (scrollTarget == 0) 
            {
                headerView.setVisibleHeight(scroller.getCurrY());
            } 
            else 
            {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate(); //刷新
            notifyHeaderScroll();//头部滚动时通知 Header
        }
        super.computeScroll();
    }  
   
    @Override  
    public void setOnScrollListener(OnScrollListener l) { 

        // Only stored; the list's real scroll listener stays this view, which forwards events to
        // l.
        scrollListener = l;  
    }  
    
    @Override  
    public void onScrollStateChanged(AbsListView view, int scrollState) { 
    	 if (scrollListener != null) {  
             scrollListener.onScrollStateChanged(view, scrollState);  
         }  
    } 
   
  
    /** 
     * Call when finished on scroll. 
     *  
     * @param view 
     *          Current list view. 
     * @param firstVisibleItem 
     *          The index of firstly visible item. 
     * @param visibleItemCount 
     *          Visible items count. 
     * @param totalItemCount 
     *          Total items count. 
     */  
    @Override  
    public void onScroll(AbsListView view, int firstVisibleItem,  
            int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount; 
         if (scrollListener != null) {
             scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);  
         }  
    }
    
    protected static final float OFFSET_RADIO = 1.8f;  
  
    protected static final int SCROLL_DURATION = 400;

	/**
	 * These row setters forward to the header and need setHeaderView to have run first.
	 */
	public void setHeadViewBGC(int color){
		headerView.setBGC(color);
	}
    
	public void setFirstItem(BoardItem item, int color){
		headerView.bindFirstRow(item,color);
	}

	public void setSecondItem(BoardItem item, int color){
		headerView.bindSecondRow(item,color);
	}

	public void setThirdItem(BoardItem item, int color){
		headerView.bindThirdRow(item,color);
	}
}
