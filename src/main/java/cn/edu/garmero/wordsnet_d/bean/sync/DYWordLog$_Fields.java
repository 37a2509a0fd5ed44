package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

/** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
public enum DYWordLog$_Fields implements TFieldIdEnum {
    DYWORD_ID((short) 1, "dyword_id"),
    TIME_SET((short) 2, "time_set"),
    DEGREE_FM((short) 3, "degree_fm"),
    LAST_TEST_TIME((short) 4, "last_test_time");

    private static final Map<String, DYWordLog$_Fields> byName = new HashMap<>();

    static {
        for (DYWordLog$_Fields field : EnumSet.allOf(DYWordLog$_Fields.class)) {
            byName.put(field.getFieldName(), field);
        }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static DYWordLog$_Fields findByThriftId(int fieldId) {
        // These ids must match the field descriptors and the wire format; an unknown id returns
        // null so a reader can skip fields added later.
        switch (fieldId) {
            case 1:  // DYWORD_ID
                return DYWORD_ID;
            case 2:  // TIME_SET
                return TIME_SET;
            case 3:  // DEGREE_FM
                return DEGREE_FM;
            case 4:  // LAST_TEST_TIME
                return LAST_TEST_TIME;
            default:
                return null;
        }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static DYWordLog$_Fields findByThriftIdOrThrow(int fieldId) {
        // For callers that treat an unknown id as an error rather than a field to skip; for
        // example, id 5 throws IllegalArgumentException.
        DYWordLog$_Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static DYWordLog$_Fields findByName(String name) {
        return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    DYWordLog$_Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
        return _thriftId;
    }

    @Override
    public String getFieldName() {
        return _fieldName;
    }
}
