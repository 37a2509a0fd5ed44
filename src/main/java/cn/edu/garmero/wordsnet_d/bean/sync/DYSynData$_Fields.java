package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

/**
 * Maps each field to its Thrift id and name; the ids must match the field descriptors in
 * DYSynData.
 */
public enum DYSynData$_Fields implements TFieldIdEnum {
  DYBOOK_ID((short)1, "dybook_id"),
  PLAN_START_DATE((short)2, "planStartDate"),
  DYWORD_EVERY_DAY_NUM((short)3, "dywordEveryDayNum"),
  LAST_SYN_TIME((short)4, "lastSynTime"),
  DYWORD_DATA((short)5, "dywordData"),
  DYBOOK_DATA((short)6, "dybookData");

  /**
   * Filled once from all constants so findByName is a single map lookup; an unknown name returns
   * null.
   */
  private static final Map<String, DYSynData$_Fields> byName = new HashMap<String, DYSynData$_Fields>();

  static {
    for (DYSynData$_Fields field : EnumSet.allOf(DYSynData$_Fields.class)) {
      byName.put(field.getFieldName(), field);
    }
  }

  /**
   * Find the _Fields constant that matches fieldId, or null if its not found.
   */
  public static DYSynData$_Fields findByThriftId(int fieldId) {
    switch(fieldId) {
      case 1: // DYBOOK_ID
        return DYBOOK_ID;
      case 2: // PLAN_START_DATE
        return PLAN_START_DATE;
      case 3: // DYWORD_EVERY_DAY_NUM
        return DYWORD_EVERY_DAY_NUM;
      case 4: // LAST_SYN_TIME
        return LAST_SYN_TIME;
      case 5: // DYWORD_DATA
        return DYWORD_DATA;
      case 6: // DYBOOK_DATA
        return DYBOOK_DATA;
      // Unknown ids return null so a reader can skip fields it does not know.
      default:
        return null;
    }
  }

  /**
   * Find the _Fields constant that matches fieldId, throwing an exception
   * if it is not found.
   */
  public static DYSynData$_Fields findByThriftIdOrThrow(int fieldId) {
    DYSynData$_Fields fields = findByThriftId(fieldId);
    // Use this form when an unknown id is an error rather than something to skip.
    if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    return fields;
  }

  /**
   * Find the _Fields constant that matches name, or null if its not found.
   */
  public static DYSynData$_Fields findByName(String name) {
    return byName.get(name);
  }

  private final short _thriftId;
  private final String _fieldName;

  DYSynData$_Fields(short thriftId, String fieldName) {
    _thriftId = thriftId;
    _fieldName = fieldName;
  }

  public short getThriftFieldId() {
    return _thriftId;
  }

  public String getFieldName() {
    return _fieldName;
  }
}
