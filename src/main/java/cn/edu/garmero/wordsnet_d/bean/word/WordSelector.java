/*
 * Picks other words whose mastery degree is close to the current word's. buildQueries settles on a
 * WHERE clause, widening it when fewer than five rows match, and stores the match count. nextWord
 * draws random rows with that clause, falls back to any other word, and records its picks in
 * wrongIds and seenIds so later draws try to skip them. getExplanation also blanks out marked
 * segments of the example sentence.
 */
package cn.edu.garmero.wordsnet_d.bean.word;

import android.content.Context;
import android.util.Log;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.DbQueryUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 从数据库中挑选与当前单词掌握程度相近的其他单词
 */
public class WordSelector {
    private WordDatabase wordDao;
    private Context context;
    private Word currentWord;
    private WordProgress progress;
    /**
     * whereClause is always one of degreeClause, rangeClause or excludeClause after buildQueries,
     * and nextWord compares it with excludeClause to choose the query flag.
     */
    String whereClause;
    String degreeClause;
    String excludeClause;
    String rangeClause;
    /**
     * wrongIds is never cleared in this class and grows with each normal pick; seenIds is reset by
     * setCurrentWord.
     */
    private Set<Integer> wrongIds = new HashSet<>();
    private Set<Integer> seenIds = new HashSet<>();
    /**
     * -1 until buildQueries runs, then the row count for the chosen whereClause.
     */
    int count = -1;


    public WordSelector(Context context, WordProgress progress) {
        this.context = context;
        wordDao = WordDatabase.getInstance(context);
        this.progress = progress;
        currentWord = progress.getWord();
        buildQueries();
    }


    // 把每对#之间的内容替换为下划线
    private String maskSegments(String originalString) {
        int pos1 = originalString.indexOf("#", 0);
        int pos2 = originalString.indexOf("#", pos1+1);
        if(pos1 >= 0 && pos2 >= 0) {
            return new StringBuffer().append(originalString.substring(0, pos1))
                    .append("_______")
                    .append(maskSegments(originalString.substring(pos2+1)))
                    .toString();
        } else {
            return originalString;
        }
    }

    /**
     * Retargets the selector to this progress's word and rebuilds the queries before masking its
     * example_one text. Unlike setCurrentWord, it leaves seenIds untouched.
     */
    public String getExplanation(WordProgress progress) {
        this.progress = progress;
        currentWord = progress.getWord();
        buildQueries();
        String explain = progress.getExample().getExampleOne();
        Log.i("explain", explain);
        return maskSegments(explain);
    }

    private void buildQueries() {
        // 选出和当前单词理解程度相近，且不是当前单词的单词；数量不足时逐步放宽条件
        String wordIdClause = "dyword_id!=";
        excludeClause = wordIdClause + currentWord.getWordId();
        // Keeps only degrees strictly between 0 and 99 and drops the current word.
        rangeClause = "degree_fm>0 and degree_fm<99 and " + excludeClause;
        int degree = currentWord.getDegree();
        // Integer division buckets the degree to the nearest ten, e.g. 21 gives (21+5)/10 = 2 and
        // 25 gives 3. The SQL applies the same expression to degree_fm.
        int rounded_degree = (degree + 5) / 10;
        degreeClause = "(degree_fm + 5 ) / 10=" + rounded_degree + " and " + rangeClause;

        whereClause = degreeClause;

        String tpl = "select count(1) from dyword inner join dyword_log using (dyword_id) where ";
        count = DbQueryUtils.queryInt(wordDao.getDbHelper().getDatabase(), tpl + whereClause
        );
        // Widens in two steps when fewer than five rows match: first any degree between 0 and 99,
        // then any word except the current one. For example, 3 rows in the bucket falls back to
        // rangeClause.
        if (count < 5) {
            whereClause = rangeClause;
            count = DbQueryUtils.queryInt(wordDao.getDbHelper().getDatabase(), tpl + whereClause);
            if (count < 5) {
                whereClause = excludeClause;
                count = DbQueryUtils.queryInt(wordDao.getDbHelper().getDatabase(), tpl + whereClause);
            }
        }
        Log.i("total", "" + count);
    }



    /**
     * Resets seenIds to only the new word, then rebuilds the clauses and the count for it.
     */
    public void setCurrentWord(Word currentWord) {
        seenIds.clear();
        seenIds.add(currentWord.getWordId());
        this.currentWord = currentWord;
        buildQueries();
    }

    public Word nextWord() {
        Word w = null;
        if(count > 0) {
            // Up to ten random offsets within count are tried, redrawing while the row is null or
            // already in wrongIds. The flag passed is true for the narrower clauses and false for
            // excludeClause.
            for(int i = 0; i < 10; i++) {
                if (w == null || wrongIds.contains(w.getWordId())) {
                    if(!whereClause.equals(excludeClause)) {
                        w = wordDao.getDyWordByCondition(whereClause + " limit " + WordDatabase.randomIndex(count) + ",1", true);
                    } else {
                        w = wordDao.getDyWordByCondition(whereClause + " limit " + WordDatabase.randomIndex(count) + ",1", false);
                    }
                } else {
                    break;
                }
            }
        }

        // Fallback when no usable row came out: it keeps drawing under excludeClause with
        // randomIndex(50) as the offset until a word outside wrongIds appears. From the 500th
        // attempt it also accepts any word not yet in seenIds, without adding it to wrongIds.
        if(count == 0 || w == null || wrongIds.contains(w.getWordId())) {
            int j = 0;
            while (true) {
                if (w != null && !wrongIds.contains(w.getWordId())) {
                    seenIds.add(w.getWordId());
                    wrongIds.add(w.getWordId());
                    Log.i("wrong", w.getLemma());
                    return w;
                } else {
                    w = wordDao.getDyWordByCondition(excludeClause + " limit " + WordDatabase.randomIndex(50) + ",1", false);
                }
                j++;
                if(j >= 500 && w != null && !seenIds.contains(w.getWordId())) {
                    seenIds.add(w.getWordId());
                    return w;
                }
            }

        } else {
            // Normal path: the pick goes into both sets so later calls avoid it.
            seenIds.add(w.getWordId());
            wrongIds.add(w.getWordId());
            Log.i("wrong", w.getLemma());
            return w;
        }
    }

    /**
     * Two successive draws; because the first pick joins wrongIds, the second normally differs
     * from it.
     */
    public List<Word> nextWords() {
        List<Word> words = new ArrayList<>();
        words.add(nextWord());
        words.add(nextWord());
        return words;
    }
}
