/*
 * Feedback conversation page built on the feedback agent library. initConversation fills the
 * user's contact map, restores any saved draft, adds a welcome reply to an empty conversation,
 * then syncs. Sending adds the reply to the conversation, syncs again and uploads the contact
 * details on a background thread. With no network the text is kept in AppPreferences as a draft.
 * Back closes the page through onRefresh.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.NetworkState;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FeedBackForUMengActivity extends TitleBarActivity {

	private EditText contentEdit;
	ListView replyListView;
	TextView sendButton;
	SwipeRefreshLayout refreshLayout;

	FeedbackAgent feedbackAgent;
	Conversation conversation;
	private UserInfo userInfo;
	FeedBackReplyAdapter replyAdapter;
	private Map<String, String> contactMap;

	/**
	 * Holds this activity for AppPreferences calls. onRefresh clears it after finishing.
	 */
	FeedBackForUMengActivity self;

	private boolean welcomeAdded=false;
	long lastSyncTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_umeng);
		self=this;
		setTitle2("意见反馈");
        setButton1(R.drawable.fb_repeat, new FeedBackRefreshClickListener(this));
		setBackClickListener(new FeedBackBackClickListener(this));

		// Views must be found before initConversation attaches listeners and text to them.
		saveLastPage();
		initConversation();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//如果该界面曾经请求过反馈界面，则需要将提示信息消除
		AppPreferences.setHasFeedback(self,false);
	}

	private void saveLastPage() {
		replyListView= (ListView) findViewById(R.id.fb_reply_list);
		sendButton= (TextView) findViewById(R.id.fb_send_btn);
		contentEdit= (EditText) findViewById(R.id.fb_send_content);
		refreshLayout= (SwipeRefreshLayout) findViewById(R.id.fb_reply_refresh);
	}

	/**
	 * 初始化用户信息以及交互页面，将上次没发出去的消息显示出来，跳转到最后一条信息位置
	 */
	private void initConversation() {
		feedbackAgent = new FeedbackAgent(this);
		userInfo= feedbackAgent.getUserInfo();
		// The user info and its contact map may each be null, so empty ones are created before any
		// keys are added.
		if(userInfo==null)
			userInfo=new UserInfo();
		contactMap=userInfo.getContact();

		if(contactMap==null)
			contactMap=new HashMap<>();
		String nickname=AppPreferences.getLoginId(this);
		if(nickname!=null){
			String unionidWx=AppPreferences.getUnionidWechat(this);
			// When a union id is stored, the login id goes under "WX", otherwise under "ZM". With
			// no login id, neither key is added.
			if(unionidWx!=null){
				contactMap.put("WX", nickname);
			}else{
				contactMap.put("ZM", nickname);
			}
		}
		
		contactMap.put("studentId", "" + AppPreferences.getStudentId(this));
		// The watcher is attached before setText, so the restored draft also passes through it.
		// maxLength is a compile-time constant, so its value is already set even though it is
		// declared further down.
		contentEdit.addTextChangedListener(new FeedBackTextWatcher(this, contentEdit, maxLength));
		contentEdit.setText(AppPreferences.getSaveFeedback(self));

		conversation = feedbackAgent.getDefaultConversation();

		// 发送一条默认欢迎语
		if (conversation.getReplyList().size() == 0) {
			welcomeAdded=true;
			Calendar c=Calendar.getInstance();
			// Calendar months count from 0. The fixed early time gives the welcome reply a
			// timestamp before any real reply.
			c.set(1970, 1, 1, 1, 1, 0);
			Reply reply=new Reply(getResources().getString(R.string.feedback_welcome_info), "1", "1", c.getTimeInMillis());
			reply.type="dev_reply";
			// Inserted only into the local reply list at index 0, with "dev_reply" as its type.
			conversation.getReplyList().add(0, reply);
		}
		replyAdapter = new FeedBackReplyAdapter(this);
		replyListView.setAdapter(replyAdapter);
		replyListView.setSelection(130);
		syncConversation(false);


		sendButton.setOnClickListener(new FeedBackSendClickListener(this));

		refreshLayout.setOnRefreshListener(new FeedBackSwipeRefreshListener(this));
	}

	private final int typeUser=2;
	private final int typeDev=0;
	private final int typeSystem=1;
	private final int maxLength=10000;

	Handler handler=new FeedBackHandler(this);
	
	protected void onClick2() {
		String content=contentEdit.getText().toString();
		// Offline means neither wifi nor mobile is reported. The text is then stored so it can be
		// restored on the next visit.
		if(!NetworkState.getInstance(this).getWifi()&&!NetworkState.getInstance(this).getMobile()){
			Toast.makeText(FeedBackForUMengActivity.this,"网络未连接，提交失败，请稍后再试",Toast.LENGTH_SHORT).show();
			AppPreferences.setSaveFeedback(self,content);
		}else {
			sendUserReply();
		}
	}

	private void sendUserReply() {
		String content=contentEdit.getText().toString();
		// The field is cleared even when the content is empty.
		contentEdit.getEditableText().clear();
		if (!TextUtils.isEmpty(content)) {
			conversation.addUserReply(content);
			handler.sendMessage(new Message());
			syncConversation(false);
			// The saved draft is cleared only after a non-empty reply has been added and synced.
			AppPreferences.setSaveFeedback(self, "");
		}

		// Contact details are set and uploaded on every send, even when no text was added.
		userInfo.setContact(contactMap);
		feedbackAgent.setUserInfo(userInfo);
		// 发送用户信息
		new Thread(new FeedBackUserInfoUploader(this)).start();
	}

	void syncConversation(boolean sync) {
		if(!NetworkState.getInstance(this).getWifi()&&!NetworkState.getInstance(this).getMobile()){
			// A duration of 0 equals Toast.LENGTH_SHORT. The refresh spinner is stopped here
			// because no sync will run to end it.
			Toast.makeText(FeedBackForUMengActivity.this,"网络未连接，刷新失败",0).show();
			refreshLayout.setRefreshing(false);
		}else {
			conversation.sync(new FeedBackSyncListener(this, sync));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onRefresh();
			// Returning true consumes back, so only onRefresh closes the page.
			return true;
		}
		return false;
	}

	public void onRefresh() {
		finish();
		self=null;
	}
}
