package cn.edu.garmero.wordsnet_d.ui.activity;

/**
 * Process-wide state of the last study session and of the study counts, held only in memory;
 * nothing here reads or writes storage, so values reset to Java defaults (false, 0) on each new
 * process.
 */
public class SettingsStore {

    boolean studyCountsChanged;
    int familiarDegree;
    long elapsedTime;
    boolean examResultReady;
    int reviewDoneCount;
    int newDoneCount;
    boolean allDone;
    boolean phraseCountsChanged;
    int earnedScore;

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

    public boolean isStudyCountsChanged() {
        return studyCountsChanged;
    }

    public void setStudyCountsChanged(boolean changed) {
        this.studyCountsChanged = changed;
    }
    /**
     * Stores the value as given; no range check is made on the familiar degree.
     */
    public void setFamiliarDegree(int degree) {
        this.familiarDegree = degree;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long time) {
        this.elapsedTime = time;
    }

    public boolean isExamResultReady() {
        return examResultReady;
    }

    public void setExamResultReady(boolean ready) {
        this.examResultReady = ready;
    }

    public int getReviewDoneCount() {
        return reviewDoneCount;
    }

    public void setReviewDoneCount(int count) {
        this.reviewDoneCount = count;
    }

    public int getNewDoneCount() {
        return newDoneCount;
    }

    /**
     * Stored unchecked; zero or negative counts are accepted as is.
     */
    public void setNewDoneCount(int count) {
        this.newDoneCount = count;
    }

    public void setAllDone(boolean done) {
        this.allDone = done;
    }

    public boolean isAllDone() {
        return allDone;
    }

    public int getEarnedScore() {
        return earnedScore;
    }

    public void setEarnedScore(int score) {
        this.earnedScore = score;
    }

    public void setPhraseCountsChanged(boolean changed) {
        this.phraseCountsChanged = changed;
    }
}
