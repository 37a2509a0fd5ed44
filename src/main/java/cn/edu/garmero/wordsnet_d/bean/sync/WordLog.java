/*
 * Holds a record of seventeen int fields and one long field as an Apache Thrift struct, with a
 * bitfield recording which fields have been assigned. Typed setters, the all-arguments constructor
 * and setFieldValue store a value and raise its bit. The unset methods drop only the bit, while
 * clear drops every bit and also zeroes every value. equals and hashCode read only the values,
 * whereas compareTo orders first by set bits and then by values, in field-id order. read and write
 * pick an encoder from the static schemes map by the protocol's scheme class, and Java
 * serialization is routed through the compact protocol.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implements Thrift's TBase keyed by WordLog_Fields, so generic Thrift code can reach each field
 * through its enum constant; Comparable uses the ordering defined in compareTo.
 */
public class WordLog implements Serializable, Cloneable, Comparable<WordLog>, TBase<WordLog, WordLog_Fields>
{
	/**
	 * Bit positions inside __isset_bitfield, one per field, numbered 0 to 17 in field-id order.
	 * The accessors below use the same numbers as literals, so renumbering one field means
	 * changing both the constant and those literals.
	 */
	private static final int __DEGREE_FM_ISSET_ID = 2;
	private static final int __DIFFICULTY_ISSET_ID = 11;
	private static final int __DIFF_TIME_ISSET_ID = 13;
	private static final int __FM_CHANGE_TIME_ISSET_ID = 15;
	private static final int __FORGET_TIME_ISSET_ID = 7;
	private static final int __GAME_ISSET_ID = 16;
	private static final int __GAME_TIME_ISSET_ID = 17;
	private static final int __INDEX_WORD_ID_ISSET_ID = 0;
	private static final int __LAST_HUANBO_TIME_ISSET_ID = 4;
	private static final int __LAST_TEST_TIME_ISSET_ID = 6;
	private static final int __LOCK_TIME_ISSET_ID = 8;
	private static final int __NEXT_TEST_TIME_ISSET_ID = 9;
	private static final int __SEARCH_SIGN_ISSET_ID = 12;
	private static final int __SEARCH_TIME_ISSET_ID = 14;
	private static final int __SENSE_DEGREE_FM_ISSET_ID = 5;
	private static final int __TEST_COUNT_ISSET_ID = 10;
	private static final int __TIME_SET_ISSET_ID = 1;
	private static final int __VOICE_DEGREE_FM_ISSET_ID = 3;
	/**
	 * Struct descriptor naming this type for the protocol.
	 */
	static final TStruct STRUCT_DESC = new TStruct("WordLog");
	/**
	 * Each descriptor pairs a field's wire name with a Thrift type code and its field id; 8 is
	 * TType.I32. The ids 1 to 18 must match WordLog_Fields and the metadata map built in the
	 * static block.
	 */
	static final TField INDEX_WORD_ID_FIELD_DESC = new TField("index_word_id", (byte)8, (short)1);
	static final TField TIME_SET_FIELD_DESC = new TField("time_set", (byte)8, (short)2);
	static final TField DEGREE_FM_FIELD_DESC = new TField("degree_fm", (byte)8, (short)3);
	static final TField VOICE_DEGREE_FM_FIELD_DESC = new TField("voice_degree_fm", (byte)8, (short)4);
	static final TField LAST_HUANBO_TIME_FIELD_DESC = new TField("last_huanbo_time", (byte)8, (short)5);
	static final TField SENSE_DEGREE_FM_FIELD_DESC = new TField("sense_degree_fm", (byte)8, (short)6);
	static final TField LAST_TEST_TIME_FIELD_DESC = new TField("last_test_time", (byte)8, (short)7);
	static final TField FORGET_TIME_FIELD_DESC = new TField("forget_time", (byte)8, (short)8);
	static final TField LOCK_TIME_FIELD_DESC = new TField("lock_time", (byte)8, (short)9);
	static final TField NEXT_TEST_TIME_FIELD_DESC = new TField("next_test_time", (byte)8, (short)10);
	static final TField TEST_COUNT_FIELD_DESC = new TField("test_count", (byte)8, (short)11);
	static final TField DIFFICULTY_FIELD_DESC = new TField("difficulty", (byte)8, (short)12);
	static final TField SEARCH_SIGN_FIELD_DESC = new TField("search_sign", (byte)8, (short)13);
	static final TField DIFF_TIME_FIELD_DESC = new TField("diff_time", (byte)8, (short)14);
	static final TField SEARCH_TIME_FIELD_DESC = new TField("search_time", (byte)8, (short)15);
	/**
	 * The only 64-bit field: type code 10 is TType.I64, which matches the long member and the Long
	 * cast in setFieldValue.
	 */
	static final TField FM_CHANGE_TIME_FIELD_DESC = new TField("fm_change_time", (byte)10, (short)16);
	static final TField GAME_FIELD_DESC = new TField("game", (byte)8, (short)17);
	static final TField GAME_TIME_FIELD_DESC = new TField("game_time", (byte)8, (short)18);
	/**
	 * Maps a protocol's scheme class to the factory that performs the encoding; it is filled once
	 * in the static block and read by read and write.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();
	/**
	 * Per-field metadata, made unmodifiable in the static block and also registered with
	 * FieldMetaData.
	 */
	public static final Map<WordLog_Fields, FieldMetaData> metaDataMap;
	/**
	 * Presence bits for the eighteen fields. Primitive members cannot hold null, so this int is
	 * the only record of whether a field was assigned; a fresh object has every bit clear even
	 * though each value reads as 0.
	 */
	private int __isset_bitfield = 0;

	/**
	 * Public fields can be written directly, which changes the value without touching its presence
	 * bit; the setters below update both.
	 */
	public int index_word_id;

