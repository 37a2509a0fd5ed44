package cn.edu.garmero.wordsnet_d.databinding;

import android.databinding.d;
import android.databinding.g;
import android.databinding.p;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.FlowLayout;

import cn.edu.garmero.wordsnet_d.R;

public class ActivityStudyExtandBinding extends g {

    private static final p includes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout affixLayout;
    public final LinearLayout affixOperatorLayout;
    public final ImageView downloadImg;
    public final TextView downloadPicTv;
    public final TextView haveOpenMnemonicTv;
    public final TextView haveOpenPicTv;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView mnemonicLeftDays;
    public final LinearLayout picLayout;
    public final TextView picLeftDays;
    public final LinearLayout picOperatorLayout;
    public final ImageView picSwitch;
    public final RelativeLayout refreshLayout;
    public final TextView trialTv;
    public final TextView vipAffixBuyTv;
    public final TextView vipAffixStatusTv;
    public final TextView vipMnemonicPriceTv;
    public final FlowLayout vipMnemonicTimeContainer;
    public final TextView vipMnemonicTimeHintTv;
    public final TextView vipPicBuyTv;
    public final TextView vipPicPriceTv;
    public final TextView vipPicStatusTv;
    public final FlowLayout vipPicTimeContainer;
    public final TextView vipPicTimeHintTv;

    public ActivityStudyExtandBinding(d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings;
        bindings = a(bindingComponent, root, 24, includes, sViewsWithIds);
        affixLayout = (LinearLayout) bindings[15];
        affixOperatorLayout = (LinearLayout) bindings[20];
        downloadImg = (ImageView) bindings[13];
        downloadPicTv = (TextView) bindings[14];
        haveOpenMnemonicTv = (TextView) bindings[23];
        haveOpenPicTv = (TextView) bindings[11];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        mnemonicLeftDays = (TextView) bindings[22];
        picLayout = (LinearLayout) bindings[2];
        picLeftDays = (TextView) bindings[10];
        picOperatorLayout = (LinearLayout) bindings[7];
        picSwitch = (ImageView) bindings[12];
        refreshLayout = (RelativeLayout) bindings[1];
        trialTv = (TextView) bindings[9];
        vipAffixBuyTv = (TextView) bindings[21];
        vipAffixStatusTv = (TextView) bindings[16];
        vipMnemonicPriceTv = (TextView) bindings[17];
        vipMnemonicTimeContainer = (FlowLayout) bindings[19];
        vipMnemonicTimeHintTv = (TextView) bindings[18];
        vipPicBuyTv = (TextView) bindings[8];
        vipPicPriceTv = (TextView) bindings[4];
        vipPicStatusTv = (TextView) bindings[3];
        vipPicTimeContainer = (FlowLayout) bindings[6];
        vipPicTimeHintTv = (TextView) bindings[5];
        a(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityStudyExtandBinding bind(View view, d bindingComponent) {
        if (!"layout/activity_study_extand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStudyExtandBinding(bindingComponent, view);
    }
    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.pic_layout, 2);
        sViewsWithIds.put(R.id.vip_pic_status_tv, 3);
        sViewsWithIds.put(R.id.vip_pic_price_tv, 4);
        sViewsWithIds.put(R.id.vip_pic_time_hint_tv, 5);
        sViewsWithIds.put(R.id.vip_pic_time_container, 6);
        sViewsWithIds.put(R.id.pic_operator_layout, 7);
        sViewsWithIds.put(R.id.vip_pic_buy_tv, 8);
        sViewsWithIds.put(R.id.trial_tv, 9);
        sViewsWithIds.put(R.id.pic_left_days, 10);
        sViewsWithIds.put(R.id.have_open_pic_tv, 11);
        sViewsWithIds.put(R.id.pic_switch, 12);
        sViewsWithIds.put(R.id.download_img, 13);
        sViewsWithIds.put(R.id.download_pic_tv, 14);
        sViewsWithIds.put(R.id.affix_layout, 15);
        sViewsWithIds.put(R.id.vip_affix_status_tv, 16);
        sViewsWithIds.put(R.id.vip_mnemonic_price_tv, 17);
        sViewsWithIds.put(R.id.vip_mnemonic_time_hint_tv, 18);
        sViewsWithIds.put(R.id.vip_mnemonic_time_container, 19);
        sViewsWithIds.put(R.id.affix_operator_layout, 20);
        sViewsWithIds.put(R.id.vip_affix_buy_tv, 21);
        sViewsWithIds.put(R.id.mnemonic_left_days, 22);
        sViewsWithIds.put(R.id.have_open_mnemonic_tv, 23);
    }
}
