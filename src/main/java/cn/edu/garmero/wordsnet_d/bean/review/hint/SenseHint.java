/*
 * Builds sense hints for review and picks distractor words for them. buildHint masks the target
 * word inside the sense text. chooseQuery then picks the narrowest filter, on words joined with
 * words_log, that still yields at least 5 candidates. pickItem draws random words from that
 * filter. shownIds is reset by buildHint and grows with each picked word, so a word returned by
 * pickItem is never one already in the list.
 */
package cn.edu.garmero.wordsnet_d.bean.review.hint;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.review.WordRelation;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.DbQueryUtils;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;

import java.util.LinkedList;
import java.util.List;

/** 
 * 显示单词对应意思的类
 * <p>
 * 先调用buildHint,再调用getItemText或pickItem
 */
public class SenseHint {

    protected List<Integer> shownIds = new LinkedList<>();
    String lastHint = null;
    WordDatabase db;
    Word item;

    Context context;
    int matchCount = -1;
    String baseWhere;
    String degreeWhere;
    String senseWhere;
    String activeWhere;

    public SenseHint(Context context) {
        super();
        this.context=context;
        db = WordDatabase.getInstance(context);
    }

    public String buildHint(WordRelation sense) {
        shownIds.clear();
        shownIds.add(sense.getId());

        String text = sense.getText();

        lastHint = text + sense.getIndex();
        // The target word is looked up by the sense's id; chooseQuery and maskWords both need it
        // to be set.
        item = db.getWordById(sense.getId());
        chooseQuery();
        int[] indicies = WordRelation.getMatchPositions(sense);
        text = StringUtils2.maskWords(context, text, indicies, item.getSpelling());
        return text;
    }

    public String getItemText(WordRelation sense) {
        return item.getSpelling();
    }

    // 依次放宽条件,直到候选词不少于5个
    void chooseQuery() {
        baseWhere = "words.index_word_id!=" + item.getWordId() + " and lemma_type =" + item.getLemmaType();
        // Each filter adds to the one before it. baseWhere excludes the word itself and keeps its
        // lemma type. degreeWhere also requires the same familiarity. senseWhere also requires a
        // sense degree above 0 and below 1000.
        degreeWhere = "degree_fm=" + item.getFamiliarity() + " and " + baseWhere;
        senseWhere = "sense_degree_fm>0 and sense_degree_fm<1000 and "+degreeWhere;
        
        activeWhere=senseWhere;
        matchCount= DbQueryUtils.queryInt(db.getDbHelper().getDatabase(),
                "select count(1) from words"
                        + " inner join words_log using (index_word_id) where " + activeWhere);
        // Falls back one step at a time. For example, 3 matches under senseWhere but 12 under
        // degreeWhere selects degreeWhere. baseWhere is kept even if it matches fewer than 5.
        if (matchCount < 5) {
            activeWhere=degreeWhere;
            matchCount= DbQueryUtils.queryInt(db.getDbHelper().getDatabase(),
                    "select count(1) from words"
                            + " inner join words_log using (index_word_id) where " + activeWhere);
            if (matchCount < 5) {
                activeWhere=baseWhere;
                matchCount= DbQueryUtils.queryInt(db.getDbHelper().getDatabase(),
                        "select count(1) from words"
                                + " inner join words_log using (index_word_id) where " + activeWhere);
            }
        }
    }
    
    public Word pickItem(WordRelation sense) {
        Word item = null;
        
        if (matchCount > 0) {
            // Makes at most 10 random draws within matchCount, stopping at the first word not yet
            // shown.
            for (int i = 0; i < 10 && (item == null || shownIds.contains(item.getWordId())); i++) {
                String condition = activeWhere + " limit " + WordDatabase.randomIndex(matchCount) + ",1";
                item = db.getWordWithLog(condition);
            }
        }
        // Used when there are no matches or all ten draws hit shown words. It keeps drawing from
        // the first 50 offsets of baseWhere until a new word comes back.
        if (matchCount==0 || item == null || shownIds.contains(item.getWordId())) {
        	while (item == null || shownIds.contains(item.getWordId())) {
                String condition = baseWhere + " limit " + WordDatabase.randomIndex(50) + ",1";
                item = db.getWordByCondition(condition);
            }
        }
        shownIds.add(item.getWordId());
        return item;
    }

}
