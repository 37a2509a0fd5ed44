/*
 * Converts DYBookLog to and from the field-tagged protocol, where each value carries its field id
 * and type. Reading can therefore accept fields in any order and skip ones it does not know.
 * Writing emits both integer fields and ends with a stop marker. Both directions call validate on
 * the struct.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.scheme.StandardScheme;

class DYBookLogStandardScheme extends StandardScheme<DYBookLog> {

  public void read(TProtocol iprot, DYBookLog struct) throws TException {
    org.apache.thrift.protocol.TField schemeField;
    iprot.readStructBegin();
    // Field headers are read until the STOP marker; each pass ends with readFieldEnd so the
    // protocol stays aligned for the next header.
    while (true)
    {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      switch (schemeField.id) {
        case 1: // DYBOOK_ID
          // When a known id arrives with an unexpected type, the value is skipped rather than
          // read, so the stream is not misparsed and the member keeps its earlier value and set
          // flag.
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.dybook_id = iprot.readI32();
            struct.setDybook_idIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // STATUS
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.status = iprot.readI32();
            struct.setStatusIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unknown field ids are skipped whole, so input carrying extra fields still parses.
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    struct.validate();
  }

  public void write(TProtocol oprot, DYBookLog struct) throws TException {
    struct.validate();

    // Both fields are written even when their set flags are false, so an unset field goes out as
    // whatever int the struct holds.
    oprot.writeStructBegin(DYBookLog.STRUCT_DESC);
    oprot.writeFieldBegin(DYBookLog.DYBOOK_ID_FIELD_DESC);
    oprot.writeI32(struct.dybook_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(DYBookLog.STATUS_FIELD_DESC);
    oprot.writeI32(struct.status);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
