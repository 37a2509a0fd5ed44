/*
 * Feeds activity.searchResults into a list. getCount follows the size of that list, and getView
 * builds each row from the entry at the same position, showing its lemma, phonetic and senses.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

/**
 * 搜索结果适配器
 *
 */
class SearchResultAdapter extends BaseAdapter {
    final SearchActivity activity;

    SearchResultAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no content carries
        // over between rows.
        View v = View.inflate(activity, R.layout.search_detail, null);
        TextView wordTv = (TextView) v.findViewById(R.id.word_note_item_word);
        TextView pheTv = (TextView) v.findViewById(R.id.word_note_item_phe);
        TextView meaningTv = (TextView) v.findViewById(R.id.word_note_item_translation);
        // Only the phonetic view gets the typeface from TypefaceManager.
        TypefaceManager.getInstance(activity).applyTypeface(pheTv);
        // The concatenation turns the lemma into text; a null lemma shows as null.
        wordTv.setText("" + activity.searchResults.get(position).getLemma());
        pheTv.setText(activity.searchResults.get(position).getPhonetic());
        meaningTv.setText(activity.searchResults.get(position).getSenses());
        return v;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return activity.searchResults.size();
    }
}
