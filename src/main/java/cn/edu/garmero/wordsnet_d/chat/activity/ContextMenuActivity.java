/*
 * Shows a small action menu for a long-pressed chat item and reports the choice back to the
 * caller. onCreate picks one of two layouts from the "type" extra and wires the visible buttons to
 * onClick. onClick turns the clicked view into a result code and returns it with the unchanged
 * "position" extra before finishing. Touching outside the menu finishes with no result.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.edu.garmero.wordsnet_d.R;

import com.easemob.chat.EMMessage;

/**
 * 长按菜单：文字消息可复制、删除，大图（type 1315）可保存。选中的操作作为结果码返回，并带回position。
 */
public class ContextMenuActivity extends Activity implements View.OnClickListener {

    /** 查看大图时的菜单 */
    static final int TYPE_BIG_IMAGE = 1315;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", -1);
        position = getIntent().getIntExtra("position", -1);
        // Checked before the text branch, so this value always gets the image layout; any other
        // type, including the -1 default, gets the text layout.
        if (type == TYPE_BIG_IMAGE) {
            setContentView(R.layout.chat_context_menu_image);
            findViewById(R.id.save_picture).setOnClickListener(this);
        } else {
            setContentView(R.layout.chat_context_menu_text);
            View copy = findViewById(R.id.copy_message);
            // Copy is offered only for text messages; other types keep just delete.
            if (type == EMMessage.Type.TXT.ordinal()) {
                copy.setOnClickListener(this);
            } else {
                copy.setVisibility(View.GONE);
            }
            findViewById(R.id.delete_message).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int resultCode;
        if (id == R.id.save_picture) {
            resultCode = ShowBigImageActivity.RESULT_CODE_SAVE;
        } else if (id == R.id.copy_message) {
            resultCode = ChatActivity.RESULT_CODE_COPY;
        } else {
            resultCode = ChatActivity.RESULT_CODE_DELETE;
        }
        setResult(resultCode, new Intent().putExtra("position", position));
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点菜单以外的地方关闭
        finish();
        return true;
    }
}
