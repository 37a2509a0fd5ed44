/*
 * Shows lock screen search results as word, phonetic and meaning rows from search_detail, followed
 * by one blank row that is always present. getItem returns null for that row, and getView clears
 * the three texts for it so a recycled row shows nothing.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.review.SearchData;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

import java.util.List;

/**
 * 锁屏搜索的前缀匹配结果。最后多一行空行，点它表示没有找到要的词。
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<SearchData> items;

    public SearchResultAdapter(Activity activity, List<SearchData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // One more than the number of results: 3 results give 4 rows, and a null list still gives
        // the single blank row.
        return (items == null ? 0 : items.size()) + 1;
    }

    /**
     * Null for the trailing empty row.
     */
    @Override
    public Object getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = View.inflate(activity, R.layout.search_detail, null);
            // The phonetic typeface is set only when a row is inflated; recycled rows keep it.
            TypefaceManager.getInstance(activity).applyTypeface((TextView) v.findViewById(R.id.word_note_item_phe));
        }
        TextView wordTv = (TextView) v.findViewById(R.id.word_note_item_word);
        TextView pheTv = (TextView) v.findViewById(R.id.word_note_item_phe);
        TextView meaningTv = (TextView) v.findViewById(R.id.word_note_item_translation);
        // Reads the row through getItem so the blank row's null is handled in one place.
        SearchData data = (SearchData) getItem(position);
        if (data == null) {
            wordTv.setText("");
            pheTv.setText("");
            meaningTv.setText("");
        } else {
            wordTv.setText(data.getLemma());
            pheTv.setText(data.getPhonetic());
            meaningTv.setText(data.getSenses());
        }
        return v;
    }
}
