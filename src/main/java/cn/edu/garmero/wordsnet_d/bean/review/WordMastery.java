/*
 * Mastery levels for a word, each paired with an int code from -1 (unlearned) to 2.
 */
package cn.edu.garmero.wordsnet_d.bean.review;

public enum WordMastery {
    TYPE_UNLEARN(-1),//未学过
    TYPE_UNFAMILIAR(0),//学过不熟
    TYPE_FAMILIAR(1),//熟悉
    TYPE_TOO_EASY(2);//太简单

    public int value;

    private WordMastery(int value) {
        this.value = value;
    }
}
