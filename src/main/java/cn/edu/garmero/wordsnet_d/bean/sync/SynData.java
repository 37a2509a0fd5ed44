/*
 * Holds one sync snapshot of a learner's study state: the WordLog records, the last sync time, a
 * combined book id with its plan start and end, and separate plan settings for the word book and
 * the phrase book. It also moves that snapshot to and from Thrift protocols. createSynData builds
 * a snapshot from AppPreferences and WordDatabase, and resetSynData applies a received snapshot
 * back to the database, the preferences and StudyPlanManager. Each of the sixteen primitive fields
 * records whether it was assigned in one bit of a short, while userData counts as set whenever it
 * is non-null. SynData$_Fields ties each field to its id and name for the generic accessors, the
 * metadata map and the per-protocol serialization schemes.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * 保存同步数据的类
 */


public class SynData implements Serializable, Cloneable, Comparable<SynData>, TBase<SynData, SynData$_Fields> {
    /**
     * These are the struct and field descriptors for the wire format. Each TField pairs a wire
     * name with a Thrift type code and with the same id as the matching SynData$_Fields constant.
     */
    static final TStruct STRUCT_DESC = new TStruct("SynData");

    /**
     * Type code 8 matches the I32 type recorded for this field in metaDataMap, and the same holds
     * for every other int field below.
     */
    static final TField BOOK_ID_FIELD_DESC = new TField("book_id", (byte) 8, (short) 1);
    static final TField PLAN_START_DATE_FIELD_DESC = new TField("planStartDate", (byte) 8, (short) 2);
    static final TField PLAN_END_DATE_FIELD_DESC = new TField("planEndDate", (byte) 8, (short) 3);
    /**
     * Type code 10 matches the I64 entry in metaDataMap for the long lastSynTime.
     */
    static final TField LAST_SYN_TIME_FIELD_DESC = new TField("lastSynTime", (byte) 10, (short) 4);
    /**
     * Type code 15 matches the LIST entry in metaDataMap, whose elements are WordLog structs.
     */
    static final TField USER_DATA_FIELD_DESC = new TField("userData", (byte) 15, (short) 5);

    static final TField WORD_BOOK_ID_FIELD_DESC = new TField("word_book_id", (byte) 8, (short) 6);
    static final TField WORD_PLAN_START_DATE_FIELD_DESC = new TField("wordPlanStartDate", (byte) 8, (short) 7);
    /**
     * Type code 2 matches the BOOL entry in metaDataMap, as it does for phraseIsLearning.
     */
    static final TField WORD_IS_LEARNING_FIELD_DESC = new TField("wordIsLearning", (byte) 2, (short) 8);
    static final TField WORD_STUDY_MODE_FIELD_DESC = new TField("wordStudyMode", (byte) 8, (short) 9);
    static final TField WORD_PLAN_END_DATE_FIELD_DESC = new TField("wordPlanEndDate", (byte) 8, (short) 10);
    static final TField WORD_EVERY_DAY_NUM_FIELD_DESC = new TField("wordEveryDayNum", (byte) 8, (short) 11);

    static final TField PHRASE_BOOK_ID_FIELD_DESC = new TField("phrase_book_id", (byte) 8, (short) 12);
    static final TField PHRASE_PLAN_START_DATE_FIELD_DESC = new TField("phrasePlanStartDate", (byte) 8, (short) 13);
    static final TField PHRASE_IS_LEARNING_FIELD_DESC = new TField("phraseIsLearning", (byte) 2, (short) 14);
    static final TField PHRASE_STUDY_MODE_FIELD_DESC = new TField("phraseStudyMode", (byte) 8, (short) 15);
    static final TField PHRASE_PLAN_END_DATE_FIELD_DESC = new TField("phrasePlanEndDate", (byte) 8, (short) 16);
    static final TField PHRASE_EVERY_DAY_NUM_FIELD_DESC = new TField("phraseEveryDayNum", (byte) 8, (short) 17);

    /**
     * Maps a protocol's scheme class to the factory that reads and writes this struct. read and
     * write look up the entry through the protocol's getScheme(), so a lookup finds a factory only
     * for the two scheme classes registered below.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    static {
        schemes.put(StandardScheme.class, new SynDataStandardSchemeFactory());
        schemes.put(TupleScheme.class, new SynDataTupleSchemeFactory());
    }

    /**
     * createSynData fills these three from the active word book, or else from the active phrase
     * book, and leaves 0 when neither is active. planEndDate is packed as year*10000 + month*100 +
     * day.
     */
    public int book_id;
    public int planStartDate;
    public int planEndDate;
    /**
     * createSynData copies this from AppPreferences.getSyncTime.
     */
    public long lastSynTime;
    /**
     * This is the only field without a bit in __isset_bitfield; here null means unset.
     */
    public List<WordLog> userData;

    /**
     * Word book settings as stored in AppPreferences. A book id of -1 means no book: createSynData
     * tests for it, and resetSynData takes the older-format branch when both book ids equal it.
     * wordPlanEndDate uses the same packed year-month-day form as planEndDate.
     */
    public int word_book_id;
    public int wordPlanStartDate;
    public boolean wordIsLearning;
    public int wordStudyMode;
    public int wordPlanEndDate;
    public int wordEveryDayNum;

    /**
     * The phrase book mirror of the word fields above, with the same -1 rule and the same packed
     * end date.
     */
    public int phrase_book_id;
    public int phrasePlanStartDate;
    public boolean phraseIsLearning;
    public int phraseStudyMode;
    public int phrasePlanEndDate;
    public int phraseEveryDayNum;

    /**
     * Bit positions in __isset_bitfield, one for each primitive field. Ids 0 through 15 use all 16
     * bits of the short.
     */
    private static final int __BOOK_ID_ISSET_ID = 0;
    private static final int __PLANSTARTDATE_ISSET_ID = 1;
    private static final int __PLANENDDATE_ISSET_ID = 2;
    private static final int __LASTSYNTIME_ISSET_ID = 3;

    private static final int __WORD_BOOK_ID_ISSET_ID = 4;
    private static final int __WORDPLANSTARTDATE_ISSET_ID = 5;
    private static final int __WORDISLEARNING_ISSET_ID = 6;
    private static final int __WORDSTUDYMODE_ISSET_ID = 7;
    private static final int __WORDPLANENDDATE_ISSET_ID = 8;
    private static final int __WORDEVERYDAYNUM_ISSET_ID = 9;

    private static final int __PHRASE_BOOK_ID_ISSET_ID = 10;
    private static final int __PHRASEPLANSTARTDATE_ISSET_ID = 11;
    private static final int __PHRASEISLEARNING_ISSET_ID = 12;
    private static final int __PHRASESTUDYMODE_ISSET_ID = 13;
    private static final int __PHRASEPLANENDDATE_ISSET_ID = 14;
    private static final int __PHRASEEVERYDAYNUM_ISSET_ID = 15;

    /**
     * Starts at 0, so no primitive field counts as set until a setter, the full constructor or the
     * copy constructor sets its bit.
     */
    private short __isset_bitfield = 0;
    /**
     * Read-only metadata for each field, keyed by SynData$_Fields. It is built once in the static
     * block below.
     */
    public static final Map<SynData$_Fields, FieldMetaData> metaDataMap;

