package cn.edu.garmero.wordsnet_d.ui.activity;

/**
 * Runnable that pushes user info through the feedback agent, for use off the UI thread.
 */
class FeedBackUserInfoUpdater implements Runnable {

    final FeedBackForUMengActivity activity;

    FeedBackUserInfoUpdater(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.feedbackAgent.updateUserInfo();
    }
}
