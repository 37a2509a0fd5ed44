/*
 * Runnable posted on the list view so that displayEssays runs once the 300 ms minimum loading time
 * has passed, passing on the list and the success flag unchanged.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import java.util.List;

class DelayedShowEssays implements Runnable {
    final EssayFragment fragment;
    final List essays;
    final boolean refreshAfterDelay;

    DelayedShowEssays(EssayFragment fragment, List list, boolean succeeded) {
        this.fragment = fragment;
        this.essays = list;
        this.refreshAfterDelay = succeeded;
    }

    @Override
    public void run() {
        fragment.displayEssays(essays, refreshAfterDelay);

    }
}