    static {
        // An EnumMap iterates in declaration order of the enum, which is also field id order.
        Map<SynData$_Fields, FieldMetaData> tmpMap = new EnumMap<SynData$_Fields, FieldMetaData>(SynData$_Fields.class);
        tmpMap.put(SynData$_Fields.BOOK_ID, new FieldMetaData("book_id", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.PLAN_START_DATE, new FieldMetaData("planStartDate", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.PLAN_END_DATE, new FieldMetaData("planEndDate", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.LAST_SYN_TIME, new FieldMetaData("lastSynTime", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I64)));
        // Describes userData as a list of WordLog structs, so code that reads this metadata can
        // see the element type.
        tmpMap.put(SynData$_Fields.USER_DATA, new FieldMetaData("userData", TFieldRequirementType.DEFAULT, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, WordLog.class))));

        tmpMap.put(SynData$_Fields.WORD_BOOK_ID, new FieldMetaData("word_book_id", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.WORD_PLAN_START_DATE, new FieldMetaData("wordPlanStartDate", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.WORD_IS_LEARNING, new FieldMetaData("wordIsLearning", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.BOOL)));
        tmpMap.put(SynData$_Fields.WORD_STUDY_MODE, new FieldMetaData("wordStudyMode", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.WORD_PLAN_END_DATE, new FieldMetaData("wordPlanEndDate", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.WORD_EVERY_DAY_NUM, new FieldMetaData("wordEveryDayNum", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));

        tmpMap.put(SynData$_Fields.PHRASE_BOOK_ID, new FieldMetaData("phrase_book_id", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.PHRASE_PLAN_START_DATE, new FieldMetaData("phrasePlanStartDate", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.PHRASE_IS_LEARNING, new FieldMetaData("phraseIsLearning", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.BOOL)));
        tmpMap.put(SynData$_Fields.PHRASE_STUDY_MODE, new FieldMetaData("phraseStudyMode", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.PHRASE_PLAN_END_DATE, new FieldMetaData("phrasePlanEndDate", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
        tmpMap.put(SynData$_Fields.PHRASE_EVERY_DAY_NUM, new FieldMetaData("phraseEveryDayNum", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));

        // The map is wrapped as unmodifiable before it is published. It is then registered under
        // SynData.class so FieldMetaData can return it when asked by class.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(SynData.class, metaDataMap);
    }

    /**
     * Builds a snapshot from the app's local state. It reads both books' settings from
     * AppPreferences and all word logs from WordDatabase, then derives the combined book_id,
     * planStartDate and planEndDate from the active word book, or else from the active phrase
     * book. For a book whose study mode is not 1, the end date comes from its signed word count in
     * the database and its daily target.
     */
    public static SynData createSynData(Context context) {
        Logger.debug("调用createSynData()");
        // This value becomes lastSynTime in the returned snapshot.
        long syncTime = AppPreferences.getSyncTime(context);
        // The returned list goes into the snapshot as-is and becomes its userData.
        List<WordLog> userData = WordDatabase.getInstance(context).getAllWordLogs();

        int wordBookId = AppPreferences.getWordBookIndex(context);
        int wordPlanStartDate = AppPreferences.getWordStartPlanDate(context);
        boolean wordIsLearning = AppPreferences.isLearningWordBook(context);
        int wordStudyMode = AppPreferences.getWordStudyMode(context);
        // Packs the stored end date into one int, adding 1 to the month read. For example, year Y,
        // month 4 and day 7 give Y*10000 + 507.
        int wordPlanEndDate = AppPreferences.getWordPlanEndYear(context) * 10000 + (AppPreferences
                .getWordPlanEndMonth(context) + 1) * 100 + AppPreferences.getWordPlanEndDay(context);
        int wordEveryDayNum = AppPreferences.getWordEveryDayNumber(context);
        Logger.debug("wordIndex=" + wordBookId + ",wordPlanStartDate=" + wordPlanStartDate + ",wordIsLearning="
                + wordIsLearning + ",wordStudyMode=" + wordStudyMode + ",wordPlanEndDate=" + wordPlanEndDate
                + ",wordEveryDayNum=" + wordEveryDayNum);

        int phraseBookId = AppPreferences.getPhraseBookIndex(context);
        int phrasePlanStartDate = AppPreferences.getPhraseStartPlanDate(context);
        boolean phraseIsLearning = AppPreferences.isLearningPhraseBook(context);
        int phraseStudyMode = AppPreferences.getPhraseStudyMode(context);
        int phrasePlanEndDate = AppPreferences.getPhrasePlanEndYear(context) * 10000 + (AppPreferences
                .getPhrasePlanEndMonth(context) + 1) * 100 + AppPreferences.getPhrasePlanEndDay(context);
        int phraseEveryDayNum = AppPreferences.getPhraseEveryDayNumber(context);
        Logger.debug("phraseIndex=" + phraseBookId + ",phrasePlanStartDate=" + phrasePlanStartDate +
                ",phraseIsLearning=" + phraseIsLearning + ",phraseStudyMode=" + phraseStudyMode +
                ",phrasePlanEndDate=" + phrasePlanEndDate + ",phraseEveryDayNum=" + phraseEveryDayNum);
        // These stay 0 when neither book has an id other than -1 with its learning flag on.
        int book_id = 0;
        int planStartDate = 0;
        int planEndDate = 0;

        // The word book wins whenever it qualifies. The phrase book is considered only when the
        // word book has id -1 or is not being learned.
        if (wordBookId != -1 && wordIsLearning) {
            // In mode 1 the end date chosen by the user is kept; any other mode computes one from
            // progress.
            if (wordStudyMode == 1) {
                planEndDate = wordPlanEndDate;
            } else {
                // The count of signed words for this book and the daily number are passed to
                // DateUtil.calendarAfterDays. The Calendar it returns is packed with MONTH + 1,
                // because Calendar.MONTH is zero-based.
                int signNum = WordDatabase.getInstance(context).getSignWordCount(wordBookId);
                Calendar startDate = DateUtil.calendarAfterDays(signNum, wordEveryDayNum);
                planEndDate = startDate.get(Calendar.YEAR)*10000 + (startDate.get(Calendar.MONTH) + 1) * 100 + startDate.get(Calendar.DAY_OF_MONTH);
            }
            book_id = wordBookId;
            planStartDate = wordPlanStartDate;
            Logger.debug("现在的单词书赋给原来的单词书,book_id=" + book_id + ",planStartDate=" + planStartDate + ",planEndDate=" + planEndDate);
        } else if (phraseBookId != -1 && phraseIsLearning) {
            if (phraseStudyMode == 1) {
                planEndDate = phrasePlanEndDate;
            } else {
                int signNum = WordDatabase.getInstance(context).getSignWordCount(phraseBookId);
                Calendar startDate = DateUtil.calendarAfterDays(signNum, phraseEveryDayNum);
                planEndDate = startDate.get(Calendar.YEAR)*10000 + (startDate.get(Calendar.MONTH) + 1) * 100 + startDate.get(Calendar.DAY_OF_MONTH);
            }
            book_id = phraseBookId;
            planStartDate = phrasePlanStartDate;
            Logger.debug("现在的词组书赋给原来的单词书,book_id=" + book_id + ",planStartDate=" + planStartDate + ",planEndDate=" + planEndDate);
        }

        // The full constructor marks all sixteen primitive fields as set. Both books' own fields
        // are always sent, whichever one supplied the combined fields.
        return new SynData(book_id, planStartDate, planEndDate, syncTime, userData,
                wordBookId, wordPlanStartDate, wordIsLearning, wordStudyMode, wordPlanEndDate, wordEveryDayNum,
                phraseBookId, phrasePlanStartDate, phraseIsLearning, phraseStudyMode, phrasePlanEndDate, phraseEveryDayNum);
    }

    /**
     * Same selection as the one-argument overload, but the caller supplies the logs and the sign
     * counts. signNum1 is used for the word book and signNum2 for the phrase book, and this
     * overload neither queries WordDatabase nor logs. Each sign count matters only when its book's
     * study mode is not 1.
     */
    public static SynData createSynData(Context context, List<WordLog> userData, int signNum1, int signNum2) {
        long syncTime = AppPreferences.getSyncTime(context);

        int wordBookId = AppPreferences.getWordBookIndex(context);
        int wordPlanStartDate = AppPreferences.getWordStartPlanDate(context);
        boolean wordIsLearning = AppPreferences.isLearningWordBook(context);
        int wordStudyMode = AppPreferences.getWordStudyMode(context);
        int wordPlanEndDate = AppPreferences.getWordPlanEndYear(context) * 10000 + (AppPreferences
                .getWordPlanEndMonth(context) + 1) * 100 + AppPreferences.getWordPlanEndDay(context);
        int wordEveryDayNum = AppPreferences.getWordEveryDayNumber(context);

        int phraseBookId = AppPreferences.getPhraseBookIndex(context);
        int phrasePlanStartDate = AppPreferences.getPhraseStartPlanDate(context);
        boolean phraseIsLearning = AppPreferences.isLearningPhraseBook(context);
        int phraseStudyMode = AppPreferences.getPhraseStudyMode(context);
        int phrasePlanEndDate = AppPreferences.getPhrasePlanEndYear(context) * 10000 + (AppPreferences
                .getPhrasePlanEndMonth(context) + 1) * 100 + AppPreferences.getPhrasePlanEndDay(context);
        int phraseEveryDayNum = AppPreferences.getPhraseEveryDayNumber(context);

        int book_id = 0;
        int planStartDate = 0;
        int planEndDate = 0;

        if (wordBookId != -1 && wordIsLearning) {
            if (wordStudyMode == 1) {
                planEndDate = wordPlanEndDate;
                book_id = wordBookId;
                planStartDate = wordPlanStartDate;
            } else {
                // Same packing as above, with MONTH + 1 turning Calendar's zero-based month into 1
                // to 12.
                Calendar startDate = DateUtil.calendarAfterDays(signNum1, wordEveryDayNum);
                planEndDate = startDate.get(Calendar.YEAR) * 10000 + (startDate.get(Calendar.MONTH) + 1) * 100 + startDate.get(Calendar.DAY_OF_MONTH);
                book_id = wordBookId;
                planStartDate = wordPlanStartDate;
            }
        } else if (phraseBookId != -1 && phraseIsLearning) {
            if (phraseStudyMode == 1) {
                planEndDate = phrasePlanEndDate;
                book_id = phraseBookId;
                planStartDate = phrasePlanStartDate;
            } else {
                Calendar startDate = DateUtil.calendarAfterDays(signNum2, phraseEveryDayNum);
                planEndDate = startDate.get(Calendar.YEAR) * 10000 + (startDate.get(Calendar.MONTH) + 1) * 100 + startDate.get(Calendar.DAY_OF_MONTH);
                book_id = phraseBookId;
                planStartDate = phrasePlanStartDate;
            }
        }

        // userData is stored by reference, so later changes the caller makes to the list are
        // visible through the snapshot.
        return new SynData(book_id, planStartDate, planEndDate, syncTime, userData,
                wordBookId, wordPlanStartDate, wordIsLearning, wordStudyMode, wordPlanEndDate, wordEveryDayNum,
                phraseBookId, phrasePlanStartDate, phraseIsLearning, phraseStudyMode, phrasePlanEndDate, phraseEveryDayNum);
    }

    /**
     * Applies a received snapshot to the device. It merges the logs into the database first, then
     * restores plan settings, resets progress, adjusts experience, and finally starts a
     * DbFlushThread. isSync is passed to mergeWordLogs and also chooses between refreshing the
     * word count and zeroing guest experience before the merge of experience below.
     */
    public static void resetSynData(SynData data, Context context, boolean isSync) {
        final List<WordLog> logs = data.getUserData();
        // The merge runs before any plan or preference is written. A null userData is passed
        // through unchanged.
        WordDatabase.getInstance(context).mergeWordLogs(logs, isSync);
        Logger.debug("同步时,word_book_id=" + data.getWord_book_id() + ",phrase_book_id=" + data.getPhrase_book_id());
        // When both book ids are -1, only the combined fields are used, and they are unpacked into
        // the legacy single-plan preferences.
        if (data.getWord_book_id() == -1 && data.getPhrase_book_id() == -1) {
            Logger.debug("从旧版本升级上来,data:" + data.toString());
            // Unpacks year*10000 + month*100 + day. For Y*10000 + 507: year = Y, then 507 / 100 =
            // 5, 5 % 100 = 5 and 5 - 1 gives month 4, and 507 % 100 gives day 7. The minus 1
            // undoes the plus 1 applied when packing.
            int year = data.getPlanEndDate() / 10000;
            int month = data.getPlanEndDate() / 100 % 100 - 1;
            int day = data.getPlanEndDate() % 100;
            AppPreferences.setBookId(context, data.getBook_id());
            AppPreferences.setFirstTimeStudyNewBook(context, true);
            AppPreferences.setPlanEndYear(context, year);
            AppPreferences.setPlanEndMonth(context, month);
            AppPreferences.setPlanEndDay(context, day);
            AppPreferences.setPlanStartDate(context, data.getPlanStartDate());

            // Sets up the plan from the same decoded values that were just written to the
            // preferences.
            StudyPlanManager.getInstance().setupStudyPlan(context, data.getBook_id(), year, month, day, data.getPlanStartDate());
        } else {
            Logger.debug("当前版本,data:" + data.toString());
            // In the current format both books' settings are stored, the word book through
            // saveCurrentPlanState and the phrase book through saveTargetPlanState. Each call
            // receives that book's packed end date unchanged.
            StudyPlanManager.getInstance().saveCurrentPlanState(context, data.getWord_book_id(), data.getWordPlanStartDate(),
                    data.isWordIsLearning(), data.getWordStudyMode(), data.getWordPlanEndDate(), data.getWordEveryDayNum());
            StudyPlanManager.getInstance().saveTargetPlanState(context, data.getPhrase_book_id(), data.getPhrasePlanStartDate(),
                    data.isPhraseIsLearning(), data.getPhraseStudyMode(), data.getPhrasePlanEndDate(), data.getPhraseEveryDayNum());
            StudyPlanManager.getInstance().resetNewWordsDegree(context);
        }

        // Both branches continue here, so daily progress and the word-log reset follow any plan
        // change.
        StudyPlanManager.getInstance().resetDailyProgress(context);
        //修改wordLog
        StudyPlanManager.getInstance().resetWordLogAsync(context);
        // When isSync is false, guest experience is zeroed here, so the addition to exp below adds
        // nothing and exp keeps its stored value.
        if (isSync) {
            StudyPlanManager.getInstance().updateWordCount(context);
        } else {
            AppPreferences.setGuestExp(context, 0);
        }
        Logger.debug("exp=" +AppPreferences.getExp2(context) + ",guestExp=" +AppPreferences.getGuestExp(context));
        // Folds any guest experience into the account total. When isSync is true this adds the
        // stored guest value, which is then cleared so it is counted only once.
        AppPreferences.setExp2(context, AppPreferences.getExp2(context) + AppPreferences.getGuestExp(context));
        AppPreferences.setGuestExp(context, 0);
        // A new DbFlushThread is started after every preference write above.
        new DbFlushThread(context).start();
    }

    /**
     * Starts all three book ids at -1, the no-book marker, without setting their isset bits. Every
     * other primitive starts at 0 and userData starts at null.
     */
    public SynData() {
        book_id = -1;
        word_book_id = -1;
        phrase_book_id = -1;
    }

    /**
     * Copies every field of other. The bitfield is copied first, so each isset flag matches the
     * source.
     */
    public SynData(SynData other) {
        __isset_bitfield = other.__isset_bitfield;
        this.book_id = other.book_id;
        this.planStartDate = other.planStartDate;
        this.planEndDate = other.planEndDate;
        this.lastSynTime = other.lastSynTime;
        if (other.isSetUserData()) {
            // Deep-copies the list by building each element with WordLog's copy constructor. If
            // other has no userData, this one stays null too.
            List<WordLog> __this__userData = new ArrayList<WordLog>(other.userData.size());
            for (WordLog other_element : other.userData) {
                __this__userData.add(new WordLog(other_element));
            }
            this.userData = __this__userData;
        }
        this.word_book_id = other.word_book_id;
        this.wordPlanStartDate = other.wordPlanStartDate;
        this.wordIsLearning = other.wordIsLearning;
        this.wordStudyMode = other.wordStudyMode;
        this.wordPlanEndDate = other.wordPlanEndDate;
        this.wordEveryDayNum = other.wordEveryDayNum;

        this.phrase_book_id = other.phrase_book_id;
        this.phrasePlanStartDate = other.phrasePlanStartDate;
        this.phraseIsLearning = other.phraseIsLearning;
        this.phraseStudyMode = other.phraseStudyMode;
        this.phrasePlanEndDate = other.phrasePlanEndDate;
        this.phraseEveryDayNum = other.phraseEveryDayNum;

    }


    /**
     * Sets every field and marks all sixteen primitive fields as set. userData is stored as given,
     * with no copy, so a null list leaves userData unset.
     */
    public SynData(
            int book_id,
            int planStartDate,
            int planEndDate,
            long lastSynTime,
            List<WordLog> userData,

            int word_book_id,
            int wordPlanStartDate,
            boolean wordIsLearning,
            int wordStudyMode,
            int wordPlanEndDate,
            int wordEveryDayNum,

            int phrase_book_id,
            int phrasePlanStartDate,
            boolean phraseIsLearning,
            int phraseStudyMode,
            int phrasePlanEndDate,
            int phraseEveryDayNum) {
        // Runs the -1 defaults first; every field is then overwritten by the arguments below.
        this();
        this.book_id = book_id;
        setBook_idIsSet(true);
        this.planStartDate = planStartDate;
        setPlanStartDateIsSet(true);
        this.planEndDate = planEndDate;
        setPlanEndDateIsSet(true);
        this.lastSynTime = lastSynTime;
        setLastSynTimeIsSet(true);
        this.userData = userData;

        this.word_book_id = word_book_id;
        setWord_book_idIsSet(true);

        this.wordPlanStartDate = wordPlanStartDate;
        setWordPlanStartDateIsSet(true);

        this.wordIsLearning = wordIsLearning;
        setWordIsLearningIsSet(true);

        this.wordStudyMode = wordStudyMode;
        setWordStudyModeIsSet(true);

        this.wordPlanEndDate = wordPlanEndDate;
        setWordPlanEndDateIsSet(true);

        this.wordEveryDayNum = wordEveryDayNum;
        setWordEveryDayNumIsSet(true);


        this.phrase_book_id = phrase_book_id;
        setPhrase_book_idIsSet(true);

        this.phrasePlanStartDate = phrasePlanStartDate;
        setPhrasePlanStartDateIsSet(true);

        this.phraseIsLearning = phraseIsLearning;
        setPhraseIsLearningIsSet(true);

        this.phraseStudyMode = phraseStudyMode;
        setPhraseStudyModeIsSet(true);

        this.phrasePlanEndDate = phrasePlanEndDate;
        setPhrasePlanEndDateIsSet(true);

        this.phraseEveryDayNum = phraseEveryDayNum;
        setPhraseEveryDayNumIsSet(true);
    }

    /**
     * Returns an independent copy, including new WordLog elements, through the copy constructor.
     */
    @Override
    public SynData deepCopy() {
        return new SynData(this);
    }

    /**
     * Returns the object to its empty state: the book ids go back to -1, userData goes back to
     * null, the other primitives become 0 or false, and their isset bits are cleared.
     */
    @Override
    public void clear() {
        this.book_id = -1;
        setPlanStartDateIsSet(false);
        this.planStartDate = 0;
        setPlanEndDateIsSet(false);
        this.planEndDate = 0;
        setLastSynTimeIsSet(false);
        this.lastSynTime = 0;
        this.userData = null;
        word_book_id = -1;
        setWordPlanStartDateIsSet(false);
        this.wordPlanStartDate = 0;
        setWordIsLearningIsSet(false);
        this.wordIsLearning = false;
        setWordStudyModeIsSet(false);
        this.wordStudyMode = 0;
        setWordPlanEndDateIsSet(false);
        this.wordPlanEndDate = 0;
        setWordEveryDayNumIsSet(false);
        this.wordEveryDayNum = 0;

        this.phrase_book_id = -1;
        setPhrasePlanStartDateIsSet(false);
        this.phrasePlanStartDate = 0;
        setPhraseIsLearningIsSet(false);
        this.phraseIsLearning = false;
        setPhraseStudyModeIsSet(false);
        this.phraseStudyMode = 0;
        setPhrasePlanEndDateIsSet(false);
        this.phrasePlanEndDate = 0;
        setPhraseEveryDayNumIsSet(false);
        this.phraseEveryDayNum = 0;
    }


    public int getBook_id() {
        return this.book_id;
    }

    @SuppressWarnings("UnusedReturnValue")
    public SynData setBook_id(int book_id) {
        this.book_id = book_id;
        setBook_idIsSet(true);
        return this;
    }

    /**
     * Clears only the bit. The stored value stays, so getBook_id still returns it afterwards.
     */
    public void unsetBook_id() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __BOOK_ID_ISSET_ID);
    }

    /**
     * Returns true if field book_id is set (has been assigned a value) and false otherwise
     */
    public boolean isSetBook_id() {
        // Reads bit __BOOK_ID_ISSET_ID of __isset_bitfield. Every other isSetX method follows the
        // same pattern with its own bit index.
        return EncodingUtils.testBit(__isset_bitfield, __BOOK_ID_ISSET_ID);
    }

    public void setBook_idIsSet(boolean value) {
        // Writes the bit on or off without touching the stored value. Each setXIsSet method below
        // does the same for its own field.
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __BOOK_ID_ISSET_ID, value);
    }


    public int getPlanStartDate() {
        return this.planStartDate;
    }

    public SynData setPlanStartDate(int planStartDate) {
        this.planStartDate = planStartDate;
        setPlanStartDateIsSet(true);
        return this;
    }

    public void unsetPlanStartDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PLANSTARTDATE_ISSET_ID);
    }

    /**
     * Returns true if field planStartDate is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPlanStartDate() {
        return EncodingUtils.testBit(__isset_bitfield, __PLANSTARTDATE_ISSET_ID);
    }

    public void setPlanStartDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PLANSTARTDATE_ISSET_ID, value);
    }

    public int getPlanEndDate() {
        return this.planEndDate;
    }

    public SynData setPlanEndDate(int planEndDate) {
        this.planEndDate = planEndDate;
        setPlanEndDateIsSet(true);
        return this;
    }

    public void unsetPlanEndDate() {
        this.__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PLANENDDATE_ISSET_ID);
    }

    /**
     * Returns true if field planEndDate is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPlanEndDate() {
        return EncodingUtils.testBit(__isset_bitfield, __PLANENDDATE_ISSET_ID);
    }

    public void setPlanEndDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PLANENDDATE_ISSET_ID, value);
    }

    public long getLastSynTime() {
        return this.lastSynTime;
    }

    public SynData setLastSynTime(long lastSynTime) {
        this.lastSynTime = lastSynTime;
        setLastSynTimeIsSet(true);
        return this;
    }

    public void unsetLastSynTime() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LASTSYNTIME_ISSET_ID);
    }

    /**
     * Returns true if field lastSynTime is set (has been assigned a value) and false otherwise
     */
    public boolean isSetLastSynTime() {
        return EncodingUtils.testBit(__isset_bitfield, __LASTSYNTIME_ISSET_ID);
    }

    public void setLastSynTimeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LASTSYNTIME_ISSET_ID, value);
    }

