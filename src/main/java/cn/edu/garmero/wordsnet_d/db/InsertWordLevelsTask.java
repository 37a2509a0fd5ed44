/*
 * Callback handed to DbQueryUtils.runInTransaction by WordDatabase2.ensureBookLevels. Its
 * onSuccess inserts one words_levels row per id for bookId, numbering ind 0, 1, 2… in list order.
 * onError only prints the stack trace.
 */
package cn.edu.garmero.wordsnet_d.db;

import java.util.List;

class InsertWordLevelsTask implements DbCallback {
	final WordDatabase2 owner;
	final List indexWordIds;
	final int bookId;
	
	InsertWordLevelsTask(WordDatabase2 owner,List indexWordIds,int newBookId){
		this.owner = owner;
		this.indexWordIds =indexWordIds;
		this.bookId = newBookId;
	}

	@Override
	public void onSuccess() {
		int ind=0;
		String sql="";
		for (int i = 0; i < indexWordIds.size(); i++) {			
			sql ="insert into words_levels (index_word_id,book_id,ind) values ("+indexWordIds.get(i) +","+bookId+","+ind+")";
			owner.getDatabase().execSQL(sql);
			ind++;
		}		
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
	}
	
}
