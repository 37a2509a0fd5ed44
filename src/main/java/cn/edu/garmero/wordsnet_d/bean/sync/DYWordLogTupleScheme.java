/*
 * Encodes DYWordLog in Thrift's tuple form: a four-bit presence mask, then each flagged i32 field
 * in id order, with no field headers. read decodes the same layout into an existing object, so the
 * bit numbering and field order in both methods must stay identical.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.BitSet;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

class DYWordLogTupleScheme
  extends TupleScheme<DYWordLog>
{
  @Override
  public void write(TProtocol paramTProtocol, DYWordLog paramDYWordLog)
    throws TException
  {
    // Requires a TTupleProtocol; any other protocol makes the cast fail.
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // one bit per optional field that is present
    BitSet localBitSet = new BitSet();
    if (paramDYWordLog.isSetDyword_id()) {
      localBitSet.set(0);
    }
    if (paramDYWordLog.isSetTime_set()) {
      localBitSet.set(1);
    }
    if (paramDYWordLog.isSetDegree_fm()) {
      localBitSet.set(2);
    }
    if (paramDYWordLog.isSetLast_test_time()) {
      localBitSet.set(3);
    }
    // For example, with only dyword_id and last_test_time set, bits 0 and 3 are written, followed
    // by exactly two i32 values.
    localTTupleProtocol.writeBitSet(localBitSet, 4);
    if (paramDYWordLog.isSetDyword_id()) {
      localTTupleProtocol.writeI32(paramDYWordLog.dyword_id);
    }
    if (paramDYWordLog.isSetTime_set()) {
      localTTupleProtocol.writeI32(paramDYWordLog.time_set);
    }
    if (paramDYWordLog.isSetDegree_fm()) {
      localTTupleProtocol.writeI32(paramDYWordLog.degree_fm);
    }
    if (paramDYWordLog.isSetLast_test_time()) {
      localTTupleProtocol.writeI32(paramDYWordLog.last_test_time);
    }
  }
  
  @Override
  public void read(TProtocol paramTProtocol, DYWordLog paramDYWordLog)
    throws TException
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // The width 4 matches the writer. Unflagged fields on the target object keep their previous
    // values and set flags.
    BitSet localBitSet = localTTupleProtocol.readBitSet(4);
    if (localBitSet.get(0))
    {
      paramDYWordLog.dyword_id = localTTupleProtocol.readI32();
      paramDYWordLog.setDyword_idIsSet(true);
    }
    if (localBitSet.get(1))
    {
      paramDYWordLog.time_set = localTTupleProtocol.readI32();
      paramDYWordLog.setTime_setIsSet(true);
    }
    if (localBitSet.get(2))
    {
      paramDYWordLog.degree_fm = localTTupleProtocol.readI32();
      paramDYWordLog.setDegree_fmIsSet(true);
    }
    if (localBitSet.get(3))
    {
      paramDYWordLog.last_test_time = localTTupleProtocol.readI32();
      paramDYWordLog.setLast_test_timeIsSet(true);
    }
  }
}
