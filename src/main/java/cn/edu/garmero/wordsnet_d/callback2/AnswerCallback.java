/*
 * Declares three callbacks: one reporting an answer with its AnswerResult, one asking for a
 * refresh, and one for a second click action.
 */
package cn.edu.garmero.wordsnet_d.callback2;

public interface AnswerCallback {
    public void onAnswer(AnswerResult result);
    public void onRefresh();
    public void onClick2();
}
