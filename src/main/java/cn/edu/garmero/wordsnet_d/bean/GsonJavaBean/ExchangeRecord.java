/*
 * Holds one exchange record as an integer value and a long gmtModified.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

/**
 * 兑现记录
 */
public class ExchangeRecord {
    public int value;
    public long gmtModified;
}
