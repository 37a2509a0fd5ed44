/*
 * Callback that stores incoming word logs and resets fm change times. It then deletes rows that
 * hold no information.
 */
package cn.edu.garmero.wordsnet_d.db;

import java.util.List;

/**
 * 数据库整理
 * 
 * 
 */
class CleanupTask implements DbCallback {

	final WordDatabase owner;
	final boolean override;
	final List wordLogs;
	
	CleanupTask(WordDatabase owner, boolean override, List wordLogs) {
		this.owner = owner;
		this.override = override;
		this.wordLogs = wordLogs;
	}

	@Override
	public void onSuccess() {
		// As in BatchWriteTask, false replaces and true merges.
		if (!override) {
			owner.replaceWordLogs(wordLogs);
		}else{
			owner.mergeWordLogsInto(wordLogs);
		}
		// The deletes come after the writes, so incoming rows that meet the delete conditions are
		// removed as well.
		owner.initFmChangeTime();

		// 清理无意义数据
		owner.getDbHelper()
				.getDatabase()
				.execSQL(
						"delete from words_log where degree_fm=0");
		// Only word_sign rows with all six difficulty, search and game columns at zero are
		// deleted.
		owner.getDbHelper()
		.getDatabase()
		.execSQL(
				"delete from word_sign where difficulty=0 and search_sign=0 and diff_time=0 and search_time=0 and game=0 and game_time=0");
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
	}

}
