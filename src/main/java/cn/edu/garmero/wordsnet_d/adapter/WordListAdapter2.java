/*
 * Binds UnlearnWordsActivity's word list to view_word_note_item rows that show spelling, phonetic
 * and senses with a checkbox. The checked state lives in the activity's static selectedWords
 * rather than in the rows. Each bind therefore reads the state back and attaches a fresh
 * UnlearnWordCheckListener for that word, which updates the selection and messages the handler.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.ItemViewHolder;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.ui.activity.UnlearnWordsActivity;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

import java.util.ArrayList;

/**
 * Unlearned words, each with a checkbox that keeps UnlearnWordsActivity.selectedWords in step;
 * every change sends message 1 to the handler so the screen updates its buttons.
 */
public class WordListAdapter2 extends BaseAdapter {

    private final UnlearnWordsActivity activity;
    private final ArrayList<Word> words;
    /**
     * Package-private so UnlearnWordCheckListener can send its message through it.
     */
    final Handler handler;
    private final LayoutInflater inflater;

    public WordListAdapter2(UnlearnWordsActivity activity, ArrayList<Word> words, Handler handler) {
        this.activity = activity;
        this.words = words;
        this.handler = handler;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_word_note_item, null);
            // The shared ItemViewHolder fields are reused under other names: subtitleView holds
            // the spelling, detailView the phonetic and countView the senses.
            ItemViewHolder vh = new ItemViewHolder();
            vh.subtitleView = (TextView) convertView.findViewById(R.id.word_note_item_word);
            vh.detailView = (TextView) convertView.findViewById(R.id.word_note_item_phe);
            // Applied once per inflated row; recycled rows keep the typeface.
            TypefaceManager.getInstance(activity).applyTypeface(vh.detailView);
            vh.countView = (TextView) convertView.findViewById(R.id.word_note_item_translation);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.word_note_item_checkbox);
            convertView.setTag(vh);
        }
        Word word = words.get(position);
        ItemViewHolder vh = (ItemViewHolder) convertView.getTag();
        vh.subtitleView.setText(word.getSpelling());
        vh.detailView.setText(word.getPhonetic(activity));
        vh.countView.setText(word.getSenses());
        vh.checkBox.setVisibility(View.VISIBLE);
        // The listener is dropped before the state is set, so binding a recycled row does not
        // count as a user change.
        vh.checkBox.setOnCheckedChangeListener(null);
        vh.checkBox.setChecked(UnlearnWordsActivity.selectedWords.contains(word));
        // A new listener on each bind ties the recycled checkbox to this row's word. Keeping the
        // old listener would change the selection for the word the row showed before.
        vh.checkBox.setOnCheckedChangeListener(new UnlearnWordCheckListener(this, word));
        return convertView;
    }
}
