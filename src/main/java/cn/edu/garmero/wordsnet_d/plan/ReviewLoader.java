/*
 * Background thread that tops up the scheduler's pending queue with a bucket-ordered batch of
 * words. It requests a page of test words (position 0, size 100) and orders it with selectBatch,
 * starting at the count of cards already queued or completed. It appends only words whose id is
 * not pending yet, then clears owner.loader so startLoading can launch another thread.
 */
package cn.edu.garmero.wordsnet_d.plan;

import cn.edu.garmero.wordsnet_d.bean.review.DegreeTracker;
import cn.edu.garmero.wordsnet_d.bean.review.Word;

import java.util.ArrayList;
import java.util.List;

class ReviewLoader extends Thread {

	final ReviewScheduler owner;

	ReviewLoader(ReviewScheduler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		int start = owner.pending.size() + owner.getCompletedCount();

		int pagePosition = 0;
		int pageSize = 100;
		List<Word> allWords = owner.wordDao.getTestWordsPage(pagePosition, pageSize);
		boolean next = false;
		if (allWords != null)
			if (allWords.size() > 0)
				next = true;
		if (next) {
			List<Word> batch = owner.selectBatch(allWords, start);
			for (int i = 0; i < batch.size(); i++) {
				Word info = batch.get(i);
				List<DegreeTracker> pending = new ArrayList<DegreeTracker>();
				pending.addAll(owner.pending);
				boolean append = true;
				for (int k = 0; k < pending.size(); k++) {
					DegreeTracker s = pending.get(k);
					if (s.getWord().getWordId() == info.getWordId()) {
						append = false;
						break;
					}
				}
				if (append)
					owner.pending.add(new DegreeTracker(info, owner.context));
			}
		}
		owner.loader = null;
	}
}
