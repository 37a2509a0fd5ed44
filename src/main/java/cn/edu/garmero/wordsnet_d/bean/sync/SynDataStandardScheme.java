/*
 * Reads and writes SynData in Thrift's field-tagged form, where each value travels with its id and
 * type. read loops over the incoming fields until STOP, checks each id against its expected type,
 * stores the value and sets its isset bit; list elements are handed to WordLog's own read on the
 * same protocol, and anything unexpected is skipped. write emits every field in id order, always
 * including the primitives and including the list only when it is not null, then ends with STOP.
 * Both sides call SynData.validate: read after the last field, and write before the first byte.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.util.ArrayList;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.scheme.StandardScheme;

/**
 * Field-tagged Thrift encoding of SynData: ids 1 to 17 as in SynData's field descriptors;
 * lastSynTime is i64, the two learning flags are bool, 5 is a list of WordLog and the rest are
 * i32.
 */
class SynDataStandardScheme extends StandardScheme<SynData> {

  /**
   * Fields are written into the given struct without clearing it first, so a field missing from
   * the input keeps whatever value and isset bit the struct already had.
   */
  @Override
  public void read(TProtocol iprot, SynData struct) throws TException {
    org.apache.thrift.protocol.TField schemeField;
    iprot.readStructBegin();
    while (true)
    {
      schemeField = iprot.readFieldBegin();
      // A STOP field ends the struct. Fields may come in any order.
      if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      switch (schemeField.id) {
        case 1: // BOOK_ID
          // A matching id with a different wire type is skipped, not converted, so book_id and its
          // bit stay as they were; every case below follows the same rule.
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.book_id = iprot.readI32();
            struct.setBook_idIsSet(true);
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
        case 3: // PLAN_END_DATE
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.planEndDate = iprot.readI32();
            struct.setPlanEndDateIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // This is the only field checked against I64; an I32-typed field 4 is skipped, not
        // widened.
        case 4: // LAST_SYN_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
            struct.lastSynTime = iprot.readI64();
            struct.setLastSynTimeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 5: // USER_DATA
          if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
            {
              org.apache.thrift.protocol.TList list = iprot.readListBegin();
              // The list is sized from the count in its header before any element is read; a
              // negative count would make the ArrayList constructor throw
              // IllegalArgumentException.
              struct.userData = new ArrayList<WordLog>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                WordLog elem = new WordLog();
                // Each WordLog reads its own nested struct through to its STOP marker, so the
                // outer loop picks up again at the next SynData field.
                elem.read(iprot);
                struct.userData.add(elem);
              }
              iprot.readListEnd();
            }
            // This runs only after the whole list has been read; if an element throws partway
            // through, userData still holds the elements read before it.
            struct.setUserDataIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 6: // WORD_BOOK_ID
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.word_book_id = iprot.readI32();
            struct.setWord_book_idIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 7: // WORD_PLAN_START_DATE
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.wordPlanStartDate = iprot.readI32();
            struct.setWordPlanStartDateIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Booleans must arrive typed as BOOL; an i32 0 or 1 under id 8 is skipped.
        case 8: // WORD_IS_LEARNING
          if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
            struct.wordIsLearning = iprot.readBool();
            struct.setWordIsLearningIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 9: // WORD_STUDY_MODE
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.wordStudyMode = iprot.readI32();
            struct.setWordStudyModeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 10: // WORD_PLAN_END_DATE
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.wordPlanEndDate = iprot.readI32();
            struct.setWordPlanEndDateIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 11: // WORD_EVERY_DAY_NUM
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.wordEveryDayNum = iprot.readI32();
            struct.setWordEveryDayNumIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 12: // PHRASE_BOOK_ID
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.phrase_book_id = iprot.readI32();
            struct.setPhrase_book_idIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 13: // PHRASE_PLAN_START_DATE
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.phrasePlanStartDate = iprot.readI32();
            struct.setPhrasePlanStartDateIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 14: // PHRASE_IS_LEARNING
          if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
            struct.phraseIsLearning = iprot.readBool();
            struct.setPhraseIsLearningIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 15: // PHRASE_STUDY_MODE
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.phraseStudyMode = iprot.readI32();
            struct.setPhraseStudyModeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 16: // PHRASE_PLAN_END_DATE
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.phrasePlanEndDate = iprot.readI32();
            struct.setPhrasePlanEndDateIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 17: // PHRASE_EVERY_DAY_NUM
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.phraseEveryDayNum = iprot.readI32();
            struct.setPhraseEveryDayNumIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unknown ids are skipped, so data from a newer schema still reads.
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
      }
      // readFieldEnd runs for every field, skipped ones included, so the protocol's field nesting
      // stays balanced.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Checks the struct only after every field has been read.
    struct.validate();
  }

