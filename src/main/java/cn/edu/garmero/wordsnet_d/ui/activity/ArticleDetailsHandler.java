/*
 * Turns messages into changes to the article's detail panel. Message 0 removes the view just below
 * a line. Message 1 fills the panel with a tapped word's phonetic and senses. Message 2 fills it
 * with a translated line. Messages 1 and 2 both insert the shared transeView right after the
 * container child given in arg1, and message 0 is the one that takes it out again.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.WordSpanHelper;

class ArticleDetailsHandler extends Handler {

    final ArticleDetailsActivity activity;

    ArticleDetailsHandler(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 is the container child after which the detail view sits; arg2 indexes
        // WordSpanHelper.spans for message 1 and chineseLines for message 2.
        int position = msg.arg1;
        int index = msg.arg2;
        switch (msg.what) {
            case 0:
                // clear translation text
                if (activity.container.getChildCount() > position + 1) {
                    activity.container.removeViewAt(position + 1);
                }
                break;
            case 1:
                // show a word
                String text = WordSpanHelper.spans.get(index).getText();
                // A null result means the span text has no entry, so the miss is reported and only
                // the no-sense panel is shown.
                final Word w = activity.findWord(text);
                if (w == null) {
                    UmengEventReporter.reportNoSenseWord(activity.context, text);
                    activity.noSenseLayout.setVisibility(View.VISIBLE);
                    activity.haveSenseLayout.setVisibility(View.GONE);
                } else {
                    activity.noSenseLayout.setVisibility(View.GONE);
                    activity.haveSenseLayout.setVisibility(View.VISIBLE);
                    // The play button is shown only when VoiceCache already holds audio for this
                    // word.
                    if (VoiceCache.getInstance().isVoiceReady(activity.context, w)) {
                        activity.playPhoneticImg.setVisibility(View.VISIBLE);
                    } else {
                        activity.playPhoneticImg.setVisibility(View.GONE);
                    }
                    activity.phoneticTv.setText(w.getPhonetic(activity.activity));
                    activity.senseTv.setText(w.getSenses());
                    if (AppPreferences.isAutoPronunciation(activity.activity)) {
                        SoundPlayer.getInstance(activity.activity).playDownloaded(w);
                    }
                    // Both listeners are rebuilt on every message so they act on the word
                    // currently shown, not on an earlier one.
                    activity.playPhoneticImg.setOnClickListener(new WordItemClickListener(this, w));
                    activity.addTagImg.setOnClickListener(new AddWordClickListener(this, w));
                }
                // Switching to the word panel hides the translation text, because both share
                // transeView.
                activity.wordSenseLayout.setVisibility(View.VISIBLE);
                activity.transeTv.setVisibility(View.GONE);
                activity.container.addView(activity.transeView, position + 1);
                break;
            case 2:
                String chineseLine = (String) activity.chineseLines.get(index);
                activity.wordSenseLayout.setVisibility(View.GONE);
                activity.transeTv.setVisibility(View.VISIBLE);
                activity.transeTv.setText(chineseLine);
                activity.container.addView(activity.transeView, position + 1);
                break;
            default:
                break;
        }
    }
}
