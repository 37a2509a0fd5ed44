/*
 * Handles a network failure of an accept or reject request: it closes the shared progress dialog
 * and shows an accept-failed toast for action 2 or 6, or a reject-failed toast for any other code.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ApplyErrorListener implements Response.ErrorListener {

    final ClassMemberPagerAdapter owner;
    final int action;

    ApplyErrorListener(ClassMemberPagerAdapter classMemberPagerAdapter, int action) {
        owner = classMemberPagerAdapter;
        this.action = action;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        owner.progressDialog.dismiss();
        if (action == 2 || action == 6) {
            ToastUtils.showToast(owner.context, "同意失败,请检查网络");
        } else {
            ToastUtils.showToast(owner.context, "拒绝失败,请检测网络");
        }
    }
}
