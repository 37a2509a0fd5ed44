package cn.edu.garmero.wordsnet_d.ui.activity;

/**
 * Ticks once a second on the activity handler, tracking elapsed exam time while running and idle
 * time while paused.
 */
class ExamTimerTask implements Runnable {

    final ExamRunActivity activity;

    ExamTimerTask(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.paused) {
            activity.elapsedTime = System.currentTimeMillis() - activity.startTime;
            activity.elapsedSeconds = (int) (activity.elapsedTime / 1000);
            activity.elapsedMinutes = activity.elapsedSeconds / 60;
            if (activity.elapsedMinutes > 0) {
                // Reduces seconds to the remainder within the minute, e.g. 125 s gives 2 min, 125
                // % 120 = 5 s.
                activity.elapsedSeconds = activity.elapsedSeconds % (activity.elapsedMinutes * 60);
            }
            // Flags a break point at each 20-minute mark once; leaving the mark re-arms it by
            // clearing restartRequested.
            if (activity.elapsedMinutes == 20 || activity.elapsedMinutes == 40 || activity.elapsedMinutes == 60 || activity.elapsedMinutes == 80) {
                if (!activity.restartRequested) {
                    activity.restDeferred = true;
                }
            } else {
                activity.restartRequested = false;
            }
        } else {
            // pauseTime is when the pause began; five minutes of pause restarts the timing.
            activity.pausedDuration = System.currentTimeMillis() - activity.pauseTime;
            if (activity.pausedDuration >= 300000) { // 5 min
                activity.clearTimerFlag = true;
            }
        }
        // Reschedules itself, so the tick continues until the runnable is removed from the
        // handler.
        activity.handler.postDelayed(this, 1000);
    }
}
