/*
 * Serializes DYBookLog compactly for the tuple protocol. A two-bit presence mask is written first,
 * followed only by the integers whose set flags are on. Reader and writer must agree on bit order
 * and field order, because no ids tag the values.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.BitSet;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

class DYBookLogTupleScheme extends TupleScheme<DYBookLog> {

  @Override
  public void read(TProtocol prot, DYBookLog struct) throws TException {
    readTuple(prot,struct);
  }

  @Override
  public void write(TProtocol prot, DYBookLog struct) throws TException {
    writeTuple(prot,struct);
  }

  public void writeTuple(TProtocol prot, DYBookLog struct) throws TException {
    // The caller must pass a TTupleProtocol; any other protocol makes this cast throw
    // ClassCastException.
    TTupleProtocol oprot = (TTupleProtocol) prot;
    // Bit 0 marks dybook_id and bit 1 marks status; with only status set, the mask is {1} and a
    // single int follows.
    BitSet optionals = new BitSet();
    if (struct.isSetDybook_id()) {
      optionals.set(0);
    }
    if (struct.isSetStatus()) {
      optionals.set(1);
    }
    oprot.writeBitSet(optionals, 2);
    if (struct.isSetDybook_id()) {
      oprot.writeI32(struct.dybook_id);
    }
    if (struct.isSetStatus()) {
      oprot.writeI32(struct.status);
    }
  }

  public void readTuple(TProtocol prot, DYBookLog struct) throws TException {
    TTupleProtocol iprot = (TTupleProtocol) prot;
    BitSet incoming = iprot.readBitSet(2);
    if (incoming.get(0)) {
      struct.dybook_id = iprot.readI32();
      struct.setDybook_idIsSet(true);
    }
    if (incoming.get(1)) {
      struct.status = iprot.readI32();
      struct.setStatusIsSet(true);
    }
  }

}
