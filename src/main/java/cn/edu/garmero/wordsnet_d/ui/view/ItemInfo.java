/*
 * Plain mutable record of one pager page: its object, position, scrolling flag, width factor and
 * offsets.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

class ItemInfo {
    Object object;
    int position;
    boolean scrolling;
    float widthFactor;
    float offset;
    float extraOffset;
}
