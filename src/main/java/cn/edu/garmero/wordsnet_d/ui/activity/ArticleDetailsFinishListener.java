/*
 * Handles the finish action on the article reading screen. It adds the time since the last start
 * mark to the accumulated reading duration and rejects the finish if that is too short for the
 * article. Otherwise a logged-in user gets the time recorded and the statistics screen opened, and
 * a guest is sent to log in.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.EssayDao;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class ArticleDetailsFinishListener implements View.OnClickListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsFinishListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The start mark is reset right after the elapsed span is added, so a later tap counts
        // only the time since this one.
        activity.readDuration += System.currentTimeMillis() - activity.startTime;
        activity.startTime = System.currentTimeMillis();
        // The minimum is one second per seven words, with integer division on both sides. For 700
        // words it is 100 s, so a reading of 90000 ms (90 s) is rejected and 100000 ms passes.
        if (activity.readDuration / 1000 < activity.essayDetail.wordCount / 7)
            ToastUtils.showToast(activity.activity, "阅读时间过短，请认真阅读");
        else {
            Logger.info(activity.startTime + "," + activity.readDuration);
            if (LoginManager.getInstance(activity.activity).isLoggedIn()) {
                EssayDao dao = EssayDao.getInstance();
                dao.recordReadTime(activity.articleId, (int) activity.readDuration / 1000);
                EssayStatisticsActivity.start(activity.activity, activity.essayDetail.wordCount,
                        (int) activity.readDuration / 1000, (ArrayList) activity.wordList);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Intent intent = new Intent(activity.activity, LoginActivity.class);
                // 256 is the request code that the login result comes back with.
                activity.startActivityForResult(intent, 256);
            }
        }

    }
}
