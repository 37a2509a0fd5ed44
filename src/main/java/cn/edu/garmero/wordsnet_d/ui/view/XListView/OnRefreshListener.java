package cn.edu.garmero.wordsnet_d.ui.view.XListView;

/**
 * 刷新操作回调接口
 */
public interface OnRefreshListener {
    /**
     * 此方法为刷新操作回调方法
     * 当刷新时调用
     */
    public void onRefresh();
}
