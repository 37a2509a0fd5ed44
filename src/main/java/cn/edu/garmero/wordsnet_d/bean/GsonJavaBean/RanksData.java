/*
 * Holds a ranking board as a list of strings, two string-to-string maps and a success flag.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 排行榜数据
 */
public class RanksData implements Serializable{
    public List<String> board;
    public Map<String, String> picMap;
    public Map<String, String> idMap;
    public boolean success;
}
