/*
 * Backs a simple list of words in which each row shows spelling, phonetic and senses, with the
 * row's checkbox hidden. Rows reuse convertView through an ItemViewHolder stored as the view's
 * tag, so inflation and view lookups happen once per row view. getItem and getSortKey both return
 * the Word itself.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.wordsbook.base.BaseListAdapter2;
import cn.edu.garmero.wordsnet_d.bean.ItemViewHolder;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;

public class WordListAdapter extends BaseListAdapter2 {

    private ArrayList<Word> words;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds only the most recently inflated row; binding reads from convertView, not from this
     * field.
     */
    private View itemView;

    @Override
    public Comparable getSortKey(int position) {
        Word word = getWord(position);
        return word;
    }

    @Override
    public Object getItem(int position) {
        Word word = getWord(position);
        return word;
    }

    /**
     * getCount and getWord read the given list directly, so an empty list shows no rows.
     */
    public WordListAdapter(Context context, ArrayList<Word> words) {
        this.context = context;
        this.words = words;
        inflater = (LayoutInflater) LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.view_word_note_item, null);
            ItemViewHolder vh = new ItemViewHolder();
            vh.subtitleView = (TextView) itemView.findViewById(R.id.word_note_item_word);
            vh.detailView = (TextView) itemView.findViewById(R.id.word_note_item_phe);
            // The typeface is applied once at inflation, and recycled rows keep it.
            TypefaceManager.getInstance(context).applyTypeface(vh.detailView);
            vh.countView = (TextView) itemView.findViewById(R.id.word_note_item_translation);
            vh.checkBox = (CheckBox) itemView.findViewById(R.id.word_note_item_checkbox);
            itemView.setTag(vh);
            convertView = itemView;
        }
        Word word = getWord(position);
        // Leaves the row non-clickable so the row view itself does not consume the touch.
        convertView.setClickable(false);
        ItemViewHolder vh = (ItemViewHolder) convertView.getTag();
        vh.subtitleView.setText(word.getSpelling());
        vh.detailView.setText(word.getPhonetic(context));
        vh.countView.setText(word.getSenses());
        // Hidden on every bind, because this row layout also carries a selection checkbox.
        vh.checkBox.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    public Word getWord(int position) {
        return words.get(position);
    }
}
