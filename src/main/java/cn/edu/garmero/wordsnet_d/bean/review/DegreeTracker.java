/*
 * Binds one Word to its current familiarity level and moves the word between levels after an
 * answer. On construction and on each refresh, it looks up the word's current sense in the
 * database. It then takes the level from DegreeLevel's sense table or, when there is no sense,
 * from the Alt band table. upgradeDegree and downgradeDegree write the new degree to the word and
 * the database and keep the per-stage counters in AppPreferences in step. They also hand special
 * cases to StudyPlanManager and update tallies on the context, which their casts require to be an
 * ExamRunActivity.
 */
package cn.edu.garmero.wordsnet_d.bean.review;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;

//区分不同层次,记录熟悉程度和单词意思的对应关系
public class DegreeTracker {
    public DegreeTracker(Word word, Context context) {
        this.word = word;
        this.context=context;
        refresh();
    }
    private Context context;
    
    WordRelation findCurrentSense(Word word) {
        WordRelation sense = null;
        WordDatabase db = WordDatabase.getInstance(context);
        int n = db.getCollocationCount(word.getWordId());
        if (n == 0) {
            return null;
        }
        // Rotates through the collocations by the degree's tens digit. For example, degree 23 with
        // 2 collocations gives (2-1)%2 = 1, while degree 0 takes index 0.
        int index = word.getSenseDegree() == 0 ? 0 : (word.getSenseDegree() / 10 - 1) % n;
        sense = db.getCollocation(word.getWordId(), index);
        return sense;
    }

    public DegreeLevel getLevel() {
        return level;
    }

    // 根据单词当前是否有对应的意思,选择不同的等级表
    public void refresh() {
        // level is recomputed only here; upgradeDegree and downgradeDegree do not call refresh, so
        // it must be called again after the degree changes.
        sense = findCurrentSense(word);
        if (sense != null) {
            level = DegreeLevel.forDegree(word.getSenseDegree(), word.getLemmaType());
        } else {
            level = DegreeLevel.forBand(word.getSenseDegree(), word.getLemmaType());
        }
    }

    // 升级,熟悉度改为当前等级的下一等级
    public void upgradeDegree() {
        int old = word.getSenseDegree();
        // toStageIndex maps a degree to a counter slot in AppPreferences; the old slot and the new
        // slot are compared after the change.
        int oldz = StudyPlanManager.toStageIndex(word.getSenseDegree());
        word.setSenseDegree(level.getNextStage());

        // Only stage0 and stage0Alt have nextStage 10, so reaching 10 resets the word to the
        // new-word state.
        if (word.getSenseDegree() == 10) {
            StudyPlanManager.getInstance().resetWordToNew(word, context);
        }
        // 熟悉度回落到整十时,重新更新遗忘时间
        if (word.getSenseDegree() < old && word.getSenseDegree() % 10 == 0) {
            WordDatabase.getInstance(context).updateTimeForget(word);
        }

        // The new degree is saved before the stage counters are moved.
        WordDatabase.getInstance(context).updateSenseDegree(word);
        int newz = StudyPlanManager.toStageIndex(word.getSenseDegree());
        Logger.errorWithTag("WordSenseDegree:" + word.getSpelling(), old + "........" + word.getSenseDegree());

        if (oldz != newz) {
            // A move into slot 5 skips the counter move entirely, so the old slot keeps its count;
            // advanceWordState below handles that case.
            if (newz != 5) {
                AppPreferences.setIndexedValueB(context,
                        AppPreferences.getIndexedValueB(context, oldz) - 1, oldz);
                AppPreferences.setIndexedValueB(context,
                        AppPreferences.getIndexedValueB(context, newz) + 1, newz);
            }
        }

        if (newz == 5) {
            Word removedW = StudyPlanManager.getInstance().advanceWordState(word, context);
            if (removedW!=null) {
                // The word returned by advanceWordState gets the pre-upgrade degree back before
                // promoteWord runs on it.
                removedW.setSenseDegree(old);
                StudyPlanManager.getInstance().promoteWord(removedW, context);
                Toast.makeText(context, removedW.getSpelling()+"已升级为熟词", Toast.LENGTH_SHORT).show();
            }
        }
        Logger.debug("oldDegree="+ old);
        // Tallies only answers given at a tens stage other than 10. An answer from 0 counts as a
        // new word, and one from 20, 30 and so on counts as a review word; the activity then
        // redraws its counts.
        if (old%10==0 && old!=10) {
            if (old==0){
                ((ExamRunActivity) context).middleCountForNewWord++;
            }else{
                ((ExamRunActivity) context).middleCountForReviewWord++;
            }
            ((ExamRunActivity) context).displayMiddleCountResult();
        }
    }

    // 熟悉度改为当前等级的 successStage
    public void downgradeDegree() {
        int old = word.getSenseDegree();
        int oldz = StudyPlanManager.toStageIndex(word.getSenseDegree());
        // From stage0 or stage0Alt, successStage is 1000, which graduates the word below.
        word.setSenseDegree(level.getSuccessStage());

        if (word.getSenseDegree() == 1000) {
            StudyPlanManager.getInstance().graduateWord(word, context);
            Toast.makeText(context, word.getSpelling()+"已升级为太简单", Toast.LENGTH_SHORT).show();
            Log.e("加为太简单",word.getSpelling());
        }

        WordDatabase.getInstance(context).updateSenseDegree(word);
        // Levels with sequence 2 also get their forget time reset once the degree is saved.
        if (level.getSequence() == 2) {
            WordDatabase.getInstance(context).updateTimeForget(word);
            Log.e("忘了",word.getSpelling());
        }

        int newz = StudyPlanManager.toStageIndex(word.getSenseDegree());
        Log.e("WordSenseDegree:" + word.getSpelling(), old + "........" + word.getSenseDegree());

        if (oldz != newz) {
            // A move into slot 6 leaves both slot counts unchanged.
            if (newz != 6) {
                AppPreferences.setIndexedValueB(context,
                        AppPreferences.getIndexedValueB(context, oldz) - 1, oldz);
                AppPreferences.setIndexedValueB(context,
                        AppPreferences.getIndexedValueB(context, newz) + 1, newz);
            }
        }

        // Counts answers given at any tens stage, including 10. A graduation to 1000 is tallied as
        // a new word, and anything else as a review word.
        if (old % 10==0) {
            if (word.getSenseDegree() == 1000) {
                ((ExamRunActivity) context).middleCountForNewWord++;
            }else {
                ((ExamRunActivity) context).middleCountForReviewWord++;
            }
            ((ExamRunActivity) context).displayMiddleCountResult();
        }
    }

    private Word word;
    private DegreeLevel level;

    /**
     * Null when the word has no collocations; in that case refresh uses forBand.
     */
    private WordRelation sense = null;

    public Word getWord() {
        return word;
    }

    public WordRelation getSense() {
        return sense;
    }

    public String getWordText() {
        return word.getSpelling();
    }

    public int getLevelId() {
        return level.getId();
    }
}
