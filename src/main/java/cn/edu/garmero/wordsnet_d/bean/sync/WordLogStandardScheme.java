/*
 * Reads and writes WordLog in Thrift's field-tagged form. read walks the incoming fields until
 * STOP, stores each one whose id and wire type it expects, sets that field's isset bit and skips
 * everything else. write emits all eighteen fields in id order, set or not, followed by STOP. Both
 * directions call WordLog.validate, after reading and before writing. SynData's field-tagged read
 * calls WordLog.read once for each list element, so each call must consume exactly one struct up
 * to its STOP.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.scheme.StandardScheme;

/**
 * Field-tagged Thrift encoding of WordLog: ids 1 to 18 as in WordLog's field descriptors; all are
 * i32 except fm_change_time (16), which is i64.
 */
class WordLogStandardScheme extends StandardScheme<WordLog> {

  /**
   * The struct is not cleared first, so fields missing from the input keep their earlier values
   * and bits.
   */
  @Override
  public void read(TProtocol iprot, WordLog struct) throws TException {
    org.apache.thrift.protocol.TField schemeField;
    // readStructBegin and readStructEnd bracket the loop, so nested reads such as those inside
    // SynData's list stay aligned with the protocol.
    iprot.readStructBegin();
    while (true)
    {
      schemeField = iprot.readFieldBegin();
      // A STOP field ends the struct. Fields may come in any order.
      if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      // Dispatch uses the numeric id alone, so renaming a field does no harm but renumbering it
      // breaks existing data.
      switch (schemeField.id) {
        case 1: // INDEX_WORD_ID
          // A known id with an unexpected wire type is skipped, leaving the field and its bit as
          // they were; the same rule holds for every case.
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.index_word_id = iprot.readI32();
            struct.setIndex_word_idIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // TIME_SET
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.time_set = iprot.readI32();
            struct.setTime_setIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // DEGREE_FM
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.degree_fm = iprot.readI32();
            struct.setDegree_fmIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4: // VOICE_DEGREE_FM
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.voice_degree_fm = iprot.readI32();
            struct.setVoice_degree_fmIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 5: // LAST_HUANBO_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.last_huanbo_time = iprot.readI32();
            struct.setLast_huanbo_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 6: // SENSE_DEGREE_FM
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.sense_degree_fm = iprot.readI32();
            struct.setSense_degree_fmIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 7: // LAST_TEST_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.last_test_time = iprot.readI32();
            struct.setLast_test_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 8: // FORGET_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.forget_time = iprot.readI32();
            struct.setForget_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 9: // LOCK_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.lock_time = iprot.readI32();
            struct.setLock_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 10: // NEXT_TEST_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.next_test_time = iprot.readI32();
            struct.setNext_test_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 11: // TEST_COUNT
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.test_count = iprot.readI32();
            struct.setTest_countIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 12: // DIFFICULTY
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.difficulty = iprot.readI32();
            struct.setDifficultyIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 13: // SEARCH_SIGN
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.search_sign = iprot.readI32();
            struct.setSearch_signIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 14: // DIFF_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.diff_time = iprot.readI32();
            struct.setDiff_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 15: // SEARCH_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.search_time = iprot.readI32();
            struct.setSearch_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // This is the only I64 field; an i32-typed field 16 is skipped rather than widened, so
        // fm_change_time keeps its earlier value.
        case 16: // FM_CHANGE_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
            struct.fm_change_time = iprot.readI64();
            struct.setFm_change_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 17: // GAME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.game = iprot.readI32();
            struct.setGameIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 18: // GAME_TIME
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            struct.game_time = iprot.readI32();
            struct.setGame_timeIsSet(true);
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unknown ids are skipped, so data from a newer schema still reads.
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
      }
      // Called for stored and skipped fields alike, so the protocol's field nesting stays
      // balanced.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Checks the struct only after every field has been read.
    struct.validate();
  }

  /**
   * Every field goes out whatever its isset bit says, so an unset field is sent as its stored
   * value and the reader marks it set; for example, a new WordLog with only index_word_id 42
   * assigned reads back with all eighteen bits on and the other seventeen values at 0.
   */
  @Override
  public void write(TProtocol oprot, WordLog struct) throws TException {
    // Validation happens before any bytes are written, so a failure leaves the protocol untouched.
    struct.validate();

    oprot.writeStructBegin(WordLog.STRUCT_DESC);
    // The descriptors come from WordLog, so the id and type written here are the ones read's
    // switch checks.
    oprot.writeFieldBegin(WordLog.INDEX_WORD_ID_FIELD_DESC);
    oprot.writeI32(struct.index_word_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.TIME_SET_FIELD_DESC);
    oprot.writeI32(struct.time_set);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.DEGREE_FM_FIELD_DESC);
    oprot.writeI32(struct.degree_fm);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.VOICE_DEGREE_FM_FIELD_DESC);
    oprot.writeI32(struct.voice_degree_fm);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.LAST_HUANBO_TIME_FIELD_DESC);
    oprot.writeI32(struct.last_huanbo_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.SENSE_DEGREE_FM_FIELD_DESC);
    oprot.writeI32(struct.sense_degree_fm);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.LAST_TEST_TIME_FIELD_DESC);
    oprot.writeI32(struct.last_test_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.FORGET_TIME_FIELD_DESC);
    oprot.writeI32(struct.forget_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.LOCK_TIME_FIELD_DESC);
    oprot.writeI32(struct.lock_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.NEXT_TEST_TIME_FIELD_DESC);
    oprot.writeI32(struct.next_test_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.TEST_COUNT_FIELD_DESC);
    oprot.writeI32(struct.test_count);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.DIFFICULTY_FIELD_DESC);
    oprot.writeI32(struct.difficulty);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.SEARCH_SIGN_FIELD_DESC);
    oprot.writeI32(struct.search_sign);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.DIFF_TIME_FIELD_DESC);
    oprot.writeI32(struct.diff_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.SEARCH_TIME_FIELD_DESC);
    oprot.writeI32(struct.search_time);
    oprot.writeFieldEnd();
    // Written with writeI64 to match the I64 type in its descriptor and the type read checks for.
    oprot.writeFieldBegin(WordLog.FM_CHANGE_TIME_FIELD_DESC);
    oprot.writeI64(struct.fm_change_time);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.GAME_FIELD_DESC);
    oprot.writeI32(struct.game);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(WordLog.GAME_TIME_FIELD_DESC);
    oprot.writeI32(struct.game_time);
    oprot.writeFieldEnd();
    // The STOP marker ends the reader's loop; without it the reader would parse the next bytes as
    // another field header.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
