/*
 * Ends the chat list's pull-to-refresh state on the UI thread after LoadMoreTask has run.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

class LoadMoreDoneTask implements Runnable {
    final LoadMoreTask task;

    LoadMoreDoneTask(LoadMoreTask loadMoreTask) {
        this.task = loadMoreTask;
    }

    @Override
    public void run()
    {
        task.activity.listView.onRefreshComplete();
    }
}
