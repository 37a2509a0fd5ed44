/*
 * Screen that shows the state, prices and purchase or trial dialogs for two paid study features,
 * pictures and mnemonics, each read from its own charge manager instance (ChargePic and
 * ChargeMnemonic). onCreate wires the clicks and keeps both buy buttons disabled. initData then
 * registers a VIP listener and, once picture products are present, setProductListData fills both
 * option rows through updateProductList. picIndex and mnemonicIndex are shared by row rendering
 * and showPurchaseDialog, which picks selectedProduct and assembles the confirmation text in
 * buildConfirmText. Each onResume posts a message to a handler run by StudyExtandHandlerCallback,
 * and onDestroy removes the listener registered in initData.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.pay.Product;
import cn.edu.garmero.wordsnet_d.databinding.ActivityStudyExtandBinding;
import cn.edu.garmero.wordsnet_d.callback3.StateListener;
import cn.edu.garmero.wordsnet_d.charge.ChargeMnemonic;
import cn.edu.garmero.wordsnet_d.charge.ChargePic;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.vip.VipManager;
import cn.edu.garmero.wordsnet_d.vip.VipStatus;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PackDownloadManager;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.dialog.WaitDialog;
import cn.edu.garmero.wordsnet_d.ui.view.FlowLayout;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.TextSpanUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

public class StudyExtandActivity extends TitleBarActivity implements View.OnClickListener{
    ActivityStudyExtandBinding binding;
    WaitDialog loadingDialog;

    /**
     * Product lists copied from the two managers in setProductListData; they stay null until then,
     * and the buy buttons stay disabled until then too, so showPurchaseDialog never reads them
     * unset.
     */
    private List<Product> picProducts;
    private List<Product> mnemonicProducts;
    /**
     * Index of the chosen option in each product list; updateProductList and showPurchaseDialog
     * both fall back to 0 when the index is past the end of its list.
     */
    int picIndex;
    int mnemonicIndex;


    /**
     * One DownloadTouchListener instance is shared by both download views.
     */
    private View.OnTouchListener touchListener = new DownloadTouchListener(this);

    private StateListener productListener;
    ChargePic productManager;
    ChargeMnemonic mnemonicManager;
    /**
     * Handler(Callback) binds to the looper of the thread that builds the activity, so messages
     * from requestRefresh are handled on that thread by StudyExtandHandlerCallback.
     */
    Handler handler = new Handler(new StudyExtandHandlerCallback(this));
    /**
     * The product quoted in the most recent purchase dialog, set before that dialog is shown.
     */
    Product selectedProduct = null;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, StudyExtandActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("学习扩展包");
        // Inflates the layout into the title-bar base class's contentContainer and attaches it
        // there.
        binding = ActivityStudyExtandBinding.inflate(LayoutInflater.from(context), R.layout.activity_study_extand, contentContainer, true);
        binding.trialTv.setOnClickListener(this);
        binding.vipPicBuyTv.setOnClickListener(this);
        binding.vipAffixBuyTv.setOnClickListener(this);
        binding.picSwitch.setOnClickListener(this);
        binding.downloadImg.setOnClickListener(this);
        binding.downloadPicTv.setOnClickListener(this);
        binding.refreshLayout.setOnClickListener(this);
        binding.downloadImg.setOnTouchListener(touchListener);
        binding.downloadPicTv.setOnTouchListener(touchListener);
        // setFlags replaces the paint's whole flag set with only the underline flag, rather than
        // adding to the existing flags.
        binding.trialTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Buy buttons stay disabled until setProductListData has loaded the product lists that
        // showPurchaseDialog indexes into.
        binding.vipPicBuyTv.setEnabled(false);
        binding.vipAffixBuyTv.setEnabled(false);
        loadingDialog = new WaitDialog(context);
        initData();
    }

    private void initData() {
        // onRefresh must run before addVipListener, because it creates the productListener being
        // registered; otherwise null would be added.
        onRefresh();
        productManager = ChargePic.getInstance(this);
        mnemonicManager = ChargeMnemonic.getInstance(this);
        VipManager.addVipListener(productListener);
        // Only the picture list is checked; when it is null or empty, the rows are left in their
        // loading state here.
        if (productManager.getVipProducts()!= null
                && productManager.getVipProducts().size() > 0)
            setProductListData();
    }

    private void onRefresh() {
        productListener = new StudyExtandPurchaseCallback(this);
    }

    /**
     * Copies both product lists, enables buying, swaps the loading texts for the option rows, and
     * defaults both selections to index 1, the second option. With a single-product list,
     * updateProductList shows index 0 as selected instead.
     */
    final void setProductListData(){
        Logger.debug("setProductListData()");
        picProducts = productManager.getVipProducts();
        mnemonicProducts = mnemonicManager.getVipProducts();
        binding.vipPicBuyTv.setEnabled(true);
        binding.vipAffixBuyTv.setEnabled(true);
        binding.vipPicLoadingTv.setVisibility(View.GONE);
        binding.vipAffixLoadingTv.setVisibility(View.GONE);
        binding.vipPicTypeLayout.setVisibility(View.VISIBLE);
        binding.vipAffixTypeLayout.setVisibility(View.VISIBLE);
        picIndex =1 ;
        mnemonicIndex = 1;
        updateProductList(VipFunction.PIC);
        updateProductList(VipFunction.Mnemonic);
    }

    /**
     * Rebuilds one feature's row of option chips and its price text. currentIndex stays -1, so no
     * chip is highlighted or clickable, once the feature's open days pass the limit. That means
     * above maxDays for pictures, and at or above it for mnemonics.
     */
    void updateProductList(VipFunction function) {
        List<Product> productList = null;
        FlowLayout flowLayout = null;
        TextView productTxt = null;
        // -1 leaves the options unselectable
        int currentIndex = -1;
        switch (function) {
            case PIC:
                productList = picProducts;
                productTxt = binding.vipPicPriceTv;
                flowLayout= binding.vipPicTypeLayout;
                if (productManager.getOpenDays()<= VipManager.maxDays) {
                    currentIndex = picIndex;
                }
                break;
            case Mnemonic:
                productList = mnemonicProducts;
                productTxt = binding.vipAffixPriceTv;
                flowLayout= binding.vipAffixTypeLayout;
                if (mnemonicManager.getOpenDays()< VipManager.maxDays) {
                    currentIndex = mnemonicIndex;
                }
                break;
            default:
                // No list is chosen here, so productList stays null and the row is left unchanged.
                currentIndex = 0;
                break;
        }
        if (productList != null && productList.size() > 0) {
            // Clamps a stale index; for example, picIndex 1 with a one-item list highlights item
            // 0.
            if (currentIndex >= productList.size()) {
                currentIndex = 0;
            }
            // Clearing first keeps repeated calls, such as setProductListData followed by the
            // permanent case in setPicStatus, from stacking duplicate chips.
            flowLayout.removeAllViews();
            for (int i = 0; i < productList.size(); i++) {
                // getZmWealth is used as the option's month count: values at or above
                // VipManager.baseDays get the permanent label, and smaller values, e.g. 6, read
                // "6个月".
                int index = productList.get(i).getZmWealth();
                String value = index >= VipManager.baseDays ? "永久" : index + "个月";
                TextView typeTxt = new TextView(this);
                typeTxt.setText(value);
                typeTxt.setTextSize(10);
                // The dp value is converted to pixels and used as the left and right margin
                // between chips.
                int padding = DensityUtil.dip2px(this, 5f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(padding, 0, padding, 0);
                typeTxt.setLayoutParams(layoutParams);
                if (currentIndex == i) {
                    // Night and day modes use the same text colour; only the background drawable
                    // differs.
                    if (DisplayModeHolder.isNightMode()) {
                        typeTxt.setTextColor(Color.parseColor("#05bf8d"));
                        typeTxt.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.ico_pack_download_checked_night));
                    } else {
                        typeTxt.setTextColor(Color.parseColor("#05bf8d"));
                        typeTxt.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.ico_pack_download_checked));
                    }
                } else {
                    if (DisplayModeHolder.isNightMode()) {
                        typeTxt.setTextColor(Color.parseColor("#666666"));
                        typeTxt.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.pack_download_unchecked_night));
                    } else {
                        typeTxt.setTextColor(Color.parseColor("#666666"));
                        typeTxt.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.pack_download_unchecked));
                    }
                }
                typeTxt.setOnClickListener(new StudyModeClickListener(this, function, i));
                // Must come after setOnClickListener, which makes a view clickable again; this
                // line then disables the chips when currentIndex is -1.
                typeTxt.setClickable(currentIndex >= 0);
                flowLayout.addView(typeTxt);
            }
            // A currentIndex of -1 or 0 both show the first product's price; the int cast drops
            // any fraction, so 19.9 shows as 19.
            if (currentIndex > 0 && currentIndex < productList.size()) {
                productTxt.setText((int) productList.get(currentIndex).getPrice() + "知米豆");
            } else {
                productTxt.setText((int) productList.get(0).getPrice() + "知米豆");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from initData so VIP updates stop reaching this activity once it
        // is destroyed.
        VipManager.removeVipListener(productListener);
        dismissLoadingDialog();
        // Cleared after dismissal; dismissLoadingDialog null-checks it, so later calls do nothing.
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first, so status set elsewhere is
        // shown again.
        requestRefresh();
    }
    final void requestRefresh(){
        // The message carries only what = 0; the refresh itself runs in
        // StudyExtandHandlerCallback.
        handler.sendEmptyMessage(0);
    }

    /**
     * Renders the picture feature's state from productManager.getVipStatus; any status outside the
     * four known ones shows the fetching text and the trial link.
     */
    final void setPicStatus(){
        Logger.debug("setPicStatus()");
        // Reset first so the permanent label only appears when the VIP_OPEN branch shows it again.
        binding.picForeverTv.setVisibility(View.GONE);
        if (productManager.getVipStatus()== VipStatus.VIP_NOT_OPEN) {
            binding.vipPicStatusTv.setText("未开通");
            binding.trialTv.setVisibility(View.VISIBLE);
        } else if (productManager.getVipStatus() == VipStatus.VIP_TRIAL) {
            binding.vipPicStatusTv.setText("试用中");
            binding.picSwitch.setEnabled(true);
            // The switch icon mirrors the stored preference in both trial and open states.
            if (AppPreferences.getVipPictureSwitch(context)) {
                binding.picSwitch.setImageResource(R.drawable.switch_on);
            } else {
                binding.picSwitch.setImageResource(R.drawable.switch_off);
            }
        } else if (productManager.getVipStatus() == VipStatus.VIP_TIMEOUT) {
            binding.vipPicStatusTv.setText("已到期");
        } else if (productManager.getVipStatus() == VipStatus.VIP_OPEN) {
            binding.vipPicStatusTv.setText("已开通");
            // At or above maxDays the feature counts as permanent: the buy area is hidden and the
            // option row is redrawn, with no chip selectable because open days then exceed the row
            // limit or equal it.
            if (productManager.getOpenDays()>= VipManager.maxDays) {
                binding.picBuyLayout.setVisibility(View.GONE);
                binding.picForeverTv.setVisibility(View.VISIBLE);
                binding.picForeverTv.setText("已永久开通");
                updateProductList(VipFunction.PIC);
            } else {
                binding.vipPicBuyTv.setText("续费");
                binding.picLeftDaysTv.setVisibility(View.VISIBLE);
                // Shows remaining days from getLeftDays, e.g. 12 gives "12天后到期", and relabels the
                // buy button for renewal.
                binding.picLeftDaysTv.setText(productManager.getLeftDays() + "天后到期");
            }
            binding.picSwitch.setEnabled(true);
            if (AppPreferences.getVipPictureSwitch(context)) {
                binding.picSwitch.setImageResource(R.drawable.switch_on);
            } else {
                binding.picSwitch.setImageResource(R.drawable.switch_off);
            }
        } else {
            binding.vipPicStatusTv.setText("获取中");
            binding.trialTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders the mnemonic feature's state the same way as setPicStatus, except that the section
     * is hidden entirely when both mnemonic-hide preferences are set.
     */
    final void setMnemonicStatus() {
        binding.affixForeverTv.setVisibility(View.GONE);
        if (AppPreferences.isMnemonicHideEnabled(context)
                && AppPreferences.isMnemonicHideConfirmed(context)) {
            binding.affixContainer.setVisibility(View.GONE);
        } else {
            // Visibility is restored explicitly because an earlier permanent state may have hidden
            // the buy layout.
            binding.affixBuyLayout.setVisibility(View.VISIBLE);
            binding.affixContainer.setVisibility(View.VISIBLE);
            binding.vipAffixBuyTv.setVisibility(View.VISIBLE);
            if (mnemonicManager.getVipStatus() == VipStatus.VIP_OPEN) {
                binding.vipAffixStatusTv.setText("已开通");
                Logger.debug("mnemonicInstance.getLeftDays()=" + mnemonicManager.getLeftDays() + ",openDays=" + mnemonicManager.getOpenDays());
                if (mnemonicManager.getOpenDays() >= VipManager.maxDays) {
                    binding.affixForeverTv.setText("已永久开通");
                    binding.affixForeverTv.setVisibility(View.VISIBLE);
                    binding.affixBuyLayout.setVisibility(View.GONE);
                    updateProductList(VipFunction.Mnemonic);
                } else {
                    binding.vipAffixBuyTv.setText("续费");
                    binding.affixLeftDaysTv.setVisibility(View.VISIBLE);
                    binding.affixLeftDaysTv.setText(mnemonicManager.getLeftDays() + "天后到期");
                }
            } else if (mnemonicManager.getVipStatus() == VipStatus.VIP_TRIAL) {
                binding.vipAffixStatusTv.setText("试用中");
            } else if (mnemonicManager.getVipStatus() == VipStatus.VIP_TIMEOUT) {
                binding.vipAffixStatusTv.setText("已到期");
            } else if (mnemonicManager.getVipStatus() == VipStatus.VIP_NOT_OPEN) {
                binding.vipAffixStatusTv.setText("未开通");
            } else {
                binding.vipAffixStatusTv.setText("获取中");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_layout:
                binding.refreshLayout.setVisibility(View.GONE);
                // The returned list is not used here; the four texts below show a fetching state
                // until updateProductList and setProductListData replace them.
                productManager.getVipProducts();
                binding.vipPicPriceTv.setText("正在获取...");
                binding.vipPicLoadingTv.setText("正在获取...");
                binding.vipAffixPriceTv.setText("正在获取...");
                binding.vipAffixLoadingTv.setText("正在获取...");
                break;
            case R.id.vip_pic_buy_tv:
                showPurchaseDialog(VipFunction.PIC);
                break;
            case R.id.trial_tv:
                showTrialDialog();
                break;
            case R.id.pic_switch:
                // Flips the stored preference and updates the icon to match, so the switch shows
                // the saved value.
                if (AppPreferences.getVipPictureSwitch(context)) {
                    AppPreferences.setVipPictureSwitch(context, false);
                    binding.picSwitch.setImageResource(R.drawable.switch_off);
                } else {
                    AppPreferences.setVipPictureSwitch(context, true);
                    binding.picSwitch.setImageResource(R.drawable.switch_on);
                }
                break;
            case R.id.download_img:
            case R.id.download_pic_tv:
                // The new instance is not stored; the flag passed is false.
                new PackDownloadManager(context, false);
                break;
            case R.id.vip_affix_buy_tv:
                showPurchaseDialog(VipFunction.Mnemonic);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a confirm dialog for the free trial from the shared normal-dialog layout. cancleBtn,
     * bound to dialog_btn_ok, gets the open label and TrialPurchaseClickListener; okBtn, bound to
     * dialog_btn_cancel, gets the cancel label.
     */
    private void showTrialDialog() {
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.view_dialog_normal, null);
        TextView titleTxt = (TextView) contentView.findViewById(R.id.dialog_title);
        TextView contentTv = (TextView) contentView.findViewById(R.id.dialog_content);
        Button cancleBtn = (Button) contentView.findViewById(R.id.dialog_btn_ok);
        Button okBtn = (Button) contentView.findViewById(R.id.dialog_btn_cancel);
        titleTxt.setText("学习扩展包");
        contentTv.setText("单词配图(已覆盖中考、四级范围单词)"
                + "\n\n确认开通5天免费试用吗？");
        // Start offset 18 is the length of the first line including its closing bracket, so the
        // 18sp colour style covers everything from the two line breaks to the end.
        TextSpanUtils.setSizeAndColor(contentTv,
                DensityUtil.sp2px(context, 18f), 18, contentTv.getText().length(),
                getResources().getColor(R.color.progress_bar));
        cancleBtn.setText("开通");
        okBtn.setText("取消");
        // Listeners are attached after show and receive the dialog so they can close it.
        final PopupDialog dialog = new PopupDialog(activity, contentView, R.style.mydialog, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        cancleBtn.setOnClickListener(new TrialPurchaseClickListener(this, dialog));
        okBtn.setOnClickListener(new TrialDialogCancelListener(this, dialog));
    }

    /**
     * Shows the purchase confirmation for one feature. The selected product comes from the shared
     * index, falling back to item 0 when out of range, and the text is built from styled pieces:
     * label, grey remark, price prompt and current balance.
     */
    private void showPurchaseDialog(VipFunction function) {
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.view_dialog_normal, null);
        TextView titleTxt = (TextView) contentView.findViewById(R.id.dialog_title);
        TextView contentTv = (TextView) contentView.findViewById(R.id.dialog_content);
        Button cancleBtn = (Button) contentView.findViewById(R.id.dialog_btn_ok);
        Button okBtn = (Button) contentView.findViewById(R.id.dialog_btn_cancel);
        titleTxt.setText("学习扩展包");

        SpannableString functionStr;
        SpannableString remarkStr;
        if (function== VipFunction.PIC) {
            // Assumes the list is non-null and non-empty, which holds once the buy buttons are
            // enabled by setProductListData.
            selectedProduct = picProducts.get(picIndex < picProducts.size() ? picIndex : 0);
            functionStr = new SpannableString(VipFunction.PIC.label);
            remarkStr = new SpannableString("(目前已覆盖中考、四级范围绝大多数单词)\n\n");
        } else {
            selectedProduct = mnemonicProducts.get(mnemonicIndex < mnemonicProducts.size() ? mnemonicIndex : 0);
            functionStr = new SpannableString(VipFunction.Mnemonic.label);
            remarkStr = new SpannableString("(目前已覆盖绝大多数单词)\n\n");
        }
        int functionColor = DisplayModeHolder.isNightMode() ? getResources().getColor(
                R.color.main_text_color_night) : Color.parseColor("#333333");
        functionStr.setSpan(new ForegroundColorSpan(functionColor), 0, functionStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A relative size of 1f leaves the label at the view's normal size; only the colour
        // changes.
        functionStr.setSpan(new RelativeSizeSpan(1f), 0, functionStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        remarkStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0,
                remarkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remarkStr.setSpan(new RelativeSizeSpan(0.8f), 0, remarkStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The balance is read from WordDatabase each time the dialog opens, so it reflects the
        // current stored amount.
        SpannableString zhimidouStr = new SpannableString("\n\n当前拥有"
                + WordDatabase.getInstance(activity).getWealth() + "知米豆");
        zhimidouStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0,
                zhimidouStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhimidouStr.setSpan(new RelativeSizeSpan(0.8f), 0, zhimidouStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence contentStr = buildConfirmText(selectedProduct, functionStr, remarkStr, zhimidouStr);

        contentTv.setText(contentStr);
        cancleBtn.setText("开通");
        okBtn.setText("取消");
        final PopupDialog dialog = new PopupDialog(activity, contentView, R.style.mydialog, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // WordPicPurchaseClickListener gets the function and dialog; the product to buy is in
        // selectedProduct.
        cancleBtn.setOnClickListener(new WordPicPurchaseClickListener(this, function, dialog));
        okBtn.setOnClickListener(new PurchaseDialogCancelListener(this, dialog));
    }

    /**
     * Joins the styled pieces into one CharSequence. A permanent product, with zmWealth at or
     * above baseDays, reads label, remark, "是否花费", price, then the permanent tip. A timed product
     * with zmWealth 3 instead ends "知米豆开通该功能3个月?". Both forms close with the balance line, whose
     * two leading line breaks set it apart.
     */
    private CharSequence buildConfirmText(Product selectedProduct, SpannableString functionStr, SpannableString remarkStr, SpannableString zhimidouStr) {
        SpannableString confirmStr = new SpannableString("是否花费");
        confirmStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0,
                confirmStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        confirmStr.setSpan(new RelativeSizeSpan(0.9f), 0, confirmStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString zhimiduoNumStr = new SpannableString(
                (int) selectedProduct.getPrice() + "");
        zhimiduoNumStr.setSpan(new ForegroundColorSpan(Color.parseColor("#00b081")), 0,
                zhimiduoNumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhimiduoNumStr.setSpan(new RelativeSizeSpan(0.9f), 0, zhimiduoNumStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString monthStr = null;
        SpannableString questionStr = null;
        SpannableString tipStr = null;
        // The same baseDays threshold as the option chips decides between the permanent wording
        // and the month-count wording.
        if (selectedProduct.getZmWealth() >= VipManager.baseDays) {
            tipStr = new SpannableString("知米豆永久开启该功能？");
            tipStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0,
                    tipStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipStr.setSpan(new RelativeSizeSpan(0.8f), 0, tipStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            tipStr = new SpannableString("知米豆开通该功能");
            tipStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0,
                    tipStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipStr.setSpan(new RelativeSizeSpan(0.9f), 0, tipStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            monthStr = new SpannableString(selectedProduct.getZmWealth() + "个月");
            monthStr.setSpan(new ForegroundColorSpan(Color.parseColor("#00b081")), 0,
                    monthStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            monthStr.setSpan(new RelativeSizeSpan(0.9f), 0, monthStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            questionStr = new SpannableString("?");
            questionStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0,
                    questionStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            questionStr.setSpan(new RelativeSizeSpan(0.9f), 0, questionStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // monthStr is set only in the timed branch, so it alone selects which concatenation runs;
        // questionStr is non-null in exactly the same case.
        if (monthStr!= null) {
            return TextUtils.concat(functionStr, remarkStr,
                    confirmStr, zhimiduoNumStr, tipStr, monthStr, questionStr, zhimidouStr);
        } else {
            return TextUtils.concat(functionStr, remarkStr,
                    confirmStr, zhimiduoNumStr, tipStr, zhimidouStr);
        }
    }
    /**
     * Checks both null, since onDestroy clears the field, and isShowing, so a dialog that is not
     * shown is left alone.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog !=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
