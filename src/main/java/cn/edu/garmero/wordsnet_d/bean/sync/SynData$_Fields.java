/*
 * Maps each SynData field to its Thrift field id and wire name, so protocol code can resolve a
 * field either from an id read off the wire or from a name. Lookup by id goes through a fixed
 * switch. Lookup by name goes through a map that is filled once when the enum class initializes.
 * The two getters supply the id and name that Thrift's TFieldIdEnum contract asks for.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum SynData$_Fields implements TFieldIdEnum {
    /**
     * Ids 1 to 17 follow declaration order and must agree with the ids in SynData's TField
     * descriptors and with the cases in findByThriftId. Wire names mix underscore and camel case,
     * and findByName matches them exactly.
     */
    BOOK_ID((short) 1, "book_id"),
    PLAN_START_DATE((short) 2, "planStartDate"),
    PLAN_END_DATE((short) 3, "planEndDate"),
    LAST_SYN_TIME((short) 4, "lastSynTime"),
    USER_DATA((short) 5, "userData"),

    WORD_BOOK_ID((short) 6, "word_book_id"),
    WORD_PLAN_START_DATE((short) 7, "wordPlanStartDate"),
    WORD_IS_LEARNING((short) 8, "wordIsLearning"),
    WORD_STUDY_MODE((short) 9, "wordStudyMode"),
    WORD_PLAN_END_DATE((short) 10, "wordPlanEndDate"),
    WORD_EVERY_DAY_NUM((short) 11, "wordEveryDayNum"),

    PHRASE_BOOK_ID((short) 12, "phrase_book_id"),
    PHRASE_PLAN_START_DATE((short) 13, "phrasePlanStartDate"),
    PHRASE_IS_LEARNING((short) 14, "phraseIsLearning"),
    PHRASE_STUDY_MODE((short) 15, "phraseStudyMode"),
    PHRASE_PLAN_END_DATE((short) 16, "phrasePlanEndDate"),
    PHRASE_EVERY_DAY_NUM((short) 17, "phraseEveryDayNum");

    /**
     * The static block below fills this map. Enum constants are created before this field is
     * initialized, so every constant exists by the time the block runs.
     */
    private static final Map<String, SynData$_Fields> byName = new HashMap<String, SynData$_Fields>();

    static {
        for (SynData$_Fields field : EnumSet.allOf(SynData$_Fields.class)) {
            byName.put(field.getFieldName(), field);
        }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static SynData$_Fields findByThriftId(int fieldId) {
        // An id outside 1 to 17, including 0 or a negative value, falls to the default case and
        // yields null.
        switch (fieldId) {
            case 1:
                return BOOK_ID;
            case 2: // PLAN_START_DATE
                return PLAN_START_DATE;
            case 3: // PLAN_END_DATE
                return PLAN_END_DATE;
            case 4: // LAST_SYN_TIME
                return LAST_SYN_TIME;
            case 5: // USER_DATA
                return USER_DATA;
            case 6:
                return WORD_BOOK_ID;
            case 7:
                return WORD_PLAN_START_DATE;
            case 8:
                return WORD_IS_LEARNING;
            case 9:
                return WORD_STUDY_MODE;
            case 10:
                return WORD_PLAN_END_DATE;
            case 11:
                return WORD_EVERY_DAY_NUM;

            case 12:
                return PHRASE_BOOK_ID;
            case 13:
                return PHRASE_PLAN_START_DATE;
            case 14:
                return PHRASE_IS_LEARNING;
            case 15:
                return PHRASE_STUDY_MODE;
            case 16:
                return PHRASE_PLAN_END_DATE;
            case 17:
                return PHRASE_EVERY_DAY_NUM;

            default:
                return null;
        }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
     */
    public static SynData$_Fields findByThriftIdOrThrow(int fieldId) {
        // Uses the same lookup as findByThriftId but turns the null result for an unknown id into
        // an IllegalArgumentException.
        SynData$_Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static SynData$_Fields findByName(String name) {
        // Returns null for any name not listed above, and also for a null name, because a HashMap
        // lookup with a null key simply finds no entry here.
        return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    SynData$_Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
    }

    @Override
    public String getFieldName() {
        return _fieldName;
    }

    @Override
    public short getThriftFieldId() {
        return _thriftId;
    }
}
