/*
 * Shows review words as rows of spelling, senses and phonetic text, keeping its own list that
 * setWords replaces wholesale. Rows are inflated once and reused through a WordViewHolder stored
 * in the view tag.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter3 extends BaseAdapter {

	private List<cn.edu.garmero.wordsnet_d.bean.review.Word> words = new ArrayList<cn.edu.garmero.wordsnet_d.bean.review.Word>();
	private Context context;

	public WordListAdapter3(Context context) {
		this.context = context;
	}

	/**
	 * Copies the entries into the internal list, so later additions or removals in the caller's
	 * list are not seen. Neither this method nor clear notifies the list view, so callers must
	 * call notifyDataSetChanged themselves.
	 */
	public void setWords(List<cn.edu.garmero.wordsnet_d.bean.review.Word> words) {
		this.words.clear();
		this.words.addAll(words);
	}

	public void clear() {
		this.words.clear();
	}

	@Override
	public int getCount() {
		return this.words.size();
	}

	@Override
	public Object getItem(int i) {
		return this.words.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final cn.edu.garmero.wordsnet_d.bean.review.Word word = this.words
				.get(position);
		WordViewHolder holder = null;
		if (convertView == null) {
			holder = new WordViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.view_word_note_item2, null);
			holder.wordView = (TextView) convertView
					.findViewById(R.id.word_note_item_word);
			holder.translationView = (TextView) convertView
					.findViewById(R.id.word_note_item_translation);
			holder.pheView = (TextView) convertView
					.findViewById(R.id.word_note_item_phe);
			convertView.setTag(holder);
		} else {
			holder = (WordViewHolder) convertView.getTag();
		}
		holder.wordView.setText(word.getSpelling());
		holder.translationView.setText(word.getSenses());
		// Unlike spelling and senses, the phonetic text is obtained through the context.
		holder.pheView.setText(word.getPhonetic(context));
		return convertView;
	}

}
