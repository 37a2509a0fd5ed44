/*
 * Holds one dictionary search row: an id, the query text, and the matched word with its senses and
 * phonetic. All values are set once in the constructor and read through getters; toString prints
 * only the word, senses and phonetic.
 */
package cn.edu.garmero.wordsnet_d.bean.review;

/**
 * <p>
 * 词典查询结果的一行数据
 */
public class SearchData {
	private int id;
	private String query;
	private String lemma;/**单词*/
	private String senses;/**词义*/
	private String phonetic;/**音标*/
	
	/**
	 * @param lemma 单词
	 * @param senses 词义
	 * @param phonetic 音标
	 */
	public SearchData(int id, String query, String lemma, String senses, String phonetic) {
		this.id = id;
		this.query = query;
		this.lemma = lemma;
		this.senses = senses;
		this.phonetic = phonetic;
	}
	public String getLemma() {
		return lemma;
	}
	public String getSenses() {
		return senses;
	}
	
	public String getPhonetic() {
		return phonetic;
	}
	public int getId() {
		return id;
	}
	public String getQuery() {
		return query;
	}
	@Override
	public String toString() {
		return "SearchData [lemma=" + lemma + ", senses=" + senses + ", phonetic=" + phonetic + "]";
	}
}
