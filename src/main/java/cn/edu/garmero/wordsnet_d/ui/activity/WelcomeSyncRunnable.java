/*
 * Marks the words-log fix as done in preferences, then runs the word database's checkDatabase on
 * the thread that WelcomeLoadTask starts.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;

class WelcomeSyncRunnable implements Runnable {

    final WelcomeLoadTask welcomeTask;

    WelcomeSyncRunnable(WelcomeLoadTask welcomeTask) {
        this.welcomeTask = welcomeTask;
    }

    @Override
    public void run() {
        AppPreferences.setDidFixWordsLogTable(welcomeTask.activity, true);
        WordDatabase.getInstance(welcomeTask.activity).checkDatabase();
    }
}
