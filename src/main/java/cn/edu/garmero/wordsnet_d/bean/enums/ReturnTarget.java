/*
 * Two-value enum of return destinations with no extra data per constant.
 */
package cn.edu.garmero.wordsnet_d.bean.enums;

public enum ReturnTarget {
    forPunchout, forMainActivity
}
