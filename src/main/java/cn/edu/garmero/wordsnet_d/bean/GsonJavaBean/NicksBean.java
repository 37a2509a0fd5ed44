/*
 * Holds a list of nickname strings for the nickname availability check.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

import java.util.List;

/**
 * 检测 nickname的可用性
 */
public class NicksBean {
    public List<String> nicknames;
}
