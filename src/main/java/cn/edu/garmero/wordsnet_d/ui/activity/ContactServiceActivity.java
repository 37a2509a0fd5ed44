/*
 * Shows a static contact page whose button hands clicks to ContactServiceClickListener, which
 * receives this activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Bundle;

import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import cn.edu.garmero.wordsnet_d.R;

public class ContactServiceActivity extends TitleBarActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_service);
        setTitle2("联系客服");

        findViewById(R.id.to_feedback_btn).setOnClickListener(new ContactServiceClickListener(this));
	}
}
