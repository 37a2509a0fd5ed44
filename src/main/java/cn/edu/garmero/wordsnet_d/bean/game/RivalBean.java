/*
 * Holds one arena rival parsed by Gson. The getters keep the fields' lowercase a prefix, as in
 * getaModelSpeedPerSec, and the answer model's correct and total counts are stored separately
 * rather than as a ratio.
 */
package cn.edu.garmero.wordsnet_d.bean.game;

/**
 * 竞技场对手（Gson使用的JavaBean）：昵称、性别、血量、攻击力，以及对手答题模型的速度与正确数。
 */
public class RivalBean {

    private String nick;
    private int sex;
    private int hp;
    private int atk;
    private int aModelSpeedPerSec;
    private int aModelCorrectCount;
    private int aModelTotalCount;

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public int getHp() {
        return hp;
    }

    public int getAtk() {
        return atk;
    }

    public int getaModelSpeedPerSec() {
        return aModelSpeedPerSec;
    }

    public int getaModelCorrectCount() {
        return aModelCorrectCount;
    }

    public int getaModelTotalCount() {
        return aModelTotalCount;
    }
}