	public int time_set;
	public int degree_fm;
	public int voice_degree_fm;
	public int last_huanbo_time;
	public int sense_degree_fm;
	public int last_test_time;
	public int forget_time;
	public int lock_time;
	public int next_test_time;
	public int test_count;
	public int difficulty;
	public int search_sign;
	public int diff_time;
	public int search_time;
	/**
	 * The only long member, so hashing, comparing, boxing in getFieldValue and the cast in
	 * setFieldValue treat it apart from the ints.
	 */
	public long fm_change_time;
	public int game;
	public int game_time;

	/**
	 * Leaves every value at 0 and every presence bit clear.
	 */
	public WordLog()
	{
	}

	/**
	 * Copies the bitfield as well as the values, so the copy reports the same fields as set. Every
	 * member is primitive, so the copy shares no state with other.
	 */
	public WordLog(WordLog other)
	{
		this.__isset_bitfield = other.__isset_bitfield;
		this.index_word_id = other.index_word_id;
		this.time_set = other.time_set;
		this.degree_fm = other.degree_fm;
		this.voice_degree_fm = other.voice_degree_fm;
		this.last_huanbo_time = other.last_huanbo_time;
		this.sense_degree_fm = other.sense_degree_fm;
		this.last_test_time = other.last_test_time;
		this.forget_time = other.forget_time;
		this.lock_time = other.lock_time;
		this.next_test_time = other.next_test_time;
		this.test_count = other.test_count;
		this.difficulty = other.difficulty;
		this.search_sign = other.search_sign;
		this.diff_time = other.diff_time;
		this.search_time = other.search_time;
		this.fm_change_time = other.fm_change_time;
		this.game = other.game;
		this.game_time = other.game_time;
	}

	/**
	 * Marks every field as set, so isSet returns true for each one and compareTo treats all of
	 * them as present.
	 */
	public WordLog(int index_word_id, int time_set, int degree_fm, int voice_degree_fm, int last_huanbo_time, int sense_degree_fm, int last_test_time, int forget_time, int lock_time, int next_test_time, int test_count, int difficulty, int search_sign, int diff_time, int search_time, long fm_change_time, int game, int game_time)
	{
		this();
		this.index_word_id = index_word_id;
		setIndex_word_idIsSet(true);
		this.time_set = time_set;
		setTime_setIsSet(true);
		this.degree_fm = degree_fm;
		setDegree_fmIsSet(true);
		this.voice_degree_fm = voice_degree_fm;
		setVoice_degree_fmIsSet(true);
		this.last_huanbo_time = last_huanbo_time;
		setLast_huanbo_timeIsSet(true);
		this.sense_degree_fm = sense_degree_fm;
		setSense_degree_fmIsSet(true);
		this.last_test_time = last_test_time;
		setLast_test_timeIsSet(true);
		this.forget_time = forget_time;
		setForget_timeIsSet(true);
		this.lock_time = lock_time;
		setLock_timeIsSet(true);
		this.next_test_time = next_test_time;
		setNext_test_timeIsSet(true);
		this.test_count = test_count;
		setTest_countIsSet(true);
		this.difficulty = difficulty;
		setDifficultyIsSet(true);
		this.search_sign = search_sign;
		setSearch_signIsSet(true);
		this.diff_time = diff_time;
		setDiff_timeIsSet(true);
		this.search_time = search_time;
		setSearch_timeIsSet(true);
		this.fm_change_time = fm_change_time;
		setFm_change_timeIsSet(true);
		this.game = game;
		setGameIsSet(true);
		this.game_time = game_time;
		setGame_timeIsSet(true);
	}

	/**
	 * Delegates to the copy constructor; with only primitive members there is nothing nested to
	 * copy more deeply.
	 */
	@Override
	public WordLog deepCopy()
	{
		return new WordLog(this);
	}

	/**
	 * Returns the object to its no-argument state: each field's bit is cleared and its value
	 * zeroed, so later reads of any field give 0.
	 */
	@Override
	public void clear()
	{
		setIndex_word_idIsSet(false);
		this.index_word_id = 0;
		setTime_setIsSet(false);
		this.time_set = 0;
		setDegree_fmIsSet(false);
		this.degree_fm = 0;
		setVoice_degree_fmIsSet(false);
		this.voice_degree_fm = 0;
		setLast_huanbo_timeIsSet(false);
		this.last_huanbo_time = 0;
		setSense_degree_fmIsSet(false);
		this.sense_degree_fm = 0;
		setLast_test_timeIsSet(false);
		this.last_test_time = 0;
		setForget_timeIsSet(false);
		this.forget_time = 0;
		setLock_timeIsSet(false);
		this.lock_time = 0;
		setNext_test_timeIsSet(false);
		this.next_test_time = 0;
		setTest_countIsSet(false);
		this.test_count = 0;
		setDifficultyIsSet(false);
		this.difficulty = 0;
		setSearch_signIsSet(false);
		this.search_sign = 0;
		setDiff_timeIsSet(false);
		this.diff_time = 0;
		setSearch_timeIsSet(false);
		this.search_time = 0;
		setFm_change_timeIsSet(false);
		this.fm_change_time = 0L;
		setGameIsSet(false);
		this.game = 0;
		setGame_timeIsSet(false);
		this.game_time = 0;
	}

	/**
	 * Returns the stored value even when the field is unset, which is 0 after construction or
	 * clear, or else the last value stored.
	 */
	public int getIndex_word_id()
	{
		return this.index_word_id;
	}

	/**
	 * Stores the value and raises bit 0, then returns this so setters can be chained. For example,
	 * new WordLog().setIndex_word_id(5).setTime_set(2) leaves bits 0 and 1 set and the other
	 * sixteen clear.
	 */
	public WordLog setIndex_word_id(int index_word_id)
	{
		this.index_word_id = index_word_id;
		setIndex_word_idIsSet(true);
		return this;
	}

