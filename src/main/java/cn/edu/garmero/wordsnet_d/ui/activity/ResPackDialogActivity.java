/*
 * Shows a purchase dialog for one paid feature, Mnemonic or PIC, chosen by the VipFunction passed
 * to start. On every resume, refreshPackages reads that feature's status and product list from
 * ChargeMnemonic or ChargePic. An open or trial feature closes the dialog at once, and an empty
 * list shows a loading dialog. Otherwise it draws one button per product and points the OK button
 * at the login, open or recharge listener. setup registers the activity with VipManager; the
 * StateListener callbacks then dismiss the wait dialog, redraw, toast or close, and closeActivity
 * is the one place that unregisters it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.pay.Product;
import cn.edu.garmero.wordsnet_d.callback3.StateListener;
import cn.edu.garmero.wordsnet_d.chat.activity.AlertDialogActivity;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.dialog.WaitDialog;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;
import cn.edu.garmero.wordsnet_d.charge.ChargeMnemonic;
import cn.edu.garmero.wordsnet_d.charge.ChargePic;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.vip.VipManager;
import cn.edu.garmero.wordsnet_d.vip.VipStatus;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

/**
 * 对话框：资源包
 */
public class ResPackDialogActivity extends AlertDialogActivity implements StateListener
{

	private LinearLayout packageLayout;
	private View.OnClickListener openListener;
	private View.OnClickListener loginListener;
	private View.OnClickListener rechargeListener;
	WaitDialog waitDialog;
	private TextView descriptionText, subDescriptionText;
	private TextView priceText;
	private TextView wealthText;
	private Button okButton, cancelButton;
	private VipFunction function;
	private List<Product> products;
	/**
	 * Index into products of the highlighted package. It starts at 1, and refreshPackages resets
	 * it to 0 when the list is shorter: a single product turns 1 into 0.
	 */
	int selectedPackage = 1;


	/**
	 * The feature travels as a Serializable extra, and setup reads it back with the same key
	 * string, so both sides must keep that key in step.
	 */
	public static void start(Context context, VipFunction function)
	{
		Intent i = new Intent(context, ResPackDialogActivity.class);
		i.putExtra("functionEnumFlag", function);
		context.startActivity(i);
	}

