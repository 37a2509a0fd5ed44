package cn.edu.garmero.wordsnet_d.ui.view.XListView;

/**
 * 加载更多回调接口
 */
public interface OnLoadMoreListener {
    /**
     * 此方法作为加载更多的回调方法
     * 当加载更多时调用
     */
    public void onLoadMore();
}
