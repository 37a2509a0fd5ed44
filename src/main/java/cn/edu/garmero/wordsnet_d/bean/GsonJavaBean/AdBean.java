package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

/**
 * 广告实体类
 * id 每个广告的id标记
 * imgUrl 广告图片资源地址
 * title 广告标题
 * forwardUrl 广告跳转（点击）地址
 */
public class AdBean {
    /**
     * Two ads are equal when their ids match, whatever the image, title or link.
     */
    public int id;
    public String imgUrl;
    public String title;
    public String forwardUrl;

    /**
     * Only id is compared, so the other fields never affect equality.
     */
    @Override
    public boolean equals(Object obj) {
        return this.id == ((AdBean) obj).id;
    }
}
