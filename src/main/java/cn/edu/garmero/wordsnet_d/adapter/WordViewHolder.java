/*
 * Holds a WordListAdapter3 row's three text views so getView can skip the view lookups when it
 * reuses a row.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.TextView;

class WordViewHolder {
	final WordListAdapter3 adapter;

	public TextView wordView;
	public TextView translationView;
	public TextView pheView;

	WordViewHolder(WordListAdapter3 wordListAdapter3) {
		this.adapter = wordListAdapter3;
	}
}
