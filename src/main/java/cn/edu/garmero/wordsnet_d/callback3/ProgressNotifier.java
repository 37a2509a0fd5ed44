/*
 * Process-wide fan-out of a page number to every live IntCallback; all list access is synchronized
 * on the single instance.
 */
package cn.edu.garmero.wordsnet_d.callback3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tells the registered word-list pages that a study stage changed, so they reload it. The int is
 * the page that changed (StudyPlanManager sends 0, 1 and 2 for the stages a word left or entered).
 * Listeners are held weakly: a page adapter is registered each time its page is built, and the
 * old ones go away with their views.
 */
public class ProgressNotifier {

    private static ProgressNotifier instance;

    private final List<WeakReference<IntCallback>> listeners = new ArrayList<WeakReference<IntCallback>>();

    private ProgressNotifier() {
    }

    /**
     * Created lazily under the class lock, so concurrent first callers share one instance.
     */
    public static synchronized ProgressNotifier getInstance() {
        if (instance == null) {
            instance = new ProgressNotifier();
        }
        return instance;
    }

    /**
     * Listeners are compared by identity, so registering the same object twice keeps one entry,
     * and it is called once per notify.
     */
    public synchronized void register(IntCallback listener) {
        for (WeakReference<IntCallback> ref : listeners) {
            if (ref.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<IntCallback>(listener));
    }

    /**
     * Callbacks run on the caller's thread while the lock is held; cleared references are dropped
     * here, the only place dead entries leave the list.
     */
    public synchronized void notifyProgress(int page) {
        Iterator<WeakReference<IntCallback>> it = listeners.iterator();
        while (it.hasNext()) {
            IntCallback listener = it.next().get();
            if (listener == null) {
                it.remove();
            } else {
                listener.onInt(page);
            }
        }
    }
}
