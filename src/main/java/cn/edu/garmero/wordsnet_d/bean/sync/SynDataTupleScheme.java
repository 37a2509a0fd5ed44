/*
 * Writes SynData in a compact form for TTupleProtocol and reads it back. write first fills a
 * BitSet in which bit i means field id i+1 is set, sends it as a fixed 17-bit mask, and then sends
 * the raw value of each set field in that same order. read takes the mask and reads exactly those
 * values, setting each field's isset bit as it goes. No field ids, wire types or STOP marker are
 * written, and neither method calls validate.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.ArrayList;
import java.util.BitSet;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Tuple encoding of SynData: a 17-bit presence mask followed by only the set fields, in field id
 * order. Both sides must agree on the order, since nothing else on the wire identifies a field.
 */
class SynDataTupleScheme extends TupleScheme<SynData> {

  @Override
  public void write(TProtocol prot, SynData struct) throws TException {
    // The cast throws ClassCastException for any protocol that is not a TTupleProtocol.
    TTupleProtocol oprot = (TTupleProtocol) prot;
    // one bit per field that is set
    BitSet optionals = new BitSet();
    // Only the isset bits decide what is sent; a value stored without its bit being set is left
    // out of the output.
    if (struct.isSetBook_id()) {
      optionals.set(0);
    }
    if (struct.isSetPlanStartDate()) {
      optionals.set(1);
    }
    if (struct.isSetPlanEndDate()) {
      optionals.set(2);
    }
    if (struct.isSetLastSynTime()) {
      optionals.set(3);
    }
    if (struct.isSetUserData()) {
      optionals.set(4);
    }
    if (struct.isSetWord_book_id()) {
      optionals.set(5);
    }
    if (struct.isSetWordPlanStartDate()) {
      optionals.set(6);
    }
    if (struct.isSetWordIsLearning()) {
      optionals.set(7);
    }
    if (struct.isSetWordStudyMode()) {
      optionals.set(8);
    }
    if (struct.isSetWordPlanEndDate()) {
      optionals.set(9);
    }
    if (struct.isSetWordEveryDayNum()) {
      optionals.set(10);
    }
    if (struct.isSetPhrase_book_id()) {
      optionals.set(11);
    }
    if (struct.isSetPhrasePlanStartDate()) {
      optionals.set(12);
    }
    if (struct.isSetPhraseIsLearning()) {
      optionals.set(13);
    }
    if (struct.isSetPhraseStudyMode()) {
      optionals.set(14);
    }
    if (struct.isSetPhrasePlanEndDate()) {
      optionals.set(15);
    }
    if (struct.isSetPhraseEveryDayNum()) {
      optionals.set(16);
    }
    // The width must match readBitSet(17) in read.
    oprot.writeBitSet(optionals, 17);
    // Example: with only book_id 7 and wordIsLearning true set, the mask has bits 0 and 7 on and
    // takes three bytes for 17 bits; it is followed by the i32 7 and then the bool true.
    if (struct.isSetBook_id()) {
      oprot.writeI32(struct.book_id);
    }
    if (struct.isSetPlanStartDate()) {
      oprot.writeI32(struct.planStartDate);
    }
    if (struct.isSetPlanEndDate()) {
      oprot.writeI32(struct.planEndDate);
    }
    if (struct.isSetLastSynTime()) {
      oprot.writeI64(struct.lastSynTime);
    }
    if (struct.isSetUserData()) {
      // A list goes out as its element count followed by each element's own encoding.
      oprot.writeI32(struct.userData.size());
      for (WordLog elem : struct.userData)
      {
        // Each element encodes itself with WordLog.write on this same protocol, and read must
        // consume it with WordLog.read in the same way.
        elem.write(oprot);
      }
    }
    if (struct.isSetWord_book_id()) {
      oprot.writeI32(struct.word_book_id);
    }
    if (struct.isSetWordPlanStartDate()) {
      oprot.writeI32(struct.wordPlanStartDate);
    }
    if (struct.isSetWordIsLearning()) {
      oprot.writeBool(struct.wordIsLearning);
    }
    if (struct.isSetWordStudyMode()) {
      oprot.writeI32(struct.wordStudyMode);
    }
    if (struct.isSetWordPlanEndDate()) {
      oprot.writeI32(struct.wordPlanEndDate);
    }
    if (struct.isSetWordEveryDayNum()) {
      oprot.writeI32(struct.wordEveryDayNum);
    }
    if (struct.isSetPhrase_book_id()) {
      oprot.writeI32(struct.phrase_book_id);
    }
    if (struct.isSetPhrasePlanStartDate()) {
      oprot.writeI32(struct.phrasePlanStartDate);
    }
    if (struct.isSetPhraseIsLearning()) {
      oprot.writeBool(struct.phraseIsLearning);
    }
    if (struct.isSetPhraseStudyMode()) {
      oprot.writeI32(struct.phraseStudyMode);
    }
    if (struct.isSetPhrasePlanEndDate()) {
      oprot.writeI32(struct.phrasePlanEndDate);
    }
    if (struct.isSetPhraseEveryDayNum()) {
      oprot.writeI32(struct.phraseEveryDayNum);
    }
  }

