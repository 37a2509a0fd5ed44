/*
 * Background thread that runs ExamQueue's second word load and then its counting pass, in that
 * order, so the counts include the appended words.
 */
package cn.edu.garmero.wordsnet_d.plan;

class LoadQuestionsThread extends Thread {
    final boolean isFirstStudy;
    final ExamQueue queue;

    LoadQuestionsThread(ExamQueue examqueue, boolean flag) {
        super();
        queue = examqueue;
        isFirstStudy = flag;
    }

    @Override
    public void run() {
        queue.loadQuestionsFromDb(isFirstStudy);
        queue.onQuestionsLoaded();
    }
}
