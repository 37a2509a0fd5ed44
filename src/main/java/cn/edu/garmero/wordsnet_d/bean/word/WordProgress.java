/*
 * Wraps one Word together with its example sentence, its Level and a score, and moves the word
 * between mastery degrees. The constructor loads the example from WordDatabase and the level from
 * the word's degree. upgrade and advance then set a new degree, call PhrasePlanManager for
 * particular transitions, and save through WordDatabase.updateDyWordDegree.
 */
package cn.edu.garmero.wordsnet_d.bean.word;

import android.content.Context;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;

/**
 * 单词的各种进度相关方法
 */

public class WordProgress {
    private Word word;
    private Example example;
    private Level level;
    private Context context;
    private int score;

    public WordProgress(Word word, Context context, int score) {
        this.word = word;
        this.context = context;
        this.score = score;
        loadProgress();
    }

    /**
     * upgrade and advance change only the word's degree and leave the cached level as it was, so
     * this must run again if the level should follow the new degree.
     */
    public void loadProgress() {
        example = WordDatabase.getInstance(context).getDyWordExample(word.getWordId());
        level = Level.fromId(word.getDegree());
    }

    /**
     * Jumps the word to its level's threshold, e.g. degree 10 under BASIC becomes 20 and calls
     * advanceToStage2. The tested pairs match the NEW, BASIC, INTERMEDIATE, ADVANCED and MASTERED
     * rows. Other levels, such as PRIMARY 5 → 10, still get the threshold saved but trigger no
     * plan call.
     */
    public void upgrade() {
        int degree = word.getDegree(), fmed = level.getThreshold();
        if (degree == 0 && fmed == 100) {
            PhrasePlanManager.getInstance().skipToStage5(word, context);
            Toast.makeText(context, word.getLemma() + "已升级为太简单", Toast.LENGTH_SHORT).show();
        } else if (degree == 10 && fmed == 20) {
            PhrasePlanManager.getInstance().advanceToStage2(word, context);
        } else if (degree == 20 && fmed == 30) {
            PhrasePlanManager.getInstance().advanceToStage3(word, context);
        } else if (degree == 30 && fmed == 60) {
            PhrasePlanManager.getInstance().advanceByLevelTo4(word, context);
            Toast.makeText(context, word.getLemma() + "已升级为熟词", Toast.LENGTH_SHORT).show();
        } else if (degree == 60 && fmed == 99) {
            PhrasePlanManager.getInstance().advanceStage4To5(word, context);
        }
        // Set in memory first so updateDyWordDegree persists the new value.
        word.setDegree(fmed);
        WordDatabase
                .getInstance(context)
                .updateDyWordDegree(word);
    }

    public void advance() {
        int degree = word.getDegree();
        int nextDegree = level.getNextId();
        // The degree is set before the plan call, so advanceToStage1 sees degree 5. FINAL levels
        // point to themselves, so advancing one rewrites the same degree.
        word.setDegree(nextDegree);
        if (degree == 0 && nextDegree == 5) {
            PhrasePlanManager.getInstance().advanceToStage1(word, context);
        }
        WordDatabase
                .getInstance(context)
                .updateDyWordDegree(word);
    }

    public Word getWord() {
        return word;
    }

    public Level getLevel() {
        return level;
    }

    public Example getExample() {
        return example;
    }

    public int getLevelId() {
        return level.getId();
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * True if any word in the word_ids list splits into more than one part (syllable); stops at
     * the first match.
     */
    public boolean hasMultipleSenses(Context context) {
        boolean result = false;
        int[] wordIds = getWord().getWordIdList();
        for (int i = 0; i < wordIds.length; i++) {
            // Uses the context passed in, not the stored field, for each lookup; there is one
            // database query per id until a word with more than one syllable is found.
            if (WordDatabase.getInstance(context).getWordById(wordIds[i]).getSyllableCount() > 1) {
                result = true;
                break;
            }
        }
        return result;
    }
}
