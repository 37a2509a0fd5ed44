/*
 * Steps of a school selection flow, each with a label, a layout id and an order from 0 to 4 that
 * equals its ordinal.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.R;

public enum SelectionStep
{
  EDU("选择学历", R.id.eduLayout, 0),
  PRO("选择省份", R.id.proLayout, 1),
  CITY("选择城市", R.id.cityLayout, 2),
  DIS("选择区", R.id.disLayout, 3),
  SCHOOL("选择所在学校", R.id.schoolLayout, 4);

  public String label;
  public int layoutId;
  public int order;

  private SelectionStep(String label, int layoutId, int order)
  {
    this.label = label;
    this.layoutId = layoutId;
    this.order = order;
  }
}
