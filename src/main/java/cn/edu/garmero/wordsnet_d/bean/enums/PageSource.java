/*
 * Enum of page origins whose constants carry no data beyond identity and ordinal.
 */
package cn.edu.garmero.wordsnet_d.bean.enums;

public enum PageSource {
mainActivity, slideMenu,afterPunchOut, leardboardtab1, leardboardtab2,leardboardtab3, dywordfragment;
}
