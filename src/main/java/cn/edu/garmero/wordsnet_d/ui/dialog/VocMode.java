/*
 * Tells collectPacks how to choose packs: by the word kind, or by the plan's book settings.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

// 加载单词包模式,即从背单词过来,还是直接调用从计划来的资源包
enum VocMode {
    voc_by_word, voc_by_plan
}
