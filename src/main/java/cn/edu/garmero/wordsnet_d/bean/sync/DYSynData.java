/*
 * A Thrift struct that carries one snapshot of a word-book learning plan between devices: the book
 * id, plan start date, words per day, last sync time, a list of word logs and a list of book logs.
 * The static factories build a snapshot from AppPreferences and the WordDatabase singleton, and
 * resetDYSynData writes a received snapshot back into preferences, the database and
 * PhrasePlanManager. The four primitive fields record their presence in a shared bit field, while
 * the two lists count as present whenever they are non-null. Thrift I/O goes through read and
 * write, which pick a scheme by protocol, and Java serialization is routed through the same
 * methods.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import android.content.Context;
import android.util.Log;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;
import cn.edu.garmero.wordsnet_d.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TException;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class DYSynData implements org.apache.thrift.TBase<DYSynData, DYSynData$_Fields>, java.io.Serializable, Cloneable, Comparable<DYSynData> {
  /**
   * Struct descriptor naming this type on the wire when a scheme writes it.
   */
  static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("DYSynData");

  /**
   * Field descriptors pair each wire name and type with the id used by DYSynData$_Fields (1 to 6);
   * changing an id or type here breaks compatibility with peers that encode the old layout.
   */
  static final org.apache.thrift.protocol.TField DYBOOK_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("dybook_id", org.apache.thrift.protocol.TType.I32, (short)1);
  static final org.apache.thrift.protocol.TField PLAN_START_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("planStartDate", org.apache.thrift.protocol.TType.I32, (short)2);
  static final org.apache.thrift.protocol.TField DYWORD_EVERY_DAY_NUM_FIELD_DESC = new org.apache.thrift.protocol.TField("dywordEveryDayNum", org.apache.thrift.protocol.TType.I32, (short)3);
  static final org.apache.thrift.protocol.TField LAST_SYN_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("lastSynTime", org.apache.thrift.protocol.TType.I64, (short)4);
  static final org.apache.thrift.protocol.TField DYWORD_DATA_FIELD_DESC = new org.apache.thrift.protocol.TField("dywordData", org.apache.thrift.protocol.TType.LIST, (short)5);
  static final org.apache.thrift.protocol.TField DYBOOK_DATA_FIELD_DESC = new org.apache.thrift.protocol.TField("dybookData", org.apache.thrift.protocol.TType.LIST, (short)6);

  /**
   * Maps a protocol's scheme class to the factory that builds the matching reader/writer; read and
   * write look up this map with the protocol's getScheme(), so only the standard and tuple schemes
   * registered below are served.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new DYSynDataSchemeFactory());
    schemes.put(TupleScheme.class, new DYSynDataTupleSchemeFactory());
  }

  /**
   * The fields are public, so code may assign them directly; a direct assignment to one of the
   * four primitives does not touch its isset bit, unlike the setters.
   */
  public int dybook_id;
  public int planStartDate;
  public int dywordEveryDayNum;
  public long lastSynTime;
  public List<DYWordLog> dywordData;
  public List<DYBookLog> dybookData;

  // isset id assignments
  private static final int __DYBOOK_ID_ISSET_ID = 0;
  /**
   * Bit positions 0 to 3 inside __isset_bitfield, one per primitive field; the two lists have no
   * bit because null already marks them unset.
   */
  private static final int __PLANSTARTDATE_ISSET_ID = 1;
  private static final int __DYWORDEVERYDAYNUM_ISSET_ID = 2;
  private static final int __LASTSYNTIME_ISSET_ID = 3;
  /**
   * Presence flags for the primitives packed into one byte; for example, after the full
   * constructor all four bits are on, giving 0b1111 (15).
   */
  private byte __isset_bitfield = 0;
  /**
   * Per-field metadata keyed by the field enum, built once in the static block, wrapped read-only
   * and published under DYSynData.class.
   */
  public static final Map<DYSynData$_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<DYSynData$_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<DYSynData$_Fields, org.apache.thrift.meta_data.FieldMetaData>(DYSynData$_Fields.class);
    // Every field is registered with DEFAULT requirement, so none is mandatory when reading or
    // writing.
    tmpMap.put(DYSynData$_Fields.DYBOOK_ID, new org.apache.thrift.meta_data.FieldMetaData("dybook_id", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(DYSynData$_Fields.PLAN_START_DATE, new org.apache.thrift.meta_data.FieldMetaData("planStartDate", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(DYSynData$_Fields.DYWORD_EVERY_DAY_NUM, new org.apache.thrift.meta_data.FieldMetaData("dywordEveryDayNum", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(DYSynData$_Fields.LAST_SYN_TIME, new org.apache.thrift.meta_data.FieldMetaData("lastSynTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    // Both list fields are described as lists of structs, with DYWordLog and DYBookLog as the
    // element classes.
    tmpMap.put(DYSynData$_Fields.DYWORD_DATA, new org.apache.thrift.meta_data.FieldMetaData("dywordData", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, DYWordLog.class))));
    tmpMap.put(DYSynData$_Fields.DYBOOK_DATA, new org.apache.thrift.meta_data.FieldMetaData("dybookData", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, DYBookLog.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registering the map lets generic Thrift code look up this struct's field metadata by class.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(DYSynData.class, metaDataMap);
  }
  /**
   * 给定一个 Context，返回给定词书当前的单词记忆数据
   * @return 单词记忆数据
   */
  public static DYSynData createDYSynData(Context context) {
    // Reads the four scalar settings from AppPreferences and both log lists from the WordDatabase
    // singleton, then hands them to the full constructor, so all four isset bits are on and the
    // lists are held by reference as the database returned them.
    int dybook_id_tmp = AppPreferences.getDybookId(context);
    // Logs the book id being uploaded at info level, tagged in Chinese.
    Log.i("上传dybook_id",dybook_id_tmp+"");
    int planStartDate_tmp = AppPreferences.getDybookLearnDate(context);
    int dywordEveryDayNum_tmp=AppPreferences.getDybookEveryDayNumber(context);
    long lastSynTime_tmp=AppPreferences.getSyncTime(context);
    List<DYWordLog> dywordData_tmp = WordDatabase.getInstance(context).getAllDyWordLogs();
    List<DYBookLog> dybookData_tmp=WordDatabase.getInstance(context).getDyBookLogs();
    return new DYSynData(dybook_id_tmp,planStartDate_tmp,dywordEveryDayNum_tmp,lastSynTime_tmp,dywordData_tmp,dybookData_tmp);
  }

  /**
   * Same scalar reads as the other factory, but the two lists come from the caller and are stored
   * as given, without any database read.
   */
  public static DYSynData createDYSynData(Context context,List<DYWordLog> dywordlogs,List<DYBookLog> dybooklogs) {
    int dybook_id_tmp = AppPreferences.getDybookId(context);
    int planStartDate_tmp = AppPreferences.getDybookLearnDate(context);
    int dywordEveryDayNum_tmp=AppPreferences.getDybookEveryDayNumber(context);
    long lastSynTime_tmp=AppPreferences.getSyncTime(context);
    return new DYSynData(dybook_id_tmp,planStartDate_tmp,dywordEveryDayNum_tmp,lastSynTime_tmp,dywordlogs,dybooklogs);
  }
  /**
   * 将同步的词书记忆数据重设到 DB 及 Preference 中<br>
   * 包括: <br>
   * 1. 记忆单词 log<br>
   * 2. 词书信息<br>
   * 3. 每天记忆量、开始学习时间
   */
  public static void resetDYSynData(DYSynData data, Context context, boolean coverSameWords) {
    // Only logged: lastSynTime is not written to any preference here. The book id and the daily
    // count are each stored twice, under a current key and a last-value key, before the database
    // writes run.
    Logger.debug("lastSyncTime=" + data.getLastSynTime());
    AppPreferences.setDybookId(context, data.getDybook_id());
    AppPreferences.setLastDybookId(context, data.getDybook_id());
    AppPreferences.setDybookLearnDate(context, data.getPlanStartDate());
    AppPreferences.setDybookEveryDayNumber(context, data.getDywordEveryDayNum());
    AppPreferences.setLastDybookEveryDayNumber(context, data.getDywordEveryDayNum());
    // coverSameWords is passed only to this merge call; the book logs are saved without that flag.
    WordDatabase.getInstance(context).mergeDyWordLogs(data.getDywordData(), coverSameWords);
    WordDatabase.getInstance(context).saveDyBookLogs(data.getDybookData());
    // Reads the field directly instead of calling getDywordEveryDayNum(); both yield the same
    // value. The plan setup and the daily-count load run only after both database writes in this
    // method.
    PhrasePlanManager.getInstance().setupPlan(context, data.getDybook_id(), data.dywordEveryDayNum);
    PhrasePlanManager.getInstance().loadDailyCounts(context, data.getDybook_id(), false);

  }

  /**
   * Starts dybook_id at -1 but leaves its isset bit off, so isSetDybook_id() is false even though
   * the value is -1; the other primitives start at 0 and the lists at null.
   */
  public DYSynData() {
    this.dybook_id = -1;

  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DYSynData(DYSynData other) {
    // Copies the presence bits unchanged, so the copy reports the same set and unset primitives as
    // the source.
    __isset_bitfield = other.__isset_bitfield;
    this.dybook_id = other.dybook_id;
    this.planStartDate = other.planStartDate;
    this.dywordEveryDayNum = other.dywordEveryDayNum;
    this.lastSynTime = other.lastSynTime;
    // A null list stays null in the copy; otherwise a new ArrayList sized to the source is filled
    // by passing each element through its own copy constructor, so the copy does not share the
    // source's list object.
    if (other.isSetDywordData()) {
      List<DYWordLog> __this__dywordData = new ArrayList<DYWordLog>(other.dywordData.size());
      for (DYWordLog other_element : other.dywordData) {
        __this__dywordData.add(new DYWordLog(other_element));
      }
      this.dywordData = __this__dywordData;
    }
    if (other.isSetDybookData()) {
      List<DYBookLog> __this__dybookData = new ArrayList<DYBookLog>(other.dybookData.size());
      for (DYBookLog other_element : other.dybookData) {
        __this__dybookData.add(new DYBookLog(other_element));
      }
      this.dybookData = __this__dybookData;
    }
  }

  /**
   * Calls this() first, then overwrites every primitive and turns its bit on; the lists are stored
   * by reference, and a null list argument leaves that field unset.
   */
  public DYSynData(int dybook_id, int planStartDate, int dywordEveryDayNum, long lastSynTime, List<DYWordLog> dywordData, List<DYBookLog> dybookData) 
  {
    this();
    this.dybook_id = dybook_id;
    setDybook_idIsSet(true);
    this.planStartDate = planStartDate;
    setPlanStartDateIsSet(true);
    this.dywordEveryDayNum = dywordEveryDayNum;
    setDywordEveryDayNumIsSet(true);
    this.lastSynTime = lastSynTime;
    setLastSynTimeIsSet(true);
    this.dywordData = dywordData;
    this.dybookData = dybookData;
  }

  /**
   * Delegates to the copy constructor above.
   */
  public DYSynData deepCopy() {
    return new DYSynData(this);
  }

  @Override
  public void clear() {
    // Resets to the same values the default constructor starts with: dybook_id -1, the other
    // primitives 0 and both lists null.
    this.dybook_id = -1;
    setPlanStartDateIsSet(false);
    this.planStartDate = 0;
    setDywordEveryDayNumIsSet(false);
    this.dywordEveryDayNum = 0;
    setLastSynTimeIsSet(false);
    this.lastSynTime = 0;
    this.dywordData = null;
    this.dybookData = null;
  }

  public int getDybook_id() {
    return this.dybook_id;
  }

  /**
   * Setters return this so calls can be chained; each also turns on the field's isset bit.
   */
  public DYSynData setDybook_id(int dybook_id) {
    this.dybook_id = dybook_id;
    setDybook_idIsSet(true);
    return this;
  }

  public void unsetDybook_id() {
    // Clears only the presence bit; the stored value stays as it was.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DYBOOK_ID_ISSET_ID);
  }

  /** Returns true if field dybook_id is set (has been assigned a value) and false otherwise */
  public boolean isSetDybook_id() {
    // Tests bit 0 of the shared bit field.
    return EncodingUtils.testBit(__isset_bitfield, __DYBOOK_ID_ISSET_ID);
  }

  public void setDybook_idIsSet(boolean value) {
    // EncodingUtils.setBit turns bit 0 on for true and off for false, leaving the other bits
    // alone.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DYBOOK_ID_ISSET_ID, value);
  }

  public int getPlanStartDate() {
    return this.planStartDate;
  }

  public DYSynData setPlanStartDate(int planStartDate) {
    this.planStartDate = planStartDate;
    setPlanStartDateIsSet(true);
    return this;
  }

  public void unsetPlanStartDate() {
    // Clears bit 1; planStartDate keeps its value.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PLANSTARTDATE_ISSET_ID);
  }

  /** Returns true if field planStartDate is set (has been assigned a value) and false otherwise */
  public boolean isSetPlanStartDate() {
    return EncodingUtils.testBit(__isset_bitfield, __PLANSTARTDATE_ISSET_ID);
  }

  public void setPlanStartDateIsSet(boolean value) {
    // Turns bit 1 on or off depending on value.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PLANSTARTDATE_ISSET_ID, value);
  }

  public int getDywordEveryDayNum() {
    return this.dywordEveryDayNum;
  }

  public DYSynData setDywordEveryDayNum(int dywordEveryDayNum) {
    this.dywordEveryDayNum = dywordEveryDayNum;
    setDywordEveryDayNumIsSet(true);
    return this;
  }

  public void unsetDywordEveryDayNum() {
    // Clears bit 2; the stored count stays.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DYWORDEVERYDAYNUM_ISSET_ID);
  }

  /** Returns true if field dywordEveryDayNum is set (has been assigned a value) and false otherwise */
  public boolean isSetDywordEveryDayNum() {
    return EncodingUtils.testBit(__isset_bitfield, __DYWORDEVERYDAYNUM_ISSET_ID);
  }

  public void setDywordEveryDayNumIsSet(boolean value) {
    // Turns bit 2 on or off depending on value.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DYWORDEVERYDAYNUM_ISSET_ID, value);
  }

  public long getLastSynTime() {
    return this.lastSynTime;
  }

  public DYSynData setLastSynTime(long lastSynTime) {
    this.lastSynTime = lastSynTime;
    setLastSynTimeIsSet(true);
    return this;
  }

  public void unsetLastSynTime() {
    // Clears bit 3; the stored time stays.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LASTSYNTIME_ISSET_ID);
  }
  /** Returns true if field lastSynTime is set (has been assigned a value) and false otherwise */
  public boolean isSetLastSynTime() {
    return EncodingUtils.testBit(__isset_bitfield, __LASTSYNTIME_ISSET_ID);
  }

  public void setLastSynTimeIsSet(boolean value) {
    // Turns bit 3 on or off depending on value.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LASTSYNTIME_ISSET_ID, value);
  }

  public int getDywordDataSize() {
    // A null list reports size 0, the same as an empty one.
    return (this.dywordData == null) ? 0 : this.dywordData.size();
  }

  public java.util.Iterator<DYWordLog> getDywordDataIterator() {
    // Returns null, not an empty iterator, when the list is null, so callers must check before
    // iterating.
    return (this.dywordData == null) ? null : this.dywordData.iterator();
  }

  public void addToDywordData(DYWordLog elem) {
    // Creates the list lazily on first add, which also makes the field count as set.
    if (this.dywordData == null) {
      this.dywordData = new ArrayList<DYWordLog>();
    }
    this.dywordData.add(elem);
  }

  public List<DYWordLog> getDywordData() {
    // Returns the stored list object itself, so changes made by the caller show up in this struct.
    return this.dywordData;
  }

  public DYSynData setDywordData(List<DYWordLog> dywordData) {
    this.dywordData = dywordData;
    return this;
  }

  public void unsetDywordData() {
    this.dywordData = null;
  }

  /** Returns true if field dywordData is set (has been assigned a value) and false otherwise */
  public boolean isSetDywordData() {
    // Presence for a list means non-null; an empty list still counts as set.
    return this.dywordData != null;
  }

  public void setDywordDataIsSet(boolean value) {
    // Passing true has no effect, because no list can be made up; only false clears the field.
    if (!value) {
      this.dywordData = null;
    }
  }

  public int getDybookDataSize() {
    // A null list reports size 0, the same as an empty one.
    return (this.dybookData == null) ? 0 : this.dybookData.size();
  }

  public java.util.Iterator<DYBookLog> getDybookDataIterator() {
    // Returns null rather than an empty iterator when the list is null.
    return (this.dybookData == null) ? null : this.dybookData.iterator();
  }

  public void addToDybookData(DYBookLog elem) {
    // Creates the list lazily on first add, which marks the field as set.
    if (this.dybookData == null) {
      this.dybookData = new ArrayList<DYBookLog>();
    }
    this.dybookData.add(elem);
  }

  public List<DYBookLog> getDybookData() {
    // Returns the stored list object itself, not a copy.
    return this.dybookData;
  }

  public DYSynData setDybookData(List<DYBookLog> dybookData) {
    this.dybookData = dybookData;
    return this;
  }
  public void unsetDybookData() {
    this.dybookData = null;
  }

  /** Returns true if field dybookData is set (has been assigned a value) and false otherwise */
  public boolean isSetDybookData() {
    // Non-null means set, even for an empty list.
    return this.dybookData != null;
  }

  public void setDybookDataIsSet(boolean value) {
    // Only false has an effect; true leaves a null list null.
    if (!value) {
      this.dybookData = null;
    }
  }

  /**
   * Generic setter: a null value unsets the field, and any other value is cast to the field's
   * type, so a wrong type throws ClassCastException. For example, setFieldValue(LAST_SYN_TIME, 5L)
   * stores 5 and turns on bit 3.
   */
  public void setFieldValue(DYSynData$_Fields field,  Object value) {
    switch (field) {
    case DYBOOK_ID:
      if (value == null) {
        unsetDybook_id();
      } else {
        setDybook_id((Integer)value);
      }
      break;

    case PLAN_START_DATE:
      if (value == null) {
        unsetPlanStartDate();
      } else {
        setPlanStartDate((Integer)value);
      }
      break;

    case DYWORD_EVERY_DAY_NUM:
      if (value == null) {
        unsetDywordEveryDayNum();
      } else {
        setDywordEveryDayNum((Integer)value);
      }
      break;

    case LAST_SYN_TIME:
      if (value == null) {
        unsetLastSynTime();
      } else {
        setLastSynTime((Long)value);
      }
      break;

    case DYWORD_DATA:
      if (value == null) {
        unsetDywordData();
      } else {
        // Unchecked cast: the list's element type is not checked here.
        setDywordData((List<DYWordLog>)value);
      }
      break;

    case DYBOOK_DATA:
      if (value == null) {
        unsetDybookData();
      } else {
        setDybookData((List<DYBookLog>)value);
      }
      break;

    }
  }

  /**
   * Boxes the primitives and returns them even when unset, so an unset dybook_id from the default
   * constructor comes back as -1.
   */
  public Object getFieldValue(DYSynData$_Fields field) {
    switch (field) {
    case DYBOOK_ID:
      return Integer.valueOf(getDybook_id());

    case PLAN_START_DATE:
      return Integer.valueOf(getPlanStartDate());

    case DYWORD_EVERY_DAY_NUM:
      return Integer.valueOf(getDywordEveryDayNum());

    case LAST_SYN_TIME:
      return Long.valueOf(getLastSynTime());

    case DYWORD_DATA:
      return getDywordData();

    case DYBOOK_DATA:
      return getDybookData();

    }
    // Reached only for a field with no case above, which no current enum constant is.
    throw new IllegalStateException();
  }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(DYSynData$_Fields field) {
    // A null field is rejected before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DYBOOK_ID:
      return isSetDybook_id();
    case PLAN_START_DATE:
      return isSetPlanStartDate();
    case DYWORD_EVERY_DAY_NUM:
      return isSetDywordEveryDayNum();
    case LAST_SYN_TIME:
      return isSetLastSynTime();
    case DYWORD_DATA:
      return isSetDywordData();
    case DYBOOK_DATA:
      return isSetDybookData();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Any non-DYSynData object is unequal; matching types go to the typed overload.
    if (that == null)
      return false;
    if (that instanceof DYSynData)
      return this.equals((DYSynData)that);
    return false;
  }

  public boolean equals(DYSynData that) {
    if (that == null)
      return false;

    // Presence is the constant true for the four primitives, so they are compared by value alone
    // and their isset bits are ignored. For example, a default-constructed struct and one given
    // setDybook_id(-1) compare equal.
    boolean this_present_dybook_id = true;
    boolean that_present_dybook_id = true;
    if (this_present_dybook_id || that_present_dybook_id) {
      if (!(this_present_dybook_id && that_present_dybook_id))
        return false;
      if (this.dybook_id != that.dybook_id)
        return false;
    }

    boolean this_present_planStartDate = true;
    boolean that_present_planStartDate = true;
    if (this_present_planStartDate || that_present_planStartDate) {
      if (!(this_present_planStartDate && that_present_planStartDate))
        return false;
      if (this.planStartDate != that.planStartDate)
        return false;
    }

    boolean this_present_dywordEveryDayNum = true;
    boolean that_present_dywordEveryDayNum = true;
    if (this_present_dywordEveryDayNum || that_present_dywordEveryDayNum) {
      if (!(this_present_dywordEveryDayNum && that_present_dywordEveryDayNum))
        return false;
      if (this.dywordEveryDayNum != that.dywordEveryDayNum)
        return false;
    }

    boolean this_present_lastSynTime = true;
    boolean that_present_lastSynTime = true;
    if (this_present_lastSynTime || that_present_lastSynTime) {
      if (!(this_present_lastSynTime && that_present_lastSynTime))
        return false;
      if (this.lastSynTime != that.lastSynTime)
        return false;
    }

    // Lists: both null counts as equal, exactly one null as unequal, and otherwise List.equals
    // compares them element by element.
    boolean this_present_dywordData = true && this.isSetDywordData();
    boolean that_present_dywordData = true && that.isSetDywordData();
    if (this_present_dywordData || that_present_dywordData) {
      if (!(this_present_dywordData && that_present_dywordData))
        return false;
      if (!this.dywordData.equals(that.dywordData))
        return false;
    }

    boolean this_present_dybookData = true && this.isSetDybookData();
    boolean that_present_dybookData = true && that.isSetDybookData();
    if (this_present_dybookData || that_present_dybookData) {
      if (!(this_present_dybookData && that_present_dybookData))
        return false;
      if (!this.dybookData.equals(that.dybookData))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of presence flags and values in field order and hashes it, using the same
    // presence rules as equals, so equal structs hash alike.
    List<Object> list = new ArrayList<Object>();

    boolean present_dybook_id = true;
    list.add(present_dybook_id);
    if (present_dybook_id)
      list.add(dybook_id);

    boolean present_planStartDate = true;
    list.add(present_planStartDate);
    if (present_planStartDate)
      list.add(planStartDate);

    boolean present_dywordEveryDayNum = true;
    list.add(present_dywordEveryDayNum);
    if (present_dywordEveryDayNum)
      list.add(dywordEveryDayNum);

    boolean present_lastSynTime = true;
    list.add(present_lastSynTime);
    if (present_lastSynTime)
      list.add(lastSynTime);

    boolean present_dywordData = true && (isSetDywordData());
    list.add(present_dywordData);
    if (present_dywordData)
      list.add(dywordData);

    boolean present_dybookData = true && (isSetDybookData());
    list.add(present_dybookData);
    if (present_dybookData)
      list.add(dybookData);

    return list.hashCode();
  }

  @Override
  public int compareTo(DYSynData other) {
    // Structs of different runtime classes are ordered by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For each field in id order, an unset field sorts before a set one (false before true), and
    // only when both are set are the values compared. Unlike equals, this step does use the
    // primitive isset bits.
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
    lastComparison = Boolean.valueOf(isSetPlanStartDate()).compareTo(other.isSetPlanStartDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPlanStartDate()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.planStartDate, other.planStartDate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDywordEveryDayNum()).compareTo(other.isSetDywordEveryDayNum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDywordEveryDayNum()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dywordEveryDayNum, other.dywordEveryDayNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLastSynTime()).compareTo(other.isSetLastSynTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLastSynTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lastSynTime, other.lastSynTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDywordData()).compareTo(other.isSetDywordData());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDywordData()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dywordData, other.dywordData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDybookData()).compareTo(other.isSetDybookData());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDybookData()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dybookData, other.dybookData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for an id with no matching field, such as 7.
   */
  public DYSynData$_Fields fieldForId(int fieldId) {
    return DYSynData$_Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
    // The protocol's scheme class picks the registered reader; the scheme then fills this instance
    // in place.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
    // Same lookup as read, picking the writer for the protocol's scheme.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints every field, including primitives whose isset bit is off, and writes a null list as
    // "null".
    StringBuilder sb = new StringBuilder("DYSynData(");
    boolean first = true;

    sb.append("dybook_id:");
    sb.append(this.dybook_id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("planStartDate:");
    sb.append(this.planStartDate);
    first = false;
    if (!first) sb.append(", ");
    sb.append("dywordEveryDayNum:");
    sb.append(this.dywordEveryDayNum);
    first = false;
    if (!first) sb.append(", ");
    sb.append("lastSynTime:");
    sb.append(this.lastSynTime);
    first = false;
    if (!first) sb.append(", ");
    sb.append("dywordData:");
    if (this.dywordData == null) {
      sb.append("null");
    } else {
      sb.append(this.dywordData);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("dybookData:");
    if (this.dybookData == null) {
      sb.append("null");
    } else {
      sb.append(this.dybookData);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * No checks are performed, which matches every field being registered as DEFAULT in metaDataMap.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization stores the struct in Thrift compact encoding over the object stream; a
   * TException is wrapped in IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // Decodes with the same compact protocol that writeObject used; a TException is rethrown as
      // IOException.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

}
