/*
 * Callback that marks words as used in game mode in word_sign, one id at a time.
 */
package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DbQueryUtils;

import java.util.List;

/**
 * 游戏模式索引
 * 
 * 
 */
class WordSignUpdateTask implements DbCallback {

	final WordDatabase owner;
	final List ids;

	WordSignUpdateTask(WordDatabase owner, List ids) {
		this.owner = owner;
		this.ids = ids;
	}


	@Override
	public void onSuccess() {
		for (Object object : ids) {
			// Each element must be an Integer, or the cast throws.
			int id = (Integer) object;
			int count = 0;
			String sql = "select count(*) from word_sign where index_word_id="
					+ id;
			count = DbQueryUtils.queryInt(owner.getDbHelper().getDatabase(), sql);
			// A missing row is inserted with game 1 and the current unix time in seconds. An
			// existing row keeps its other columns and only gets game and game_time updated, so
			// the same id is never inserted twice.
			if (count == 0) {
				sql = "insert into word_sign(index_word_id,game,game_time) values("
						+ id + ",1," + DateUtil.unixSeconds() + ")";
			} else {
				sql = "update word_sign set game=1,game_time="
						+ DateUtil.unixSeconds() + " where index_word_id=" + id;
			}
			DbQueryUtils.executeSql(owner.getDbHelper().getDatabase(), sql);
		}

	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
	}

}