  /**
   * Mirrors write: the mask first, then each present field in bit order. A cleared bit leaves
   * that field as it is.
   */
  @Override
  public void read(TProtocol prot, SynData struct) throws TException {
    // The same cast as in write, with the same ClassCastException for any other protocol.
    TTupleProtocol iprot = (TTupleProtocol) prot;
    // The mask is read at 17 bits, so it uses the same byte count write produced; a different
    // width on either side would misalign every value after it.
    BitSet incoming = iprot.readBitSet(17);
    // Values must be read in exactly the order write emitted them, because each read simply takes
    // the next bytes from the stream.
    if (incoming.get(0)) {
      struct.book_id = iprot.readI32();
      struct.setBook_idIsSet(true);
    }
    if (incoming.get(1)) {
      struct.planStartDate = iprot.readI32();
      struct.setPlanStartDateIsSet(true);
    }
    if (incoming.get(2)) {
      struct.planEndDate = iprot.readI32();
      struct.setPlanEndDateIsSet(true);
    }
    if (incoming.get(3)) {
      struct.lastSynTime = iprot.readI64();
      struct.setLastSynTimeIsSet(true);
    }
    if (incoming.get(4)) {
      // The tuple stream carries no element type, so STRUCT is filled in locally.
      org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
      // The count just read both sizes the list and drives the loop; a negative count would make
      // the ArrayList constructor throw IllegalArgumentException.
      struct.userData = new ArrayList<WordLog>(list.size);
      for (int i = 0; i < list.size; ++i)
      {
        WordLog elem = new WordLog();
        elem.read(iprot);
        struct.userData.add(elem);
      }
      struct.setUserDataIsSet(true);
    }
    if (incoming.get(5)) {
      struct.word_book_id = iprot.readI32();
      struct.setWord_book_idIsSet(true);
    }
    if (incoming.get(6)) {
      struct.wordPlanStartDate = iprot.readI32();
      struct.setWordPlanStartDateIsSet(true);
    }
    if (incoming.get(7)) {
      struct.wordIsLearning = iprot.readBool();
      struct.setWordIsLearningIsSet(true);
    }
    if (incoming.get(8)) {
      struct.wordStudyMode = iprot.readI32();
      struct.setWordStudyModeIsSet(true);
    }
    if (incoming.get(9)) {
      struct.wordPlanEndDate = iprot.readI32();
      struct.setWordPlanEndDateIsSet(true);
    }
    if (incoming.get(10)) {
      struct.wordEveryDayNum = iprot.readI32();
      struct.setWordEveryDayNumIsSet(true);
    }
    if (incoming.get(11)) {
      struct.phrase_book_id = iprot.readI32();
      struct.setPhrase_book_idIsSet(true);
    }
    if (incoming.get(12)) {
      struct.phrasePlanStartDate = iprot.readI32();
      struct.setPhrasePlanStartDateIsSet(true);
    }
    if (incoming.get(13)) {
      struct.phraseIsLearning = iprot.readBool();
      struct.setPhraseIsLearningIsSet(true);
    }
    if (incoming.get(14)) {
      struct.phraseStudyMode = iprot.readI32();
      struct.setPhraseStudyModeIsSet(true);
    }
    if (incoming.get(15)) {
      struct.phrasePlanEndDate = iprot.readI32();
      struct.setPhrasePlanEndDateIsSet(true);
    }
    if (incoming.get(16)) {
      struct.phraseEveryDayNum = iprot.readI32();
      struct.setPhraseEveryDayNumIsSet(true);
    }
  }

}
