/*
 * Holds typed references to the views of the study extension screen. inflate creates the view tree
 * and the private constructor looks up each view once. The views are in two matching groups:
 * picture-pack views (status, price, hint, type container, buy row, trial, days left, switch,
 * download) and affix views with the same roles. Each field is final and set only in the
 * constructor, so an instance always reflects the single tree it was built from.
 */
package cn.edu.garmero.wordsnet_d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.FlowLayout;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Views of activity_study_extand, looked up once after inflating it: the picture pack section,
 * then the mnemonic (affix) section.
 */
public class ActivityStudyExtandBinding {

    /**
     * A field is null when the inflated layout has no view with that id, so a layout passed to
     * inflate must contain all of these ids.
     */
    public final RelativeLayout refreshLayout;
    public final TextView vipPicStatusTv;
    public final TextView vipPicPriceTv;
    public final TextView vipPicLoadingTv;
    public final FlowLayout vipPicTypeLayout;
    public final LinearLayout picBuyLayout;
    public final TextView vipPicBuyTv;
    public final TextView trialTv;
    public final TextView picLeftDaysTv;
    public final TextView picForeverTv;
    public final ImageView picSwitch;
    public final ImageView downloadImg;
    public final TextView downloadPicTv;
    public final LinearLayout affixContainer;
    public final TextView vipAffixStatusTv;
    public final TextView vipAffixPriceTv;
    public final TextView vipAffixLoadingTv;
    public final FlowLayout vipAffixTypeLayout;
    public final LinearLayout affixBuyLayout;
    public final TextView vipAffixBuyTv;
    public final TextView affixLeftDaysTv;
    public final TextView affixForeverTv;

    /**
     * Each cast assumes the view type declared in XML; a different type throws ClassCastException
     * here.
     */
    private ActivityStudyExtandBinding(View root) {
        refreshLayout = (RelativeLayout) root.findViewById(R.id.refresh_layout);
        vipPicStatusTv = (TextView) root.findViewById(R.id.vip_pic_status_tv);
        vipPicPriceTv = (TextView) root.findViewById(R.id.vip_pic_price_tv);
        // Field names and ids differ here. The "loading" and "type" fields hold the time hint text
        // and the time container.
        vipPicLoadingTv = (TextView) root.findViewById(R.id.vip_pic_time_hint_tv);
        vipPicTypeLayout = (FlowLayout) root.findViewById(R.id.vip_pic_time_container);
        picBuyLayout = (LinearLayout) root.findViewById(R.id.pic_operator_layout);
        vipPicBuyTv = (TextView) root.findViewById(R.id.vip_pic_buy_tv);
        trialTv = (TextView) root.findViewById(R.id.trial_tv);
        picLeftDaysTv = (TextView) root.findViewById(R.id.pic_left_days);
        // The "forever" views come from the have_open ids.
        picForeverTv = (TextView) root.findViewById(R.id.have_open_pic_tv);
        picSwitch = (ImageView) root.findViewById(R.id.pic_switch);
        downloadImg = (ImageView) root.findViewById(R.id.download_img);
        downloadPicTv = (TextView) root.findViewById(R.id.download_pic_tv);
        // The affix fields are looked up with affix_ and mnemonic_ ids.
        affixContainer = (LinearLayout) root.findViewById(R.id.affix_layout);
        vipAffixStatusTv = (TextView) root.findViewById(R.id.vip_affix_status_tv);
        vipAffixPriceTv = (TextView) root.findViewById(R.id.vip_mnemonic_price_tv);
        vipAffixLoadingTv = (TextView) root.findViewById(R.id.vip_mnemonic_time_hint_tv);
        vipAffixTypeLayout = (FlowLayout) root.findViewById(R.id.vip_mnemonic_time_container);
        affixBuyLayout = (LinearLayout) root.findViewById(R.id.affix_operator_layout);
        vipAffixBuyTv = (TextView) root.findViewById(R.id.vip_affix_buy_tv);
        affixLeftDaysTv = (TextView) root.findViewById(R.id.mnemonic_left_days);
        affixForeverTv = (TextView) root.findViewById(R.id.have_open_mnemonic_tv);
    }

    /**
     * Inflates the layout, adds it to parent when attachToParent is set, and looks up its views.
     */
    public static ActivityStudyExtandBinding inflate(LayoutInflater inflater, int layoutId,
                                                     ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent to build layout params. The tree is
        // then added by hand, so root is always the inflated view itself rather than the parent.
        View root = inflater.inflate(layoutId, parent, false);
        // If parent is null, the tree is never attached, even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ActivityStudyExtandBinding(root);
    }
}
