/*
 * Handles a successful applicant list response by parsing the JSON into the owner's otherClassInfo
 * and appending any new applicants to the owner's shared list. It then tells the managing activity
 * whether any applicants exist and rebinds the row adapter. The owner's context must be a
 * ManageMembersActivity, since it is cast to one.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.ManageMembersActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;

class ApplicantsLoadListener implements Response.Listener {
    final ClassMemberPagerAdapter owner;

    ApplicantsLoadListener(ClassMemberPagerAdapter pagerAdapter) {
        owner = pagerAdapter;
    }

    @Override
    public void onResponse(Object obj) {
        handleApplicants((String) obj);
    }

    public void handleApplicants(String s) {
        owner.applyList.stopRefresh();
        owner.applyList.stopLoadMore();
        Logger.info(s);
        try {
            owner.otherClassInfo = owner.gson.fromJson(s, MySmallClassInfo.class);
            // New applicants are appended to earlier pages rather than replacing them. When there
            // are none, page 0 shows the empty text and later pages show a toast.
            if (owner.otherClassInfo.newpepole != null && owner.otherClassInfo.newpepole.size() > 0)
                owner.applicants.addAll(owner.otherClassInfo.newpepole);
            else
            if (owner.page == 0)
                owner.applyEmptyText.setVisibility(View.VISIBLE);
            else
                ToastUtils.showToast(owner.context, "\u6CA1\u6709\u66F4\u591A\u6D88\u606F\u4E86");
        } catch (Exception exception) {
            // A parse failure also shows the empty text, and the list keeps its earlier entries.
            exception.printStackTrace();
            owner.applyEmptyText.setVisibility(View.VISIBLE);
        }
        ((ManageMembersActivity) owner.context).updateManagerButton(owner.applicants.size() > 0, 1);
        owner.applyAdapter.setMembers(owner.applicants);
        owner.applyAdapter.notifyDataSetChanged();
    }
}
