/*
 * Runs when the applicant list request fails. It stops the list's refresh and load-more
 * indicators, rebinds the row adapter to the applicants already held, shows the refresh layout and
 * steps the page counter back.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ApplicantsLoadErrorListener implements Response.ErrorListener {
    final ClassMemberPagerAdapter owner;

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        owner.applyList.stopRefresh();
        owner.applyList.stopLoadMore();
        owner.applyAdapter.setMembers(owner.applicants);
        owner.applyAdapter.notifyDataSetChanged();
        owner.applyRefreshLayout.setVisibility(View.VISIBLE);
        // The guard keeps page from going below zero: page 1 becomes 0, while 0 stays 0.
        if (owner.page > 0) {
            owner.page--;
        }
    }

    ApplicantsLoadErrorListener(ClassMemberPagerAdapter pagerAdapter) {
        owner = pagerAdapter;
    }
}
