package cn.edu.garmero.wordsnet_d.callback;

import cn.edu.garmero.wordsnet_d.ui.view.DayType;

/**
 * Result of a make-up punch for a calendar day; success also gives the consecutive-day count.
 */
public interface ItemListener {
    void onMakeupFailure(DayType dayType);

    void onMakeupSuccess(DayType dayType, int position);
}
