/*
 * Smoothly scrolls the activity's scroll view down to the height its getTitileHeight reports,
 * keeping the horizontal position at zero.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

class ArticleScrollRunnable implements Runnable {

    final ArticleDetailsActivity activity;

    ArticleScrollRunnable(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.smoothScrollTo(0, activity.scrollView.getTitileHeight());
    }
}
