package cn.edu.garmero.wordsnet_d.ui.activity;

/**
 * Process-wide settings held only in memory; nothing here reads or writes storage, so values reset
 * to Java defaults (false, 0) on each new process.
 */
public class SettingsStore {

    boolean soundEnabled;
    int sortOrder;
    long lastSyncTime;
    boolean autoPlay;
    int fontSize;
    int reviewInterval;
    boolean nightMode;
    boolean vibrate;
    int dailyGoal;

    private static SettingsStore instance;

    /**
     * Lazily creates the single instance on first call. There is no synchronization, so two
     * threads racing on the first call could each build one.
     */
    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }
    /**
     * Stores the value as given; no range check is made on the sort order.
     */
    public void setSortOrder(int type) {
        this.sortOrder = type;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long time) {
        this.lastSyncTime = time;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean enable) {
        this.autoPlay = enable;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int size) {
        this.fontSize = size;
    }

    public int getReviewInterval() {
        return reviewInterval;
    }

    /**
     * Stored unchecked; zero or negative day counts are accepted as is.
     */
    public void setReviewInterval(int days) {
        this.reviewInterval = days;
    }

    public void setNightMode(boolean enable) {
        this.nightMode = enable;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public int getDailyGoal() {
        return dailyGoal;
    }

    public void setDailyGoal(int goal) {
        this.dailyGoal = goal;
    }

    public void setVibrate(boolean enable) {
        this.vibrate = enable;
    }
}
