/*
 * Holds two i32 values, dybook_id and status, as a Thrift struct with a one-byte isset mask that
 * records which of them have been assigned. Constructors, setters, clear and the copy constructor
 * keep the mask and the values in step, but the public fields can be written without touching the
 * mask. Serialization goes through the schemes map, keyed by the protocol's scheme class, and Java
 * serialization reuses that same path through the compact protocol. Equality and hashing look only
 * at values, while ordering also looks at the isset bits.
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

/**
 * Thrift struct carrying one phrase book's row for sync: its dybook_id and its status. Each field
 * has an isset bit so a value of 0 can be told apart from a field never assigned.
 */
public class DYBookLog implements org.apache.thrift.TBase<DYBookLog, DYBookLog$_Fields>, java.io.Serializable, Cloneable, Comparable<DYBookLog> {
  /**
   * Struct name passed to writeStructBegin by the field-tagged scheme.
   */
  static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("DYBookLog");

  /**
   * Field ids 1 and 2 with type I32 are what travel on the wire; the schemes, the metadata and the
   * _Fields ids must keep these same numbers so old and new data still match up.
   */
  static final org.apache.thrift.protocol.TField DYBOOK_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("dybook_id", org.apache.thrift.protocol.TType.I32, (short)1);
  static final org.apache.thrift.protocol.TField STATUS_FIELD_DESC = new org.apache.thrift.protocol.TField("status", org.apache.thrift.protocol.TType.I32, (short)2);

  /**
   * Maps the protocol's scheme class to the factory used by read and write.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Only these two scheme classes are keys, so read and write work only with protocols whose
    // getScheme returns one of them.
    schemes.put(StandardScheme.class, new DYBookLogSchemeFactory());
    schemes.put(TupleScheme.class, new DYBookLogTupleSchemeFactory());
  }

  /**
   * Assigning these public fields directly leaves the isset mask unchanged, so isSet and the tuple
   * encoding can then disagree with the stored value; the setters set the bit as well.
   */
  public int dybook_id;
  public int status;

  // isset id assignments
  private static final int __DYBOOK_ID_ISSET_ID = 0;
  private static final int __STATUS_ISSET_ID = 1;
  /**
   * Bit 0 tracks dybook_id and bit 1 tracks status, so one byte holds both.
   */
  private byte __isset_bitfield = 0;
  public static final Map<DYBookLog$_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps the entries in _Fields declaration order.
    Map<DYBookLog$_Fields, FieldMetaData> tmpMap = new EnumMap<DYBookLog$_Fields, FieldMetaData>(DYBookLog$_Fields.class);
    tmpMap.put(DYBookLog$_Fields.DYBOOK_ID, new FieldMetaData("dybook_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(DYBookLog$_Fields.STATUS, new FieldMetaData("status", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the read-only map under this class so Thrift's global metadata lookup can find it.
    FieldMetaData.addStructMetaDataMap(DYBookLog.class, metaDataMap);
  }

  public DYBookLog() {
  }

  /**
   * Marks both fields as set, so a value of 0 passed here still counts as assigned.
   */
  public DYBookLog(
    int dybook_id,
    int status)
  {
    this();
    this.dybook_id = dybook_id;
    setDybook_idIsSet(true);
    this.status = status;
    setStatusIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DYBookLog(DYBookLog other) {
    // Copying the mask keeps an unset field unset in the copy; both fields are primitives, so
    // copying the values already gives a full copy.
    __isset_bitfield = other.__isset_bitfield;
    this.dybook_id = other.dybook_id;
    this.status = other.status;
  }

  @Override
  public DYBookLog deepCopy() {
    return new DYBookLog(this);
  }

  @Override
  public void clear() {
    // Clears both the value and the bit, so a cleared struct equals a freshly constructed one.
    setDybook_idIsSet(false);
    this.dybook_id = 0;
    setStatusIsSet(false);
    this.status = 0;
  }

  public int getDybook_id() {
    return this.dybook_id;
  }

  /**
   * Returns this so calls can be chained, e.g. new DYBookLog().setDybook_id(3).setStatus(1).
   */
  public DYBookLog setDybook_id(int dybook_id) {
    this.dybook_id = dybook_id;
    setDybook_idIsSet(true);
    return this;
  }

  /**
   * Only the bit is cleared; the old value stays in the field and getDybook_id still returns it.
   */
  public void unsetDybook_id() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DYBOOK_ID_ISSET_ID);
  }

