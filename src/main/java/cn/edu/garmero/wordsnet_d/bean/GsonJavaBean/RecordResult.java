/*
 * Pairs a success flag with a list of ExchangeRecord entries.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

import java.util.List;

/**
 * 兑现记录
 */
public class RecordResult {
    public boolean success;
    public List<ExchangeRecord> records;
}
