/*
 * On a network failure of the kick request, shows a kick-failed toast that asks the user to check
 * the network, and closes the progress dialog that KickConfirmListener opened.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class KickErrorListener implements Response.ErrorListener {

    final ClassMemberPagerAdapter owner;

    KickErrorListener(ClassMemberPagerAdapter classMemberPagerAdapter) {
        owner = classMemberPagerAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        ToastUtils.showToast(owner.context, "请出失败，请检查网络");
        owner.progressDialog.dismiss();
    }
}
