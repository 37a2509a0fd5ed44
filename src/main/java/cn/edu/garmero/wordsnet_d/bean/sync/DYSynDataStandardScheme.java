/*
 * Converts DYSynData to and from the field-tagged protocol. Reading loops over field headers until
 * STOP and dispatches on field id. Four scalar fields are read directly. Two list fields are
 * rebuilt by reading each element as a nested DYWordLog or DYBookLog through that element's own
 * read method. Writing mirrors this: it always emits the scalars, but emits a list only when its
 * reference is non-null. Validate is called after reading and before writing.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.ArrayList;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.scheme.StandardScheme;

class DYSynDataStandardScheme extends StandardScheme<DYSynData> {

  public void read(TProtocol iprot, DYSynData struct) throws TException {
    org.apache.thrift.protocol.TField schemeField;
    iprot.readStructBegin();
    while (true)
    {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      switch (schemeField.id) {
        case 1: // DYBOOK_ID
          // Every case checks the wire type before reading; on a mismatch the value is skipped,
          // keeping the stream aligned and leaving the member and its set flag as they were.
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.dybook_id = iprot.readI32();
            struct.setDybook_idIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // PLAN_START_DATE
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.planStartDate = iprot.readI32();
            struct.setPlanStartDateIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // DYWORD_EVERY_DAY_NUM
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.dywordEveryDayNum = iprot.readI32();
            struct.setDywordEveryDayNumIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4: // LAST_SYN_TIME
          // Field 4 is the only 64-bit scalar, so it is checked against I64 instead of I32.
          if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
            struct.lastSynTime = iprot.readI64();
            struct.setLastSynTimeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 5: // DYWORD_DATA
          if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
            {
              // The element count from the list header serves as both the ArrayList capacity and
              // the loop bound; the struct's existing list is replaced, not appended to.
              org.apache.thrift.protocol.TList list = iprot.readListBegin();
              struct.dywordData = new ArrayList<DYWordLog>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                DYWordLog elem;
                elem = new DYWordLog();
                // Each element reads its own nested struct from the current protocol position,
                // giving one DYWordLog per list entry.
                elem.read(iprot);
                struct.dywordData.add(elem);
              }
              iprot.readListEnd();
            }
            struct.setDywordDataIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 6: // DYBOOK_DATA
          if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
            {
              org.apache.thrift.protocol.TList list = iprot.readListBegin();
              struct.dybookData = new ArrayList<DYBookLog>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                DYBookLog elem;
                elem = new DYBookLog();
                elem.read(iprot);
                struct.dybookData.add(elem);
              }
              iprot.readListEnd();
            }
            struct.setDybookDataIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unknown field ids are skipped whole, so extra fields from the sender cause no error.
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Validation runs only after the STOP marker, so whatever it checks sees the fully read
    // struct.
    struct.validate();
  }

  public void write(TProtocol oprot, DYSynData struct) throws TException {
    struct.validate();

    oprot.writeStructBegin(DYSynData.STRUCT_DESC);
    oprot.writeFieldBegin(DYSynData.DYBOOK_ID_FIELD_DESC);
    // The four scalars are written regardless of their set flags.
    oprot.writeI32(struct.dybook_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(DYSynData.PLAN_START_DATE_FIELD_DESC);
    oprot.writeI32(struct.planStartDate);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(DYSynData.DYWORD_EVERY_DAY_NUM_FIELD_DESC);
    oprot.writeI32(struct.dywordEveryDayNum);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(DYSynData.LAST_SYN_TIME_FIELD_DESC);
    oprot.writeI64(struct.lastSynTime);
    oprot.writeFieldEnd();
    // A null list is left out entirely, so on reading the member and its set flag stay untouched.
    // An empty list is still written, with size zero.
    if (struct.dywordData != null) {
      oprot.writeFieldBegin(DYSynData.DYWORD_DATA_FIELD_DESC);
      {
        // The header declares STRUCT elements and the count; for example, three DYWordLog entries
        // give a header of size 3 followed by three nested structs.
        oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.dywordData.size()));
        for (DYWordLog log : struct.dywordData)
        {
          log.write(oprot);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    if (struct.dybookData != null) {
      oprot.writeFieldBegin(DYSynData.DYBOOK_DATA_FIELD_DESC);
      {
        oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.dybookData.size()));
        for (DYBookLog log : struct.dybookData)
        {
          log.write(oprot);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
