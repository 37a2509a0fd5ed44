package cn.edu.garmero.wordsnet_d.callback;

/**
 * Callback for the end of a request: on failure only the loading view is hidden; on success the
 * implementer refreshes what it shows.
 */
public interface RefreshCallback {
    void hideLoading();

    void onRequestFinished();
}
