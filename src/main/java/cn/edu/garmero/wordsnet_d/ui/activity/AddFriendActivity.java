/*
 * The whole flow runs through one main-thread handler. A click checks the app login, shows a
 * progress dialog and logs into the chat service through ChatRoomLoader; its success message 1
 * starts the friend request on a worker thread. That thread reports 2 or 3 back to the handler,
 * which closes the dialog and then either finishes the screen or shows a failure toast. A chat
 * login failure arrives as 0 and is handled like a failed request.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.edu.garmero.wordsnet_d.chat.utils.ChatRoomLoader;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import cn.edu.garmero.wordsnet_d.R;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 添加好友：填写验证信息，向对方（聊天账号"11"+用户id）发送好友申请，对方同意后成为好友。
 */
public class AddFriendActivity extends TitleBarActivity implements View.OnClickListener {

    public static void start(Context context, int uid) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    private int userId;
    private EditText reasonEdit;
    private ProgressDialog progressDialog;

    /** 1聊天服务已登录，0登录失败，2申请已发出，3申请失败 */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                sendRequest();
                break;
            case 2:
                dismissProgress();
                ToastUtils.showToast(AddFriendActivity.this, "好友申请已发送，等待对方同意");
                finish();
                break;
            case 0:
            case 3:
                dismissProgress();
                ToastUtils.showToast(AddFriendActivity.this, "发送好友申请失败，请稍后再试");
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        setTitle2("添加好友");
        // Read once here; sendRequest later builds the target chat account from this value.
        userId = getIntent().getIntExtra("uid", -1);
        reasonEdit = (EditText) findViewById(R.id.add_friend_reason);
        // The request note is prefilled with the user's own nickname and can be edited before
        // sending.
        reasonEdit.setText("我是" + AppPreferences.getNickName(this));
        Button sendButton = (Button) findViewById(R.id.add_friend_send);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!LoginManager.getInstance(this).isLoggedIn()) {
            ToastUtils.showToast(this, "请先登录");
            LoginActivity.start(this);
            return;
        }
        // The dialog stays up until the handler gets 0, 2 or 3, and each of those outcomes goes
        // through dismissProgress.
        progressDialog = ProgressDialog.show(this, null, "正在发送好友申请...");
        // 先以自己的聊天账号登录聊天服务，结果回到 handler
        new ChatRoomLoader(this, handler).load();
    }

    private void sendRequest() {
        // The note is read on the main thread before the worker starts, so the worker never
        // touches the view.
        final String reason = reasonEdit.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // addContact runs off the main thread and reports failure by throwing, which
                    // becomes message 3.
                    EMContactManager.getInstance().addContact("11" + userId, reason);
                    handler.sendEmptyMessage(2);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a later call finds nothing
        // to dismiss.
        progressDialog = null;
    }
}
