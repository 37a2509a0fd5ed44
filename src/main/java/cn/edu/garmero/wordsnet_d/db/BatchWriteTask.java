/*
 * Callback that writes dy word logs into WordDatabase when it succeeds. The override flag chooses
 * between replacing and merging.
 */
package cn.edu.garmero.wordsnet_d.db;

import java.util.List;

class BatchWriteTask implements DbCallback {

	final WordDatabase owner;
	final boolean override;
	final List dyWordLogs;
	
	BatchWriteTask(WordDatabase owner, boolean override, List dyWordLogs) {
		this.owner = owner;
		this.override = override;
		this.dyWordLogs = dyWordLogs;
	}

	@Override
	public void onSuccess() {
		// When override is false the list goes to replaceDyWordLogs; when it is true it goes to
		// mergeDyWordLogsInto.
		if (!override) {
			owner.replaceDyWordLogs(dyWordLogs);
		}else{
			owner.mergeDyWordLogsInto(dyWordLogs);
		}

	}

	@Override
	public void onError(Exception e) {
		// A failure is only printed, and nothing is written.
		e.printStackTrace();
	}

}
