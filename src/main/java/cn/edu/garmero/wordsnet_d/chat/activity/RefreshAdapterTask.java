/*
 * Runnable that refreshes the chat message adapter when it runs.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

class RefreshAdapterTask implements Runnable {
    final ChatActivity activity;

    RefreshAdapterTask(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run()
    {
        activity.adapter.refresh();
    }
}
