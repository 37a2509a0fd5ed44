/*
 * Serializes WordLog with Thrift's tuple protocol, which puts no field ids or types on the wire.
 * write first builds an 18-bit mask of which fields are set and writes it, then writes only those
 * values. read takes the mask and then the values in the same order. Both methods therefore depend
 * on the same bit index for each field and the same value order, so a change to one must be made
 * to the other. All values are 32-bit ints except fm_change_time, which is 64-bit.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.BitSet;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Compact encoding of WordLog: an 18-bit presence mask, then only the set fields in bit order.
 */
class WordLogTupleScheme extends TupleScheme<WordLog> {

  @Override
  public void write(TProtocol prot, WordLog struct) throws TException {
    // The cast means this scheme works only with a TTupleProtocol; any other protocol fails here
    // with a ClassCastException.
    TTupleProtocol oprot = (TTupleProtocol) prot;
    // one bit per field that is set
    BitSet optionals = new BitSet();
    // Each bit index is the field's fixed slot in this order; moving or inserting a field shifts
    // the wire format that read expects.
    if (struct.isSetIndex_word_id()) {
      optionals.set(0);
    }
    if (struct.isSetTime_set()) {
      optionals.set(1);
    }
    if (struct.isSetDegree_fm()) {
      optionals.set(2);
    }
    if (struct.isSetVoice_degree_fm()) {
      optionals.set(3);
    }
    if (struct.isSetLast_huanbo_time()) {
      optionals.set(4);
    }
    if (struct.isSetSense_degree_fm()) {
      optionals.set(5);
    }
    if (struct.isSetLast_test_time()) {
      optionals.set(6);
    }
    if (struct.isSetForget_time()) {
      optionals.set(7);
    }
    if (struct.isSetLock_time()) {
      optionals.set(8);
    }
    if (struct.isSetNext_test_time()) {
      optionals.set(9);
    }
    if (struct.isSetTest_count()) {
      optionals.set(10);
    }
    if (struct.isSetDifficulty()) {
      optionals.set(11);
    }
    if (struct.isSetSearch_sign()) {
      optionals.set(12);
    }
    if (struct.isSetDiff_time()) {
      optionals.set(13);
    }
    if (struct.isSetSearch_time()) {
      optionals.set(14);
    }
    if (struct.isSetFm_change_time()) {
      optionals.set(15);
    }
    if (struct.isSetGame()) {
      optionals.set(16);
    }
    if (struct.isSetGame_time()) {
      optionals.set(17);
    }
    // The width must match readBitSet(18) in read.
    oprot.writeBitSet(optionals, 18);
    // Values follow in bit order, one per set bit. Example: with only index_word_id and
    // fm_change_time set, the mask has bits 0 and 15, and the values are one i32 followed by one
    // i64.
    if (struct.isSetIndex_word_id()) {
      oprot.writeI32(struct.index_word_id);
    }
    if (struct.isSetTime_set()) {
      oprot.writeI32(struct.time_set);
    }
    if (struct.isSetDegree_fm()) {
      oprot.writeI32(struct.degree_fm);
    }
    if (struct.isSetVoice_degree_fm()) {
      oprot.writeI32(struct.voice_degree_fm);
    }
    if (struct.isSetLast_huanbo_time()) {
      oprot.writeI32(struct.last_huanbo_time);
    }
    if (struct.isSetSense_degree_fm()) {
      oprot.writeI32(struct.sense_degree_fm);
    }
    if (struct.isSetLast_test_time()) {
      oprot.writeI32(struct.last_test_time);
    }
    if (struct.isSetForget_time()) {
      oprot.writeI32(struct.forget_time);
    }
    if (struct.isSetLock_time()) {
      oprot.writeI32(struct.lock_time);
    }
    if (struct.isSetNext_test_time()) {
      oprot.writeI32(struct.next_test_time);
    }
    if (struct.isSetTest_count()) {
      oprot.writeI32(struct.test_count);
    }
    if (struct.isSetDifficulty()) {
      oprot.writeI32(struct.difficulty);
    }
    if (struct.isSetSearch_sign()) {
      oprot.writeI32(struct.search_sign);
    }
    if (struct.isSetDiff_time()) {
      oprot.writeI32(struct.diff_time);
    }
    if (struct.isSetSearch_time()) {
      oprot.writeI32(struct.search_time);
    }
    if (struct.isSetFm_change_time()) {
      // This is the one 64-bit value; read must use readI64 at bit 15, or every later value is
      // taken from the wrong bytes.
      oprot.writeI64(struct.fm_change_time);
    }
    if (struct.isSetGame()) {
      oprot.writeI32(struct.game);
    }
    if (struct.isSetGame_time()) {
      oprot.writeI32(struct.game_time);
    }
  }

