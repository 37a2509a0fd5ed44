package cn.edu.garmero.wordsnet_d.callback;

import cn.edu.garmero.wordsnet_d.ui.view.DayType;

/**
 * Item listener keyed by DayType, with a second form that also gives the position clicked.
 */
public interface ItemListener {
    void onItemClick(DayType dayType);

    void onItemClickAt(DayType dayType, int position);
}
