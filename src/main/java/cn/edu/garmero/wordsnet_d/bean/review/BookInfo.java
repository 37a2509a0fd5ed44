/*
 * Plain holder for a book's id, name and word count, whose toString prints them as
 * bookId=...,bookName=...,wordCount=....
 */
package cn.edu.garmero.wordsnet_d.bean.review;

public class BookInfo {

	private int bookId;
	private String bookName;
	private int wordCount;
	
	public int getBookId() {
		return bookId;
	}
	public void setBookId(int bookId) {
		this.bookId = bookId;
	}
	public String getBookName() {
		return bookName;
	}
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}
	public int getWordCount() {
		return wordCount;
	}
	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}
	@Override
	public String toString() {
		return "bookId=" + bookId + ",bookName=" + bookName + ",wordCount="
				+ wordCount;
	}
}
