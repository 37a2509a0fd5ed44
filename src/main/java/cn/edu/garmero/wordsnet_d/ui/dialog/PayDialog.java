/*
 * Shows the price of a paid book and the user's bean balance, and lets them unlock it or go
 * recharge. It reuses the normal-dialog layout with its title and single button hidden.
 * refreshState decides whether the right button buys or recharges. A purchase goes through
 * CommodityManager, and BookBuyHandler reports the outcome back by dismissing and calling
 * callback, or by calling refreshState.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.callback.SimpleCallback;
import cn.edu.garmero.wordsnet_d.config.CommodityManager;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.RechargeActivity;

/**
 * 解锁付费词汇书的对话框：用豆购买该书；余额不足时转去充值。
 * 购买成功后回调 callback，由调用方继续。构造即显示。
 */
public class PayDialog {

    /**
     * These fields are package-private so BookBuyHandler and the click listeners can use them.
     */
    final Context context;
    final int bookIndex;
    final SimpleCallback callback;
    final PopupDialog dialog;
    private final TextView contentView;
    final Button unlockButton;
    /**
     * A Handler made with no Looper binds to the constructing thread's Looper, so PayDialog must
     * be built on a thread that has one, such as the main thread.
     */
    private final Handler buyHandler = new BookBuyHandler(this);
    /**
     * True while the balance covers the price, so the right button buys instead of recharging.
     */
    boolean canAfford;

    public PayDialog(Context context, int bookIndex, SimpleCallback callback) {
        this.context = context;
        this.bookIndex = bookIndex;
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_normal, null);
        contentView = (TextView) view.findViewById(R.id.dialog_content);
        view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        ((LinearLayout) view.findViewById(R.id.two_btn_layout)).setVisibility(View.VISIBLE);
        view.findViewById(R.id.got_it).setVisibility(View.GONE);
        Button cancelButton = (Button) view.findViewById(R.id.dialog_btn_cancel);
        unlockButton = (Button) view.findViewById(R.id.dialog_btn_ok);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new PayCancelClickListener(this));
        unlockButton.setOnClickListener(new PayConfirmClickListener(this));
        dialog = new PopupDialog(context, view, R.style.mydialog, true);
        dialog.setCanceledOnTouchOutside(true);
        // The price, balance and button label are filled in before the dialog first appears.
        refreshState();
        dialog.show();
    }

    /**
     * Reads price and balance again, e.g. after returning from recharging.
     */
    public void refreshState() {
        // For example, a price of 30 and a balance of 20 gives canAfford false, and the button
        // reads "充值" (recharge).
        WordDatabase db = WordDatabase.getInstance(context);
        int price = db.getProductPrice(bookIndex);
        int wealth = db.getWealth();
        canAfford = wealth >= price;
        contentView.setText("解锁《" + db.getBookName(bookIndex) + "》需要" + price + "豆\n当前拥有" + wealth + "豆");
        // Re-enables the button that onConfirm disabled while a purchase was in flight.
        unlockButton.setEnabled(true);
        unlockButton.setText(canAfford ? "解锁" : "充值");
    }

    public void cancel() {
        dialog.cancel();
    }

    final void onConfirm() {
        if (canAfford) {
            // Disabled until BookBuyHandler either closes the dialog or calls refreshState, so one
            // tap cannot send two purchases.
            unlockButton.setEnabled(false);
            // The book index is sent as the product id, in string form.
            CommodityManager.getInstance(context).buyProduct("" + bookIndex, buyHandler);
        } else {
            // Recharging does not refresh this dialog; the caller must call refreshState when the
            // user comes back.
            context.startActivity(new Intent(context, RechargeActivity.class));
        }
    }
}
