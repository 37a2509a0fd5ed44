/*
 * Shows a class's rule text read-only, above a fixed list of class level rules. When canEdit is
 * set, a title-bar edit button is added with its own listener. onClick2 hides the keyboard and
 * posts classId, type "rule" and the current text to the modify endpoint. Both title-bar back and
 * system back go through onRefresh, which returns the shown text with result code 258 only while
 * the input is disabled.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import cn.edu.garmero.wordsnet_d.adapter2.SmallClassSystemAdapter;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import cn.edu.garmero.wordsnet_d.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 班规：班长可以编辑；下方是小班等级制度
 */
public class SmallClassRuleActivity extends TitleBarActivity {

    EditText ruleInput;
    private ListView systemList;
    /**
     * Becomes -1 when the intent carries no classId.
     */
    private int classId;

    /**
     * 返回时以 258 把新的班规交给 MySmallClassActivity
     */
    public static void start(MySmallClassActivity activity, String rule, int classId, boolean canEdit) {
        Intent intent = new Intent(activity, SmallClassRuleActivity.class);
        intent.putExtra("rule", rule);
        intent.putExtra("classId", classId);
        intent.putExtra("canEdit", canEdit);
        // The request code is 0. The caller tells this screen's reply apart by result code 258,
        // not by request code.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("班规");
        setContentView(R.layout.activity_small_class_rule);
        classId = getIntent().getIntExtra("classId", -1);

        ruleInput = (EditText) findViewById(R.id.small_class_rule_tv);
        systemList = (ListView) findViewById(R.id.small_class_system_lv);

        String rule = getIntent().getStringExtra("rule");
        // A null rule is shown as empty text.
        ruleInput.setText(rule == null ? "" : rule);
        // The input starts read-only, so opening the screen and going straight back returns the
        // unchanged rule with 258.
        ruleInput.setEnabled(false);
        systemList.setAdapter(new SmallClassSystemAdapter(this));

        // Without the extra the flag defaults to false, and no edit button appears.
        if (getIntent().getBooleanExtra("canEdit", false)) {
            setButton1(R.drawable.class_rule_edit_selector, new SmallClassRuleEditClickListener(this));
        }
        // Title-bar back is routed to this listener, while system back is routed through
        // onBackPressed below.
        setBackClickListener(new SmallClassRuleBackClickListener(this));
    }

    @Override
    protected String getPageKey() {
        return "班规";
    }

    /**
     * 保存班规
     */
    final void onClick2() {
        // The keyboard is hidden before the save request is sent.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ruleInput.getWindowToken(), 0);
        Map<String, String> params = new HashMap<String, String>();
        params.put("classId", classId + "");
        params.put("type", "rule");
        // Whatever text is in the input is sent, including an empty string.
        params.put("content", ruleInput.getText().toString());
        Logger.debug("修改班规:" + params.toString());
        RequestManager.getInstance(this).newRequest(BaseApi.modifyClassInfoUrl,
                new SmallClassRuleSaveResponseListener(this), new SmallClassRuleErrorListener(this), params);
    }

    /**
     * 返回：班规不在编辑中（未改动或已保存）时带回显示的班规
     */
    final void onRefresh() {
        if (!ruleInput.isEnabled()) {
            Intent data = new Intent();
            data.putExtra("newRule", ruleInput.getText().toString());
            // While the input is enabled no result is set, so the caller receives Android's
            // default RESULT_CANCELED with no data.
            setResult(258, data);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // This does not call super, because onRefresh calls finish itself.
        onRefresh();
    }
}
