/*
 * Shows one phrase, looked up by an integer id passed in the launching intent. onCreate fetches
 * the phrase, leaves with a toast if it is absent, then binds and fills the lemma, explanation and
 * example views. The example text is fetched separately by the phrase's word id and split on two
 * marker sequences into sentence and translation rows.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.WordNoteViews;

import cn.edu.garmero.wordsnet_d.R;

public class DywordDetailActivity extends TitleBarActivity {
    private WordDatabase dao;
    private Word dyword;
    private TextView lemmaView;
    private TextView explainView;
    private LinearLayout exampleContainer;

    public static void start(Context context, int wordId) {
        Intent intent = new Intent(context, DywordDetailActivity.class);
        // This extra key must match the one read in onCreate, which falls back to -1 when it is
        // missing.
        intent.putExtra("bundle_key_dyword_id", wordId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dao = WordDatabase.getInstance(this);

        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        int wordId = getIntent().getIntExtra("bundle_key_dyword_id", -1);
        dyword = dao.getDyWordById(wordId);
        // This check runs before setContentView, so a missing phrase never inflates the layout or
        // reaches the unbound views.
        if (dyword == null) {
            Toast.makeText(this, "短语不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        setTitle2(dyword.getLemma());
        setContentView(R.layout.activity_dyword_details);
        // Views must be bound here before onRefresh writes into them.
        onClick2();
        onRefresh();
    }

    @Override
    protected String getPageKey() {
        return "短语详情";
    }

    private void onClick2() {
        lemmaView = (TextView) findViewById(R.id.dyword_lemma_tv);
        explainView = (TextView) findViewById(R.id.dyword_explain_tv);
        exampleContainer = (LinearLayout) findViewById(R.id.example_container);
    }

    private void onRefresh() {
        lemmaView.setText(dyword.getLemma());
        explainView.setText(dyword.getExplain());
        String examples = dao.getDyWordExample(dyword.getWordId()).getExampleAll();
        addExamples(examples);
    }

    /**
     * 按 #*#* 或 *#*# 拆分例句文本，依次添加例句及其释义（最多两组）
     *
     * @param example 例句文本
     */
    protected void addExamples(String example) {
        // Either marker splits the text, and Java's split drops trailing empty pieces. So
        // "A#*#*a#*#*B" gives three parts: row A with a, then row B with no translation. An empty
        // string still gives one empty part, and pieces after the fourth are ignored.
        String[] strs = example.split("\\#\\*\\#\\*|\\*\\#\\*\\#");

        if (strs.length == 1) {
            exampleContainer.addView(WordNoteViews.createExampleItem(this, strs[0].trim(), ""));
        } else if (strs.length == 2) {
            exampleContainer.addView(WordNoteViews.createExampleItem(this, strs[0].trim(), strs[1].trim()));
        } else if (strs.length == 3) {
            exampleContainer.addView(WordNoteViews.createExampleItem(this, strs[0].trim(), strs[1].trim()));
            exampleContainer.addView(WordNoteViews.createExampleItem(this, strs[2].trim(), ""));
        } else {
            exampleContainer.addView(WordNoteViews.createExampleItem(this, strs[0].trim(), strs[1].trim()));
            exampleContainer.addView(WordNoteViews.createExampleItem(this, strs[2].trim(), strs[3].trim()));
        }
    }
}
