/*
 * Serializable year-month-day value that can be built from parts or from a month count past
 * DateUtil.baseYear().
 */
package cn.edu.garmero.wordsnet_d.bean.review;

import cn.edu.garmero.wordsnet_d.util.DateUtil;

import java.io.Serializable;

public class SimpleDate implements Serializable {

    public int year;
    public int month;
    public int day;
    public int monthOffset;

    /**
     * Any month above 12 becomes January of the next year and any below 1 becomes December of the
     * previous year, so (2020, 13, 5) gives 2021-1-5. Day is kept as given.
     */
    public SimpleDate(int year, int month, int day) {
        if (month > 12) {
            year++;
            month = 1;
        } else if (month < 1) {
            year--;
            month = 12;
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Offset 14 gives baseYear()+1, month 3, day 1.
     */
    public SimpleDate(int monthOffset) {
        year = DateUtil.baseYear() + (monthOffset / 12);
        month = (monthOffset % 12) + 1;
        day = 1;
    }

    public static SimpleDate withDay(SimpleDate date, int day) {
        return new SimpleDate(date.year, date.month, day);
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
