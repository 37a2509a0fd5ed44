/*
 * Fixed table of ten word-mastery levels held in static fields, each with an id, stage, threshold,
 * enabled flag, reward, next id, locked flag and extra value. fromId maps a stored degree to its
 * level. WordProgress writes threshold as the new degree on upgrade and nextId as the new degree
 * on advance.
 */
package cn.edu.garmero.wordsnet_d.bean.word;

public class Level {
    public static Level NEW;
    public static Level PRIMARY;
    public static Level BASIC;
    public static Level BASIC_FINAL;
    public static Level INTERMEDIATE;
    public static Level INTERMEDIATE_FINAL;
    public static Level ADVANCED;
    public static Level ADVANCED_FINAL;
    public static Level MASTERED;
    public static Level MASTERED_FINAL;

    static {
        NEW = new Level(0, 1, 100, true, 10, 5, false, 0);
        PRIMARY = new Level(5, 2, 10, true, 10, 5, false, 0);
        BASIC = new Level(10, 4, 20, true, 10, 11, false, 0);
        BASIC_FINAL = new Level(11, 4, 10, true, 0, 11, false, 0);
        INTERMEDIATE = new Level(20, 4, 30, true, 10, 21, false, 0);
        INTERMEDIATE_FINAL = new Level(21, 4, 20, true, 0, 21, false, 0);
        ADVANCED = new Level(30, 5, 60, true, 10, 31, false, 0);
        ADVANCED_FINAL = new Level(31, 5, 30, true, 0, 31, false, 0);
        MASTERED = new Level(60, 5, 99, true, 10, 61, false, 0);
        MASTERED_FINAL = new Level(61, 5, 60, true, 0, 61, false, 0);
    }

    /**
     * Returns null for any id other than the ten listed, e.g. 100 or 99. WordProgress then fails
     * when it reads that level's threshold or nextId.
     */
    public static Level fromId(int id) {
        Level result = null;
        switch (id) {
            case 0: result = NEW; break;
            case 5: result = PRIMARY; break;
            case 10: result = BASIC; break;
            case 11: result = BASIC_FINAL; break;
            case 20: result = INTERMEDIATE; break;
            case 21: result = INTERMEDIATE_FINAL; break;
            case 30: result = ADVANCED; break;
            case 31: result = ADVANCED_FINAL; break;
            case 60: result = MASTERED; break;
            case 61: result = MASTERED_FINAL; break;
        }
        return result;
    }

    private int id;
    private int stage;
    /**
     * Degree a word jumps to on upgrade, e.g. 20 for BASIC and 100 for NEW.
     */
    private int threshold;
    private boolean enabled;
    private int reward;
    /**
     * Degree a word moves to on advance; it equals id for PRIMARY and the FINAL levels.
     */
    private int nextId;
    private boolean locked;
    private int extra;

    public Level(int id, int stage, int threshold, boolean enabled, int reward, int nextId, boolean locked, int extra) {
        this.id = id;
        this.stage = stage;
        this.threshold = threshold;
        this.enabled = enabled;
        this.reward = reward;
        this.nextId = nextId;
        this.locked = locked;
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public int getStage() {
        return stage;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getNextId() {
        return nextId;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getReward() {
        return reward;
    }

    public int getExtra() {
        return extra;
    }
}
