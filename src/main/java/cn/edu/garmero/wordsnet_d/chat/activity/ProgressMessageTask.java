/*
 * Sets the loader's progress dialog text on the UI thread by appending the percentage with no
 * space. For example, "Downloading" and 45 give "Downloading45%".
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

class ProgressMessageTask implements Runnable {
    final ImageLoader2 activity;
    final String text;
    final int progress;

    ProgressMessageTask(ImageLoader2 imageLoader2, String message, int progress) {
        this.activity = imageLoader2;
        this.text = message;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.activity.progressDialog.setMessage(text + progress + "%");
    }
}
