/*
 * Holds one arena inventory item parsed by Gson: id, title, two descriptions, amount and price.
 * All fields are read-only through getters.
 */
package cn.edu.garmero.wordsnet_d.bean.game;

/**
 * 竞技场道具（Gson使用的JavaBean）：id 901 到 905 各有图标。
 */
public class InventoryItemBean {

    private long id;
    private String title;
    private String shortDescription;
    private String longDescription;
    private int amount;
    private int price;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public int getAmount() {
        return amount;
    }

    public int getPrice() {
        return price;
    }
}
