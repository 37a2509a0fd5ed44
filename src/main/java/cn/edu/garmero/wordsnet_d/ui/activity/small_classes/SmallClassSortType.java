/*
 * Sort orders for small class lists: by tag, by popularity and by learning rank.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

public enum SmallClassSortType {
    /**
     * 按标签检索
     */
    typeTag,
    /**
     * 人气最高
     */
    typePop,
    /**
     * 学习排行最高
     */
    typeTop
}
