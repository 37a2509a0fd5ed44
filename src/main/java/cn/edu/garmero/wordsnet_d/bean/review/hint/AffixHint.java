/*
 * Builds affix hints during review. buildHint loads the word's affix, records it as shown, and
 * returns the word's affix content with leading letters underscored up to the affix's position.
 * pickOtherAffix then draws random other affixes from affix_info as distractors. It records each
 * one in shownIds so that a later draw avoids it.
 */
package cn.edu.garmero.wordsnet_d.bean.review.hint;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.review.Affix;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.DbQueryUtils;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;

import java.util.LinkedList;
import java.util.List;

/** 
 * 显示单词对应的词缀的类
 * <p>
 * 先调用buildHint,再调用getAffixText或pickOtherAffix
 */
public class AffixHint {

    /**
     * Affix ids already shown for the current word; each buildHint clears the list and seeds it
     * with the word's own affix.
     */
    protected List<Integer> shownIds = new LinkedList<>();
    String lastHint = null;
    WordDatabase db;
    Word item;
    Affix affix;

    Context context;
    
    public AffixHint(Context context) {
        super();
        this.context=context;
        db = WordDatabase.getInstance(context);
    }
    
    public String buildHint(Word item) {
        this.item=item;
        affix=db.getAffixByWordId(item.getWordId());
        shownIds.clear();
        shownIds.add(affix.getId());
        
        int index = db.getAffixIndex(item.getWordId(), affix.getId());
        String hint= StringUtils2.underscoreLeadingLetters(item.getAffContent(),index);
        return hint;
    }
    
    /**返回单词对应的词缀*/
    public String getAffixText(Word item) {
        return affix.getText();
    }

    /**随机取一个未出现过的其他词缀,最多尝试100次*/
    public String pickOtherAffix(Word item) {
        String where = " aff_id!=" + affix.getId();
        // Counts the other affixes so that the random offset below stays within the rows the where
        // clause selects.
        int total = DbQueryUtils.queryInt(db.getDbHelper().getDatabase(), "select count(1) from affix_info where " + where);
        Affix af = null;
        for (int i = 0; i < 100; i++) {
            // Stops at the first drawn affix not yet shown; at most 100 draws are made.
            if (af != null && !shownIds.contains(af.getId())) break;
            String condition = where + " order by aff_id limit " + WordDatabase.randomIndex(total) + ",1";
            af = db.getAffixInfo(condition);
        }
        shownIds.add(af.getId());
        return af.getText();
    }

}
