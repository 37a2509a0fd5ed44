/*
 * Plain mutable holder for one word's lemma, translation and phonetic text. All three are null
 * until set, and nothing checks or copies the values.
 */
package cn.edu.garmero.wordsnet_d.game;

/**
 * One word handed to the native game through LinkGameActivity.getWord(); the game reads it back
 * through the getters.
 */
public class WordBean {

    private String lemma;
    private String trans;
    private String phonetic;

    public String getLemma() {
        return lemma;
    }

    public void setLemma(String lemma) {
        this.lemma = lemma;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }
}
