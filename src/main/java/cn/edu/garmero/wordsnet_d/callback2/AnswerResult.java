/*
 * Lists the three outcomes that AnswerCallback.onAnswer can report: right, wrong, or again.
 */
package cn.edu.garmero.wordsnet_d.callback2;

public enum  AnswerResult {
    RIGHT,
    WRONG,
    AGAIN
}
