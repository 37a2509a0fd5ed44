/*
 * Lookup tables that turn enum constants into small case numbers for switches over AnswerResult,
 * WordFamiliarity and ReviewBucket. Each array is sized to its enum's constant count and indexed
 * by ordinal. Listed constants get 1, 2, 3 in order, and any other slot stays 0, so FAMILIAR maps
 * to 0. Every store is wrapped in a NoSuchFieldError catch, so a constant absent from the enum at
 * run time leaves its slot 0 instead of failing class loading.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.callback2.AnswerResult;
import cn.edu.garmero.wordsnet_d.plan.ReviewBucket;

class EnumSwitchMaps
{
  /**
   * Indexed by AnswerResult ordinal: RIGHT gives 1, WRONG gives 2 and AGAIN gives 3.
   */
  static final int[] $SwitchMap$cn$edu$garmero$wordsnet_d$exam$AnswerResult = new int[AnswerResult.values().length];
  static final int[] $SwitchMap$cn$edu$garmero$wordsnet_d$ui$activity$WordFamiliarity;
  static final int[] $SwitchMap$cn$edu$garmero$wordsnet_d$plan$ReviewBucket;

  static
  {
    try
    {
      $SwitchMap$cn$edu$garmero$wordsnet_d$exam$AnswerResult[AnswerResult.RIGHT.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$edu$garmero$wordsnet_d$exam$AnswerResult[AnswerResult.WRONG.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$edu$garmero$wordsnet_d$exam$AnswerResult[AnswerResult.AGAIN.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
    $SwitchMap$cn$edu$garmero$wordsnet_d$ui$activity$WordFamiliarity = new int[WordFamiliarity.values().length];
    try
    {
      $SwitchMap$cn$edu$garmero$wordsnet_d$ui$activity$WordFamiliarity[WordFamiliarity.TOO_EASY.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$edu$garmero$wordsnet_d$ui$activity$WordFamiliarity[WordFamiliarity.UN_FAMILIAR.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    $SwitchMap$cn$edu$garmero$wordsnet_d$plan$ReviewBucket = new int[ReviewBucket.values().length];
    try
    {
      $SwitchMap$cn$edu$garmero$wordsnet_d$plan$ReviewBucket[ReviewBucket.TODAY.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$edu$garmero$wordsnet_d$plan$ReviewBucket[ReviewBucket.IN_3_DAYS.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$cn$edu$garmero$wordsnet_d$plan$ReviewBucket[ReviewBucket.IN_7_DAYS.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
  }
}
