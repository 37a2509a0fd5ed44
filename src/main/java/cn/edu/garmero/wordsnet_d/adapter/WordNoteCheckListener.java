/*
 * Keeps the shared static selectedWords collection in step with a row's checkbox, adding the word
 * on check and removing it on uncheck; the contains checks prevent duplicate entries. After each
 * callback it asks the activity to refresh, but only when saveLastPage() and its pagerAdapter are
 * non-null.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.CompoundButton;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.ui.activity.WordsBookActivity;

class WordNoteCheckListener implements CompoundButton.OnCheckedChangeListener{
    final WordNoteAdapter adapter;
    final Word word;
    WordNoteCheckListener(WordNoteAdapter adapter,Word word){
        this.adapter = adapter;
        this.word = word;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !WordsBookActivity.selectedWords.contains(word)) {
            WordsBookActivity.selectedWords.add(word);
        } else if (!isChecked && WordsBookActivity.selectedWords.contains(word)) {
            WordsBookActivity.selectedWords.remove(word);
        }
        if (WordsBookActivity.saveLastPage() !=null && WordsBookActivity.saveLastPage().pagerAdapter !=null) {
            adapter.activity.onRefresh();
        }
    }
}
