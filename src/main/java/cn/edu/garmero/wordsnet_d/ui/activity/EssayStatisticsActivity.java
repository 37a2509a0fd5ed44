/*
 * Shows a results screen after an essay is read: time spent, word count, number of words added, a
 * collapsible list of those words, and a total fetched over the network. start passes the values
 * as intent extras. onCreate marks the added words as collected, inflates and binds the list
 * header and footer, fills them, attaches the adapter, then sends the count request. The request
 * is tagged so onStop can cancel it, and onClick handles the back button, the OK button and the
 * expand toggle.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter.WordListAdapter3;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.EssayDao;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.ImageViewHelper;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EssayStatisticsActivity extends TitleBarActivity implements View.OnClickListener {

    private View headerView;
    private ImageView backButton2;
    private ImageView expandArrow;
    private TextView essayIndexView;
    private TextView wordsCountView;
    private TextView costTimeView;
    private TextView addWordsCountView;
    private View expandLayout;
    private View marginView;

    private View footerView;
    private Button okButton;

    private ListView listView;
    private WordListAdapter3 statAdapter;
    private List<Word> addedWords;
    private int wordsCount;
    private int costTime;
    private boolean expanded;

    TextView totalWordsView;

    public static void start(Activity activity, int wordsCount, int costTime, ArrayList<Word> addedWords) {
        Intent intent = new Intent(activity, EssayStatisticsActivity.class);
        intent.putExtra("wordsCount", wordsCount);
        intent.putExtra("costTime", costTime);
        // addedWords is sent as a Serializable extra, so its Word elements must serialize;
        // onCreate reads it back under the same key.
        intent.putExtra("addWords", addedWords);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay_statistics);
        hideTitle();

        wordsCount = getIntent().getIntExtra("wordsCount", 0);
        costTime = getIntent().getIntExtra("costTime", 0);
        addedWords = (List<Word>) getIntent().getSerializableExtra("addWords");

        // onRefresh must run before saveLastPage, because it creates the header, footer and list
        // views that saveLastPage fills and attaches.
        onClick2();
        onRefresh();
        saveLastPage();

        loadTotalCount();

        if (ViewUtils.setMiuiStatusBarMode(activity)) {
            marginView.setVisibility(View.VISIBLE);
        } else {
            marginView.setVisibility(View.GONE);
        }
    }

    private void onClick2() {
        for (Word word : addedWords) {
            // Only words not yet memorized are marked as collected; memorized ones stay as they
            // are.
            if (!word.isMemorized(context)) {
                word.setCollected(true, context);
            }
        }
    }

    private void onRefresh() {

        listView = (ListView) findViewById(R.id.listview);

        // Header and footer are inflated without a parent because the ListView attaches them
        // itself later.
        headerView = LayoutInflater.from(context).inflate(R.layout.view_essay_statistics_header, null);
        backButton2 = (ImageView) headerView.findViewById(R.id.back_btn);
        expandArrow = (ImageView) headerView.findViewById(R.id.expand_img);
        essayIndexView = (TextView) headerView.findViewById(R.id.essay_index_tv);
        wordsCountView = (TextView) headerView.findViewById(R.id.words_count_tv);
        costTimeView = (TextView) headerView.findViewById(R.id.cost_time_tv);
        addWordsCountView = (TextView) headerView.findViewById(R.id.add_words_count_tv);
        expandLayout = headerView.findViewById(R.id.expand_layout);
        marginView = headerView.findViewById(R.id.marginview);

        footerView = LayoutInflater.from(context).inflate(R.layout.view_essay_statistics_footer, null);
        totalWordsView = (TextView) footerView.findViewById(R.id.total_words_count_tv);
        okButton = (Button) footerView.findViewById(R.id.ok_button);
    }

    private void saveLastPage() {

        expanded = false;
        statAdapter = new WordListAdapter3(context);

        // Header and footer are added before setAdapter, which older ListView versions require.
        // They are not selectable, so taps on them are not list item clicks.
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(statAdapter);
        essayIndexView.setText("恭喜你，完成了第" + EssayDao.getInstance().countReadEssays() + "篇文章的阅读");
        wordsCountView.setText("" + wordsCount);
        StringBuffer buffer1 = new StringBuffer();
        // Seconds are formatted as hours, minutes and seconds: 3725 gives 1小时2分5秒. Minutes appear
        // whenever the total reaches 60, so 3605 gives 1小时0分5秒, while 45 gives only 45秒.
        if (costTime / 3600 > 0) {
            buffer1.append(costTime / 3600 + "小时");
        }
        if (costTime / 60 > 0) {
            buffer1.append(costTime % 3600 / 60 + "分");
        }
        buffer1.append(costTime % 60 + "秒");
        costTimeView.setText(buffer1.toString());
        addWordsCountView.setText("" + addedWords.size());
        // This placeholder stays until the total-count request answers.
        totalWordsView.setText("正在获取中...");

        backButton2.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);

        ImageViewHelper.setTouchFeedback(backButton2);

        // With no added words the arrow is hidden, and onClick ignores the expand tap.
        if (addedWords.size() == 0) {
            expandArrow.setVisibility(View.GONE);
        } else {
            expandArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.ok_button:
                finish();
                break;
            case R.id.expand_layout:
                if (addedWords.size() != 0) {
                    // Collapsing empties the adapter instead of hiding the list, so the header and
                    // footer stay on screen; expanding reloads it from addedWords.
                    if (expanded) {
                        statAdapter.clear();
                        statAdapter.notifyDataSetChanged();
                        expandArrow.setImageResource(R.drawable.arrow_down);
                    } else {
                        statAdapter.setWords(addedWords);
                        statAdapter.notifyDataSetChanged();
                        expandArrow.setImageResource(R.drawable.arrow_up);
                    }
                    expanded = !expanded;
                }
                break;
        }
    }

    private void loadTotalCount() {
        Map<String, String> params = new HashMap<>();
        // The ids of all read essays go in a single ids parameter.
        params.put("ids", EssayDao.getInstance().getReadEssayIds());
        Logger.info(params.toString());
        // This tag must stay equal to the string onStop cancels by.
        RequestManager.getInstance(context).newRequestWithTag(BaseApi.userEssayWordsCountUrl, new EssayStatisticsResponseListener(this),
                new EssayStatisticsErrorListener(this),
                params, "getTotalCount");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag stops any pending count request once the screen is no longer visible.
        RequestManager.getInstance(context).cancelRequests("getTotalCount");
    }
}
