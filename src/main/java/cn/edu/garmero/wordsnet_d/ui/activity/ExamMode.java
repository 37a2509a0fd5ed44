/*
 * Names the two exam modes, multiple choice and classical.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

enum ExamMode
{
  multipleChooseMode,
  classicalMode
}