	/**
	 * Clears only the presence bit; the stored value stays, and getIndex_word_id still returns it.
	 */
	public void unsetIndex_word_id()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
	}

	public boolean isSetIndex_word_id()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 0);
	}

	/**
	 * Sets or clears bit 0 according to value. EncodingUtils.setBit returns a new int rather than
	 * changing its argument, so the result must be assigned back.
	 */
	public void setIndex_word_idIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
	}

	public int getTime_set()
	{
		return this.time_set;
	}

	/**
	 * Uses bit 1, one less than the wire id 2; every field here follows the rule that its bit is
	 * its id minus one.
	 */
	public WordLog setTime_set(int time_set)
	{
		this.time_set = time_set;
		setTime_setIsSet(true);
		return this;
	}

	public void unsetTime_set()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
	}

	public boolean isSetTime_set()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 1);
	}

	public void setTime_setIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
	}

	public int getDegree_fm()
	{
		return this.degree_fm;
	}

	public WordLog setDegree_fm(int degree_fm)
	{
		this.degree_fm = degree_fm;
		setDegree_fmIsSet(true);
		return this;
	}

	/**
	 * Clears bit 2 only; degree_fm keeps its value, so equals and hashCode, which read the value,
	 * see no change.
	 */
	public void unsetDegree_fm()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
	}

	public boolean isSetDegree_fm()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 2);
	}

	public void setDegree_fmIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
	}

	public int getVoice_degree_fm()
	{
		return this.voice_degree_fm;
	}

	public WordLog setVoice_degree_fm(int voice_degree_fm)
	{
		this.voice_degree_fm = voice_degree_fm;
		setVoice_degree_fmIsSet(true);
		return this;
	}

	public void unsetVoice_degree_fm()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
	}

	public boolean isSetVoice_degree_fm()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 3);
	}

	/**
	 * Passing false has the same effect as unsetVoice_degree_fm; passing true marks the current
	 * value as present without changing it.
	 */
	public void setVoice_degree_fmIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
	}

	public int getLast_huanbo_time()
	{
		return this.last_huanbo_time;
	}

	public WordLog setLast_huanbo_time(int last_huanbo_time)
	{
		this.last_huanbo_time = last_huanbo_time;
		setLast_huanbo_timeIsSet(true);
		return this;
	}

	public void unsetLast_huanbo_time()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
	}

	/**
	 * Tests bit 4. It is true after this field's setter, the all-arguments constructor or
	 * setFieldValue with a non-null value, and false after unset, clear or the no-argument
	 * constructor.
	 */
	public boolean isSetLast_huanbo_time()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 4);
	}

	public void setLast_huanbo_timeIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
	}

	public int getSense_degree_fm()
	{
		return this.sense_degree_fm;
	}

	public WordLog setSense_degree_fm(int sense_degree_fm)
	{
		this.sense_degree_fm = sense_degree_fm;
		setSense_degree_fmIsSet(true);
		return this;
	}

	public void unsetSense_degree_fm()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
	}

	public boolean isSetSense_degree_fm()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 5);
	}

	public void setSense_degree_fmIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
	}

	public int getLast_test_time()
	{
		return this.last_test_time;
	}

	/**
	 * Chained setters return this same object, not a copy.
	 */
	public WordLog setLast_test_time(int last_test_time)
	{
		this.last_test_time = last_test_time;
		setLast_test_timeIsSet(true);
		return this;
	}

	public void unsetLast_test_time()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 6);
	}

	public boolean isSetLast_test_time()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 6);
	}

	public void setLast_test_timeIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
	}

	public int getForget_time()
	{
		return this.forget_time;
	}

	public WordLog setForget_time(int forget_time)
	{
		this.forget_time = forget_time;
		setForget_timeIsSet(true);
		return this;
	}

	public void unsetForget_time()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 7);
	}

	public boolean isSetForget_time()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 7);
	}

	public void setForget_timeIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 7, value);
	}

	public int getLock_time()
	{
		return this.lock_time;
	}

	public WordLog setLock_time(int lock_time)
	{
		this.lock_time = lock_time;
		setLock_timeIsSet(true);
		return this;
	}

	public void unsetLock_time()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 8);
	}

	public boolean isSetLock_time()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 8);
	}

	public void setLock_timeIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 8, value);
	}

	public int getNext_test_time()
	{
		return this.next_test_time;
	}

	public WordLog setNext_test_time(int next_test_time)
	{
		this.next_test_time = next_test_time;
		setNext_test_timeIsSet(true);
		return this;
	}

	public void unsetNext_test_time()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 9);
	}

	public boolean isSetNext_test_time()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 9);
	}

	public void setNext_test_timeIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 9, value);
	}

	public int getTest_count()
	{
		return this.test_count;
	}

	public WordLog setTest_count(int test_count)
	{
		this.test_count = test_count;
		setTest_countIsSet(true);
		return this;
	}

	public void unsetTest_count()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 10);
	}

	public boolean isSetTest_count()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 10);
	}

	public void setTest_countIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 10, value);
	}

	public int getDifficulty()
	{
		return this.difficulty;
	}

	/**
	 * Bit 11, matching __DIFFICULTY_ISSET_ID.
	 */
	public WordLog setDifficulty(int difficulty)
	{
		this.difficulty = difficulty;
		setDifficultyIsSet(true);
		return this;
	}

	public void unsetDifficulty()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 11);
	}

	public boolean isSetDifficulty()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 11);
	}

	public void setDifficultyIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 11, value);
	}

	public int getSearch_sign()
	{
		return this.search_sign;
	}

	public WordLog setSearch_sign(int search_sign)
	{
		this.search_sign = search_sign;
		setSearch_signIsSet(true);
		return this;
	}

	public void unsetSearch_sign()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 12);
	}

	public boolean isSetSearch_sign()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 12);
	}

	public void setSearch_signIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 12, value);
	}

	public int getDiff_time()
	{
		return this.diff_time;
	}

	public WordLog setDiff_time(int diff_time)
	{
		this.diff_time = diff_time;
		setDiff_timeIsSet(true);
		return this;
	}

	public void unsetDiff_time()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 13);
	}

	public boolean isSetDiff_time()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 13);
	}

	public void setDiff_timeIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 13, value);
	}

	public int getSearch_time()
	{
		return this.search_time;
	}

	public WordLog setSearch_time(int search_time)
	{
		this.search_time = search_time;
		setSearch_timeIsSet(true);
		return this;
	}

	/**
	 * Clearing bit 14 leaves the other seventeen bits as they were.
	 */
	public void unsetSearch_time()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 14);
	}

	public boolean isSetSearch_time()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 14);
	}

	public void setSearch_timeIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 14, value);
	}

	/**
	 * Unlike the other getters this returns long; narrowing the result to int would drop the high
	 * 32 bits.
	 */
	public long getFm_change_time()
	{
		return this.fm_change_time;
	}

	/**
	 * Bit 15 tracks this field while its wire id is 16, following the id-minus-one rule.
	 */
	public WordLog setFm_change_time(long fm_change_time)
	{
		this.fm_change_time = fm_change_time;
		setFm_change_timeIsSet(true);
		return this;
	}

	public void unsetFm_change_time()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 15);
	}

	public boolean isSetFm_change_time()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 15);
	}

	public void setFm_change_timeIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 15, value);
	}

	public int getGame()
	{
		return this.game;
	}

	public WordLog setGame(int game)
	{
		this.game = game;
		setGameIsSet(true);
		return this;
	}

	public void unsetGame()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 16);
	}

	public boolean isSetGame()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 16);
	}

	public void setGameIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 16, value);
	}

	public int getGame_time()
	{
		return this.game_time;
	}

	/**
	 * The last field uses bit 17, so eighteen of the int bitfield's 32 bits are in use.
	 */
	public WordLog setGame_time(int game_time)
	{
		this.game_time = game_time;
		setGame_timeIsSet(true);
		return this;
	}

	public void unsetGame_time()
	{
		this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 17);
	}

	public boolean isSetGame_time()
	{
		return EncodingUtils.testBit(this.__isset_bitfield, 17);
	}

	public void setGame_timeIsSet(boolean value)
	{
		this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 17, value);
	}

	/**
	 * Generic setter reached through TBase. A null value unsets the field and leaves its old value
	 * in place. Any other value must be the matching box: Integer for every field except
	 * FM_CHANGE_TIME, which takes Long. A mismatched box fails the cast with ClassCastException,
	 * and a null field throws NullPointerException from the switch.
	 */
	@Override
	public void setFieldValue(WordLog_Fields field, Object value)
	{
		switch (field) {
		case INDEX_WORD_ID:
			// Null means unset here, not zero; to store 0, pass Integer.valueOf(0).
			if (value == null)
				unsetIndex_word_id();
			else {
				setIndex_word_id(((Integer)value).intValue());
			}
			break;
		case TIME_SET:
			if (value == null)
				unsetTime_set();
			else {
				setTime_set(((Integer)value).intValue());
			}
			break;
		case DEGREE_FM:
			if (value == null)
				unsetDegree_fm();
			else {
				setDegree_fm(((Integer)value).intValue());
			}
			break;
		case VOICE_DEGREE_FM:
			if (value == null)
				unsetVoice_degree_fm();
			else {
				setVoice_degree_fm(((Integer)value).intValue());
			}
			break;
		case LAST_HUANBO_TIME:
			if (value == null)
				unsetLast_huanbo_time();
			else {
				setLast_huanbo_time(((Integer)value).intValue());
			}
			break;
		case SENSE_DEGREE_FM:
			if (value == null)
				unsetSense_degree_fm();
			else {
				setSense_degree_fm(((Integer)value).intValue());
			}
			break;
		case LAST_TEST_TIME:
			if (value == null)
				unsetLast_test_time();
			else {
				setLast_test_time(((Integer)value).intValue());
			}
			break;
		case FORGET_TIME:
			if (value == null)
				unsetForget_time();
			else {
				setForget_time(((Integer)value).intValue());
			}
			break;
		case LOCK_TIME:
			if (value == null)
				unsetLock_time();
			else {
				setLock_time(((Integer)value).intValue());
			}
			break;
		case NEXT_TEST_TIME:
			if (value == null)
				unsetNext_test_time();
			else {
				setNext_test_time(((Integer)value).intValue());
			}
			break;
		case TEST_COUNT:
			if (value == null)
				unsetTest_count();
			else {
				setTest_count(((Integer)value).intValue());
			}
			break;
		case DIFFICULTY:
			if (value == null)
				unsetDifficulty();
			else {
				setDifficulty(((Integer)value).intValue());
			}
			break;
		case SEARCH_SIGN:
			if (value == null)
				unsetSearch_sign();
			else {
				setSearch_sign(((Integer)value).intValue());
			}
			break;
		case DIFF_TIME:
			if (value == null)
				unsetDiff_time();
			else {
				setDiff_time(((Integer)value).intValue());
			}
			break;
		case SEARCH_TIME:
			if (value == null)
				unsetSearch_time();
			else {
				setSearch_time(((Integer)value).intValue());
			}
			break;
		case FM_CHANGE_TIME:
			if (value == null)
				unsetFm_change_time();
			else {
				// Requires a Long: passing Integer.valueOf(5) fails the cast even though the
				// number fits.
				setFm_change_time(((Long)value).longValue());
			}
			break;
		case GAME:
			if (value == null)
				unsetGame();
			else {
				setGame(((Integer)value).intValue());
			}
			break;
		case GAME_TIME:
			if (value == null)
				unsetGame_time();
			else
				setGame_time(((Integer)value).intValue());
			// Last case; with all eighteen constants handled, every non-null field matches one
			// case.
			break;
		}
	}

	/**
	 * Boxes the current value whether or not the field is set, so an unset field comes back as 0,
	 * not null. The throw after the switch is reached only by a constant with no case, and there
	 * is none at present.
	 */
	@Override
	public Object getFieldValue(WordLog_Fields field)
	{
		switch (field) {
		case INDEX_WORD_ID:
			return Integer.valueOf(getIndex_word_id());
		case TIME_SET:
			return Integer.valueOf(getTime_set());
		case DEGREE_FM:
			return Integer.valueOf(getDegree_fm());
		case VOICE_DEGREE_FM:
			return Integer.valueOf(getVoice_degree_fm());
		case LAST_HUANBO_TIME:
			return Integer.valueOf(getLast_huanbo_time());
		case SENSE_DEGREE_FM:
			return Integer.valueOf(getSense_degree_fm());
		case LAST_TEST_TIME:
			return Integer.valueOf(getLast_test_time());
		case FORGET_TIME:
			return Integer.valueOf(getForget_time());
		case LOCK_TIME:
			return Integer.valueOf(getLock_time());
		case NEXT_TEST_TIME:
			return Integer.valueOf(getNext_test_time());
		case TEST_COUNT:
			return Integer.valueOf(getTest_count());
		case DIFFICULTY:
			return Integer.valueOf(getDifficulty());
		case SEARCH_SIGN:
			return Integer.valueOf(getSearch_sign());
		case DIFF_TIME:
			return Integer.valueOf(getDiff_time());
		case SEARCH_TIME:
			return Integer.valueOf(getSearch_time());
		case FM_CHANGE_TIME:
			// Boxed as Long, so callers must cast the result to Long, not Integer.
			return Long.valueOf(getFm_change_time());
		case GAME:
			return Integer.valueOf(getGame());
		case GAME_TIME:
			return Integer.valueOf(getGame_time());
		}
		throw new IllegalStateException();
	}

	/**
	 * Null is rejected with IllegalArgumentException before the switch, which would otherwise
	 * throw NullPointerException.
	 */
	@Override
	public boolean isSet(WordLog_Fields field)
	{
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case INDEX_WORD_ID:
			return isSetIndex_word_id();
		case TIME_SET:
			return isSetTime_set();
		case DEGREE_FM:
			return isSetDegree_fm();
		case VOICE_DEGREE_FM:
			return isSetVoice_degree_fm();
		case LAST_HUANBO_TIME:
			return isSetLast_huanbo_time();
		case SENSE_DEGREE_FM:
			return isSetSense_degree_fm();
		case LAST_TEST_TIME:
			return isSetLast_test_time();
		case FORGET_TIME:
			return isSetForget_time();
		case LOCK_TIME:
			return isSetLock_time();
		case NEXT_TEST_TIME:
			return isSetNext_test_time();
		case TEST_COUNT:
			return isSetTest_count();
		case DIFFICULTY:
			return isSetDifficulty();
		case SEARCH_SIGN:
			return isSetSearch_sign();
		case DIFF_TIME:
			return isSetDiff_time();
		case SEARCH_TIME:
			return isSetSearch_time();
		case FM_CHANGE_TIME:
			return isSetFm_change_time();
		case GAME:
			return isSetGame();
		case GAME_TIME:
			return isSetGame_time();
		}
		throw new IllegalStateException();
	}

	/**
	 * Accepts only WordLog instances; anything else, including null, is unequal.
	 */
	@Override
	public boolean equals(Object that)
	{
		if (that == null) {
			return false;
		}
		if ((that instanceof WordLog))
			return equals((WordLog)that);
		return false;
	}

	/**
	 * Compares all eighteen values in field-id order and returns false at the first difference.
	 * Every presence flag is the constant true, so set bits play no part: a cleared object equals
	 * a fresh one, and an object with index_word_id unset but holding 0 equals one where it was
	 * set to 0.
	 */
	public boolean equals(WordLog that)
	{
		if (that == null) {
			return false;
		}

		// Both flags are always true, so the mismatch check below never returns and only the value
		// comparison decides.
		boolean this_present_index_word_id = true;
		boolean that_present_index_word_id = true;
		if ((this_present_index_word_id) || (that_present_index_word_id)) {
			if (!(this_present_index_word_id && that_present_index_word_id)) {
				return false;
			}
			if (this.index_word_id != that.index_word_id) {
				return false;
			}
		}
		boolean this_present_time_set = true;
		boolean that_present_time_set = true;
		if ((this_present_time_set) || (that_present_time_set)) {
			if (!(this_present_time_set && that_present_time_set)) {
				return false;
			}
			if (this.time_set != that.time_set) {
				return false;
			}
		}
		boolean this_present_degree_fm = true;
		boolean that_present_degree_fm = true;
		if ((this_present_degree_fm) || (that_present_degree_fm)) {
			if (!(this_present_degree_fm && that_present_degree_fm)) {
				return false;
			}
			if (this.degree_fm != that.degree_fm) {
				return false;
			}
		}
		boolean this_present_voice_degree_fm = true;
		boolean that_present_voice_degree_fm = true;
		if ((this_present_voice_degree_fm) || (that_present_voice_degree_fm)) {
			if (!(this_present_voice_degree_fm && that_present_voice_degree_fm)) {
				return false;
			}
			if (this.voice_degree_fm != that.voice_degree_fm) {
				return false;
			}
		}
		boolean this_present_last_huanbo_time = true;
		boolean that_present_last_huanbo_time = true;
		if ((this_present_last_huanbo_time) || (that_present_last_huanbo_time)) {
			if (!(this_present_last_huanbo_time && that_present_last_huanbo_time)) {
				return false;
			}
			if (this.last_huanbo_time != that.last_huanbo_time) {
				return false;
			}
		}
		boolean this_present_sense_degree_fm = true;
		boolean that_present_sense_degree_fm = true;
		if ((this_present_sense_degree_fm) || (that_present_sense_degree_fm)) {
			if (!(this_present_sense_degree_fm && that_present_sense_degree_fm)) {
				return false;
			}
			if (this.sense_degree_fm != that.sense_degree_fm) {
				return false;
			}
		}
		boolean this_present_last_test_time = true;
		boolean that_present_last_test_time = true;
		if ((this_present_last_test_time) || (that_present_last_test_time)) {
			if (!(this_present_last_test_time && that_present_last_test_time)) {
				return false;
			}
			if (this.last_test_time != that.last_test_time) {
				return false;
			}
		}
		boolean this_present_forget_time = true;
		boolean that_present_forget_time = true;
		if ((this_present_forget_time) || (that_present_forget_time)) {
			if (!(this_present_forget_time && that_present_forget_time)) {
				return false;
			}
			if (this.forget_time != that.forget_time) {
				return false;
			}
		}
		boolean this_present_lock_time = true;
		boolean that_present_lock_time = true;
		if ((this_present_lock_time) || (that_present_lock_time)) {
			if (!(this_present_lock_time && that_present_lock_time)) {
				return false;
			}
			if (this.lock_time != that.lock_time) {
				return false;
			}
		}
		boolean this_present_next_test_time = true;
		boolean that_present_next_test_time = true;
		if ((this_present_next_test_time) || (that_present_next_test_time)) {
			if (!(this_present_next_test_time && that_present_next_test_time)) {
				return false;
			}
			if (this.next_test_time != that.next_test_time) {
				return false;
			}
		}
		boolean this_present_test_count = true;
		boolean that_present_test_count = true;
		if ((this_present_test_count) || (that_present_test_count)) {
			if (!(this_present_test_count && that_present_test_count)) {
				return false;
			}
			if (this.test_count != that.test_count) {
				return false;
			}
		}
		boolean this_present_difficulty = true;
		boolean that_present_difficulty = true;
		if ((this_present_difficulty) || (that_present_difficulty)) {
			if (!(this_present_difficulty && that_present_difficulty)) {
				return false;
			}
			if (this.difficulty != that.difficulty) {
				return false;
			}
		}
		boolean this_present_search_sign = true;
		boolean that_present_search_sign = true;
		if ((this_present_search_sign) || (that_present_search_sign)) {
			if (!(this_present_search_sign && that_present_search_sign)) {
				return false;
			}
			if (this.search_sign != that.search_sign) {
				return false;
			}
		}
		boolean this_present_diff_time = true;
		boolean that_present_diff_time = true;
		if ((this_present_diff_time) || (that_present_diff_time)) {
			if (!(this_present_diff_time && that_present_diff_time)) {
				return false;
			}
			if (this.diff_time != that.diff_time) {
				return false;
			}
		}
		boolean this_present_search_time = true;
		boolean that_present_search_time = true;
		if ((this_present_search_time) || (that_present_search_time)) {
			if (!(this_present_search_time && that_present_search_time)) {
				return false;
			}
			if (this.search_time != that.search_time) {
				return false;
			}
		}
		// Compared as long, so values that differ only in their high 32 bits still count as
		// different.
		boolean this_present_fm_change_time = true;
		boolean that_present_fm_change_time = true;
		if ((this_present_fm_change_time) || (that_present_fm_change_time)) {
			if (!(this_present_fm_change_time && that_present_fm_change_time)) {
				return false;
			}
			if (this.fm_change_time != that.fm_change_time) {
				return false;
			}
		}
		boolean this_present_game = true;
		boolean that_present_game = true;
		if ((this_present_game) || (that_present_game)) {
			if (!(this_present_game && that_present_game)) {
				return false;
			}
			if (this.game != that.game) {
				return false;
			}
		}
		boolean this_present_game_time = true;
		boolean that_present_game_time = true;
		if ((this_present_game_time) || (that_present_game_time)) {
			if (!(this_present_game_time && that_present_game_time)) {
				return false;
			}
			if (this.game_time != that.game_time) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds a list holding a Boolean true followed by the boxed value for each field, and returns
	 * List.hashCode. That hash starts at 1 and folds each element as 31*h + its hash: for
	 * index_word_id 5 the first two steps give 31*1 + 1231 = 1262, then 31*1262 + 5 = 39127. Like
	 * equals, it ignores set bits, so objects that equals matches hash alike.
	 */
	@Override
	public int hashCode()
	{
		// Raw list mixing Boolean, Integer and Long boxes; only its hashCode is used.
		List list = new ArrayList();

		boolean present_index_word_id = true;
		// The true marker is added for every field because each presence flag here is fixed at
		// true.
		list.add(Boolean.valueOf(present_index_word_id));
		if (present_index_word_id)
			list.add(Integer.valueOf(this.index_word_id));
		boolean present_time_set = true;
		list.add(Boolean.valueOf(present_time_set));
		if (present_time_set)
			list.add(Integer.valueOf(this.time_set));
		boolean present_degree_fm = true;
		list.add(Boolean.valueOf(present_degree_fm));
		if (present_degree_fm)
			list.add(Integer.valueOf(this.degree_fm));
		boolean present_voice_degree_fm = true;
		list.add(Boolean.valueOf(present_voice_degree_fm));
		if (present_voice_degree_fm)
			list.add(Integer.valueOf(this.voice_degree_fm));
		boolean present_last_huanbo_time = true;
		list.add(Boolean.valueOf(present_last_huanbo_time));
		if (present_last_huanbo_time)
			list.add(Integer.valueOf(this.last_huanbo_time));
		boolean present_sense_degree_fm = true;
		list.add(Boolean.valueOf(present_sense_degree_fm));
		if (present_sense_degree_fm)
			list.add(Integer.valueOf(this.sense_degree_fm));
		boolean present_last_test_time = true;
		list.add(Boolean.valueOf(present_last_test_time));
		if (present_last_test_time)
			list.add(Integer.valueOf(this.last_test_time));
		boolean present_forget_time = true;
		list.add(Boolean.valueOf(present_forget_time));
		if (present_forget_time)
			list.add(Integer.valueOf(this.forget_time));
		boolean present_lock_time = true;
		list.add(Boolean.valueOf(present_lock_time));
		if (present_lock_time)
			list.add(Integer.valueOf(this.lock_time));
		boolean present_next_test_time = true;
		list.add(Boolean.valueOf(present_next_test_time));
		if (present_next_test_time)
			list.add(Integer.valueOf(this.next_test_time));
		boolean present_test_count = true;
		list.add(Boolean.valueOf(present_test_count));
		if (present_test_count)
			list.add(Integer.valueOf(this.test_count));
		boolean present_difficulty = true;
		list.add(Boolean.valueOf(present_difficulty));
		if (present_difficulty)
			list.add(Integer.valueOf(this.difficulty));
		boolean present_search_sign = true;
		list.add(Boolean.valueOf(present_search_sign));
		if (present_search_sign)
			list.add(Integer.valueOf(this.search_sign));
		boolean present_diff_time = true;
		list.add(Boolean.valueOf(present_diff_time));
		if (present_diff_time)
			list.add(Integer.valueOf(this.diff_time));
		boolean present_search_time = true;
		list.add(Boolean.valueOf(present_search_time));
		if (present_search_time)
			list.add(Integer.valueOf(this.search_time));
		boolean present_fm_change_time = true;
		list.add(Boolean.valueOf(present_fm_change_time));
		// Long.hashCode folds both halves as (int)(v ^ (v >>> 32)), so 1L << 32 hashes to 1, the
		// same as 1L.
		if (present_fm_change_time)
			list.add(Long.valueOf(this.fm_change_time));
		boolean present_game = true;
		list.add(Boolean.valueOf(present_game));
		if (present_game)
			list.add(Integer.valueOf(this.game));
		boolean present_game_time = true;
		list.add(Boolean.valueOf(present_game_time));
		if (present_game_time)
			list.add(Integer.valueOf(this.game_time));
		return list.hashCode();
	}

	/**
	 * Orders field by field in id order. For each field it compares first whether the field is
	 * set, with unset sorting before set, and then compares values only for fields set on this
	 * object.
	 */
	@Override
	public int compareTo(WordLog other)
	{
		// The class check matters only for subclasses. A null other throws NullPointerException
		// from getClass.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		// Boolean false sorts before true, so if this has index_word_id unset and other has it
		// set, the result is -1 and this sorts first.
		lastComparison = Boolean.valueOf(isSetIndex_word_id()).compareTo(Boolean.valueOf(other.isSetIndex_word_id()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		// Values are compared only when this field is set, and passing the check above means
		// other's bit is set too. When both are unset, differing stored values are ignored.
		if (isSetIndex_word_id()) {
			// TBaseHelper.compareTo returns a negative, zero or positive result as this value is
			// below, equal to or above other's.
			lastComparison = TBaseHelper.compareTo(this.index_word_id, other.index_word_id);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetTime_set()).compareTo(Boolean.valueOf(other.isSetTime_set()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetTime_set()) {
			lastComparison = TBaseHelper.compareTo(this.time_set, other.time_set);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDegree_fm()).compareTo(Boolean.valueOf(other.isSetDegree_fm()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDegree_fm()) {
			lastComparison = TBaseHelper.compareTo(this.degree_fm, other.degree_fm);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetVoice_degree_fm()).compareTo(Boolean.valueOf(other.isSetVoice_degree_fm()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetVoice_degree_fm()) {
			lastComparison = TBaseHelper.compareTo(this.voice_degree_fm, other.voice_degree_fm);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetLast_huanbo_time()).compareTo(Boolean.valueOf(other.isSetLast_huanbo_time()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetLast_huanbo_time()) {
			lastComparison = TBaseHelper.compareTo(this.last_huanbo_time, other.last_huanbo_time);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetSense_degree_fm()).compareTo(Boolean.valueOf(other.isSetSense_degree_fm()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSense_degree_fm()) {
			lastComparison = TBaseHelper.compareTo(this.sense_degree_fm, other.sense_degree_fm);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetLast_test_time()).compareTo(Boolean.valueOf(other.isSetLast_test_time()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetLast_test_time()) {
			lastComparison = TBaseHelper.compareTo(this.last_test_time, other.last_test_time);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetForget_time()).compareTo(Boolean.valueOf(other.isSetForget_time()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetForget_time()) {
			lastComparison = TBaseHelper.compareTo(this.forget_time, other.forget_time);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetLock_time()).compareTo(Boolean.valueOf(other.isSetLock_time()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetLock_time()) {
			lastComparison = TBaseHelper.compareTo(this.lock_time, other.lock_time);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetNext_test_time()).compareTo(Boolean.valueOf(other.isSetNext_test_time()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetNext_test_time()) {
			lastComparison = TBaseHelper.compareTo(this.next_test_time, other.next_test_time);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetTest_count()).compareTo(Boolean.valueOf(other.isSetTest_count()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetTest_count()) {
			lastComparison = TBaseHelper.compareTo(this.test_count, other.test_count);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDifficulty()).compareTo(Boolean.valueOf(other.isSetDifficulty()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDifficulty()) {
			lastComparison = TBaseHelper.compareTo(this.difficulty, other.difficulty);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetSearch_sign()).compareTo(Boolean.valueOf(other.isSetSearch_sign()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSearch_sign()) {
			lastComparison = TBaseHelper.compareTo(this.search_sign, other.search_sign);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDiff_time()).compareTo(Boolean.valueOf(other.isSetDiff_time()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDiff_time()) {
			lastComparison = TBaseHelper.compareTo(this.diff_time, other.diff_time);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetSearch_time()).compareTo(Boolean.valueOf(other.isSetSearch_time()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSearch_time()) {
			lastComparison = TBaseHelper.compareTo(this.search_time, other.search_time);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetFm_change_time()).compareTo(Boolean.valueOf(other.isSetFm_change_time()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetFm_change_time()) {
			// Uses the long overload, so the full 64-bit value decides the order.
			lastComparison = TBaseHelper.compareTo(this.fm_change_time, other.fm_change_time);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetGame()).compareTo(Boolean.valueOf(other.isSetGame()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetGame()) {
			lastComparison = TBaseHelper.compareTo(this.game, other.game);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetGame_time()).compareTo(Boolean.valueOf(other.isSetGame_time()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetGame_time()) {
			lastComparison = TBaseHelper.compareTo(this.game_time, other.game_time);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		// Zero only when every field has the same set state on both objects and each set field
		// holds the same value.
		return 0;
	}

	/**
	 * Maps a wire field id to its enum constant; an unknown id yields null rather than an
	 * exception.
	 */
	@Override
	public WordLog_Fields fieldForId(int fieldId)
	{
		return WordLog_Fields.findByThriftId(fieldId);
	}

	/**
	 * Looks up the factory by the protocol's scheme class, either StandardScheme or TupleScheme,
	 * and passes this object to its scheme's read. A protocol whose scheme class is not in the map
	 * gets null from get and fails with NullPointerException.
	 */
	@Override
	public void read(TProtocol iprot)
			throws TException
	{
		schemes.get(iprot.getScheme()).getScheme()
                .read(iprot, this);
	}

	/**
	 * Same lookup as read, handing this object to the chosen scheme's write.
	 */
	@Override
	public void write(TProtocol oprot)
			throws TException
	{
		schemes.get(oprot.getScheme()).getScheme()
                .write(oprot, this);
	}

	/**
	 * Prints every value, set or not, in field-id order; a fresh object gives
	 * WordLog(index_word_id:0, time_set:0, and so on up to game_time:0).
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("WordLog(");
		sb.append("index_word_id:");
		sb.append(this.index_word_id);
		sb.append(", ");
		sb.append("time_set:");
		sb.append(this.time_set);
		sb.append(", ");
		sb.append("degree_fm:");
		sb.append(this.degree_fm);
		sb.append(", ");
		sb.append("voice_degree_fm:");
		sb.append(this.voice_degree_fm);
		sb.append(", ");
		sb.append("last_huanbo_time:");
		sb.append(this.last_huanbo_time);
		sb.append(", ");
		sb.append("sense_degree_fm:");
		sb.append(this.sense_degree_fm);
		sb.append(", ");
		sb.append("last_test_time:");
		sb.append(this.last_test_time);
		sb.append(", ");
		sb.append("forget_time:");
		sb.append(this.forget_time);
		sb.append(", ");
		sb.append("lock_time:");
		sb.append(this.lock_time);
		sb.append(", ");
		sb.append("next_test_time:");
		sb.append(this.next_test_time);
		sb.append(", ");
		sb.append("test_count:");
		sb.append(this.test_count);
		sb.append(", ");
		sb.append("difficulty:");
		sb.append(this.difficulty);
		sb.append(", ");
		sb.append("search_sign:");
		sb.append(this.search_sign);
		sb.append(", ");
		sb.append("diff_time:");
		sb.append(this.diff_time);
		sb.append(", ");
		sb.append("search_time:");
		sb.append(this.search_time);
		sb.append(", ");
		sb.append("fm_change_time:");
		// Printed as a plain long with no suffix, so it looks the same as the int fields.
		sb.append(this.fm_change_time);
		sb.append(", ");
		sb.append("game:");
		sb.append(this.game);
		sb.append(", ");
		sb.append("game_time:");
		sb.append(this.game_time);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Checks nothing. The metadata declares every field with the default requirement, so no
	 * combination of set bits is rejected.
	 */
	public void validate()
	{
	}

	/**
	 * Java serialization hook: instead of default field serialization, the object is written as a
	 * compact-protocol Thrift struct onto the object stream. A TException is wrapped in
	 * IOException, the checked type this hook may throw.
	 */
	private void writeObject(ObjectOutputStream out)
			throws IOException
	{
		try
		{
			// TIOStreamTransport wraps the ObjectOutputStream, so the Thrift bytes go straight
			// into the Java stream.
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	/**
	 * Java deserialization does not run this class's field initializers or constructors, so the
	 * bitfield is zeroed explicitly and each read starts with all fields unset.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		try {
			this.__isset_bitfield = 0;
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	/**
	 * Runs once at class load. It registers the two scheme factories that read and write depend
	 * on, then builds the metadata map.
	 */
	static
	{
		schemes.put(StandardScheme.class, new WordLogSchemeFactory());
		schemes.put(TupleScheme.class, new DYWordLogSchemeFactory());

		// EnumMap keeps its entries in WordLog_Fields declaration order, which is field-id order.
		// Requirement type 3 is TFieldRequirementType.DEFAULT, and value types 8 and 10 are
		// TType.I32 and TType.I64, matching the field descriptors.
		Map tmpMap = new EnumMap(WordLog_Fields.class);
		tmpMap.put(WordLog_Fields.INDEX_WORD_ID, new FieldMetaData("index_word_id", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.TIME_SET, new FieldMetaData("time_set", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.DEGREE_FM, new FieldMetaData("degree_fm", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.VOICE_DEGREE_FM, new FieldMetaData("voice_degree_fm", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.LAST_HUANBO_TIME, new FieldMetaData("last_huanbo_time", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.SENSE_DEGREE_FM, new FieldMetaData("sense_degree_fm", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.LAST_TEST_TIME, new FieldMetaData("last_test_time", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.FORGET_TIME, new FieldMetaData("forget_time", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.LOCK_TIME, new FieldMetaData("lock_time", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.NEXT_TEST_TIME, new FieldMetaData("next_test_time", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.TEST_COUNT, new FieldMetaData("test_count", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.DIFFICULTY, new FieldMetaData("difficulty", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.SEARCH_SIGN, new FieldMetaData("search_sign", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.DIFF_TIME, new FieldMetaData("diff_time", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.SEARCH_TIME, new FieldMetaData("search_time", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.FM_CHANGE_TIME, new FieldMetaData("fm_change_time", (byte)3, new FieldValueMetaData((byte)10)));

		tmpMap.put(WordLog_Fields.GAME, new FieldMetaData("game", (byte)3, new FieldValueMetaData((byte)8)));

		tmpMap.put(WordLog_Fields.GAME_TIME, new FieldMetaData("game_time", (byte)3, new FieldValueMetaData((byte)8)));

		// Wrapped as unmodifiable before it is published, so holders of metaDataMap cannot alter
		// it.
		metaDataMap = Collections.unmodifiableMap(tmpMap);

		// Registers the map in Thrift's FieldMetaData registry, keyed by WordLog.class, where
		// generic Thrift code can look it up.
		FieldMetaData.addStructMetaDataMap(WordLog.class, metaDataMap);
	}
}
