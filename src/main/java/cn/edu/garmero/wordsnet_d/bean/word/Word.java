/*
 * One word row from the database, holding a timing value, mastery degree, id, lemma, explanation,
 * keyword id, last test time and a comma-separated list of related word ids. Rows are read from a
 * Cursor by column name, and words order by word id.
 */
package cn.edu.garmero.wordsnet_d.bean.word;

import android.database.Cursor;

public class Word implements Comparable {
    private int timeSet;
    private int degree;
    private int wordId;
    private String lemma;
    private String explain;
    private int keywordId;
    private int lastTestTime;
    public String wordIds;

    /**
     * Raw Comparable, so an argument that is not a Word throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareByWordId((Word) o);
    }

    /**
     * Column degree_fm fills degree, and dyword_id fills wordId.
     */
    public Word(Cursor cursor) {
        this(cursor.getInt(cursor.getColumnIndex("time_set")),
                cursor.getInt(cursor.getColumnIndex("degree_fm")),
                cursor.getInt(cursor.getColumnIndex("dyword_id")),
                cursor.getString(cursor.getColumnIndex("lemma")),
                cursor.getString(cursor.getColumnIndex("explain")),
                cursor.getString(cursor.getColumnIndex("word_ids")),
                cursor.getInt(cursor.getColumnIndex("keyword_id")),
                cursor.getInt(cursor.getColumnIndex("last_test_time")));
    }

    public Word(int timeSet, int degree, int wordId, String lemma, String explain, String word_ids, int keywordId, int lastTestTime) {
        this.timeSet = timeSet;
        this.degree = degree;
        this.wordId = wordId;
        this.lemma = lemma;
        this.explain = explain;
        this.wordIds = word_ids;
        this.keywordId = keywordId;
        this.lastTestTime = lastTestTime;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }


    public int getWordId() {
        return wordId;
    }

    public String getLemma() {
        return lemma;
    }

    public String getExplain() {
        return explain;
    }

    /**
     * Parses wordIds such as "3,17,42" into {3, 17, 42}. A non-numeric part makes Integer.valueOf
     * throw NumberFormatException, and a null field throws NullPointerException.
     */
    public int[] getWordIdList() {
        String[] wordIdStringList = wordIds.split(",");
        int [] wordIdList = new int[wordIdStringList.length];
        for(int i = 0; i < wordIdStringList.length; i++) {
            wordIdList[i] = Integer.valueOf(wordIdStringList[i]);
        }
        return wordIdList;
    }

    /**
     * Difference of the ids, e.g. 5 against 8 gives -3, so the lower id sorts first.
     */
    public int compareByWordId(Word w2) {
        return this.wordId - w2.wordId;
    }
}
