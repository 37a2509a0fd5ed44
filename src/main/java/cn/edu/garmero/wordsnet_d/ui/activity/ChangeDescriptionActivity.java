/*
 * Lets the user edit their signature, limited to 20 characters. onCreate finds the views, then
 * wires the listeners, fills in the saved signature and focuses the field. Saving closes the
 * screen at once if the text is unchanged; otherwise it sends the token and new text in a request
 * tagged "changeSign", which onStop cancels.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改个人签名
 */

public class ChangeDescriptionActivity extends TitleBarActivity implements View.OnClickListener {

    EditText descEdit;//输入签名;
    TextView descCountTv;//显示当前个数/20
    ImageView clearButton;//清除输入框按钮;
    Button changeButton;

    /**
     * The signature as stored when the screen opened. onClick2 compares against it to skip the
     * request when nothing changed.
     */
    private String originalDesc;
    ProgressDialog progressDialog;
    //弹出键盘代码
    InputMethodManager inputMethodManager;
    /**
     * Enforced by a LengthFilter, which cuts off typing or pasting past 20 characters, and shown
     * as the denominator of the counter.
     */
    private final int maxLength = 20;

    public static void start2(Context context) {
        Intent intent = new Intent(context, ChangeDescriptionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("修改签名");
        setContentView(R.layout.activity_change_desc);
        onRefresh();
        saveLastPage();
    }

    /**
     * Must run before saveLastPage, which uses every view found here.
     */
    private void onRefresh(){
        descEdit = (EditText) findViewById(R.id.desc_tv);
        descCountTv = (TextView) findViewById(R.id.desc_count_tv);
        clearButton = (ImageView) findViewById(R.id.nick_name_clear);
        changeButton = (Button) findViewById(R.id.change_btn);
    }
    private void saveLastPage(){
        clearButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        descEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The watcher is attached before the saved text is put in, so it also sees that setText.
        descEdit.addTextChangedListener(textWatcher);
        descCountTv.setText("0"+"/"+maxLength);
        //首次进入界面的时候都要把原来的值赋值给originalDesc
        originalDesc = AppPreferences.getSign(this);
        // An empty saved signature shows a hint; otherwise the text is filled in and the cursor
        // moved to its end.
        if(StringUtils.equals(originalDesc,"")){
            descEdit.setHint("输入你的新签名");
        }else{
            descEdit.setText(AppPreferences.getSign(this));
            descEdit.setSelection(descEdit.getText().toString().length());
        }
        focusInput();
    }

    private void focusInput(){
        descEdit.setFocusable(true);
        descEdit.setFocusableInTouchMode(true);
        descEdit.requestFocus();
        //弹出键盘代码
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // After focus is requested here, the keyboard request runs through ShowKeyboardRunnable on
        // a new thread.
        new Thread(new ShowKeyboardRunnable(this)).start();
    }
    TextWatcher textWatcher = new DescriptionTextWatcher(this);



    @Override
    public void onClick(View v) {
        if(v == changeButton){
            onClick2();
        }else if (v == clearButton){
            // Clearing also hides the clear icon, resets the counter to 0/20 and disables the
            // change button.
            descEdit.setText("");
            clearButton.setVisibility(View.GONE);
            descCountTv.setText("0"+"/"+ maxLength);
            changeButton.setEnabled(false);
        }
    }

    protected void onClick2() {
        // Unchanged text, including an empty field when the saved signature was empty, closes the
        // screen with no request. Otherwise a progress dialog shows while the token ("t") and new
        // text ("desc") are sent.
        if (originalDesc.equals(descEdit.getText().toString())) {
            finish();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在修改签名...");
            progressDialog.show();
            Map<String, String> map = new HashMap<String, String>();
            map.put("t", AppPreferences.getToken(this));
            map.put("desc", descEdit.getText().toString());
            Logger.info(map.get("desc"));
            RequestManager.getInstance(this).newRequestWithTag(BaseApi.setDescriptionUrl, new ChangeDescriptionResponseListener(this),
                    new ChangeDescriptionErrorListener(this), map,"changeSign");
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels an unfinished signature request, matched by its "changeSign" tag, whenever the
        // screen stops.
        RequestManager.getInstance(this).cancelRequests("changeSign");
    }
}
