/*
 * Callback that deletes the local word logs of every word in one book. It reports the outcome
 * through owner.hasResult.
 */
package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.util.DbQueryUtils;

/**
 * 删除本地生词情况
 * 
 *
 */
class WordsLogDeleteTask implements DbCallback {

	final WordDatabase owner;
	final int bookId;

	WordsLogDeleteTask(WordDatabase owner, int bookId) {
		this.owner = owner;
		this.bookId = bookId;
	}

	@Override
	public void onSuccess() {
		// Word ids are chosen through words_levels by book_id, so words with no words_levels row
		// for that book are untouched.
		String sql = "delete from words_log where index_word_id in(select index_word_id from words_levels where book_id="
				+ bookId + ")";
		// hasResult is true only when executeSql returns a positive count, and false otherwise,
		// including on error. Callers must read it after this runs.
		if (DbQueryUtils.executeSql(owner.getDbHelper().getDatabase(), sql) > 0) {
			owner.hasResult = true;
		} else {
			owner.hasResult = false;
		}
	}

	@Override
	public void onError(Exception e) {
		owner.hasResult = false;
		e.printStackTrace();
	}

}
