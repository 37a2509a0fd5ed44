/*
 * Shows the user's invite code, the person who invited them (or a box to enter a code) and the
 * users they invited, in one ListView whose header and footer hold most of the controls. onCreate
 * binds the header and footer views, wires their listeners and then starts a background load of
 * the invite status. The InviteInfo that load produces drives refreshInviteInfo. The invitation
 * list starts at two rows and toggles between two rows and all rows. Clicks also copy the code,
 * open an explanation dialog, retry loading, submit a code or share the code and a link. Code
 * entry and submit also run on background threads.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.Invitation;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.InviteInfo;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.stats.StatsEvent;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InviteActivity extends TitleBarActivity implements View.OnClickListener {
    private TextView                instructionTv;
    private TextView                inviteCodeTv;
    private ListView                inviteListView;
    private InviteUserAdapter       inviteAdapter;
    private View                    headerView;
    private View                    footerView;
    private LinearLayout            inviteListLayout;
    /**
     * Indexes 0 to 4 follow the order of the five share icons bound in saveLastPage; setupList
     * loops over exactly these five.
     */
    private ImageView[]             shareIcons  = new ImageView[5];
    /**
     * Rows rebuilt by refreshInviteInfo and toggleInvitationList; each rebuild clears it first and
     * then calls notifyDataSetChanged on inviteAdapter.
     */
    List<InviteUser> invitationItems = new ArrayList<InviteUser>();

    JSONObject                      inviteJson;
    LinearLayout                    inputCodeLayout;
    LinearLayout                    invitedInfoLayout;
    TextView                        invitedInfoTv;
    private TextView                overdueHintTv;
    TextView                        netHintTv;
    private TextView                loadMoreTv;
    EditText                        inviteCodeInput;
    LinearLayout                    refreshLayout;
    Button                          submitButton;
    DisplayImageOptions             imageOptions;
    ImageLoader     imageLoader = ImageLoader.getInstance();
    Gson                            gson        = new Gson();
    ProgressDialog                  progressDialog;
    /**
     * Read without a null check by refreshInviteInfo's log line and by toggleInvitationList, so it
     * must be set before either runs.
     */
    InviteInfo       inviteInfo;
    String                          inviteText;
    private String                  shareText;
    private String                  shareUrl;
    /**
     * Built with this activity, so the background tasks started here can pass work back to the UI
     * thread.
     */
    Handler                         handler     = new InviteHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        setTitle2("邀请码");
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.avatar_default)
                .showImageForEmptyUri(R.drawable.avatar_default)
                .showImageOnFail(R.drawable.avatar_default).cacheInMemory()
                .cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        // Must run before setupList and loadInviteStatus, because those methods use the views it
        // looks up; calling them first would throw NullPointerException.
        saveLastPage();
        setupList();
        loadInviteStatus();
        StatsTracker.track(this, StatsEvent.INVITE);
    }

    /**
     * Despite its name, it saves nothing: it inflates the list header and footer and caches their
     * child views in fields. The header holds the share icons, instruction and own code; the
     * footer holds code entry, invited-by info, hints, load-more and refresh.
     */
    private void saveLastPage() {
        inviteListView = (ListView) findViewById(R.id.invite_list);
        headerView = LayoutInflater.from(this).inflate(
                R.layout.view_invite_header, null);
        footerView = LayoutInflater.from(this).inflate(
                R.layout.view_invite_footer, null);
        shareIcons[0] = (ImageView) headerView.findViewById(R.id.share_weixin);
        shareIcons[1] = (ImageView) headerView.findViewById(R.id.share_friend);
        shareIcons[2] = (ImageView) headerView.findViewById(R.id.share_qq);
        shareIcons[3] = (ImageView) headerView.findViewById(R.id.share_qq_zone);
        shareIcons[4] = (ImageView) headerView.findViewById(R.id.share_sina);
        instructionTv = (TextView) headerView
                .findViewById(R.id.invite_instruction_tv);
        inviteCodeTv = (TextView) headerView.findViewById(R.id.invite_code);
        inviteListLayout = (LinearLayout) headerView
                .findViewById(R.id.invite_list_layout);
        inputCodeLayout = (LinearLayout) footerView
                .findViewById(R.id.invite_input_code_layout);
        inviteCodeInput = (EditText) footerView
                .findViewById(R.id.invite_input_code_et);
        submitButton = (Button) footerView
                .findViewById(R.id.submit_invite_code_bt);
        invitedInfoLayout = (LinearLayout) footerView
                .findViewById(R.id.invited_info_layout);
        invitedInfoTv = (TextView) footerView.findViewById(R.id.invited_info_tv);
        overdueHintTv = (TextView) footerView.findViewById(R.id.overdue_hint_tv);
        netHintTv = (TextView) footerView.findViewById(R.id.net_hint_tv);
        loadMoreTv = (TextView) footerView.findViewById(R.id.load_more_tv);
        refreshLayout = (LinearLayout) footerView
                .findViewById(R.id.refresh_layout);
    }

    /**
     * 设置ListView
     */
    private void setupList() {
        // Colours the last two characters, so the instruction text must be at least two characters
        // long; a shorter text makes begin negative and setSpan throws.
        highlightText(
                instructionTv,
                instructionTv.getText().toString().length() - 2,
                instructionTv.getText().toString().length(),
                Color.parseColor("#05bf8d"));

        // Header and footer are added as non-selectable, and before setAdapter, which older
        // ListView versions require.
        inviteListView.addHeaderView(headerView, null, false);
        inviteListView.addFooterView(footerView, null, false);

        inviteAdapter = new InviteUserAdapter(this);
        inviteListView.setAdapter(inviteAdapter);
        headerView.setEnabled(false);
        footerView.setEnabled(false);

        for (int i = 0; i < 5; i++)
            shareIcons[i].setOnClickListener(this);

        inviteCodeInput.addTextChangedListener(new InputTextWatcher(this));
        // The displayed code is "11" followed by the stored student id, e.g. id 2048 gives
        // "112048"; onClick reads this text back for copying and sharing.
        inviteCodeTv.setText("11" + AppPreferences.getStudentId(this));
        submitButton.setOnClickListener(this);
        loadMoreTv.setOnClickListener(this);
        instructionTv.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        inviteCodeTv.setOnClickListener(this);
    }


    /**
     * 根据邀请信息结构,设置listView内容
     */
    final void refreshInviteInfo() {
        // Clears the loading state that loadInviteStatus set up.
        netHintTv.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        // Sits outside the try block, so a null inviteInfo throws here instead of being caught
        // below.
        Log.i("asdasdsad", inviteInfo.beInvited+","+inviteInfo.canbeInvited);
        try {
            //	1.设置输入邀请码或者显示邀请人
            if (inviteInfo.beInvited) {
                invitedInfoLayout.setVisibility(View.VISIBLE);
                invitedInfoTv.setText("通过你的朋友"
                        + inviteInfo.invitor.relativeUser.nickName + "邀请,各获得"
                        + inviteInfo.invitor.beInvitedGainZmd
                        + "知米豆.持续打卡，双方可获得最多520知米豆奖励！");
            } else {
                if (inviteInfo.canbeInvited) {
                    inputCodeLayout.setVisibility(View.VISIBLE);
                    // The entry box appears with its submit button hidden; the button is not shown
                    // again anywhere in this method.
                    submitButton.setVisibility(View.GONE);
                } else {
                    overdueHintTv.setVisibility(View.VISIBLE);
                }
            }
            //	2.设置被邀请者详情
            if (inviteInfo.invitations != null
                    && inviteInfo.invitations.size() > 0) {
                inviteListLayout.setVisibility(View.VISIBLE);
                invitationItems.clear();
                // Shows at most the first two invitations: with 5 invitations, items 0 and 1 are
                // added and load-more appears.
                for (int i = 0; i < 2 && i < inviteInfo.invitations.size(); i++) {
                    Invitation invitation = inviteInfo.invitations.get(i);
                    InviteUser item = new InviteUser(this);
                    // Avatar URL is the file host plus the invited user's access token plus "_h".
                    item.avatarUrl = BaseApi.fileHost("http://avatars.example/")+invitation.relativeUser.accessToken+"_h";
                    item.nickName = invitation.relativeUser.nickName;
                    item.zmd = invitation.invitorGainZmd + "知米豆";
                    item.punchCount = invitation.gainedPunchcount;
                    invitationItems.add(item);
                }
                if (inviteInfo.invitations.size() > 2)
                    loadMoreTv.setVisibility(View.VISIBLE);
                inviteAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Called only from the load-more text, which is visible only when there are more than two
     * invitations, so invitations is non-null here. A list that shows every invitation collapses
     * to the first two. Otherwise it expands to all of them, and the label swaps between "查看更多"
     * and "收起列表". For example, with 3 invitations, 2 shown expands to 3 and 3 shown collapses to
     * 2.
     */
    private void toggleInvitationList() {
        if (invitationItems.size() == inviteInfo.invitations.size()) {
            invitationItems.clear();
            for (int i = 0; i < 2 && i < inviteInfo.invitations.size(); i++) {
                Invitation invitation = inviteInfo.invitations.get(i);
                InviteUser item = new InviteUser(this);
                item.avatarUrl = BaseApi.fileHost("http://avatars.example/")+invitation.relativeUser.accessToken+"_h";
                item.nickName = invitation.relativeUser.nickName;
                item.zmd = invitation.invitorGainZmd + "知米豆";
                item.punchCount = invitation.gainedPunchcount;
                invitationItems.add(item);
            }
            inviteAdapter.notifyDataSetChanged();
            loadMoreTv.setText("查看更多");
        } else {
            invitationItems.clear();
            for (int i = 0; i < inviteInfo.invitations.size(); i++) {
                Invitation invitation = inviteInfo.invitations.get(i);
                InviteUser item = new InviteUser(this);
                item.avatarUrl = BaseApi.fileHost("http://avatars.example/")+invitation.relativeUser.accessToken+"_h";
                item.nickName = invitation.relativeUser.nickName;
                item.zmd = invitation.invitorGainZmd + "知米豆";
                item.punchCount = invitation.gainedPunchcount;
                invitationItems.add(item);
            }
            if (inviteInfo.invitations.size() > 2)
                loadMoreTv.setVisibility(View.VISIBLE);
            inviteAdapter.notifyDataSetChanged();
            loadMoreTv.setText("收起列表");
        }
    }


    /**
     * shareText and shareUrl are rebuilt from the displayed code on every click, before the
     * switch, so shares always use the current code; the link carries it as ?code=.
     */
    @Override
    public void onClick(View v) {
        shareText = "使用我的邀请码"
                + inviteCodeTv.getText().toString()
                + ",新用户最多可得520知米豆（粒）奖励。";
        shareUrl = "http://m.invite.example/app/appinvitecode.html";
        shareUrl += "?code=" + inviteCodeTv.getText().toString();
        switch (v.getId()) {
            case R.id.load_more_tv://点击加载更多
                toggleInvitationList();
                break;
            case R.id.submit_invite_code_bt://提交邀请码
                submitInviteCode();
                break;
            case R.id.invite_instruction_tv://显示邀请说明
                // The instruction text opens the explanation dialog, not a data refresh.
                onRefresh();
                break;
            case R.id.invite_code://复制邀请码
                // Uses the plain-text clipboard call, copying the code exactly as displayed.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(inviteCodeTv.getText());
                ToastUtils.showToast(context, "邀请码已复制到剪贴板");
                break;
            case R.id.share_weixin://分享到微信
                // Each share needs a live MainActivity instance; if there is none the click does
                // nothing and no share event is reported.
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().shareToWechat(shareText, shareUrl);
                    UmengEventReporter.reportShare(this, "邀请码分享--微信");
                }
                break;
            case R.id.share_friend://分享到微信朋友圈
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().shareToWechatTimeline(shareText, shareUrl);
                    UmengEventReporter.reportShare(this, "邀请码分享--微信朋友圈");
                }
                break;
            case R.id.share_qq://分享到qq
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().shareToQQ(shareText, shareUrl);
                    UmengEventReporter.reportShare(this, "邀请码分享--QQ");
                }
                break;
            case R.id.share_qq_zone://分享到qq空间
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().shareToQZone(shareText, shareUrl);
                    UmengEventReporter.reportShare(this, "邀请码分享--QQ空间");
                }
                break;
            case R.id.share_sina://分享到微博
                // This share target replaces the common text with a longer message that adds a
                // hashtag.
                shareText = "使用我的邀请码"
                        + inviteCodeTv.getText().toString()
                        + "，新用户最多可得520知米豆（粒）奖励，可在#知米背单词#兑换，快来领取吧。";
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().shareToWeibo(shareText, shareUrl);
                    UmengEventReporter.reportShare(this, "邀请码分享--新浪");
                }
                break;
            case R.id.refresh_layout://点击刷新
                loadInviteStatus();
                break;
            default:
                break;
        }
    }


    /**
     * 获取被邀请状况信息
     */
    private void loadInviteStatus() {
        // Shows the loading hint and hides the retry and expired views before the loader thread
        // starts. The same path serves the first load from onCreate and retries from the refresh
        // layout.
        netHintTv.setVisibility(View.VISIBLE);
        netHintTv.setText("获取邀请状态中...");
        refreshLayout.setVisibility(View.GONE);
        overdueHintTv.setVisibility(View.GONE);
        new Thread(new InviteInfoLoader(this)).start();
    }

    /**
     * 提交邀请码
     */
    private void submitInviteCode() {
        // Input and submit are disabled before the thread starts, so a second submit cannot begin
        // while one is in flight; this method does not enable them again.
        inviteCodeInput.setEnabled(false);
        submitButton.setEnabled(false);
        progressDialog = ProgressDialog.show(this, null, "提交中...");
        // The dialog can be cancelled with back, which only closes the dialog and does not stop
        // the submit thread.
        progressDialog.setCancelable(true);
        new Thread(new InviteSubmitTask(this)).start();
    }

    /**
     * Takes the MAC address from the current Wi-Fi connection info of the system Wi-Fi service.
     */
    final String getMacAddress2() {
        WifiManager wifiMng = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMng.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * Reads the wlan0 address file through a shell cat and returns its first line trimmed. It
     * returns null when the command prints nothing or throws IOException.
     */
    String getMacAddress() {
        String macSerial = null;
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // The loop ends on the first line read: a non-null line breaks out, and a null line
            // ends the loop condition.
            for (; null != str;) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    /**
     * 用于获取设备MAC地址，通过接口改变HWaddr标识读取法
     */
    final String getMacFromIfconfig() {
        // Gets the first ifconfig line that contains "HWaddr".
        String macString = execAndFindLine("busybox ifconfig", "HWaddr");
        if (null == macString) {
            return null;
        }
        // The empty string that execAndFindLine returns on error fails this check and is returned
        // as is. A matching line keeps the text after "HWaddr" minus its last character, so "a
        // HWaddr xy " gives substring(8, 11), which is " xy", leading space included.
        if (macString.length() > 0 && macString.contains("HWaddr")) {
            macString = macString.substring(macString.indexOf("HWaddr") + 6,
                    macString.length() - 1);
        }
        return macString;
    }

    /**
     * 执行命令并返回第一行包含str的输出；未找到时返回null，出错时返回空串
     */
    private String execAndFindLine(String cmd, String str) {
        String result = null;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader inputReader = new InputStreamReader(
                    proc.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputReader);

            String line = "";
            // Reads only the process's standard output line by line and stops at the first match,
            // so later matches are ignored.
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(str)) {
                    result = line;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 高亮显示
     */
    private void highlightText(TextView tv, int begin, int end, int color) {
        // Copies the current text into a span so colour can be applied without changing the
        // characters.
        Spannable span = new SpannableString(tv.getText());
        // Exclusive at both ends, so text inserted at either edge of the range does not take the
        // colour.
        span.setSpan(new ForegroundColorSpan(color), begin, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    /**
     * Despite its name, it reloads nothing: it shows a dialog explaining the invite rewards and
     * has a single dismiss button.
     */
    protected void onRefresh() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View btnsLayout = inflater.inflate(R.layout.view_dialog_normal, null);
        final TextView contentView = (TextView) btnsLayout
                .findViewById(R.id.dialog_content);
        LinearLayout twoBtnLayout = (LinearLayout) btnsLayout
                .findViewById(R.id.two_btn_layout);
        // Hides the two-button row of the shared dialog layout so that only the single "got it"
        // button shows.
        twoBtnLayout.setVisibility(View.GONE);
        contentView
                .setText("详情：新注册用户在7天内使用您的邀请码，可分别在输入邀请码，第一次，第三次和第七次打卡获得奖励，总额最高可达520知米豆！\n您也将获得同等知米豆的奖励，知米豆的奖励会自动存入您的知米豆账户。");
        Button gotIt = (Button) btnsLayout.findViewById(R.id.got_it);
        gotIt.setVisibility(View.VISIBLE);
        PopupDialog dialog = new PopupDialog(this, btnsLayout, R.style.mydialog, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The listener is attached after show; it is given the dialog so it can close it, and
        // touching outside also closes it.
        gotIt.setOnClickListener(new InviteDialogDismissListener(this, dialog));
    }

}
