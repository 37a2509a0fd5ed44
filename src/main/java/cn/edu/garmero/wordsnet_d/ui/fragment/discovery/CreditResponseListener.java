/*
 * Volley success callback for a request made from DiscoveryFragment: the response body is used as
 * a URL string, the progress dialog is closed, and CreditActivity is opened on that URL with fixed
 * navigation-bar and title colours.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.app.ProgressDialog;
import android.content.Intent;

import cn.edu.garmero.wordsnet_d.ui.activity.CreditActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;

class CreditResponseListener implements Response.Listener {
    final DiscoveryFragment fragment;
    final ProgressDialog dialog;

    CreditResponseListener(DiscoveryFragment fragment, ProgressDialog dialog){
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects the request to deliver a String; any other response type throws
        // ClassCastException here.
        showCredit((String)response);
    }

    public void showCredit(String url) {
        Logger.info(url);
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(fragment.activity, CreditActivity.class);
        // Colours travel as hex strings in extras keyed navColor and titleColor, next to the url
        // extra.
        intent.putExtra("navColor", "#343843");
        intent.putExtra("titleColor", "#ffffff");
        intent.putExtra("url", url);
        fragment.startActivity(intent);
    }

}
