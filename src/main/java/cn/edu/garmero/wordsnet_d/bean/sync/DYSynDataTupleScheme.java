/*
 * Serializes DYSynData in Thrift's compact tuple form and reads it back into an existing object.
 * write emits a six-bit presence mask, then each present field in mask order: three i32 values,
 * one i64, and two lists. Each list is an i32 count followed by elements that write themselves.
 * read consumes the same mask and values in the same order, so the two methods must change
 * together whenever a field is added or moved.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

class DYSynDataTupleScheme
  extends TupleScheme<DYSynData>
{
  @Override
  public void write(TProtocol paramTProtocol, DYSynData paramDYSynData)
    throws TException
  {
    // The cast throws ClassCastException unless the caller passes a TTupleProtocol.
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // one bit per optional field that is present
    BitSet localBitSet = new BitSet();
    if (paramDYSynData.isSetDybook_id()) {
      localBitSet.set(0);
    }
    if (paramDYSynData.isSetPlanStartDate()) {
      localBitSet.set(1);
    }
    if (paramDYSynData.isSetDywordEveryDayNum()) {
      localBitSet.set(2);
    }
    if (paramDYSynData.isSetLastSynTime()) {
      localBitSet.set(3);
    }
    if (paramDYSynData.isSetDywordData()) {
      localBitSet.set(4);
    }
    if (paramDYSynData.isSetDybookData()) {
      localBitSet.set(5);
    }
    // The width 6 must equal the width given to readBitSet. For example, with only lastSynTime and
    // dybookData set, bits 3 and 5 go out, followed by one i64, then a count and the book entries.
    localTTupleProtocol.writeBitSet(localBitSet, 6);
    if (paramDYSynData.isSetDybook_id()) {
      localTTupleProtocol.writeI32(paramDYSynData.dybook_id);
    }
    if (paramDYSynData.isSetPlanStartDate()) {
      localTTupleProtocol.writeI32(paramDYSynData.planStartDate);
    }
    if (paramDYSynData.isSetDywordEveryDayNum()) {
      localTTupleProtocol.writeI32(paramDYSynData.dywordEveryDayNum);
    }
    if (paramDYSynData.isSetLastSynTime()) {
      localTTupleProtocol.writeI64(paramDYSynData.lastSynTime);
    }
    if (paramDYSynData.isSetDywordData())
    {
      // The count comes before the elements so the reader knows how many structs to read, since no
      // element carries its own type tag.
      localTTupleProtocol.writeI32(paramDYSynData.dywordData.size());
      Iterator localIterator2 = paramDYSynData.dywordData.iterator();
      while (localIterator2.hasNext()) {
        ((DYWordLog)localIterator2.next()).write(localTTupleProtocol);
      }
    }
    if (paramDYSynData.isSetDybookData())
    {
      localTTupleProtocol.writeI32(paramDYSynData.dybookData.size());
      Iterator localIterator1 = paramDYSynData.dybookData.iterator();
      while (localIterator1.hasNext()) {
        ((DYBookLog)localIterator1.next()).write(localTTupleProtocol);
      }
    }
  }
  
  @Override
  public void read(TProtocol paramTProtocol, DYSynData paramDYSynData)
    throws TException
  {
    TTupleProtocol localTTupleProtocol = (TTupleProtocol)paramTProtocol;
    // A field whose bit is clear is not touched, so it keeps whatever value the passed object
    // already held.
    BitSet localBitSet = localTTupleProtocol.readBitSet(6);
    if (localBitSet.get(0))
    {
      paramDYSynData.dybook_id = localTTupleProtocol.readI32();
      paramDYSynData.setDybook_idIsSet(true);
    }
    if (localBitSet.get(1))
    {
      paramDYSynData.planStartDate = localTTupleProtocol.readI32();
      paramDYSynData.setPlanStartDateIsSet(true);
    }
    if (localBitSet.get(2))
    {
      paramDYSynData.dywordEveryDayNum = localTTupleProtocol.readI32();
      paramDYSynData.setDywordEveryDayNumIsSet(true);
    }
    if (localBitSet.get(3))
    {
      paramDYSynData.lastSynTime = localTTupleProtocol.readI64();
      paramDYSynData.setLastSynTimeIsSet(true);
    }
    if (localBitSet.get(4))
    {
      // Type 12 is Thrift's struct code. Only this TList's size is used, to size the ArrayList and
      // bound the loop; a negative count makes the ArrayList constructor throw
      // IllegalArgumentException.
      TList localTList2 = new TList((byte)12, localTTupleProtocol.readI32());
      paramDYSynData.dywordData = new ArrayList(localTList2.size);
      int j = 0;
      while (j < localTList2.size)
      {
        DYWordLog localDYWordLog = new DYWordLog();
        localDYWordLog.read(localTTupleProtocol);
        paramDYSynData.dywordData.add(localDYWordLog);
        j++;
      }
      // The flag is raised only after every element has been read, so an exception mid-list leaves
      // it unchanged even though the list field was already replaced.
      paramDYSynData.setDywordDataIsSet(true);
    }
    if (localBitSet.get(5))
    {
      TList localTList1 = new TList((byte)12, localTTupleProtocol.readI32());
      paramDYSynData.dybookData = new ArrayList(localTList1.size);
      int i = 0;
      while (i < localTList1.size)
      {
        DYBookLog localDYBookLog = new DYBookLog();
        localDYBookLog.read(localTTupleProtocol);
        paramDYSynData.dybookData.add(localDYBookLog);
        i++;
      }
      paramDYSynData.setDybookDataIsSet(true);
    }
  }
}
