/*
 * Three familiarity levels a word can have, from unfamiliar to too easy.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

public enum WordFamiliarity
{
  UN_FAMILIAR,
  FAMILIAR,
  TOO_EASY
}
