/*
 * Works like ResetAtTypingTask but holds the activity directly: it clears isInsertingAt after an
 * 800 ms sleep, or at once if interrupted.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

class ResetTypingTask implements Runnable {
    final ChatActivity activity;

    ResetTypingTask(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(800L);
            activity.isInsertingAt = false;
            return;
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            activity.isInsertingAt = false;
        }
    }
}
