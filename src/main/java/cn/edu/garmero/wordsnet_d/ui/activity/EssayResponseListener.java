/*
 * Parses the article JSON into the activity's essayDetail with Gson, then lays out the article,
 * scrolls past the title and saves the bean to a file named from the article id. A null result,
 * empty content or any exception during these steps shows the reload layout instead.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.EssayDetailBean;
import cn.edu.garmero.wordsnet_d.util.FileUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;
import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

class EssayResponseListener implements Response.Listener<String> {

    final ArticleDetailsActivity activity;

    EssayResponseListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        handleEssayResponse(s);
    }

    /**
     * 解析文章详情
     */
    public void handleEssayResponse(String s) {
        // The loading UI is taken down first, so it is gone on every outcome.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadingAnimation.stop();

        Logger.info(s);
        try {
            activity.essayDetail = new Gson().fromJson(s, EssayDetailBean.class);
            if (activity.essayDetail == null || StringUtils.isEmpty(activity.essayDetail.content)) {
                activity.reloadLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (StringUtils.isEmpty(activity.essayDetail.title)) {
                // A missing title gets a fixed placeholder, so layout always has title text.
                activity.essayDetail.title = "阅读等级，阅读分类";
            }
            activity.parseContent();
            activity.layoutArticle();
            // Posted to the view's queue, so the scroll runs after this handler returns rather
            // than during layout of the new content.
            activity.scrollView.post(new EssayScrollRunnable(this)); // 滚动标题到顶部
            FileUtil.saveObject("essay_" + activity.articleId + ".esy", activity.essayDetail);
        } catch (Exception e) {
            e.printStackTrace();
            activity.reloadLayout.setVisibility(View.VISIBLE);
        }
    }
}