  /**
   * Mirrors write: the mask first, then each present field in bit order. A cleared bit leaves
   * that field as it is.
   */
  @Override
  public void read(TProtocol prot, WordLog struct) throws TException {
    TTupleProtocol iprot = (TTupleProtocol) prot;
    // Reads the same 18-bit width that write emitted; a peer using a different width would misread
    // everything after the mask.
    BitSet incoming = iprot.readBitSet(18);
    if (incoming.get(0)) {
      // Each present field is assigned and then flagged as set; without the flag the value would
      // be stored but isSet would still report it missing.
      struct.index_word_id = iprot.readI32();
      struct.setIndex_word_idIsSet(true);
    }
    if (incoming.get(1)) {
      struct.time_set = iprot.readI32();
      struct.setTime_setIsSet(true);
    }
    if (incoming.get(2)) {
      struct.degree_fm = iprot.readI32();
      struct.setDegree_fmIsSet(true);
    }
    if (incoming.get(3)) {
      struct.voice_degree_fm = iprot.readI32();
      struct.setVoice_degree_fmIsSet(true);
    }
    if (incoming.get(4)) {
      struct.last_huanbo_time = iprot.readI32();
      struct.setLast_huanbo_timeIsSet(true);
    }
    if (incoming.get(5)) {
      struct.sense_degree_fm = iprot.readI32();
      struct.setSense_degree_fmIsSet(true);
    }
    if (incoming.get(6)) {
      struct.last_test_time = iprot.readI32();
      struct.setLast_test_timeIsSet(true);
    }
    if (incoming.get(7)) {
      struct.forget_time = iprot.readI32();
      struct.setForget_timeIsSet(true);
    }
    if (incoming.get(8)) {
      struct.lock_time = iprot.readI32();
      struct.setLock_timeIsSet(true);
    }
    if (incoming.get(9)) {
      struct.next_test_time = iprot.readI32();
      struct.setNext_test_timeIsSet(true);
    }
    if (incoming.get(10)) {
      struct.test_count = iprot.readI32();
      struct.setTest_countIsSet(true);
    }
    if (incoming.get(11)) {
      struct.difficulty = iprot.readI32();
      struct.setDifficultyIsSet(true);
    }
    if (incoming.get(12)) {
      struct.search_sign = iprot.readI32();
      struct.setSearch_signIsSet(true);
    }
    if (incoming.get(13)) {
      struct.diff_time = iprot.readI32();
      struct.setDiff_timeIsSet(true);
    }
    if (incoming.get(14)) {
      struct.search_time = iprot.readI32();
      struct.setSearch_timeIsSet(true);
    }
    if (incoming.get(15)) {
      // This must stay readI64 to match the writeI64 in write.
      struct.fm_change_time = iprot.readI64();
      struct.setFm_change_timeIsSet(true);
    }
    if (incoming.get(16)) {
      struct.game = iprot.readI32();
      struct.setGameIsSet(true);
    }
    if (incoming.get(17)) {
      struct.game_time = iprot.readI32();
      struct.setGame_timeIsSet(true);
    }
  }

}
