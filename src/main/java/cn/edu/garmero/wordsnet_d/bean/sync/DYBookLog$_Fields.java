/*
 * Names the two fields of the DYBookLog Thrift struct and maps each field's numeric Thrift id to
 * its name and back, as TFieldIdEnum requires. findByThriftId looks fields up by id through a
 * switch, while findByName uses a map built once when the class loads.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

/** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
public enum DYBookLog$_Fields implements TFieldIdEnum {
    DYBOOK_ID((short) 1, "dybook_id"),
    STATUS((short) 2, "status");

    /**
     * Filled in the static block below. Enum constants are created before that block runs, so
     * EnumSet.allOf sees both.
     */
    private static final Map<String, DYBookLog$_Fields> byName = new HashMap<>();

    static {
        for (DYBookLog$_Fields field : EnumSet.allOf(DYBookLog$_Fields.class)) {
            byName.put(field.getFieldName(), field);
        }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static DYBookLog$_Fields findByThriftId(int fieldId) {
        // The ids match the field descriptors in DYBookLog; an unknown id returns null.
        switch (fieldId) {
            case 1:  // DYBOOK_ID
                return DYBOOK_ID;
            case 2:  // STATUS
                return STATUS;
            default:
                return null;
        }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static DYBookLog$_Fields findByThriftIdOrThrow(int fieldId) {
        DYBookLog$_Fields fields = findByThriftId(fieldId);
        // Id 3, for example, throws IllegalArgumentException with the message Field 3 doesn't
        // exist!
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static DYBookLog$_Fields findByName(String name) {
        // Case-sensitive: status finds STATUS, while STATUS returns null.
        return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    DYBookLog$_Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
        // The short id that identifies the field: 1 for dybook_id and 2 for status.
        return _thriftId;
    }

    @Override
    public String getFieldName() {
        return _fieldName;
    }
}
