/*
 * Binds the word book's list rows, grouping words by day and following the hosting activity's
 * state. Each row shows spelling, phonetic and senses either directly or behind a flippable card,
 * depending on the activity's showDefinition flag. In editing mode a checkbox reflects the shared
 * static selectedWords set and updates it through WordNoteCheckListener. Taps go to
 * WordNoteItemClickListener, which opens details or flips the card. For modes below 3 a date
 * header appears above the first row of each day, found by comparing with the previous row.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.wordsbook.base.BaseListAdapter2;
import cn.edu.garmero.wordsnet_d.bean.ItemViewHolder;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.ui.activity.WordsBookActivity;
import cn.edu.garmero.wordsnet_d.ui.view.FlippableView;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;

public class WordNoteAdapter extends BaseListAdapter2<Word> {

    WordsBookActivity activity;
    private LayoutInflater inflater;
    /**
     * Values below 3 enable day headers, and 4 enables the highlight colour for memorized words.
     */
    private int mode;

    public WordNoteAdapter(WordsBookActivity activity, ArrayList<Word> words, int mode) {
        super(words);
        this.activity = activity;
        this.mode = mode;
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.view_word_note_item, null);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.word_note_item_playSound_layout);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.translation_layout);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.date_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.date_tv);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.word_note_item_word);
            holder.detailView = (TextView) convertView.findViewById(R.id.word_note_item_phe);
            TypefaceManager.getInstance(activity).applyTypeface(holder.detailView);
            holder.countView = (TextView) convertView.findViewById(R.id.word_note_item_translation);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.word_note_item_checkbox);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.word_note_item_layout);
            holder.flipView = (FlippableView) convertView.findViewById(R.id.flip_layout);
            holder.tagView = (TextView) convertView.findViewById(R.id.text0);
            holder.noteView = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final Word word = getSortKey(position);

        // Hidden first because a recycled row may still show the header from an earlier position.
        holder.bottomLayout.setVisibility(View.GONE);
        // Position 0 always starts a group, and the short-circuit keeps isSameDay from looking up
        // position -1; for rows dated A, A, B, headers appear at positions 0 and 2.
        if (mode < 3 && (position == 0 || !isSameDay(word,position))) {
            if (DisplayModeHolder.isNightMode()) {
                holder.bottomLayout.setBackgroundColor(Color.parseColor("#18191c"));
            } else {
                holder.bottomLayout.setBackgroundColor(Color.parseColor("#e2ded8"));

            }
            //日期格式化
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(DateUtil.formatDateLabel(word.getFmChangeTime()));
        }

        if (mode == 0) {
        }
        // New listeners on each bind capture this row's word, replacing those left from the
        // recycled row's previous word.
        convertView.setOnClickListener(new WordNoteItemClickListener(this,word,holder));

        holder.tagView.setText(word.getSpelling());
        holder.noteView.setText(word.getSenses());


        holder.subtitleView.setText(word.getSpelling());
        holder.detailView.setText(word.getPhonetic(activity));
        holder.countView.setText(word.getSenses());

        // The card is reset to layout 0 each bind so a recycled row doesn't keep another word's
        // flipped state.
        if (!activity.showDefinition) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.flipView.setVisibility(View.VISIBLE);
            holder.flipView.setCurrentLayout(0);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.flipView.setVisibility(View.GONE);
        }

        // The highlight applies only in mode 4 to memorized words with familiarity 0; the else
        // branch resets the colour that a recycled row may carry.
        if (word.isMemorized(activity) && word.getFamiliarity() == 0 && mode == 4) {
            holder.subtitleView.setTextColor(Color.parseColor("#2cc99f"));
            holder.tagView.setTextColor(Color.parseColor("#2cc99f"));
        } else {
            holder.subtitleView.setTextColor(Color.parseColor("#666666"));
            holder.tagView.setTextColor(Color.parseColor("#666666"));
        }

        // Set before setChecked so the previous word's listener is not triggered, and because the
        // checked state matches selectedWords the new listener's add or remove does nothing.
        holder.checkBox.setOnCheckedChangeListener(new WordNoteCheckListener(this,word));

        if (activity.editing) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(WordsBookActivity.selectedWords.contains(word));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Requires position of at least 1; both timestamps get the same offset before formatting, and
     * the formatted strings are compared.
     */
    private boolean isSameDay(Word word, int position) {
        Word prevWord = getSortKey(position - 1);
        String prevTime = DateUtil.formatDate(prevWord.getFmChangeTime()-28800L);
        String thisTime = DateUtil.formatDate(word.getFmChangeTime()-28800L);
        return prevTime.equals(thisTime);
    }

}
