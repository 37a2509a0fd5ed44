/*
 * Lets the user pick a recharge amount and start an order. Products stored in the local database
 * (kind 0) are listed at once, while CommodityManager is asked for the commodity list, with its
 * replies going to productHandler. The recharge button starts an order for the selected product
 * through orderHandler, or shows a hint when nothing is selected. The agreement link opens the
 * agreement screen.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.adapter.ProductListAdapter;
import cn.edu.garmero.wordsnet_d.bean.pay.Product;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.config.CommodityManager;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

public class RechargeActivity extends TitleBarActivity implements View.OnClickListener{
    private ListView productList;
    private Button rechargeButton;
    private TextView agreementLink;
    private TextView selectHint;
    List<Product> products;
    ProductListAdapter productAdapter;
    /**
     * -1 means no product has been chosen yet; RechargeItemClickListener handles taps on the list.
     */
    int selectedIndex = -1;

    Handler orderHandler = new RechargeOrderHandler(this);

    Handler productHandler = new RechargeProductHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("支付宝充值");
        setContentView(R.layout.activity_recharge);
        productList = (ListView) findViewById(R.id.recharge_lv);
        rechargeButton = (Button) findViewById(R.id.rechargeBtn);
        agreementLink = (TextView) findViewById(R.id.show_agreement);
        selectHint = (TextView) findViewById(R.id.select_hint);

        // The products come from the local database, so the list has content before the network
        // reply arrives.
        products = WordDatabase.getInstance(this).getProducts(0);
        productAdapter = new ProductListAdapter(products, this);
        productList.setAdapter(productAdapter);
        productList.setOnItemClickListener(new RechargeItemClickListener(this));
        rechargeButton.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        String tips = AppPreferences.getPayTips(this);
        // The server-supplied pay tips replace the layout's hint text only when they are
        // non-empty.
        if (tips != null && tips.length() > 0)
            selectHint.setText(tips);

        onClick2();
    }

    @Override
    public void onClick(View view) {
        if (view == rechargeButton) {
            // Ordering needs a selected amount; with none, a toast asks the user to choose one
            // first.
            if (selectedIndex == -1)
                Toast.makeText(this, "请先选择充值金额", Toast.LENGTH_SHORT).show();
            else if (selectedIndex >= 0) {
                // The product id is converted to a string because getProductDetail takes the
                // product as a String.
                createOrder(products.get(selectedIndex).getId() + "");

            }
        } else if (view == agreementLink) {
            AgreementActivity.start(this, 0);
        }
    }

    void createOrder(String product) {
        // Message 0 marks the start of order creation, before getProductDetail replies on the
        // same handler.
        orderHandler.sendMessage(orderHandler.obtainMessage(0));
        CommodityManager.getInstance(this).getProductDetail(product, orderHandler);
    }

    private void onClick2() {
        // The reply goes to productHandler, which is separate from the order handler.
        CommodityManager.getInstance(this).getCommodityList(productHandler);
    }
}
