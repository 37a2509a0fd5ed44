/*
 * Holds one word log record of four 32-bit integers as an Apache Thrift struct, and tracks in a
 * one-byte bitmask which fields have been assigned. The constructors, the typed setters and
 * setFieldValue write a value and then turn on that field's bit, while the unset methods and
 * clear() turn it off. Reading and writing go to the scheme factory registered for the protocol's
 * scheme, and Java serialization reuses that path through TCompactProtocol. equals and hashCode
 * look only at the four values, while compareTo also orders by which fields are set.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class DYWordLog implements org.apache.thrift.TBase<DYWordLog, DYWordLog$_Fields>, java.io.Serializable, Cloneable, Comparable<DYWordLog> {
  /**
   * These descriptors are passed to the protocol; each field's name and id match the constant of
   * the same name in DYWordLog$_Fields, and all four are typed I32.
   */
  static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("DYWordLog");

  static final org.apache.thrift.protocol.TField DYWORD_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("dyword_id", org.apache.thrift.protocol.TType.I32, (short)1);
  static final org.apache.thrift.protocol.TField TIME_SET_FIELD_DESC = new org.apache.thrift.protocol.TField("time_set", org.apache.thrift.protocol.TType.I32, (short)2);
  static final org.apache.thrift.protocol.TField DEGREE_FM_FIELD_DESC = new org.apache.thrift.protocol.TField("degree_fm", org.apache.thrift.protocol.TType.I32, (short)3);
  static final org.apache.thrift.protocol.TField LAST_TEST_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("last_test_time", org.apache.thrift.protocol.TType.I32, (short)4);

  /**
   * Keyed by the scheme class a protocol reports; read and write look the factory up here on every
   * call.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new DYWordLogStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DYWordLogTupleSchemeFactory());
  }

  /**
   * Assigning these public fields directly changes the value without turning on the matching bit
   * in __isset_bitfield; the setters do both.
   */
  public int dyword_id;
  public int time_set;
  public int degree_fm;
  public int last_test_time;

  // isset id assignments
  private static final int __DYWORD_ID_ISSET_ID = 0;
  private static final int __TIME_SET_ISSET_ID = 1;
  private static final int __DEGREE_FM_ISSET_ID = 2;
  private static final int __LAST_TEST_TIME_ISSET_ID = 3;
  /**
   * Bit i records whether the field with isset id i has been assigned. For example, the
   * four-argument constructor leaves it at 0b1111 = 15, and a later unsetTime_set() clears bit 1,
   * giving 13.
   */
  private byte __isset_bitfield = 0;
  /**
   * Wrapped unmodifiable and registered against DYWordLog.class so generic Thrift code can find
   * it; every field is I32 with DEFAULT requirement, so none is marked required.
   */
  public static final Map<DYWordLog$_Fields, FieldMetaData> metaDataMap;
  static {
    Map<DYWordLog$_Fields, FieldMetaData> tmpMap = new EnumMap<DYWordLog$_Fields, FieldMetaData>(DYWordLog$_Fields.class);
    tmpMap.put(DYWordLog$_Fields.DYWORD_ID, new FieldMetaData("dyword_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(DYWordLog$_Fields.TIME_SET, new FieldMetaData("time_set", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(DYWordLog$_Fields.DEGREE_FM, new FieldMetaData("degree_fm", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(DYWordLog$_Fields.LAST_TEST_TIME, new FieldMetaData("last_test_time", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DYWordLog.class, metaDataMap);
  }

  /**
   * Leaves every value at 0 and every isset bit clear.
   */
  public DYWordLog() {
  }

  /**
   * Marks each field set after assigning it, so all four bits are on even when a passed value is
   * 0.
   */
  public DYWordLog(
    int dyword_id,
    int time_set,
    int degree_fm,
    int last_test_time)
  {
    this();
    this.dyword_id = dyword_id;
    setDyword_idIsSet(true);
    this.time_set = time_set;
    setTime_setIsSet(true);
    this.degree_fm = degree_fm;
    setDegree_fmIsSet(true);
    this.last_test_time = last_test_time;
    setLast_test_timeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DYWordLog(DYWordLog other) {
    // Copying the bitfield with the four ints reproduces the set/unset state exactly; all fields
    // are primitives, so nothing is shared with other.
    __isset_bitfield = other.__isset_bitfield;
    this.dyword_id = other.dyword_id;
    this.time_set = other.time_set;
    this.degree_fm = other.degree_fm;
    this.last_test_time = other.last_test_time;
  }

  @Override
  public DYWordLog deepCopy() {
    return new DYWordLog(this);
  }

  @Override
  public void clear() {
    // Clears the bit and zeroes the value for each field, so getters return 0 afterwards, unlike
    // the unset methods.
    setDyword_idIsSet(false);
    this.dyword_id = 0;
    setTime_setIsSet(false);
    this.time_set = 0;
    setDegree_fmIsSet(false);
    this.degree_fm = 0;
    setLast_test_timeIsSet(false);
    this.last_test_time = 0;
  }

  public int getDyword_id() {
    return this.dyword_id;
  }

  public DYWordLog setDyword_id(int dyword_id) {
    this.dyword_id = dyword_id;
    setDyword_idIsSet(true);
    return this;
  }

  /**
   * Clears only the isset bit; getDyword_id(), equals and hashCode still see the last stored
   * value.
   */
  public void unsetDyword_id() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DYWORD_ID_ISSET_ID);
  }

  /** Returns true if field dyword_id is set (has been assigned a value) and false otherwise */
  public boolean isSetDyword_id() {
    return EncodingUtils.testBit(__isset_bitfield, __DYWORD_ID_ISSET_ID);
  }

  public void setDyword_idIsSet(boolean value) {
    // EncodingUtils.setBit returns a new byte with bit 0 set or cleared according to value, so the
    // result must be stored back.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DYWORD_ID_ISSET_ID, value);
  }

  public int getTime_set() {
    return this.time_set;
  }

  public DYWordLog setTime_set(int time_set) {
    this.time_set = time_set;
    setTime_setIsSet(true);
    return this;
  }

  public void unsetTime_set() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TIME_SET_ISSET_ID);
  }

  /** Returns true if field time_set is set (has been assigned a value) and false otherwise */
  public boolean isSetTime_set() {
    return EncodingUtils.testBit(__isset_bitfield, __TIME_SET_ISSET_ID);
  }

  public void setTime_setIsSet(boolean value) {
    // Same pattern as dyword_id, on bit 1; degree_fm and last_test_time use bits 2 and 3.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TIME_SET_ISSET_ID, value);
  }

  public int getDegree_fm() {
    return this.degree_fm;
  }

  public DYWordLog setDegree_fm(int degree_fm) {
    this.degree_fm = degree_fm;
    setDegree_fmIsSet(true);
    return this;
  }

  public void unsetDegree_fm() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DEGREE_FM_ISSET_ID);
  }

  /** Returns true if field degree_fm is set (has been assigned a value) and false otherwise */
  public boolean isSetDegree_fm() {
    return EncodingUtils.testBit(__isset_bitfield, __DEGREE_FM_ISSET_ID);
  }

  public void setDegree_fmIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DEGREE_FM_ISSET_ID, value);
  }

  public int getLast_test_time() {
    return this.last_test_time;
  }

  public DYWordLog setLast_test_time(int last_test_time) {
    this.last_test_time = last_test_time;
    setLast_test_timeIsSet(true);
    return this;
  }

  public void unsetLast_test_time() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LAST_TEST_TIME_ISSET_ID);
  }

  /** Returns true if field last_test_time is set (has been assigned a value) and false otherwise */
  public boolean isSetLast_test_time() {
    return EncodingUtils.testBit(__isset_bitfield, __LAST_TEST_TIME_ISSET_ID);
  }

  public void setLast_test_timeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LAST_TEST_TIME_ISSET_ID, value);
  }

  @Override
  public void setFieldValue(DYWordLog$_Fields field, Object value) {
    // A null value only clears the field's bit and keeps the stored int; any other value is cast
    // to Integer and unboxed, so a value of another type throws ClassCastException, and a null
    // field makes the enum switch throw NullPointerException.
    switch (field) {
    case DYWORD_ID:
      if (value == null) {
        unsetDyword_id();
      } else {
        setDyword_id((Integer)value);
      }
      break;

    case TIME_SET:
      if (value == null) {
        unsetTime_set();
      } else {
        setTime_set((Integer)value);
      }
      break;

    case DEGREE_FM:
      if (value == null) {
        unsetDegree_fm();
      } else {
        setDegree_fm((Integer)value);
      }
      break;

    case LAST_TEST_TIME:
      if (value == null) {
        unsetLast_test_time();
      } else {
        setLast_test_time((Integer)value);
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(DYWordLog$_Fields field) {
    // Returns the int boxed as Integer whether or not the field is set, so an unset field reads as
    // its stored value.
    switch (field) {
    case DYWORD_ID:
      return getDyword_id();

    case TIME_SET:
      return getTime_set();

    case DEGREE_FM:
      return getDegree_fm();

    case LAST_TEST_TIME:
      return getLast_test_time();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean isSet(DYWordLog$_Fields field) {
    // A null field is rejected here with IllegalArgumentException instead of failing inside the
    // switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DYWORD_ID:
      return isSetDyword_id();
    case TIME_SET:
      return isSetTime_set();
    case DEGREE_FM:
      return isSetDegree_fm();
    case LAST_TEST_TIME:
      return isSetLast_test_time();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // Only DYWordLog instances reach the typed overload; any other object is unequal.
    if (that instanceof DYWordLog)
      return this.equals((DYWordLog)that);
    return false;
  }

  public boolean equals(DYWordLog that) {
    if (that == null)
      return false;

    // Each presence flag is the constant true, so every block reduces to comparing the two ints;
    // isset bits play no part, and objects with the same values are equal even if one has fields
    // unset.
    boolean this_present_dyword_id = true;
    boolean that_present_dyword_id = true;
    if (this_present_dyword_id || that_present_dyword_id) {
      if (!(this_present_dyword_id && that_present_dyword_id))
        return false;
      if (this.dyword_id != that.dyword_id)
        return false;
    }

    boolean this_present_time_set = true;
    boolean that_present_time_set = true;
    if (this_present_time_set || that_present_time_set) {
      if (!(this_present_time_set && that_present_time_set))
        return false;
      if (this.time_set != that.time_set)
        return false;
    }

    boolean this_present_degree_fm = true;
    boolean that_present_degree_fm = true;
    if (this_present_degree_fm || that_present_degree_fm) {
      if (!(this_present_degree_fm && that_present_degree_fm))
        return false;
      if (this.degree_fm != that.degree_fm)
        return false;
    }

    boolean this_present_last_test_time = true;
    boolean that_present_last_test_time = true;
    if (this_present_last_test_time || that_present_last_test_time) {
      if (!(this_present_last_test_time && that_present_last_test_time))
        return false;
      if (this.last_test_time != that.last_test_time)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds [true, dyword_id, true, time_set, true, degree_fm, true, last_test_time] and returns
    // its List.hashCode; like equals it ignores isset bits, so equal objects hash alike.
    List<Object> list = new ArrayList<Object>();

    boolean present_dyword_id = true;
    list.add(present_dyword_id);
    if (present_dyword_id)
      list.add(dyword_id);

    boolean present_time_set = true;
    list.add(present_time_set);
    if (present_time_set)
      list.add(time_set);

    boolean present_degree_fm = true;
    list.add(present_degree_fm);
    if (present_degree_fm)
      list.add(degree_fm);

    boolean present_last_test_time = true;
    list.add(present_last_test_time);
    if (present_last_test_time)
      list.add(last_test_time);

    return list.hashCode();
  }

  @Override
  public int compareTo(DYWordLog other) {
    // Objects of different runtime classes are ordered by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order. For each, Boolean ordering puts unset before set (false <
    // true), and values are compared only when both are set; for example, this with dyword_id
    // unset against other with it set returns a negative result at once. Unlike equals, isset bits
    // take part here.
    lastComparison = Boolean.valueOf(isSetDyword_id()).compareTo(other.isSetDyword_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDyword_id()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dyword_id, other.dyword_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTime_set()).compareTo(other.isSetTime_set());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTime_set()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.time_set, other.time_set);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDegree_fm()).compareTo(other.isSetDegree_fm());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDegree_fm()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.degree_fm, other.degree_fm);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLast_test_time()).compareTo(other.isSetLast_test_time());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLast_test_time()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.last_test_time, other.last_test_time);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public DYWordLog$_Fields fieldForId(int fieldId) {
    // Returns null for any id outside 1 to 4.
    return DYWordLog$_Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The protocol names its scheme class, and the factory registered for it supplies the object
    // that decodes into this instance.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Uses the same lookup as read, so both directions follow the scheme the protocol reports.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints all four stored values in id order whether set or not, e.g. DYWordLog(dyword_id:7,
    // time_set:2, degree_fm:0, last_test_time:0).
    StringBuilder sb = new StringBuilder("DYWordLog(");
    boolean first = true;

    sb.append("dyword_id:");
    sb.append(this.dyword_id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("time_set:");
    sb.append(this.time_set);
    first = false;
    if (!first) sb.append(", ");
    sb.append("degree_fm:");
    sb.append(this.degree_fm);
    first = false;
    if (!first) sb.append(", ");
    sb.append("last_test_time:");
    sb.append(this.last_test_time);
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks; metaDataMap marks no field as required.
   */
  public void validate() {
  }

  /**
   * Java serialization stores the struct as Thrift compact-protocol bytes in the object stream and
   * wraps any TException in IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Must decode with the same compact protocol that writeObject uses, or the stream bytes will not
   * match.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException {
    try {
      // deserialization bypasses the constructors, so the isset flags are reset here
      __isset_bitfield = 0;
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

}
