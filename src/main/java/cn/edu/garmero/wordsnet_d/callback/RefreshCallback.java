package cn.edu.garmero.wordsnet_d.callback;

/**
 * Callback asking the implementer to refresh; nothing is passed or returned.
 */
public interface RefreshCallback {
    void onRefresh();
}
