/*
 * Holds one short essay's id, title, word count and full content text, and is Serializable.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

import java.io.Serializable;

/**
 * 短文文章内容实体类 用于获取短文文章content的
 */
public class EssayDetailBean implements Serializable{
    public int id;
    public String title;
    public int wordCount;
    public String content;
}
