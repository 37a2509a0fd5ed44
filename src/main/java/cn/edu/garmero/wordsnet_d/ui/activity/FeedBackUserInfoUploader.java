/*
 * Calls updateUserInfo on the activity's feedbackAgent field, which is read when the runnable
 * runs, so that field must be set before it starts.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

/**
 * Runnable that pushes user info through the feedback agent, for use off the UI thread.
 */
class FeedBackUserInfoUploader implements Runnable {

    final FeedBackForUMengActivity activity;

    FeedBackUserInfoUploader(FeedBackForUMengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.feedbackAgent.updateUserInfo();
    }
}
