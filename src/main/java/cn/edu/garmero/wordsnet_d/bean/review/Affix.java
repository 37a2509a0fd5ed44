/*
 * Holds one affix row of affix_info, read by column name from a cursor that is already on a row.
 * The four fields are fixed once read and exposed through getters.
 */
package cn.edu.garmero.wordsnet_d.bean.review;

import android.database.Cursor;

/**
 * 词缀：affix_info 表的一行
 */
public class Affix {

	private int id;
	private String text;
	private String name;
	private String description;

	/**
	 * Reads the current row of affix_info: aff_id, aff_text (the affix itself, as offered in the
	 * affix question), aff_name and aff_desc (shown together in the word's detail page). The
	 * table's fifth column, aff_type, is read by position in WordDatabase.getAffixByWordId.
	 */
	public Affix(Cursor cursor) {
		// Looked up by name, so the order of columns in the query does not matter.
		this.id = cursor.getInt(cursor.getColumnIndex("aff_id"));
		this.text = cursor.getString(cursor.getColumnIndex("aff_text"));
		this.name = cursor.getString(cursor.getColumnIndex("aff_name"));
		this.description = cursor.getString(cursor.getColumnIndex("aff_desc"));
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
