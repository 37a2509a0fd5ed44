/*
 * Reports a new checked state as a boolean through one method.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface ToggleListener {
    void onToggle(boolean checked);
}
