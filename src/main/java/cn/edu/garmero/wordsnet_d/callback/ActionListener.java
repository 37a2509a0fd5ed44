/*
 * A single no-argument onClick2 method; implementers decide what it does.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface ActionListener {
    void onClick2();
}
