/*
 * Runnable that defers a reply-row refresh. It calls the adapter's refreshReplyState with the
 * position and row holder captured when the task was built.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

class ViewUpdateTask implements Runnable {

	final FeedBackReplyAdapter owner;
	final int position;
	final ItemHolder item;

	ViewUpdateTask(FeedBackReplyAdapter owner, int position, ItemHolder item) {
		this.owner = owner;
		this.position = position;
		this.item = item;
	}

	@Override
	public void run() {
		owner.refreshReplyState(position, item);
	}
}
