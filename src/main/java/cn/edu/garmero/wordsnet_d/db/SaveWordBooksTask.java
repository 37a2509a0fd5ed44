/*
 * Callback handed to DbQueryUtils.runInTransaction by WordDatabase2.saveWordBooks. Its onSuccess
 * writes one word_book row per BookInfo with replace into, escaping the name through the owner's
 * escapeSql. Level, ind, cls_id and isused get fixed literal values.
 */
package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.bean.review.BookInfo;

import java.util.List;

class SaveWordBooksTask implements DbCallback {
	final WordDatabase2 owner;
	final List wordBooks;
	SaveWordBooksTask(WordDatabase2 owner,List wordBooks){
		this.owner = owner;
		this.wordBooks = wordBooks;
	}
	
	@Override
	public void onSuccess() {
		for (BookInfo bookInfo : (List<BookInfo>) wordBooks) {
			String sql = "replace into word_book (book_id,level,ind,name,cls_id,word_count,isused) values (" + bookInfo.getBookId() + ",9990 ,-1 ,'" + owner.escapeSql(bookInfo.getBookName()) + "'," + 0 + "," + bookInfo.getWordCount() + ",0)";			
			owner.getDatabase().execSQL(sql);			
		}
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
	}
	
}
