/*
 * Holds the player's own arena profile as Gson fills it. Gson matches fields by name by default,
 * so renaming any field, enroll_need included, changes which key fills it.
 */
package cn.edu.garmero.wordsnet_d.bean.game;

/**
 * 竞技场中自己的资料（Gson使用的JavaBean）：段位 (level) 与星数、积分、词库范围 (field)、
 * 实际血量和攻击力，以及报名所需的单词数。
 */
public class ArenaUserProfiles {

    private int level;
    private int star;
    private long score;
    private int field;
    private int hpReal;
    private int atkReal;
    private int enroll_need;

    public int getLevel() {
        return level;
    }

    /**
     * Level and star are the only fields with setters and can be changed in place; the other
     * fields change only when a new profile is parsed.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public long getScore() {
        return score;
    }

    public int getField() {
        return field;
    }

    public int getHpReal() {
        return hpReal;
    }

    public int getAtkReal() {
        return atkReal;
    }

    public int getEnroll_need() {
        return enroll_need;
    }
}
