/*
 * Confirm button of a purchase popup for a VIP function. Guests are sent to log in, and users
 * whose balance covers the selected product's sale price start the purchase through that
 * function's manager. Everyone else is sent to recharge, and the popup closes in every case.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;

class WordPicPurchaseClickListener implements View.OnClickListener {
    final StudyExtandActivity activity;
    final VipFunction type;
    final PopupDialog dialog;

    WordPicPurchaseClickListener(StudyExtandActivity activity, VipFunction type, PopupDialog dialog) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!AppPreferences.isLogin(activity.context)) {
            LoginActivity.start(activity.activity);
        } else if (WordDatabase.getInstance(activity.activity).getWealth() >= activity.selectedProduct
                .getSalePrice()) {
            // This branch is reached only when the wealth in the word database is at least the
            // selected product's sale price. For example, 50 against 30 buys, while 20 against 30
            // goes to recharge.
            activity.loadingDialog.setMessage("正在开通单词配图功能...");
            activity.loadingDialog.show();
            if (type == VipFunction.PIC)
                activity.productManager.purchaseProduct(activity.selectedProduct.getId());
            else if (type == VipFunction.Mnemonic)
                activity.mnemonicManager.purchaseProduct(activity.selectedProduct.getId());
        } else {
            activity.activity.startActivity(new Intent(activity.activity, RechargeActivity.class));
        }
        dialog.dismiss();
    }
}
