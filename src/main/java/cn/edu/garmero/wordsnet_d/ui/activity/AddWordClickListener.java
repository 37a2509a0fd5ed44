/*
 * Handles a tap on a word in an article: unless the word is already memorized, it marks the word
 * collected. It shows a toast in either case, then adds the word to the owning screen's wordList.
 * The handler's activity field supplies both the context and that list.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.review.Word;

import java.util.Iterator;

class AddWordClickListener implements View.OnClickListener {
    final ArticleDetailsHandler activity;
    final Word word;

    AddWordClickListener(ArticleDetailsHandler activity, Word word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        // When the word is already memorized, it is not collected again, but the method still goes
        // on to the list check below.
        if (word.isMemorized(activity.activity.context)) {
            Toast.makeText(activity.activity.context, "词汇本中已存在", Toast.LENGTH_SHORT)
                    .show();
        } else {
            word.setCollected(true, activity.activity.context);
            Toast.makeText(activity.activity.context, "已添加到“我的词汇本-搜索添加”", Toast.LENGTH_SHORT)
                    .show();
        }

        // only add the word to the list when no word with the same spelling is in it yet
        for (Iterator iterator = activity.activity.wordList.iterator(); iterator.hasNext();) {
            // Words match by spelling alone, so if the list holds a word spelled "run" and this
            // word's spelling is "run", the method returns without adding it.
            Word temp = (Word) iterator.next();
            if (temp.getSpelling().equals(word.getSpelling()))
                return;
        }

        activity.activity.wordList
                .add(word);
    }
}
