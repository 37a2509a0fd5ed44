/*
 * Runs when the member list request fails. It stops the refresh indicator, rebinds the row adapter
 * to the members already held and shows the refresh layout; there is no page counter to undo.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MembersLoadErrorListener implements Response.ErrorListener {
    final ClassMemberPagerAdapter owner;

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        owner.memberList.stopRefresh();
        owner.memberAdapter.setMembers(owner.members);
        owner.memberAdapter.notifyDataSetChanged();
        owner.memberRefreshLayout.setVisibility(View.VISIBLE);
    }

    MembersLoadErrorListener(ClassMemberPagerAdapter pagerAdapter) {
        owner = pagerAdapter;
    }
}
