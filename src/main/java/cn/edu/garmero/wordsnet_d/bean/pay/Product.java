/*
 * Holds one purchasable product, filled either from direct values or from the current row of a
 * database Cursor. Instances order by zmWealth, ascending.
 */
package cn.edu.garmero.wordsnet_d.bean.pay;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.util.Logger;

public class Product implements Comparable {

    private String product_name;
    private int product_type;
    private float price;
    private float salePrice;
    private int id;
    private int zmWealth;

    public Product(String product_name, int product_type, float price, float salePrice, int id, int zmWealth) {
        this.product_name = product_name;
        this.product_type = product_type;
        this.price = price;
        this.id = id;
        this.salePrice = salePrice;
        this.zmWealth = zmWealth;
        // Logs every construction at error level, including those made from a Cursor.
        Logger.error(product_name + " : price = " + price + " salePrice = " + salePrice);
    }

    /**
     * The Cursor must sit on a row that has columns product_name, product_type, price, sale_price,
     * id and zmWealth.
     */
    public Product(Cursor data ) {
        this(data.getString(data.getColumnIndex("product_name")),
                data.getInt(data.getColumnIndex("product_type")),
                data.getFloat(data.getColumnIndex("price")),
                data.getFloat(data.getColumnIndex("sale_price")),
                data.getInt(data.getColumnIndex("id")),
                data.getInt(data.getColumnIndex("zmWealth")));
    }

    public String getProductName() {
        return product_name;
    }

    public void setProductName(String product_name) {
        this.product_name = product_name;
    }

    public int getProductType() {
        return product_type;
    }

    public void setProductType(int product_type) {
        this.product_type = product_type;
    }

    public float getPrice() {
        return price;
    }

    /**
     * The int argument widens into the float field, e.g. 12 is stored as 12.0; the same holds for
     * setSalePrice.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getZmWealth() {
        return zmWealth;
    }

    public void setZmWealth(int zmWealth) {
        this.zmWealth = zmWealth;
    }

    @Override
    public int compareTo(Object that) {
        Product prod = (Product)that;
        return getZmWealth() > prod.getZmWealth()?1:(getZmWealth()<prod.getZmWealth()?-1:0);
    }
}