    /**
     * Returns 0 rather than throwing when userData is null.
     */
    public int getUserDataSize() {
        return (this.userData == null) ? 0 : this.userData.size();
    }

    /**
     * Returns null, not an empty iterator, when userData is null, so callers must check for null.
     */
    public Iterator<WordLog> getUserDataIterator() {
        return (this.userData == null) ? null : this.userData.iterator();
    }

    /**
     * Creates an ArrayList the first time an element is added, which also makes userData count as
     * set.
     */
    public void addToUserData(WordLog elem) {
        if (this.userData == null) {
            this.userData = new ArrayList<WordLog>();
        }
        this.userData.add(elem);
    }

    public List<WordLog> getUserData() {
        return this.userData;
    }

    /**
     * Stores the caller's list itself, and passing null has the same effect as unsetUserData.
     */
    public SynData setUserData(List<WordLog> userData) {
        this.userData = userData;
        return this;
    }

    public void unsetUserData() {
        this.userData = null;
    }

    /**
     * Returns true if field userData is set (has been assigned a value) and false otherwise
     */
    public boolean isSetUserData() {
        return this.userData != null;
    }

    /**
     * userData has no bit, so true does nothing here and false unsets the field by nulling the
     * list.
     */
    public void setUserDataIsSet(boolean value) {
        if (!value) {
            this.userData = null;
        }
    }

