/*
 * Holds one collocation of a word, read from a cursor and optionally paired with an example
 * sentence. getMatchPositions parses relatedIds to find where the owning word sits in the English
 * text, and getExample picks the line shown under a question. Several getters are aliases that
 * return the same three fields under different names.
 */
package cn.edu.garmero.wordsnet_d.bean.review;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词的常用搭配（词组）：colloc 表的一行。
 * <p>
 * 学习、巩固、锁屏和单词详情都用它：英文搭配、中文释义、搭配里各个单词的位置，以及可能有的例句。
 */
public class WordRelation {

	private int wordId;
	private int index;
	private String enText;
	private String cnText;
	/**
	 * "id,position" entries separated by ";": word id at that token of the space-split English
	 * text, for example "120,0;37,2".
	 */
	private String relatedIds;
	private ExampleSentence exampleSentence;

	/**
	 * Reads the current row of colloc: index_word_id, node_index, colloc_en, colloc_cn and
	 * related_ids. The table's seventh column (index 6) is the example id that
	 * WordDatabase.getCollocation reads by position.
	 */
	public WordRelation(Cursor cursor) {
		// Columns are found by name; the cursor must already be on a row.
		this.wordId = cursor.getInt(cursor.getColumnIndex("index_word_id"));
		this.index = cursor.getInt(cursor.getColumnIndex("node_index"));
		this.enText = cursor.getString(cursor.getColumnIndex("colloc_en"));
		this.cnText = cursor.getString(cursor.getColumnIndex("colloc_cn"));
		this.relatedIds = cursor.getString(cursor.getColumnIndex("related_ids"));
	}

	public WordRelation(Cursor cursor, ExampleSentence exampleSentence) {
		// Reads the row first, then attaches the example; the one-argument constructor leaves the
		// example null.
		this(cursor);
		this.exampleSentence = exampleSentence;
	}

	/**
	 * Token positions of this relation's own word in the English text, to be blanked out in a
	 * question; null when the word is not marked in it.
	 */
	public static int[] getMatchPositions(WordRelation relation) {
		List<Integer> positions = new ArrayList<Integer>();
		String ids = relation.getRelatedIds();
		if (ids != null) {
			for (String entry : ids.split(";")) {
				String[] idAndPos = entry.split(",");
				// Entries without exactly one comma are skipped, and a non-numeric id or position
				// throws NumberFormatException. For 120,0;37,2 the result is [2] for word id 37,
				// [0] for word id 120, and null for any other id.
				if (idAndPos.length == 2 && Integer.parseInt(idAndPos[0].trim()) == relation.getWordId()) {
					positions.add(Integer.parseInt(idAndPos[1].trim()));
				}
			}
		}
		if (positions.isEmpty()) {
			return null;
		}
		// Copied into a primitive array in entry order.
		int[] result = new int[positions.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = positions.get(i);
		}
		return result;
	}

	/** 搭配所属单词的 index_word_id */
	public int getWordId() {
		return wordId;
	}

	public int getId() {
		// Returns the owning word's id, not an id of the collocation itself.
		return wordId;
	}

	/** 在该单词的搭配中的序号 */
	public int getIndex() {
		return index;
	}

	/** 英文搭配 */
	public String getEnText() {
		return enText;
	}

	public String getText() {
		return enText;
	}

	public String getSpelling() {
		return enText;
	}

	public String getRelationEn() {
		return enText;
	}

	/** 中文释义 */
	public String getCnText() {
		return cnText;
	}

	public String getMeaning() {
		return cnText;
	}

	public String getRelationCn() {
		return cnText;
	}

	public String getRelatedIds() {
		return relatedIds;
	}

	public String getRelationPositions() {
		return relatedIds;
	}

	/** 例句，没有时为 null */
	public ExampleSentence getExampleSentence() {
		return exampleSentence;
	}

	/**
	 * The line shown under a consolidation question: the example's Chinese text, or the
	 * collocation's own meaning when it has no example. Neither gives the blanked word away.
	 */
	public String getExample() {
		return exampleSentence != null ? exampleSentence.getCnText() : cnText;
	}
}
