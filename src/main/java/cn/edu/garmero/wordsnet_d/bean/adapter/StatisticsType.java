/*
 * Chooses word or phrase statistics in PieChartItem.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

public enum StatisticsType {
    WORD,      // 单词学习统计
    DY_WORD    // 短语学习统计
}
