/*
 * Holds one transaction record as Gson parses it, filling the private fields by name. There are no
 * setters, so a record is read-only after parsing.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

/**
 * 交易记录（Gson使用的JavaBean）：充值 (productType 0) 或购买。
 */
public class ConsumeRecordBean {

    /**
     * Records made on the iOS client; orders made here carry platform 0.
     */
    public static final int PLATFORM_IOS = 1;

    private int productType;
    private String displayName;
    private String displayPrice;
    private long gmtModified;
    private int platform;

    public int getProductType() {
        return productType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public int getPlatform() {
        return platform;
    }
}