  /**
   * The primitives are written whether they are set or not, so a fresh SynData with nothing
   * assigned reads back with all sixteen primitive fields marked set at their zero values; for
   * example, book_id goes out as 0 and comes back as 0 with its bit on.
   */
  @Override
  public void write(TProtocol oprot, SynData struct) throws TException {
    // Validation runs before writeStructBegin, so a failure leaves nothing written to the
    // protocol.
    struct.validate();

    oprot.writeStructBegin(SynData.STRUCT_DESC);
    // The descriptors come from SynData, so the id and type written here are the ones read's
    // switch checks.
    oprot.writeFieldBegin(SynData.BOOK_ID_FIELD_DESC);
    oprot.writeI32(struct.book_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.PLAN_START_DATE_FIELD_DESC);
    oprot.writeI32(struct.planStartDate);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.PLAN_END_DATE_FIELD_DESC);
    oprot.writeI32(struct.planEndDate);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.LAST_SYN_TIME_FIELD_DESC);
    oprot.writeI64(struct.lastSynTime);
    oprot.writeFieldEnd();
    // A null list is left out of the output entirely.
    if (struct.userData != null) {
      oprot.writeFieldBegin(SynData.USER_DATA_FIELD_DESC);
      {
        // The list header carries the element type STRUCT and the count, which read uses to size
        // its list and run its loop.
        oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.userData.size()));
        for (WordLog elem : struct.userData)
        {
          // Each element writes its own struct through the same protocol.
          elem.write(oprot);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    // Ids go on from 6 after the list; when userData is null the output jumps straight from field
    // 4 to field 6.
    oprot.writeFieldBegin(SynData.WORD_BOOK_ID_FIELD_DESC);
    oprot.writeI32(struct.word_book_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.WORD_PLAN_START_DATE_FIELD_DESC);
    oprot.writeI32(struct.wordPlanStartDate);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.WORD_IS_LEARNING_FIELD_DESC);
    oprot.writeBool(struct.wordIsLearning);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.WORD_STUDY_MODE_FIELD_DESC);
    oprot.writeI32(struct.wordStudyMode);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.WORD_PLAN_END_DATE_FIELD_DESC);
    oprot.writeI32(struct.wordPlanEndDate);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.WORD_EVERY_DAY_NUM_FIELD_DESC);
    oprot.writeI32(struct.wordEveryDayNum);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.PHRASE_BOOK_ID_FIELD_DESC);
    oprot.writeI32(struct.phrase_book_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.PHRASE_PLAN_START_DATE_FIELD_DESC);
    oprot.writeI32(struct.phrasePlanStartDate);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.PHRASE_IS_LEARNING_FIELD_DESC);
    oprot.writeBool(struct.phraseIsLearning);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.PHRASE_STUDY_MODE_FIELD_DESC);
    oprot.writeI32(struct.phraseStudyMode);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.PHRASE_PLAN_END_DATE_FIELD_DESC);
    oprot.writeI32(struct.phrasePlanEndDate);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SynData.PHRASE_EVERY_DAY_NUM_FIELD_DESC);
    oprot.writeI32(struct.phraseEveryDayNum);
    oprot.writeFieldEnd();
    // The STOP marker is what ends read's loop on the other side; without it the reader would take
    // the following bytes for another field header.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
