package cn.edu.garmero.wordsnet_d.game;

public class GameStaticData {
    // 游戏领域
    public final static int FIELD_JUNIOR = 1;
    /**
     * Word fields the game can draw from, numbered from 1.
     */
    public final static int FIELD_SENIOR = 2;
    public final static int FIELD_CET4 = 3;
    public final static int FIELD_CET6 = 4;
    public final static int FIELD_ABROAD = 5;
}