  /** Returns true if field dybook_id is set (has been assigned a value) and false otherwise */
  public boolean isSetDybook_id() {
    return EncodingUtils.testBit(__isset_bitfield, __DYBOOK_ID_ISSET_ID);
  }

  /**
   * Passing false has the same effect as unsetDybook_id.
   */
  public void setDybook_idIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DYBOOK_ID_ISSET_ID, value);
  }

  public int getStatus() {
    return this.status;
  }

  public DYBookLog setStatus(int status) {
    this.status = status;
    setStatusIsSet(true);
    return this;
  }

  public void unsetStatus() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __STATUS_ISSET_ID);
  }

  /** Returns true if field status is set (has been assigned a value) and false otherwise */
  public boolean isSetStatus() {
    return EncodingUtils.testBit(__isset_bitfield, __STATUS_ISSET_ID);
  }

  public void setStatusIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __STATUS_ISSET_ID, value);
  }

  @Override
  public void setFieldValue(DYBookLog$_Fields field, Object value) {
    // A null value unsets the field; any other value must be an Integer, or the cast throws
    // ClassCastException. A null field makes the switch itself throw NullPointerException.
    switch (field) {
    case DYBOOK_ID:
      if (value == null) {
        unsetDybook_id();
      } else {
        setDybook_id((Integer)value);
      }
      break;

    case STATUS:
      if (value == null) {
        unsetStatus();
      } else {
        setStatus((Integer)value);
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(DYBookLog$_Fields field) {
    // The value is boxed and returned whatever its isset bit says, so an unset field reads back as
    // 0 or as whatever was last stored.
    switch (field) {
    case DYBOOK_ID:
      return getDybook_id();

    case STATUS:
      return getStatus();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean isSet(DYBookLog$_Fields field) {
    // A null field is rejected here with IllegalArgumentException; without this check the switch
    // would throw NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DYBOOK_ID:
      return isSetDybook_id();
    case STATUS:
      return isSetStatus();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DYBookLog)
      return this.equals((DYBookLog)that);
    return false;
  }

  public boolean equals(DYBookLog that) {
    if (that == null)
      return false;

    // Both fields are primitives and always present, so only the values are compared.
    if (this.dybook_id != that.dybook_id)
      return false;
    if (this.status != that.status)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // Each value follows a true, which is the present flag for a primitive field; for dybook_id 3
    // and status 1 the list [true, 3, true, 1] hashes to 37637287, with 1231 for each true and the
    // int itself for each value.
    list.add(true);
    list.add(dybook_id);

    list.add(true);
    list.add(status);

    return list.hashCode();
  }

  @Override
  public int compareTo(DYBookLog other) {
    // Objects of different classes are ordered by class name, so compareTo never casts across
    // types.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    // Example: if a has dybook_id set to 5 and b has it unset, the comparison is true against
    // false and gives a positive result, so b sorts first and the values are never compared.
    int lastComparison = 0;

    // An unset field sorts before a set one; values are compared only when both sides are set.
    lastComparison = Boolean.valueOf(isSetDybook_id()).compareTo(other.isSetDybook_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDybook_id()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dybook_id, other.dybook_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStatus()).compareTo(other.isSetStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStatus()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.status, other.status);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public DYBookLog$_Fields fieldForId(int fieldId) {
    return DYBookLog$_Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The scheme factory is chosen by the protocol's scheme class, and each call gets a fresh
    // scheme from it.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Values are printed even when their isset bit is off, so an unset field shows as 0 or its
    // last value.
    StringBuilder sb = new StringBuilder("DYBookLog(");
    sb.append("dybook_id:");
    sb.append(this.dybook_id);
    sb.append(", ");
    sb.append("status:");
    sb.append(this.status);
    sb.append(")");
    return sb.toString();
  }

  /**
   * Both fields are optional by default and are primitives, so there is nothing to check.
   */
  public void validate() {
  }

  /**
   * Java serialization goes through Thrift compact encoding; a TException is wrapped so callers
   * see only IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // The compact protocol writes straight onto the object stream, so the Java form is the
      // Thrift byte encoding rather than default field serialization.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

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
