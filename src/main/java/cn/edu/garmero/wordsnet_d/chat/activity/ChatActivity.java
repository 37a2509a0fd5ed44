/*
 * Runs a small-class chat. onCreate reads a SmallClassData from the "info" extra to get the chat
 * type, target id, level and members, then wires up the input panels. A single chat loads its
 * conversation and message list at once. A group chat first joins the room and leaves conversation
 * and adapter null until JoinRoomCallback continues, so later code checks them for null. While
 * resumed, the page listens to EMChatManager events and refreshes the adapter from them; outgoing
 * text and images are built by createMessage and go through send.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.bean.SmallClassData;
import cn.edu.garmero.wordsnet_d.chat.ChatListView;
import cn.edu.garmero.wordsnet_d.chat.PasteEditText;
import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.chat.adapter.ExpressionAdapter;
import cn.edu.garmero.wordsnet_d.chat.adapter.MessageAdapter;
import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.game.GameActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 小班聊天室
 */
public class ChatActivity extends Activity implements View.OnClickListener, EMEventListener,
        MessageAdapter.MessageListener {

    /**
     * chatType comes from classData.getOffset(); CHATTYPE_SINGLE selects one-to-one chat, and any
     * other value is handled as a group chat.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    /**
     * Request codes tell onActivityResult which of the three startActivityForResult calls
     * returned.
     */
    static final int REQUEST_CODE_CONTEXT_MENU = 1;
    static final int REQUEST_CODE_SELECT_AT = 2;
    static final int REQUEST_CODE_PICK_PICTURE = 3;

    /**
     * Result codes checked for the context-menu request: copy the text or delete the message.
     */
    static final int RESULT_CODE_COPY = 1;
    static final int RESULT_CODE_DELETE = 2;

    /** 表情面板的表情个数 */
    private static final int EXPRESSION_COUNT = 20;

    /** 当前打开的聊天页，没有时为null */
    public static ChatActivity instance = null;

    int chatType;
    String toChatId;
    String groupId;
    int classLevel;
    private SmallClassData classData;
    Map<String, MySmallClassInfo.ClassMember> classMembers;

    EMConversation conversation;
    EMChatRoom chatRoom;
    MessageAdapter adapter;
    ChatListView listView;

    PasteEditText editText;
    private View editLayout;
    View buttonPanel;
    View emojiPanel;
    View morePanel;
    View moreButton;
    View sendButton;
    View keyboardModeButton;
    private View voiceModeButton;
    private View pressToSpeakButton;
    View emojiNormalButton;
    View emojiCheckedButton;
    View newMessageHint;

    boolean hasMoreData = true;
    boolean isLoading = false;
    boolean isInsertingAt = false;
    List<String> atNames = new ArrayList<String>();

    /**
     * Created along with the activity, so it posts to the main thread; it is used to delay loading
     * older messages.
     */
    private final Handler handler = new Handler();
    private final Handler atHandler = new AtHandler(this);
    private ChatRoomListener chatRoomListener;
    private InputMethodManager inputManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        // instance points at this page from creation until onDestroy.
        instance = this;
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard stays hidden on entry until the user switches to keyboard input or
        // taps the text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The extra must hold a SmallClassData; without it, the next line throws a
        // NullPointerException.
        classData = (SmallClassData) getIntent().getSerializableExtra("info");
        chatType = classData.getOffset();
        toChatId = classData.getTitle();
        groupId = toChatId;
        classLevel = classData.getPosition();
        classMembers = classData.getClassMembers();

        initViews();

        // For group chats, conversation and adapter stay null until the room is joined, which is
        // why onResume, onEvent and sendText check them.
        if (chatType == CHATTYPE_SINGLE) {
            ((TextView) findViewById(R.id.name)).setText(toChatId);
            initConversation();
            initListView();
        } else {
            // 进入小班聊天室，成功后再加载会话
            chatRoomListener = new ChatRoomListener(this);
            EMChatManager.getInstance().addChatRoomChangeListener(chatRoomListener);
            ProgressDialog dialog = ProgressDialog.show(this, null, "正在进入聊天室...");
            // The progress dialog is handed to the callback along with this page.
            EMChatManager.getInstance().joinChatRoom(toChatId, new JoinRoomCallback(this, dialog));
        }
    }

    private void initViews() {
        listView = (ChatListView) findViewById(R.id.list);
        editText = (PasteEditText) findViewById(R.id.et_sendmessage);
        editLayout = findViewById(R.id.edittext_layout);
        buttonPanel = findViewById(R.id.ll_btn_container);
        emojiPanel = findViewById(R.id.ll_face_container);
        morePanel = findViewById(R.id.more);
        moreButton = findViewById(R.id.btn_more);
        sendButton = findViewById(R.id.btn_send);
        keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        voiceModeButton = findViewById(R.id.btn_set_mode_voice);
        pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
        emojiNormalButton = findViewById(R.id.iv_emoticons_normal);
        emojiCheckedButton = findViewById(R.id.iv_emoticons_checked);
        newMessageHint = findViewById(R.id.new_message_layout);

        List<String> expressions = new ArrayList<String>();
        // The grid entries are the names ee_1 to ee_20 followed by delete_expression, so the
        // delete key is the 21st cell.
        for (int i = 1; i <= EXPRESSION_COUNT; i++) {
            expressions.add("ee_" + i);
        }
        expressions.add("delete_expression");
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, expressions);
        GridView expressionGrid = (GridView) findViewById(R.id.chat_expression_grid);
        expressionGrid.setAdapter(expressionAdapter);
        expressionGrid.setOnItemClickListener(new ExpressionClickListener(this, expressionAdapter));

        editText.addTextChangedListener(new ChatInputWatcher(this));
        editText.setOnClickListener(this);
        moreButton.setOnClickListener(new MoreClickListener(this));
        sendButton.setOnClickListener(this);
        voiceModeButton.setOnClickListener(new VoiceModeClickListener(this));
        keyboardModeButton.setOnClickListener(this);
        emojiNormalButton.setOnClickListener(this);
        emojiCheckedButton.setOnClickListener(this);
        newMessageHint.setOnClickListener(new ScrollToBottomListener(this));
        findViewById(R.id.btn_picture).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        View setNotify = findViewById(R.id.set_notify);
        View toBoss = findViewById(R.id.to_english);
        // One touch listener is shared by the two header buttons, which also both get the click
        // handler.
        SetNotifyTouchListener touchListener = new SetNotifyTouchListener(this);
        setNotify.setOnTouchListener(touchListener);
        toBoss.setOnTouchListener(touchListener);
        setNotify.setOnClickListener(this);
        toBoss.setOnClickListener(this);
    }

    /** 加载会话，进入即视为已读 */
    void initConversation() {
        // The conversation type follows chatType, with toChatId as the conversation id.
        conversation = EMChatManager.getInstance().getConversationByType(toChatId,
                chatType == CHATTYPE_SINGLE ? EMConversation.EMConversationType.Chat
                        : EMConversation.EMConversationType.GroupChat);
        // The stored @ flag is cleared along with the unread marks.
        conversation.markAllMessagesAsRead();
        AppPreferences.setAtInfo(this, false);
    }

    void initListView() {
        adapter = new MessageAdapter(listView, conversation, classMembers, this);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new TouchHideListener(this));
        listView.setOnRefreshListener(new ChatListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Older messages load 600 ms after the pull triggers, posted to the main thread;
                // the list's spinner stays up until something calls onRefreshComplete.
                handler.postDelayed(new LoadMoreTask(ChatActivity.this), 600);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only when scrolling stops with the last row visible is the new-message hint
                // hidden and the adapter told that the list is at the bottom.
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    newMessageHint.setVisibility(View.GONE);
                    adapter.setAtBottom(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        adapter.refreshSelectLast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are received only between onResume and onStop, and only these four types.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck});
        ZMApplication.chatHelper.pushActivity(this);
        ChatManager.getInstance().getMessageHandler().reset();
        // adapter is still null in a group chat that has not finished joining.
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    protected void onStop() {
        // Because the listener is removed here, messages that arrive while the page is hidden are
        // not handled by onEvent.
        EMChatManager.getInstance().unregisterEventListener(this);
        ZMApplication.chatHelper.popActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so destroying an older page does not wipe a newer
        // one that set instance.
        if (instance == this) {
            instance = null;
        }
        if (chatRoomListener != null) {
            EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomListener);
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // The cases come from the EMSwitchMaps table indexed by the event's ordinal.
        switch (EMSwitchMaps.$SwitchMap$com$easemob$EMNotifierEvent$Event[event.getEvent().ordinal()]) {
            case 1: {
                EMMessage message = (EMMessage) event.getData();
                // A one-to-one message belongs to the sender's conversation, and a group message
                // to its recipient, which is the group id.
                String target = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
                // Before the conversation exists this check also fails, so the message goes to the
                // global handler like one from another chat.
                if (conversation != null && target.equals(toChatId)) {
                    conversation.markAllMessagesAsRead();
                    // 先看列表是否在底部，再刷新
                    runOnUiThread(new ScrollCheckTask(this));
                    runOnUiThread(new RefreshAdapterTask(this));
                } else {
                    // 别的会话的消息照常提醒
                    ChatManager.getInstance().getMessageHandler().handleMessage(message);
                }
                break;
            }
            // The remaining handled events only redraw the list, and only once the adapter exists.
            case 2:
            case 3:
            case 4:
                if (adapter != null) {
                    runOnUiThread(new RefreshAdapterTask(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            // sendText returns without sending when the text is empty.
            sendText(editText.getText().toString());
        } else if (id == R.id.et_sendmessage) {
            // Tapping the text field collapses the emoji and more panels and resets the emoji
            // toggle.
            morePanel.setVisibility(View.GONE);
            emojiNormalButton.setVisibility(View.VISIBLE);
            emojiCheckedButton.setVisibility(View.INVISIBLE);
            emojiPanel.setVisibility(View.GONE);
            buttonPanel.setVisibility(View.GONE);
        } else if (id == R.id.btn_set_mode_keyboard) {
            setModeKeyboard(v);
        } else if (id == R.id.iv_emoticons_normal) {
            // Opening emoji hides the keyboard and shows the more area with the expression grid in
            // place of the button panel.
            hideKeyboard();
            morePanel.setVisibility(View.VISIBLE);
            emojiNormalButton.setVisibility(View.INVISIBLE);
            emojiCheckedButton.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.GONE);
            emojiPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_emoticons_checked) {
            emojiNormalButton.setVisibility(View.VISIBLE);
            emojiCheckedButton.setVisibility(View.INVISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
            emojiPanel.setVisibility(View.GONE);
            morePanel.setVisibility(View.GONE);
        } else if (id == R.id.btn_picture) {
            // The picked image comes back in onActivityResult under REQUEST_CODE_PICK_PICTURE.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_PICTURE);
        } else if (id == R.id.set_notify) {
            startActivity(new Intent(this, SetNotifyActivity.class));
        } else if (id == R.id.to_english) {
            startBossFight();
        } else if (id == R.id.back) {
            finish();
        }
    }

    /**
     * 小班打Boss：Boss开放且今天还没打过时进入游戏
     */
    private void startBossFight() {
        // While the Boss is not open, the toast text is taken from classData.getCode().
        if (!classData.isCompleted()) {
            ToastUtils.showToast(this, classData.getCode());
            return;
        }
        // If the stored last game day equals today's int, the Boss was already attacked today.
        if (AppPreferences.getLastGameTime(this) == DateUtil.todayInt()) {
            ToastUtils.showToast(this, "今天已经攻击过Boss了，明天再来吧");
            return;
        }
        // status为Boss等级，level为剩余血量，score为总血量
        GameActivity.startActivity(this, classData.getStatus(), classData.getLevel(), classData.getScore());
    }

    private EMMessage createMessage(EMMessage.Type type) {
        EMMessage message = EMMessage.createSendMessage(type);
        // The chat type follows the same rule as the conversation type, and the recipient is
        // toChatId.
        message.setChatType(chatType == CHATTYPE_SINGLE ? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat);
        message.setReceipt(toChatId);
        return message;
    }

    private void send(EMMessage message) {
        // A send failure only shows a toast; refreshSelectLast runs either way.
        try {
            EMChatManager.getInstance().sendMessage(message);
        } catch (EaseMobException e) {
            e.printStackTrace();
            Toast.makeText(this, "发送失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        adapter.refreshSelectLast();
    }

    /** 发送文字（含表情标记） */
    void sendText(String content) {
        // For empty text, or before a group chat's conversation exists, nothing is sent and the
        // input is kept.
        if (content.length() == 0 || conversation == null) {
            return;
        }
        EMMessage message = createMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        send(message);
        // The input and the collected @ names are cleared only after a send attempt.
        editText.setText("");
        atNames.clear();
    }

    /** 发送图片 */
    void sendPicture(File file) {
        // Images, like text, are dropped while no conversation exists.
        if (conversation == null) {
            return;
        }
        EMMessage message = createMessage(EMMessage.Type.IMAGE);
        message.addBody(new ImageMessageBody(file));
        send(message);
    }

    /** 把选中的图片复制到聊天图片目录 */
    private File copyPicture(Uri uri) throws IOException {
        // The copy is named by the current time in milliseconds, inside the SDK's image directory.
        File file = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        // openInputStream can return null; turning that into an IOException lets onActivityResult
        // show its error toast.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the loop; the nested finally blocks
                // close out and then in, even when copying fails.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_AT) {
            if (resultCode == RESULT_OK && data != null) {
                // 去掉输入的"@"，由AtHandler插入完整的"@昵称"
                String text = editText.getText().toString();
                // Example: "hi @" becomes "hi ", then the selected name is posted to AtHandler as
                // a message with what 0.
                if (text.endsWith("@")) {
                    editText.setText(text.substring(0, text.length() - 1));
                }
                atHandler.obtainMessage(0, data.getStringExtra("name")).sendToTarget();
            }
        } else if (requestCode == REQUEST_CODE_PICK_PICTURE) {
            // Cancelled picks, or results without a content Uri, are ignored.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                try {
                    sendPicture(copyPicture(data.getData()));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_CODE_CONTEXT_MENU && data != null) {
            // The position in the menu page's result picks the message; a missing extra gives -1.
            EMMessage message = adapter.getMessage(data.getIntExtra("position", -1));
            if (resultCode == RESULT_CODE_COPY) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copy treats the body as text, so it needs a text message.
                clipboard.setPrimaryClip(ClipData.newPlainText(null,
                        ((TextMessageBody) message.getBody()).getMessage()));
            } else if (resultCode == RESULT_CODE_DELETE) {
                // The message is removed from the conversation by id, and the list is redrawn.
                conversation.removeMessage(message.getMsgId());
                adapter.refresh();
            }
        }
    }

    @Override
    public void onImageClick(EMMessage message) {
        ImageMessageBody body = (ImageMessageBody) message.getBody();
        Intent intent = new Intent(this, ShowBigImageActivity.class);
        // The viewer gets both the local file path and the remote URL of the image.
        intent.putExtra("localUrl", body.getLocalUrl());
        intent.putExtra("remotepath", body.getRemoteUrl());
        startActivity(intent);
    }

    @Override
    public void onBubbleLongClick(int position, EMMessage message) {
        // The type ordinal and list position go to the menu page; onActivityResult reads the
        // position back from its result.
        startActivityForResult(new Intent(this, ContextMenuActivity.class)
                        .putExtra("type", message.getType().ordinal()).putExtra("position", position),
                REQUEST_CODE_CONTEXT_MENU);
    }

    /** 长按别人的头像：移入黑名单 */
    @Override
    public void onAvatarLongClick(final EMMessage message) {
        new AlertDialog.Builder(this)
                .setMessage("把" + message.getFrom() + "移入黑名单？移入后将收不到对方的消息")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Blacklisting runs on a new thread; the task gets the sender and the
                        // progress dialog.
                        ProgressDialog dialog = ProgressDialog.show(ChatActivity.this, null, "正在移入黑名单...");
                        new Thread(new BlacklistTask(ChatActivity.this, message.getFrom(), dialog)).start();
                    }
                })
                .show();
    }

    /** 切换到语音输入 */
    void setModeVoice(View view) {
        hideKeyboard();
        editLayout.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
        // The pressed voice button hides itself, and the keyboard button takes its place.
        view.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        pressToSpeakButton.setVisibility(View.VISIBLE);
        emojiNormalButton.setVisibility(View.VISIBLE);
        emojiCheckedButton.setVisibility(View.INVISIBLE);
        // Voice mode shows the button panel and resets the emoji toggle and panel.
        buttonPanel.setVisibility(View.VISIBLE);
        emojiPanel.setVisibility(View.GONE);
    }

    /** 切换到键盘输入 */
    void setModeKeyboard(View view) {
        editLayout.setVisibility(View.VISIBLE);
        morePanel.setVisibility(View.GONE);
        // The pressed keyboard button hides itself, and the voice button returns.
        view.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.VISIBLE);
        pressToSpeakButton.setVisibility(View.GONE);
        editText.requestFocus();
        // After focus moves to the text field, the keyboard is shown from a separate thread
        // running ShowKeyboardTask.
        new Thread(new ShowKeyboardTask(this)).start();
        // Send replaces More only when text is present: "ab" shows Send, while an empty field
        // shows More.
        if (editText.getText().length() == 0) {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /** 显示或隐藏"更多"面板 */
    void toggleMore(View view) {
        // There are three cases: a closed panel opens with the buttons, an open emoji grid
        // switches back to the buttons, and open buttons close the panel.
        if (morePanel.getVisibility() == View.GONE) {
            hideKeyboard();
            morePanel.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
            emojiPanel.setVisibility(View.GONE);
        } else if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
            buttonPanel.setVisibility(View.VISIBLE);
            emojiNormalButton.setVisibility(View.VISIBLE);
            emojiCheckedButton.setVisibility(View.INVISIBLE);
        } else {
            morePanel.setVisibility(View.GONE);
        }
    }

    void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (getCurrentFocus() != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was forced open still showing.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
