/*
 * Enumerates WordLog's eighteen Thrift fields, each pairing a wire field id with its name, and
 * supports lookup by id through a switch and by name through a map filled when the class loads.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum WordLog_Fields
        implements TFieldIdEnum
{
    /**
     * Ids 1 to 18 must match the field descriptors and metadata in WordLog.
     */
    INDEX_WORD_ID((short) 1, "index_word_id"), TIME_SET((short) 2, "time_set"), DEGREE_FM((short) 3, "degree_fm"), VOICE_DEGREE_FM((short) 4, "voice_degree_fm"), LAST_HUANBO_TIME((short) 5, "last_huanbo_time"), SENSE_DEGREE_FM((short) 6, "sense_degree_fm"), LAST_TEST_TIME((short) 7, "last_test_time"), FORGET_TIME((short) 8, "forget_time"), LOCK_TIME((short) 9, "lock_time"), NEXT_TEST_TIME((short) 10, "next_test_time"), TEST_COUNT((short) 11, "test_count"), DIFFICULTY((short) 12, "difficulty"), SEARCH_SIGN((short) 13, "search_sign"), DIFF_TIME((short) 14, "diff_time"), SEARCH_TIME((short) 15, "search_time"), FM_CHANGE_TIME((short) 16, "fm_change_time"), GAME((short) 17, "game"), GAME_TIME((short) 18, "game_time");

    /**
     * Declared after the constants, so it is created after them. It is filled by the static block
     * at the end rather than in the constructor, where it would still be null.
     */
    private static final Map<String, WordLog_Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * An unknown id, such as 0 or 19, returns null.
     */
    public static WordLog_Fields findByThriftId(int fieldId)
    {
        switch (fieldId) {
            case 1:
                return INDEX_WORD_ID;
            case 2:
                return TIME_SET;
            case 3:
                return DEGREE_FM;
            case 4:
                return VOICE_DEGREE_FM;
            case 5:
                return LAST_HUANBO_TIME;
            case 6:
                return SENSE_DEGREE_FM;
            case 7:
                return LAST_TEST_TIME;
            case 8:
                return FORGET_TIME;
            case 9:
                return LOCK_TIME;
            case 10:
                return NEXT_TEST_TIME;
            case 11:
                return TEST_COUNT;
            case 12:
                return DIFFICULTY;
            case 13:
                return SEARCH_SIGN;
            case 14:
                return DIFF_TIME;
            case 15:
                return SEARCH_TIME;
            case 16:
                return FM_CHANGE_TIME;
            case 17:
                return GAME;
            case 18:
                return GAME_TIME;
        }
        return null;
    }

    /**
     * Same lookup, but an unknown id throws IllegalArgumentException; for example, 19 gives "Field
     * 19 doesn't exist!".
     */
    public static WordLog_Fields findByThriftIdOrThrow(int fieldId)
    {
        WordLog_Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
    }

    /**
     * Exact, case-sensitive match on the wire name; an unknown name or null returns null.
     */
    public static WordLog_Fields findByName(String name) {
        return (WordLog_Fields)byName.get(name);
    }

    private WordLog_Fields(short thriftId, String fieldName) {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
        return this._thriftId;
    }

    @Override
    public String getFieldName() {
        return this._fieldName;
    }

    /**
     * Indexes every constant by its field name. The names are distinct, so no entry is
     * overwritten.
     */
    static
    {
        Iterator iterator = EnumSet.allOf(WordLog_Fields.class).iterator();

        while (iterator.hasNext()) {
            WordLog_Fields field = (WordLog_Fields)iterator.next();
            byName.put(field.getFieldName(), field);
        }
    }
}
