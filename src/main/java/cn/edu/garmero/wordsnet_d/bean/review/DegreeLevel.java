/*
 * Defines the fixed tables of familiarity levels that drive review scheduling. Each static
 * instance pairs a stored degree value with two target degrees: nextStage, applied by
 * DegreeTracker.upgradeDegree, and successStage, applied by downgradeDegree. Each instance also
 * carries checkpoint and final flags. There are two tables: one for words that currently have a
 * matching sense, and an Alt table for words that do not. forDegree looks a stored degree up in
 * the first table, and forBand looks it up in the second. Fields are package-private and are set
 * only in the constructor.
 */
package cn.edu.garmero.wordsnet_d.bean.review;

/**
 * 熟悉度等级的定义
 */
public class DegreeLevel {
    // 单词有对应意思时使用的等级
    public static DegreeLevel stage0 = new DegreeLevel(0, 1, 10, false, 0, 1000, true, 10);
    public static DegreeLevel stage10 = new DegreeLevel(10, 5, 11, false, 0, 10, false, 0);
    public static DegreeLevel stage11 = new DegreeLevel(11, 4, 12, false, 0, 11, false, 0);
    /**
     * Checkpoint example: stage12 has sequence 2, nextStage 20, degreeChange 10 and successStage
     * 13. From degree 12, one outcome jumps into the 20s band and the other goes to 13, whose
     * nextStage leads back to 12.
     */
    public static DegreeLevel stage12 = new DegreeLevel(12, 2, 20, true, 10, 13, false, 0);
    public static DegreeLevel stage13 = new DegreeLevel(13, 4, 12, false, 0, 13, false, 0);
    public static DegreeLevel stage20 = new DegreeLevel(20, 2, 22, false, 0, 21, false, 0);
    public static DegreeLevel stage21 = new DegreeLevel(21, 5, 23, false, 0, 21, false, 0);
    public static DegreeLevel stage22 = new DegreeLevel(22, 5, 30, true, 10, 22, false, 0);
    /**
     * Stages ending in 3 send successStage to the matching stage ending in 4 (23→24, 33→34,
     * 43→44). Each of those sends nextStage back to the stage ending in 3, so the two form a loop.
     */
    public static DegreeLevel stage23 = new DegreeLevel(23, 2, 20, true, 0, 24, false, 0);
    public static DegreeLevel stage24 = new DegreeLevel(24, 4, 23, false, 0, 24, false, 0);
    public static DegreeLevel stage30 = new DegreeLevel(30, 2, 32, false, 0, 31, false, 0);
    public static DegreeLevel stage31 = new DegreeLevel(31, 5, 33, false, 0, 31, false, 0);
    public static DegreeLevel stage32 = new DegreeLevel(32, 5, 40, true, 10, 32, false, 0);
    public static DegreeLevel stage33 = new DegreeLevel(33, 2, 20, true, -10, 34, false, 0);
    public static DegreeLevel stage34 = new DegreeLevel(34, 4, 33, false, 0, 34, false, 0);
    /**
     * Stages 40 and 50 point nextStage at 60. No level is defined for 60, so looking that degree
     * up afterwards gives null from both forDegree and forBand.
     */
    public static DegreeLevel stage40 = new DegreeLevel(40, 2, 60, true, 10, 41, false, 0);
    public static DegreeLevel stage41 = new DegreeLevel(41, 2, 43, false, 0, 41, false, 0);
    public static DegreeLevel stage43 = new DegreeLevel(43, 2, 30, true, -10, 44, false, 0);
    public static DegreeLevel stage44 = new DegreeLevel(44, 4, 43, false, 0, 44, false, 0);
    public static DegreeLevel stage50 = new DegreeLevel(50, 2, 60, true, 10, 51, false, 0);
    public static DegreeLevel stage51 = new DegreeLevel(51, 5, 52, false, 0, 51, false, 0);
    public static DegreeLevel stage52 = new DegreeLevel(52, 2, 40, true, -10, 53, false, 0);
    public static DegreeLevel stage53 = new DegreeLevel(53, 5, 52, false, 0, 53, false, 0);

    // 单词没有对应意思时使用的等级
    public static DegreeLevel stage0Alt = new DegreeLevel(0, 1, 10, false, 0, 1000, true, 10);
    /**
     * In the Alt table, each tens stage moves to its x5 stage on success. The x5 stages have
     * successStage equal to their own id, so repeating that outcome leaves the degree unchanged.
     * stage10Alt is marked final.
     */
    public static DegreeLevel stage10Alt = new DegreeLevel(10, 2, 20, true, 10, 20, true, 10);
    public static DegreeLevel stage20Alt = new DegreeLevel(20, 2, 30, true, 10, 25, false, 0);
    public static DegreeLevel stage25 = new DegreeLevel(25, 2, 20, true, 0, 25, false, 0);
    public static DegreeLevel stage30Alt = new DegreeLevel(30, 2, 40, true, 10, 35, false, 0);
    public static DegreeLevel stage35 = new DegreeLevel(35, 2, 20, true, -10, 35, false, 0);
    public static DegreeLevel stage40Alt = new DegreeLevel(40, 2, 60, true, 10, 45, false, 0);
    public static DegreeLevel stage45 = new DegreeLevel(45, 2, 30, true, -10, 45, false, 0);
    public static DegreeLevel stage50Alt = new DegreeLevel(50, 2, 60, true, 10, 55, false, 0);
    public static DegreeLevel stage55 = new DegreeLevel(55, 2, 40, true, -10, 55, false, 0);


