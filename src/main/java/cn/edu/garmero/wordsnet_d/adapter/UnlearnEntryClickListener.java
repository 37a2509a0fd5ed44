/*
 * On a tap, opens UnlearnWordsActivity through its start method, using the pager adapter's
 * activity as the context.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.activity.UnlearnWordsActivity;

class UnlearnEntryClickListener implements android.view.View.OnClickListener {
	final WordsBookPagerAdapter adapter;
	
	UnlearnEntryClickListener(WordsBookPagerAdapter pagerAdapter){
		adapter = pagerAdapter;
	}

	public void onClick(View view){
		UnlearnWordsActivity.start(adapter.activity);
	}
}