	/**
	 * requestWindowFeature must run before any content is set, so the title and background steps
	 * come before setContentView; bindViews must finish before setup wires the cancel button.
	 */
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 背景透明
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		super.onCreate(savedInstanceState);
		// 创建UI
		setContentView(R.layout.activity_respackdialog);
		bindViews();
		setup();
	}

	private void bindViews()
	{
		descriptionText = (TextView) findViewById(R.id.respackdialog_description_tv);
		subDescriptionText = (TextView) findViewById(R.id.respackdialog_sub_description_tv);
		priceText = (TextView) findViewById(R.id.respackdialog_price_tv);
		wealthText = (TextView) findViewById(R.id.respackdialog_zhimidou_have_tv);
		packageLayout = (LinearLayout) findViewById(R.id.respackdialog_package_choose_layout);
		okButton = (Button) findViewById(R.id.respackdialog_btn_ok);
		cancelButton = (Button) findViewById(R.id.respackdialog_btn_cancle);
	}

	private void setup()
	{
		// 开始监听状态改变
		VipManager.addVipListener(this);

		// The three OK-button listeners are built once here; refreshPackages swaps one of them
		// onto okButton according to login state and balance.
		openListener = new ResPackRetryListener(this);
		loginListener = new ResPackLoginListener(this);
		rechargeListener = new ResPackRechargeListener(this);
		cancelButton.setOnClickListener(new ResPackCancelListener(this));
		// function must be set before onResume calls refreshPackages, which switches on it.
		function = (VipFunction) getIntent().getSerializableExtra("functionEnumFlag");
	}

	@Override protected void onResume()
	{
		super.onResume();
		// The dialog is redrawn on every resume, so login state and balance are read again each
		// time it returns to the front.
		refreshPackages();
	}


	final void refreshPackages()
	{
		// In both branches a feature that is already VIP_OPEN or VIP_TRIAL closes the dialog, and
		// return skips all drawing below.
		switch (function) {
			case Mnemonic: {
				VipStatus status = ChargeMnemonic.getInstance(this).getVipStatus();
				if (status == VipStatus.VIP_OPEN || status == VipStatus.VIP_TRIAL) {
					closeActivity();
					return;
				}
				products = ChargeMnemonic.getInstance(this).getVipProducts();
				descriptionText.setText("词根词缀");
				subDescriptionText.setText("(帮你更高效地记住单词)");
				break;
			}
			case PIC: {
				VipStatus status = ChargePic.getInstance(this).getVipStatus();
				if (status == VipStatus.VIP_OPEN || status == VipStatus.VIP_TRIAL) {
					closeActivity();
					return;
				}
				products = ChargePic.getInstance(this).getVipProducts();
				descriptionText.setText("单词配图");
				subDescriptionText.setText("(已覆盖中考、四级范围单词)");
				break;
			}
		}
		// A null or empty list means the products are not loaded yet. The else branch shows the
		// wait dialog, and onOpen later calls this method again to draw.
		if (products != null && products.size() > 0) {
			if (selectedPackage >= products.size()) {
				selectedPackage = 0;
			}
			// Old buttons are removed first because this method runs on every resume and open
			// callback; without it each refresh would append another row.
			packageLayout.removeAllViews();
			for (int i = 0; i < products.size(); i++) {
				// getZmWealth is used as the month count for the label: 12 gives 12个月, and any
				// value of 240 or more gives 永久.
				int month = products.get(i).getZmWealth();
				String pack;
				if (month >= 240)
					pack = "永久";
				else
					pack = month + "个月";
				Button button = new Button(this);
				button.setText(pack);
				int padding = DensityUtil.dpToPx(this, 5.0F);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(padding, 0, padding, 0);
				button.setLayoutParams(params);
				if (selectedPackage == i)
					button.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_pack_download_checked));
				else
					button.setBackgroundDrawable(getResources().getDrawable(R.drawable.pack_download_unchecked));
				button.setOnClickListener(new ResPackItemClickListener(this, i));
				packageLayout.addView(button);
			}
			// The price is cast to int for display, dropping any fraction (30.5 shows as 30),
			// while the check below compares the uncast price.
			priceText.setText("" + (int) products.get(selectedPackage).getPrice());
			int wealth = WordDatabase.getInstance(this).getWealth();
			wealthText.setText("当前拥有" + wealth + "知米豆");
			// The OK button has three states: not logged in gives 登录, enough 知米豆 gives 开通, and
			// otherwise it is 充值. For example, a logged-in user with wealth 20 and price 30 sees
			// 充值.
			if (!LoginManager.getInstance(this).isLoggedIn()) {
				okButton.setText("登录");
				okButton.setOnClickListener(loginListener);
			} else {
				if (wealth >= products.get(selectedPackage).getPrice()) {
					okButton.setText("开通");
					okButton.setOnClickListener(openListener);
				} else {
					okButton.setText("充值");
					okButton.setOnClickListener(rechargeListener);
				}
			}
		} else {
			showWaitDialog("正在加载...");
		}
	}

	/**
	 * Buys the highlighted product, so products must already hold it. Unlike refreshPackages, this
	 * closes only on VIP_OPEN, not on VIP_TRIAL; otherwise it starts the purchase and shows a wait
	 * message until a callback arrives.
	 */
	final void purchase()
	{
		Product product = products.get(selectedPackage);
		switch (function) {
			case Mnemonic:
				if (ChargeMnemonic.getInstance(this).getVipStatus() == VipStatus.VIP_OPEN) {
					closeActivity();
					break;
				}
				ChargeMnemonic.getInstance(this).purchaseProduct(product.getId());
				showWaitDialog("正在开通词根词缀记忆");
				break;
			case PIC:
				if (ChargePic.getInstance(this).getVipStatus() == VipStatus.VIP_OPEN) {
					closeActivity();
					break;
				}
				ChargePic.getInstance(this).purchaseProduct(product.getId());
				showWaitDialog("正在开通图片记忆");
		}
	}

	@Override public void onCloseItem(VipFunction function)
	{
		// Callbacks that carry a VipFunction are ignored unless they match this dialog's feature;
		// this one only toasts and leaves the dialog open.
		if (function == this.function) {
			ToastUtils.showGlobalToast("开通成功");
		}
	}

	@Override public void onFinishItem(VipFunction function)
	{
		if (function == this.function) {
			ToastUtils.showGlobalToast("开通失败,请稍后重试...");
			closeActivity();
		}
	}

	@Override public void onFinish()
	{
		// onFinish has no feature argument, so any such event closes the dialog with a
		// network-failure toast.
		ToastUtils.showGlobalToast("网络连接失败,请稍后重试...");
		closeActivity();
	}

	@Override public void onOpenItem(VipFunction function)
	{
		// After a matching open event the status is read again, and the dialog closes only if it
		// is now VIP_OPEN or VIP_TRIAL.
		if (function == this.function) {
			switch (this.function) {
				case Mnemonic: {
					VipStatus status = ChargeMnemonic.getInstance(this).getVipStatus();
					if (status == VipStatus.VIP_OPEN || status == VipStatus.VIP_TRIAL)
						closeActivity();
					break;
				}
				case PIC: {
					VipStatus status = ChargePic.getInstance(this).getVipStatus();
					if (status == VipStatus.VIP_OPEN || status == VipStatus.VIP_TRIAL)
						closeActivity();
				}
			}
		}
	}

	@Override public void onOpen()
	{
		// Loading has ended, so the wait dialog goes away and the redraw can now fill the list
		// that was empty before.
		if (waitDialog != null && waitDialog.isShowing())
			waitDialog.dismiss();
		refreshPackages();
	}

	@Override public void onClose()
	{
		if (waitDialog != null && waitDialog.isShowing())
			waitDialog.dismiss();
		ToastUtils.showGlobalToast("资源获取失败,请稍后重试");
		closeActivity();
	}

	/**
	 * Single exit path: it dismisses the wait dialog so the window is not left on a finishing
	 * activity, unregisters from VipManager so no more callbacks reach this instance, and finishes
	 * with no transition animation.
	 */
	final void closeActivity()
	{
		if (waitDialog != null && waitDialog.isShowing())
			waitDialog.dismiss();
		VipManager.removeVipListener(this);
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * One WaitDialog is created lazily and reused. A call while it is already showing only
	 * replaces the message, as when the loading text gives way to the purchase text.
	 */
	private synchronized void showWaitDialog(String message)
	{
		if (waitDialog == null) {
			waitDialog = new WaitDialog(this);
		}
		waitDialog.setMessage(message);
		if (!waitDialog.isShowing()) {
			waitDialog.show();
		}
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
