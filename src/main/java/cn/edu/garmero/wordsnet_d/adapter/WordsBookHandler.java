/*
 * Handles word-book messages on the looper of the thread that built it. Message 1 carries an
 * Integer page index that moves the unit pager and sets the mode. Message 2 switches the outer
 * pager to page 1.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.os.Handler;
import android.os.Message;

class WordsBookHandler extends Handler{
	final WordsBookPagerAdapter adapter;
	
	WordsBookHandler(WordsBookPagerAdapter pagerAdapter){
		super();
		adapter = pagerAdapter;
	}
	public void handleMessage(Message msg){
		if(msg.what == 1){
			int i = ((Integer)msg.obj).intValue();
            adapter.unitPager.setCurrentItem(i);
            adapter.activity.setWordbookMode(i);
		}
		else if(msg.what == 2){
			adapter.outerPager.setCurrentItem(1);
		}
	}
}
