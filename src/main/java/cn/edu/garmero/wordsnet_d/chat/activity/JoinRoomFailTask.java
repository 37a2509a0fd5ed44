/*
 * Dismisses the join-room progress dialog on the UI thread after a failed join.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

class JoinRoomFailTask implements Runnable {
    final JoinRoomCallback callback;

    JoinRoomFailTask(JoinRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.dialog.dismiss();
    }
}