    /**
     * 通过熟悉度数值求得熟悉度等级,未知数值返回null
     */
    public static DegreeLevel forDegree(int degree, int lemmaType) {
        // Degrees 25, 35, 42, 45 and 55 have no level of their own here and map onto stage22,
        // stage32, stage41, stage41 and stage51. Any other unlisted value, including 1000, leaves
        // level null.
        DegreeLevel level = null;
        switch (degree) {
            case 0:
                level = stage0;
                break;
            case 10:
                level = stage10;
                break;
            case 11:
                level = stage11;
                break;
            case 12:
                level = stage12;
                break;
            case 13:
                level = stage13;
                break;
            case 20:
                level = stage20;
                break;
            case 21:
                level = stage21;
                break;
            case 22:
                level = stage22;
                break;
            case 23:
                level = stage23;
                break;
            case 24:
                level = stage24;
                break;
            case 25:
                level = stage22;
                break;
            case 30:
                level = stage30;
                break;
            case 31:
                level = stage31;
                break;
            case 32:
                level = stage32;
                break;
            case 33:
                level = stage33;
                break;
            case 34:
                level = stage34;
                break;
            case 35:
                level = stage32;
                break;
            case 40:
                level = stage40;
                break;
            case 41:
                level = stage41;
                break;
            case 42:
                level = stage41;
                break;
            case 43:
                level = stage43;
                break;
            case 44:
                level = stage44;
                break;
            case 45:
                level = stage41;
                break;
            case 50:
                level = stage50;
                break;
            case 51:
                level = stage51;
                break;
            case 52:
                level = stage52;
                break;
            case 53:
                level = stage53;
                break;
            case 55:
                level = stage51;
                break;
        }
        return level;
    }

    /**
     * 通过熟悉度数值求得熟悉度等级,未列出的数值按所在的整十段取等级
     */
    public static DegreeLevel forBand(int degree, int lemmaType) {
        DegreeLevel level = null;
        // Exact Alt stages are matched first; only values without their own case reach the
        // tens-band switch below.
        switch (degree) {
            case 0:
                level = stage0Alt;
                break;

            case 10:
                level = stage10Alt;
                break;

            case 20:
                level = stage20Alt;
                break;

            case 25:
                level = stage25;
                break;

            case 30:
                level = stage30Alt;
                break;

            case 35:
                level = stage35;
                break;

            case 40:
                level = stage40Alt;
                break;

            case 45:
                level = stage45;
                break;

            case 50:
                level = stage50Alt;
                break;

            case 55:
                level = stage55;
                break;

            default:
                // Integer division truncates to the tens band. For example, 37 → 37/10*10 = 30 →
                // stage30Alt, and 7 → 0 → stage0Alt. Values of 60 or more, such as 1000, and
                // values below -9 match no case and return null.
                switch (degree / 10 * 10) {
                    case 0:
                        level = stage0Alt;
                        break;

                    case 10:
                        level = stage10Alt;
                        break;

                    case 20:
                        level = stage20Alt;
                        break;

                    case 30:
                        level = stage30Alt;
                        break;

                    case 40:
                        level = stage40Alt;
                        break;

                    case 50:
                        level = stage50Alt;
                        break;
                }
                break;
        }
        return level;
    }

    /**
     * Signed change per level; the tables use +10, 0 or -10.
     */
    int degreeChange;

    public int getDegreeChange() {
        return degreeChange;
    }

    /**
     * Equals 10 for stage0, stage0Alt and stage10Alt, and 0 for every other level.
     */
    int ordinal;

    public int getOrdinal() {
        return ordinal;
    }

    int stageId;

    public int getId() {
        return stageId;
    }

    /**
     * Filled from the constructor's score argument. The tables use 1, 2, 4 or 5, and
     * DegreeTracker.downgradeDegree resets the forget time when it is 2.
     */
    int sequence;

    public int getSequence() {
        return sequence;
    }

    /**
     * Degree written to the word by DegreeTracker.upgradeDegree.
     */
    int nextStage;

    public int getNextStage() {
        return nextStage;
    }

    /**
     * Degree written to the word by DegreeTracker.downgradeDegree; a value of 1000 graduates the
     * word there.
     */
    int successStage;

    public int getSuccessStage() {
        return successStage;
    }

    boolean checkpoint;

    public boolean isCheckpoint() {
        return checkpoint;
    }

    /**
     * Set only on stage0, stage0Alt and stage10Alt.
     */
    boolean finalStage;

    public boolean isFinal() {
        return finalStage;
    }

    /**
     * The score argument is stored as sequence.
     */
    public DegreeLevel(int id, int score, int nextStage, boolean check, int degreeChange, int successStage, boolean finalStage, int ordinal) {
        this.stageId = id;
        this.sequence = score;
        this.nextStage = nextStage;
        this.checkpoint = check;
        this.degreeChange = degreeChange;
        this.successStage = successStage;
        this.finalStage = finalStage;
        this.ordinal = ordinal;
    }

}
