/*
 * Holds one example sentence's id, English text and Chinese text, all set by the constructor; only
 * the two texts have getters.
 */
package cn.edu.garmero.wordsnet_d.bean.review;

/**
 * 例句：exasentence 表的一行（exa_id, 英文, 中文）
 */
public class ExampleSentence {

	private int id;
	private String enText;
	private String cnText;

	public ExampleSentence(int id, String enText, String cnText) {
		this.id = id;
		this.enText = enText;
		this.cnText = cnText;
	}

	public String getEnText() {
		return enText;
	}

	public String getCnText() {
		return cnText;
	}
}
