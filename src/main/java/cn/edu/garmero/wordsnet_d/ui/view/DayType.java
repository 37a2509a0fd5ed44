/*
 * Kinds of calendar cell that DayCell.draw switches on to choose colours, circles, ovals and
 * underlines. In that switch, the no-punch and FAKE_ kinds record grid positions on the view, and
 * the CLICK_ kinds clear pending-click flags. YESTERDAY has no case there and draws only its
 * number.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

public enum DayType {

    /**
     * 表示当前月显示的日期
     */
    CURRENT_MONTH_DAY,
    /**
     * 表示过去一个月显示的日期
     */
    PAST_MONTH_DAY,
    /**
     * 表示下个月显示的日期
     */
    NEXT_MONTH_DAY,
    /**
     * 表示打卡的日期
     */
    PUNCH_DAY,
    /**
     * 今天
     */
    TODAY,
    /**
     * 昨天
     */
    YESTERDAY,
    /**
     * 今天的日期已经打卡
     */
    TODAY_AND_PUNCH,
    /**
     * 今天的日期没有打卡
     */
    TODAY_AND_NO_PUNCH,
    /**
     * 昨天的日期没有打卡
     */
    YESTERDAY_AND_NO_PUNCH,

    /**
     * 点击昨天
     */
    CLICK_YESTERDAY,
    /**
     * 点击今天
     */
    CLICK_TODAY,

    /**
     * 初始化为昨天的日期空白
     */
    FAKE_YESTERDAY_AND_NO_PUNCH,
    /**
     * 初始化为今天的日期空白
     */
    FAKE_TODAY_AND_NO_PUNCH


}
