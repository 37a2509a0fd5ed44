/*
 * Four separate no-argument callbacks, so one implementer can handle four distinct actions.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface QuadActionListener {
    void onFirst();

    void onSecond();

    void onThird();

    void onFourth();
}
