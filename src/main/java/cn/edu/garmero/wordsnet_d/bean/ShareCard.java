/*
 * Holds one share card: title, image address, quote and type, all set by the constructor and
 * exposed only through getters.
 */
package cn.edu.garmero.wordsnet_d.bean;

/**
 * 打卡分享卡片：标题、图片地址、配图的英文句子和卡片类型（加在分享链接上）。
 */
public class ShareCard {

    private String title;
    private String imageUrl;
    private String quote;
    private int type;

    public ShareCard(String title, String imageUrl, String quote, int type) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.quote = quote;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getQuote() {
        return quote;
    }

    public int getType() {
        return type;
    }
}
