/*
 * Passes a SmallClassTagView to the implementer through a single onDetail method.
 */
package cn.edu.garmero.wordsnet_d.callback;

import cn.edu.garmero.wordsnet_d.ui.view.tag.SmallClassTagView;

public interface DetailCallback {
    void onDetail(SmallClassTagView textView);
}
