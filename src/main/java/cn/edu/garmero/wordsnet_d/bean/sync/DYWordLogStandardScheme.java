/*
 * Reads and writes DYWordLog with Thrift's standard field-tagged encoding. read loops over tagged
 * fields until the stop marker and stores each of the four i32 fields by id. write emits all four
 * fields with their descriptors, then a stop marker. Both directions call validate: on the object
 * after reading and before writing.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;

class DYWordLogStandardScheme
  extends StandardScheme<DYWordLog>
{
  @Override
  public void read(TProtocol paramTProtocol, DYWordLog paramDYWordLog)
    throws TException
  {
    paramTProtocol.readStructBegin();
    for (;;)
    {
      TField localTField = paramTProtocol.readFieldBegin();
      // type 0 marks the end of the struct
      if (localTField.type == 0) {
        break;
      }
      // Fields may arrive in any order, and ids other than 1 to 4 are skipped, so data carrying
      // extra fields still parses.
      switch (localTField.id)
      {
      default: 
        TProtocolUtil.skip(paramTProtocol, localTField.type);
        break;
      case 1: 
        // Type 8 is Thrift's i32 code. A known id arriving with another type is skipped rather
        // than read, leaving that field and its set flag as they were.
        if (localTField.type == 8)
        {
          paramDYWordLog.dyword_id = paramTProtocol.readI32();
          paramDYWordLog.setDyword_idIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 2: 
        if (localTField.type == 8)
        {
          paramDYWordLog.time_set = paramTProtocol.readI32();
          paramDYWordLog.setTime_setIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 3: 
        if (localTField.type == 8)
        {
          paramDYWordLog.degree_fm = paramTProtocol.readI32();
          paramDYWordLog.setDegree_fmIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      case 4: 
        if (localTField.type == 8)
        {
          paramDYWordLog.last_test_time = paramTProtocol.readI32();
          paramDYWordLog.setLast_test_timeIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(paramTProtocol, localTField.type);
        }
        break;
      }
      paramTProtocol.readFieldEnd();
    }
    paramTProtocol.readStructEnd();
    // Validation runs only after the whole struct has been consumed, so an exception here leaves
    // the protocol positioned past the struct.
    paramDYWordLog.validate();
  }
  
  @Override
  public void write(TProtocol paramTProtocol, DYWordLog paramDYWordLog)
    throws TException
  {
    paramDYWordLog.validate();
    // All four fields are written whether or not their set flags are raised, unlike the tuple
    // scheme, which writes only the flagged ones.
    paramTProtocol.writeStructBegin(DYWordLog.STRUCT_DESC);
    paramTProtocol.writeFieldBegin(DYWordLog.DYWORD_ID_FIELD_DESC);
    paramTProtocol.writeI32(paramDYWordLog.dyword_id);
    paramTProtocol.writeFieldEnd();
    paramTProtocol.writeFieldBegin(DYWordLog.TIME_SET_FIELD_DESC);
    paramTProtocol.writeI32(paramDYWordLog.time_set);
    paramTProtocol.writeFieldEnd();
    paramTProtocol.writeFieldBegin(DYWordLog.DEGREE_FM_FIELD_DESC);
    paramTProtocol.writeI32(paramDYWordLog.degree_fm);
    paramTProtocol.writeFieldEnd();
    paramTProtocol.writeFieldBegin(DYWordLog.LAST_TEST_TIME_FIELD_DESC);
    paramTProtocol.writeI32(paramDYWordLog.last_test_time);
    paramTProtocol.writeFieldEnd();
    paramTProtocol.writeFieldStop();
    paramTProtocol.writeStructEnd();
  }
}
