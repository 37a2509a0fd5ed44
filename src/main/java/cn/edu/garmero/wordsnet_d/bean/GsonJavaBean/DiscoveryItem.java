package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

/**
 * 发现广场每一项的实体类
 * id 每一项的id
 * version 该id下item的版本标记（更新判断）
 * icon icon每一项的图标资源地址／名称
 * title 每一项的标题
 * subtitle 每一项的副标题（红字标记）
 * forwardUrl 点击该项的跳转地址
 */
public class DiscoveryItem {
    public int id;
    /**
     * Compared per id to tell whether a stored item has changed.
     */
    public int version;
    /**
     * Holds either an image address or a resource name.
     */
    public String icon;
    public String title;
    public String subtitle;
    public String forwardUrl;
}
