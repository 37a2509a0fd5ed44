/*
 * Lists recharge products for RechargeActivity as rows of amount and price, each with a radio
 * button; at most one row, selectedPosition, is checked. setProducts replaces the list, clears the
 * selection and redraws, while setSelectedPosition only records the choice.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.pay.Product;
import cn.edu.garmero.wordsnet_d.ui.activity.RechargeActivity;

import java.util.List;

/**
 * 充值商品列表：每行是豆的数量和价格，选中的一行带勾。
 */
public class ProductListAdapter extends BaseAdapter {

    private List<Product> products;
    private final RechargeActivity activity;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public ProductListAdapter(List<Product> products, RechargeActivity activity) {
        this.products = products;
        this.activity = activity;
    }

    /**
     * A new list drops the old selection, since positions no longer match.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Does not redraw. The radio buttons change only on the next getView, so callers refresh
        // the list afterwards, for example through notifyDataSetChanged.
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before any products arrive.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused without a holder, so the three views are looked up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_product_item, null);
        }
        Product product = products.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.product_name_tv);
        TextView priceView = (TextView) convertView.findViewById(R.id.product_price_tv);
        RadioButton checkView = (RadioButton) convertView.findViewById(R.id.product_check);
        nameView.setText(product.getZmWealth() + "豆");
        // The sale price is what the order costs.
        priceView.setText(product.getSalePrice() + "元");
        // Set on every bind so a recycled row does not keep another row's check; with -1, no row
        // matches.
        checkView.setChecked(position == selectedPosition);
        return convertView;
    }
}
