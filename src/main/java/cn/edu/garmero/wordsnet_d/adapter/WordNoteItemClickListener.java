/*
 * Handles a tap on a word book row: with definitions shown it opens the word's detail screen, and
 * otherwise, outside editing mode, it flips the row's card view. In editing mode with definitions
 * hidden, a tap does nothing.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.ItemViewHolder;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.ui.activity.WordDetailActivity;

class WordNoteItemClickListener implements View.OnClickListener{
    final WordNoteAdapter adapter;
    final Word word;
    final ItemViewHolder holder;

    WordNoteItemClickListener(WordNoteAdapter adapter,Word word, ItemViewHolder holder){
        this.adapter = adapter;
        this.word = word;
        this.holder = holder;
    }

    @Override
    public void onClick(View view){
        if(adapter.activity.showDefinition){
            WordDetailActivity.start(adapter.activity, word.getWordId());
        }
        else if(!adapter.activity.editing){
            holder.flipView.flip();
        }

    }
}