    public int getWord_book_id() {
        return this.word_book_id;
    }

    public SynData setWord_book_id(int word_book_id) {
        this.word_book_id = word_book_id;
        setWord_book_idIsSet(true);
        return this;
    }

    public void unsetWord_book_id() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __WORD_BOOK_ID_ISSET_ID);
    }

    /**
     * Returns true if field word_book_id is set (has been assigned a value) and false otherwise
     */
    public boolean isSetWord_book_id() {
        return EncodingUtils.testBit(__isset_bitfield, __WORD_BOOK_ID_ISSET_ID);
    }

    public void setWord_book_idIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __WORD_BOOK_ID_ISSET_ID, value);
    }


    public int getWordPlanStartDate() {
        return this.wordPlanStartDate;
    }

    /**
     * Despite the parameter name, this writes the word book's own start date and not the combined
     * planStartDate.
     */
    public SynData setWordPlanStartDate(int planStartDate) {
        this.wordPlanStartDate = planStartDate;
        setWordPlanStartDateIsSet(true);
        return this;
    }

    public void unsetWordPlanStartDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __WORDPLANSTARTDATE_ISSET_ID);
    }

    /**
     * Returns true if field wordPlanStartDate is set (has been assigned a value) and false otherwise
     */
    public boolean isSetWordPlanStartDate() {
        return EncodingUtils.testBit(__isset_bitfield, __WORDPLANSTARTDATE_ISSET_ID);
    }

    public void setWordPlanStartDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __WORDPLANSTARTDATE_ISSET_ID, value);
    }







    public boolean isWordIsLearning() {
        return this.wordIsLearning;
    }

    public SynData setWordIsLearning(boolean wordIsLearning) {
        this.wordIsLearning = wordIsLearning;
        setWordIsLearningIsSet(true);
        return this;
    }

    /**
     * As with the other unset methods, wordIsLearning keeps its last value and only the bit is
     * cleared.
     */
    public void unsetWordIsLearning() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __WORDISLEARNING_ISSET_ID);
    }

    /**
     * Returns true if field wordIsLearning is set (has been assigned a value) and false otherwise
     */
    public boolean isSetWordIsLearning() {
        return EncodingUtils.testBit(__isset_bitfield, __WORDISLEARNING_ISSET_ID);
    }

    public void setWordIsLearningIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __WORDISLEARNING_ISSET_ID, value);
    }

    public int getWordStudyMode() {
        return this.wordStudyMode;
    }

    public SynData setWordStudyMode(int wordStudyMode) {
        this.wordStudyMode = wordStudyMode;
        setWordStudyModeIsSet(true);
        return this;
    }

    public void unsetWordStudyMode() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __WORDSTUDYMODE_ISSET_ID);
    }

    /**
     * Returns true if field wordStudyMode is set (has been assigned a value) and false otherwise
     */
    public boolean isSetWordStudyMode() {
        return EncodingUtils.testBit(__isset_bitfield, __WORDSTUDYMODE_ISSET_ID);
    }

    public void setWordStudyModeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __WORDSTUDYMODE_ISSET_ID, value);
    }


    public int getWordPlanEndDate() {
        return this.wordPlanEndDate;
    }

    public SynData setWordPlanEndDate(int wordPlanEndDate) {
        this.wordPlanEndDate = wordPlanEndDate;
        setWordPlanEndDateIsSet(true);
        return this;
    }

    public void unsetWordPlanEndDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __WORDPLANENDDATE_ISSET_ID);
    }

    /**
     * Returns true if field wordPlanEndDate is set (has been assigned a value) and false otherwise
     */
    public boolean isSetWordPlanEndDate() {
        return EncodingUtils.testBit(__isset_bitfield, __WORDPLANENDDATE_ISSET_ID);
    }

    public void setWordPlanEndDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __WORDPLANENDDATE_ISSET_ID, value);
    }


    public int getWordEveryDayNum() {
        return this.wordEveryDayNum;
    }

    public SynData setWordEveryDayNum(int wordEveryDayNum) {
        this.wordEveryDayNum = wordEveryDayNum;
        setWordEveryDayNumIsSet(true);
        return this;
    }

    public void unsetWordEveryDayNum() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __WORDEVERYDAYNUM_ISSET_ID);
    }

    /**
     * Returns true if field wordEveryDayNum is set (has been assigned a value) and false otherwise
     */
    public boolean isSetWordEveryDayNum() {
        return EncodingUtils.testBit(__isset_bitfield, __WORDEVERYDAYNUM_ISSET_ID);
    }

    public void setWordEveryDayNumIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __WORDEVERYDAYNUM_ISSET_ID, value);
    }

    public int getPhrase_book_id() {
        return this.phrase_book_id;
    }

    public SynData setPhrase_book_id(int phrase_book_id) {
        this.phrase_book_id = phrase_book_id;
        setPhrase_book_idIsSet(true);
        return this;
    }

    public void unsetPhrase_book_id() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PHRASE_BOOK_ID_ISSET_ID);
    }

    /**
     * Returns true if field phrase_book_id is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPhrase_book_id() {
        return EncodingUtils.testBit(__isset_bitfield, __PHRASE_BOOK_ID_ISSET_ID);
    }

    public void setPhrase_book_idIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PHRASE_BOOK_ID_ISSET_ID, value);
    }


    public int getPhrasePlanStartDate() {
        return this.phrasePlanStartDate;
    }

    public SynData setPhrasePlanStartDate(int phrasePlanStartDate) {
        this.phrasePlanStartDate = phrasePlanStartDate;
        setPhrasePlanStartDateIsSet(true);
        return this;
    }

    public void unsetPhrasePlanStartDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PHRASEPLANSTARTDATE_ISSET_ID);
    }

    /**
     * Returns true if field phrasePlanStartDate is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPhrasePlanStartDate() {
        return EncodingUtils.testBit(__isset_bitfield, __PHRASEPLANSTARTDATE_ISSET_ID);
    }

    public void setPhrasePlanStartDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PHRASEPLANSTARTDATE_ISSET_ID, value);
    }


    public boolean isPhraseIsLearning() {
        return this.phraseIsLearning;
    }

    public SynData setPhraseIsLearning(boolean phraseIsLearning) {
        this.phraseIsLearning = phraseIsLearning;
        setPhraseIsLearningIsSet(true);
        return this;
    }

    public void unsetPhraseIsLearning() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PHRASEISLEARNING_ISSET_ID);
    }

    /**
     * Returns true if field phraseIsLearning is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPhraseIsLearning() {
        return EncodingUtils.testBit(__isset_bitfield, __PHRASEISLEARNING_ISSET_ID);
    }

    public void setPhraseIsLearningIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PHRASEISLEARNING_ISSET_ID, value);
    }

    public int getPhraseStudyMode() {
        return this.phraseStudyMode;
    }

    public SynData setPhraseStudyMode(int phraseStudyMode) {
        this.phraseStudyMode = phraseStudyMode;
        setPhraseStudyModeIsSet(true);
        return this;
    }

    public void unsetPhraseStudyMode() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PHRASESTUDYMODE_ISSET_ID);
    }

    /**
     * Returns true if field phraseStudyMode is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPhraseStudyMode() {
        return EncodingUtils.testBit(__isset_bitfield, __PHRASESTUDYMODE_ISSET_ID);
    }

    public void setPhraseStudyModeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PHRASESTUDYMODE_ISSET_ID, value);
    }


    public int getPhrasePlanEndDate() {
        return this.phrasePlanEndDate;
    }

    public SynData setPhrasePlanEndDate(int phrasePlanEndDate) {
        this.phrasePlanEndDate = phrasePlanEndDate;
        setPhrasePlanEndDateIsSet(true);
        return this;
    }

    public void unsetPhrasePlanEndDate() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PHRASEPLANENDDATE_ISSET_ID);
    }

    /**
     * Returns true if field phrasePlanEndDate is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPhrasePlanEndDate() {
        return EncodingUtils.testBit(__isset_bitfield, __PHRASEPLANENDDATE_ISSET_ID);
    }

    public void setPhrasePlanEndDateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PHRASEPLANENDDATE_ISSET_ID, value);
    }


    public int getPhraseEveryDayNum() {
        return this.phraseEveryDayNum;
    }

    public SynData setPhraseEveryDayNum(int phraseEveryDayNum) {
        this.phraseEveryDayNum = phraseEveryDayNum;
        setPhraseEveryDayNumIsSet(true);
        return this;
    }

    public void unsetPhraseEveryDayNum() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PHRASEEVERYDAYNUM_ISSET_ID);
    }

    /**
     * Returns true if field phraseEveryDayNum is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPhraseEveryDayNum() {
        return EncodingUtils.testBit(__isset_bitfield, __PHRASEEVERYDAYNUM_ISSET_ID);
    }

    public void setPhraseEveryDayNumIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PHRASEEVERYDAYNUM_ISSET_ID, value);
    }

    /**
     * Generic setter keyed by field: a null value unsets the field, and any other value is cast
     * and handed to the typed setter. A value of the wrong boxed type, for example a Long for an
     * int field, fails with ClassCastException. A null field makes the switch throw
     * NullPointerException.
     */
    @Override
    public void setFieldValue(SynData$_Fields field, Object value) {
        switch (field) {
            case BOOK_ID:
                if (value == null) {
                    unsetBook_id();
                } else {
                    setBook_id((Integer) value);
                }
                break;
            case PLAN_START_DATE:
                if (value == null) {
                    unsetPlanStartDate();
                } else {
                    setPlanStartDate((Integer) value);
                }
                break;
            case PLAN_END_DATE:
                if (value == null) {
                    unsetPlanEndDate();
                } else {
                    setPlanEndDate((Integer) value);
                }
                break;
            case LAST_SYN_TIME:
                if (value == null) {
                    unsetLastSynTime();
                } else {
                    setLastSynTime((Long) value);
                }
                break;
            case USER_DATA:
                if (value == null) {
                    unsetUserData();
                } else {
                    // An unchecked cast: the element type is not verified here, so a list with
                    // elements of another type fails only when an element is later used as a
                    // WordLog.
                    setUserData((List<WordLog>) value);
                }
                break;
            case WORD_BOOK_ID:
                if (value == null) {
                    unsetWord_book_id();
                } else {
                    setWord_book_id((Integer) value);
                }
                break;
            case WORD_PLAN_START_DATE:
                if (value == null) {
                    unsetWordPlanStartDate();
                } else {
                    setWordPlanStartDate((Integer) value);
                }
                break;
            case WORD_IS_LEARNING:
                if (value == null) {
                    unsetWordIsLearning();
                } else {
                    setWordIsLearning((Boolean) value);
                }
                break;
            case WORD_STUDY_MODE:
                if (value == null) {
                    unsetWordStudyMode();
                } else {
                    setWordStudyMode((Integer) value);
                }
                break;
            case WORD_PLAN_END_DATE:
                if (value == null) {
                    unsetWordPlanEndDate();
                } else {
                    setWordPlanEndDate((Integer) value);
                }
                break;
            case WORD_EVERY_DAY_NUM:
                if (value == null) {
                    unsetWordEveryDayNum();
                } else {
                    setWordEveryDayNum((Integer) value);
                }
                break;


            case PHRASE_BOOK_ID:
                if (value == null) {
                    unsetPhrase_book_id();
                } else {
                    setPhrase_book_id((Integer) value);
                }
                break;
            case PHRASE_PLAN_START_DATE:
                if (value == null) {
                    unsetPhrasePlanStartDate();
                } else {
                    setPhrasePlanStartDate((Integer) value);
                }
                break;
            case PHRASE_IS_LEARNING:
                if (value == null) {
                    unsetPhraseIsLearning();
                } else {
                    setPhraseIsLearning((Boolean) value);
                }
                break;
            case PHRASE_STUDY_MODE:
                if (value == null) {
                    unsetPhraseStudyMode();
                } else {
                    setPhraseStudyMode((Integer) value);
                }
                break;
            case PHRASE_PLAN_END_DATE:
                if (value == null) {
                    unsetPhrasePlanEndDate();
                } else {
                    setPhrasePlanEndDate((Integer) value);
                }
                break;
            case PHRASE_EVERY_DAY_NUM:
                if (value == null) {
                    unsetPhraseEveryDayNum();
                } else {
                    setPhraseEveryDayNum((Integer) value);
                }
                break;


        }
    }

    /**
     * Returns primitives boxed, whether or not their isset bit is on. USER_DATA returns the stored
     * list itself, which may be null.
     */
    @Override
    public Object getFieldValue(SynData$_Fields field) {
        switch (field) {
            case BOOK_ID:
                return getBook_id();

            case PLAN_START_DATE:
                return getPlanStartDate();

            case PLAN_END_DATE:
                return getPlanEndDate();

            case LAST_SYN_TIME:
                return getLastSynTime();

            case USER_DATA:
                return getUserData();


            case WORD_BOOK_ID:
                return getWord_book_id();

            case WORD_PLAN_START_DATE:
                return getWordPlanStartDate();

            case WORD_IS_LEARNING:
                return isWordIsLearning();

            case WORD_STUDY_MODE:
                return getWordStudyMode();

            case WORD_PLAN_END_DATE:
                return getWordPlanEndDate();

            case WORD_EVERY_DAY_NUM:
                return getWordEveryDayNum();



            case PHRASE_BOOK_ID:
                return getPhrase_book_id();

            case PHRASE_PLAN_START_DATE:
                return getPhrasePlanStartDate();

            case PHRASE_IS_LEARNING:
                return isPhraseIsLearning();

            case PHRASE_STUDY_MODE:
                return getPhraseStudyMode();

            case PHRASE_PLAN_END_DATE:
                return getPhrasePlanEndDate();

            case PHRASE_EVERY_DAY_NUM:
                return getPhraseEveryDayNum();
        }
        // Reached only by a constant that has no case above. Every current constant returns before
        // this point.
        throw new IllegalStateException();
    }

    /**
     * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
     */
    @Override
    public boolean isSet(SynData$_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case BOOK_ID:
                return isSetBook_id();
            case PLAN_START_DATE:
                return isSetPlanStartDate();
            case PLAN_END_DATE:
                return isSetPlanEndDate();
            case LAST_SYN_TIME:
                return isSetLastSynTime();
            case USER_DATA:
                return isSetUserData();


            case WORD_BOOK_ID:
                return isSetWord_book_id();
            case WORD_PLAN_START_DATE:
                return isSetWordPlanStartDate();
            case WORD_IS_LEARNING:
                return isSetWordIsLearning();
            case WORD_STUDY_MODE:
                return isSetWordStudyMode();
            case WORD_PLAN_END_DATE:
                return isSetWordPlanEndDate();
            case WORD_EVERY_DAY_NUM:
                return isSetWordEveryDayNum();



            case PHRASE_BOOK_ID:
                return isSetPhrase_book_id();
            case PHRASE_PLAN_START_DATE:
                return isSetPhrasePlanStartDate();
            case PHRASE_IS_LEARNING:
                return isSetPhraseIsLearning();
            case PHRASE_STUDY_MODE:
                return isSetPhraseStudyMode();
            case PHRASE_PLAN_END_DATE:
                return isSetPhrasePlanEndDate();
            case PHRASE_EVERY_DAY_NUM:
                return isSetPhraseEveryDayNum();
        }
        throw new IllegalStateException();
    }

    /**
     * Any non-SynData argument compares unequal. A SynData is handed to the typed overload.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof SynData)
            return this.equals((SynData) that);
        return false;
    }

    /**
     * Compares field values only, not isset bits, walking every field in id order and returning
     * false at the first difference.
     */
    public boolean equals(SynData that) {
        if (that == null)
            return false;

        if (!(this.book_id == that.book_id))
            return false;
        if (!(this.planStartDate == that.planStartDate))
            return false;
        if (!(this.planEndDate == that.planEndDate))
            return false;
        if (!(this.lastSynTime == that.lastSynTime))
            return false;
        // userData matches if both lists are null, or if both are non-null and List.equals finds
        // the same elements in the same order.
        boolean this_present_userData = isSetUserData();
        boolean that_present_userData = that.isSetUserData();
        if (this_present_userData || that_present_userData) {
            if (!(this_present_userData && that_present_userData))
                return false;
            if (!this.userData.equals(that.userData))
                return false;
        }

        if (!(this.word_book_id == that.word_book_id))
            return false;
        if (!(this.wordPlanStartDate == that.wordPlanStartDate))
            return false;
        if (!(this.wordIsLearning == that.wordIsLearning))
            return false;
        if (!(this.wordStudyMode == that.wordStudyMode))
            return false;
        if (!(this.wordPlanEndDate == that.wordPlanEndDate))
            return false;
        if (!(this.wordEveryDayNum == that.wordEveryDayNum))
            return false;


        if (!(this.phrase_book_id == that.phrase_book_id))
            return false;
        if (!(this.phrasePlanStartDate == that.phrasePlanStartDate))
            return false;
        if (!(this.phraseIsLearning == that.phraseIsLearning))
            return false;
        if (!(this.phraseStudyMode == that.phraseStudyMode))
            return false;
        if (!(this.phrasePlanEndDate == that.phrasePlanEndDate))
            return false;
        if (!(this.phraseEveryDayNum == that.phraseEveryDayNum))
            return false;


        return true;
    }

    /**
     * Builds a list of values that mirrors equals and hashes it, so equal snapshots give equal
     * hashes. Each primitive is preceded by a constant true, and userData is preceded by its
     * presence flag and added only when present.
     */
    @Override
    public int hashCode() {
        List<Object> list = new ArrayList<Object>();

        list.add(true);
        list.add(book_id);
        list.add(true);
        list.add(planStartDate);
        list.add(true);
        list.add(planEndDate);
        list.add(true);
        list.add(lastSynTime);
        boolean present_userData = isSetUserData();
        list.add(present_userData);
        if (present_userData)
            list.add(userData);

        list.add(true);
        list.add(word_book_id);
        list.add(true);
        list.add(wordPlanStartDate);
        list.add(true);
        list.add(wordIsLearning);
        list.add(true);
        list.add(wordStudyMode);
        list.add(true);
        list.add(wordPlanEndDate);
        list.add(true);
        list.add(wordEveryDayNum);


        list.add(true);
        list.add(phrase_book_id);
        list.add(true);
        list.add(phrasePlanStartDate);
        list.add(true);
        list.add(phraseIsLearning);
        list.add(true);
        list.add(phraseStudyMode);
        list.add(true);
        list.add(phrasePlanEndDate);
        list.add(true);
        list.add(phraseEveryDayNum);

        return list.hashCode();
    }

    /**
     * Orders two snapshots field by field in id order. For each field, an unset side sorts before
     * a set one, and the values are compared only when this side is set. For example, if this
     * object has book_id set and other does not, Boolean.TRUE.compareTo(false) returns 1 at once.
     */
    @Override
    public int compareTo(SynData other) {
        // For an object of a different runtime class, the class names are compared instead of the
        // fields.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetBook_id()).compareTo(other.isSetBook_id());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetBook_id()) {
            lastComparison = TBaseHelper.compareTo(this.book_id, other.book_id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPlanStartDate()).compareTo(other.isSetPlanStartDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPlanStartDate()) {
            lastComparison = TBaseHelper.compareTo(this.planStartDate, other.planStartDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPlanEndDate()).compareTo(other.isSetPlanEndDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPlanEndDate()) {
            lastComparison = TBaseHelper.compareTo(this.planEndDate, other.planEndDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLastSynTime()).compareTo(other.isSetLastSynTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLastSynTime()) {
            lastComparison = TBaseHelper.compareTo(this.lastSynTime, other.lastSynTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUserData()).compareTo(other.isSetUserData());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUserData()) {
            // TBaseHelper compares the two lists, and the first nonzero result is returned.
            lastComparison = TBaseHelper.compareTo(this.userData, other.userData);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }


        lastComparison = Boolean.valueOf(isSetWord_book_id()).compareTo(other.isSetWord_book_id());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWord_book_id()) {
            lastComparison = TBaseHelper.compareTo(this.word_book_id, other.word_book_id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWordPlanStartDate()).compareTo(other.isSetWordPlanStartDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWordPlanStartDate()) {
            lastComparison = TBaseHelper.compareTo(this.wordPlanStartDate, other.wordPlanStartDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWordIsLearning()).compareTo(other.isSetWordIsLearning());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWordIsLearning()) {
            lastComparison = TBaseHelper.compareTo(this.wordIsLearning, other.wordIsLearning);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWordStudyMode()).compareTo(other.isSetWordStudyMode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWordStudyMode()) {
            lastComparison = TBaseHelper.compareTo(this.wordStudyMode, other.wordStudyMode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWordPlanEndDate()).compareTo(other.isSetWordPlanEndDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWordPlanEndDate()) {
            lastComparison = TBaseHelper.compareTo(this.wordPlanEndDate, other.wordPlanEndDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWordEveryDayNum()).compareTo(other.isSetWordEveryDayNum());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWordEveryDayNum()) {
            lastComparison = TBaseHelper.compareTo(this.wordEveryDayNum, other.wordEveryDayNum);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }



        lastComparison = Boolean.valueOf(isSetPhrase_book_id()).compareTo(other.isSetPhrase_book_id());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPhrase_book_id()) {
            lastComparison = TBaseHelper.compareTo(this.phrase_book_id, other.phrase_book_id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPhrasePlanStartDate()).compareTo(other.isSetPhrasePlanStartDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPhrasePlanStartDate()) {
            lastComparison = TBaseHelper.compareTo(this.phrasePlanStartDate, other.phrasePlanStartDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPhraseIsLearning()).compareTo(other.isSetPhraseIsLearning());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPhraseIsLearning()) {
            lastComparison = TBaseHelper.compareTo(this.phraseIsLearning, other.phraseIsLearning);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPhraseStudyMode()).compareTo(other.isSetPhraseStudyMode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPhraseStudyMode()) {
            lastComparison = TBaseHelper.compareTo(this.phraseStudyMode, other.phraseStudyMode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPhrasePlanEndDate()).compareTo(other.isSetPhrasePlanEndDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPhrasePlanEndDate()) {
            lastComparison = TBaseHelper.compareTo(this.phrasePlanEndDate, other.phrasePlanEndDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPhraseEveryDayNum()).compareTo(other.isSetPhraseEveryDayNum());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPhraseEveryDayNum()) {
            lastComparison = TBaseHelper.compareTo(this.phraseEveryDayNum, other.phraseEveryDayNum);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }


        return 0;
    }

    /**
     * Returns null for an id with no field, as SynData$_Fields.findByThriftId does.
     */
    @Override
    public SynData$_Fields fieldForId(int fieldId) {
        return SynData$_Fields.findByThriftId(fieldId);
    }

    /**
     * Delegates to the scheme registered for the protocol's scheme class, passing this object to
     * be filled.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Same dispatch as read, but the selected scheme writes this object to oprot.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Prints every field in id order as name:value, separated by ", ", and shows a null userData
     * as the word null. Isset bits are not shown.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SynData(");
        boolean first = true;

        sb.append("book_id:");
        sb.append(this.book_id);
        first = false;
        if (!first) sb.append(", ");
        sb.append("planStartDate:");
        sb.append(this.planStartDate);
        first = false;
        if (!first) sb.append(", ");
        sb.append("planEndDate:");
        sb.append(this.planEndDate);
        first = false;
        if (!first) sb.append(", ");
        sb.append("lastSynTime:");
        sb.append(this.lastSynTime);
        first = false;
        if (!first) sb.append(", ");
        sb.append("userData:");
        if (this.userData == null) {
            sb.append("null");
        } else {
            sb.append(this.userData);
        }
        first = false;
        if (!first) sb.append(", ");


        sb.append("word_book_id:");
        sb.append(this.word_book_id);
        first = false;
        if (!first) sb.append(", ");
        sb.append("wordPlanStartDate:");
        sb.append(this.wordPlanStartDate);
        first = false;
        if (!first) sb.append(", ");
        sb.append("wordIsLearning:");
        sb.append(this.wordIsLearning);
        first = false;
        if (!first) sb.append(", ");
        sb.append("wordStudyMode:");
        sb.append(this.wordStudyMode);
        first = false;
        if (!first) sb.append(", ");
        sb.append("wordPlanEndDate:");
        sb.append(this.wordPlanEndDate);
        first = false;
        if (!first) sb.append(", ");
        sb.append("wordEveryDayNum:");
        sb.append(this.wordEveryDayNum);
        first = false;


        if (!first) sb.append(", ");
        sb.append("phrase_book_id:");
        sb.append(this.phrase_book_id);
        first = false;
        if (!first) sb.append(", ");
        sb.append("phrasePlanStartDate:");
        sb.append(this.phrasePlanStartDate);
        first = false;
        if (!first) sb.append(", ");
        sb.append("phraseIsLearning:");
        sb.append(this.phraseIsLearning);
        first = false;
        if (!first) sb.append(", ");
        sb.append("phraseStudyMode:");
        sb.append(this.phraseStudyMode);
        first = false;
        if (!first) sb.append(", ");
        sb.append("phrasePlanEndDate:");
        sb.append(this.phrasePlanEndDate);
        first = false;
        if (!first) sb.append(", ");
        sb.append("phraseEveryDayNum:");
        sb.append(this.phraseEveryDayNum);
        first = false;


        sb.append(")");
        return sb.toString();
    }

    public void validate() {
    }

    /**
     * Java serialization hook that writes the struct in Thrift's compact protocol directly onto
     * the object stream. A TException is rethrown as IOException so it matches the serialization
     * contract.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Java deserialization does not run this class's constructors, so the -1 book-id defaults are
     * not applied before the fields are read. The compact protocol fills the fields from the
     * stream.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        try {
            // Clear the isset flags before reading the serialized fields
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            // A Thrift failure becomes an IOException with the TException kept as its cause.
            throw new IOException(te);
        }
    }

}
