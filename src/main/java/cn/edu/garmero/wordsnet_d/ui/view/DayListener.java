/*
 * Callbacks for a selected day number and for a day's change of DayType.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import cn.edu.garmero.wordsnet_d.callback.ItemListener;

public interface DayListener {
    void onDaySelected(int  day);
    void onDayStateChanged(DayType type, ItemListener listener);
}
