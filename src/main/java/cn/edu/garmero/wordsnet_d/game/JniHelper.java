package cn.edu.garmero.wordsnet_d.game;

/**
 * Entry point into the native game library; the three arrays must be the same length.
 */
public class JniHelper {

    public static native void setGameData(int level, int maxHp, int curHp,String[] strs,String[] sens,String[] phonetic);

}
