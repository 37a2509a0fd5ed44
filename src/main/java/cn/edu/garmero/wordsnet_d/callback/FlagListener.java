/*
 * Four independent boolean setters, so a caller can push four flags to one implementer.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface FlagListener {
    void setFirstFlag(boolean flag);

    void setSecondFlag(boolean flag);

    void setThirdFlag(boolean flag);

    void setFourthFlag(boolean flag);
}
