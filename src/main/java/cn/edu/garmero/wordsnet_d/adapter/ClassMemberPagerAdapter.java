/*
 * Drives a two-page ViewPager for the user's small class: page 0 lists the class members and page
 * 1 lists join applicants, each in an XListView with a MemberAdapter over one of the two list
 * fields. instantiateItem builds a page and starts its refresh right away. The refresh callbacks
 * clear the matching list and call loadMembers or loadApplicants, which send tagged requests
 * through RequestManager to their listener classes. Kick and accept or reject go through
 * showKickDialog, kickMember and handleApplication, whose listeners share progressDialog. The
 * helper listener classes reach into these package-private fields, so the page views must exist
 * before any load or click runs.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnLoadMoreListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnRefreshListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.XListView;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小班成员页面的ViewPager的适配器
 */
public class ClassMemberPagerAdapter extends PagerAdapter implements OnLoadMoreListener, OnRefreshListener {

    Context context;
    /**
     * Read once from preferences in the constructor and sent with the member, kick and accept or
     * reject requests.
     */
    private long classId;
    private String token;

    /**
     * Both list views stay null until instantiateItem builds their page; reloads and the click
     * listeners go through them.
     */
    XListView memberList;
    XListView applyList;
    public LinearLayout memberRefreshLayout;
    public LinearLayout applyRefreshLayout;
    public TextView memberEmptyText;
    public TextView applyEmptyText;

    //数据源
    public List<MySmallClassInfo.ClassMember> members = new ArrayList<>();
    /**
     * applyAdapter holds this same list object, so the list must be changed in place rather than
     * reassigned for refreshApplicants to show the change.
     */
    public List<MySmallClassInfo.ClassMember> applicants = new ArrayList<>();
    MySmallClassInfo classInfo;
    MySmallClassInfo otherClassInfo;

    /**
     * One dialog serves the kick and the accept or reject flows; their response and error
     * listeners dismiss it.
     */
    ProgressDialog progressDialog;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    MemberAdapter memberAdapter;
    MemberAdapter applyAdapter;
    Gson gson;
    int page = 0; //申请列表的页数，加载更多时递增

    public ClassMemberPagerAdapter(Context context) {
        this.context = context;
        // Each MemberAdapter wraps the list field itself, which ties members and applicants to
        // these adapters for the lifetime of this object.
        this.memberAdapter = new MemberAdapter(this, 0, members);
        this.applyAdapter = new MemberAdapter(this, 1, applicants);
        this.gson = new Gson();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        classId = AppPreferences.getSmallClassId(context);
        token = AppPreferences.getHxClassId(context);
        // Every placeholder state shows the default avatar, and images are cached in memory but
        // not on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.avatar_default) //加载中
                .showImageForEmptyUri(R.drawable.avatar_default) //空uri
                .showImageOnFail(R.drawable.avatar_default) //加载失败
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public void refreshMembers() {
        memberAdapter.notifyDataSetChanged();
    }

    public void refreshApplicants() {
        applyAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at two pages; instantiateItem treats every position other than 0 as the applicants
        // page.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (position == 0) {
            // Inflated with no parent and added to the container by hand below.
            view = LayoutInflater.from(context).inflate(R.layout.view_personal_notify, null);
            memberList = (XListView) view.findViewById(R.id.personal_notify_list);
            memberList.setAdapter(memberAdapter);
            memberList.setOnItemClickListener(new MemberItemClickListener(this));
            memberList.setDividerHeight(DensityUtil.dip2px(context, 1.0F));
            memberRefreshLayout = (LinearLayout) view.findViewById(R.id.refresh_layout);
            memberEmptyText = (TextView) view.findViewById(R.id.no_notify_tv);
            // Members use a separate refresh listener because this adapter's own onRefresh reloads
            // applicants.
            memberList.setPullRefreshEnable(new MemberRefreshListener(this));
            // Starts a refresh as soon as the page exists; loadMembers touches memberRefreshLayout
            // and memberEmptyText, so they are looked up first.
            memberList.startRefresh();
            memberRefreshLayout.setOnClickListener(
                    new MemberRefreshClickListener(this));
            container.addView(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.view_personal_notify, null);
            applyList = (XListView) view.findViewById(R.id.personal_notify_list);
            applyList.setAdapter(applyAdapter);
            applyList.setOnItemClickListener(new ApplicantItemClickListener(this));
            applyRefreshLayout = (LinearLayout) view.findViewById(R.id.refresh_layout);
            applyEmptyText = (TextView) view.findViewById(R.id.no_notify_tv);
            applyList.setDividerHeight(DensityUtil.dip2px(context, 1.0F));
            // Only the applicants page has load-more, and both its refresh and load-more callbacks
            // are this adapter's onRefresh and onLoadMore.
            applyList.setPullRefreshEnable(this);
            applyList.setPullLoadEnable(this);
            applyList.startRefresh();
            applyRefreshLayout.setOnClickListener(
                    new ApplicantRefreshClickListener(this));
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position) {
            case 0:
                title = "成员";
                break;
            case 1:
                title = "申请";
                break;
            default:
                // Not reached for positions 0 and 1; other positions get PagerAdapter's default,
                // which is null.
                title = super.getPageTitle(position);
                break;
        }
        return title;
    }

    @Override
    public void onLoadMore() {
        //申请加载更多的回调
        page++;
        // Unlike onRefresh, applicants is not cleared here. Example: after a refresh at page 0,
        // two load-more calls request pages 1 and 2.
        loadApplicants();
    }

    @Override
    public void onRefresh() {
        //申请下拉加载的回调
        page = 0;
        // Cleared before the request, so the list is empty while the reload is in flight.
        applicants.clear();
        loadApplicants();
    }

    /**
     * 加载成员信息数据
     */
    final void loadMembers() {
        // Precondition: page 0 must be instantiated, or memberRefreshLayout is null here.
        memberRefreshLayout.setVisibility(View.GONE);
        memberEmptyText.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<String, String>();
        // The token is read from preferences on each call, while classId was fixed in the
        // constructor.
        params.put("t", AppPreferences.getToken(context));
        params.put("classId", "" + classId);
        // Tagged "getMembers"; MembersLoadListener gets the reply and MembersLoadErrorListener
        // gets failures.
        RequestManager.getInstance(context).newRequestWithTag(
                BaseApi.classInfoUrl,
                new MembersLoadListener(this),
                new MembersLoadErrorListener(this), params, "getMembers");
    }

    /**
     * 加载申请者信息数据
     */
    private void loadApplicants() {
        applyRefreshLayout.setVisibility(View.GONE);
        applyEmptyText.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", AppPreferences.getToken(context));
        // Example: page 2 is sent as the string "2"; this request carries no classId.
        params.put("page", "" + page);

        RequestManager.getInstance(context).newRequestWithTag(
                BaseApi.newPeopleUrl,
                new ApplicantsLoadListener(this),
                new ApplicantsLoadErrorListener(this),
                params, "getNewPeople");
    }

    /**
     * 显示请出小班对话框
     * @param userId
     * @param userName
     */
    final void showKickDialog(final int userId, final String userName) {
        // Reuses the normal-dialog layout, showing its two-button row and hiding the single got-it
        // button.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_dialog_normal, null);
        TextView content = (TextView) contentView.findViewById(R.id.dialog_content);
        LinearLayout twoChoiceView = (LinearLayout) contentView.findViewById(R.id.two_btn_layout);
        twoChoiceView.setVisibility(View.VISIBLE);
        content.setText("是否确定将其请出小班？");
        content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        Button oneChoiceBtn = (Button) contentView.findViewById(R.id.got_it);
        oneChoiceBtn.setVisibility(View.GONE);
        Button okBtn = (Button) contentView.findViewById(R.id.dialog_btn_ok);
        okBtn.setText("确定");
        Button cancelBtn = (Button) contentView.findViewById(R.id.dialog_btn_cancel);
        final PopupDialog kickDialog = new PopupDialog(context, contentView, R.style.mydialog, false);
        kickDialog.setCanceledOnTouchOutside(true);
        kickDialog.show();

        // The ok listener closes this popup, shows the progress dialog and calls kickMember;
        // cancel only closes the popup.
        okBtn.setOnClickListener(new KickConfirmListener(this, kickDialog, userName, userId));
        cancelBtn.setOnClickListener(new DialogCancelListener(this, kickDialog));
    }

    /**
     * 将成员请出小班
     * @param userId 被踢人的ID
     */
    final void kickMember(int userId) {
        Map<String, String> params = new HashMap<String, String>();
        // bossId is the current user's student id from preferences.
        params.put("bossId", "" + AppPreferences.getStudentId(context));
        params.put("userId", "" + userId);
        params.put("classId", "" + classId);
        Logger.info(params.toString());
        // KickResponseListener gets userId so that on success it can send the removed user a
        // command message.
        RequestManager.getInstance(context).newRequestWithTag(
                BaseApi.removedUserUrl,
                new KickResponseListener(this, userId),
                new KickErrorListener(this), params, "kickout");
    }

    /**
     * 同意或拒绝请求加入小班
     * @param userId
     * @param mid
     * @param type 操作类型
     */
    final void handleApplication(int userId, int mid, int type) {
        // handleApplication does not show progressDialog itself, but both of its listeners dismiss
        // it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("classId", "" + classId);
        params.put("userId", "" + userId);
        params.put("mid", "" + mid);
        params.put("type", "" + type);
        Logger.info(params.toString());
        RequestManager.getInstance(context).newRequestWithTag(
                BaseApi.checkAgreeOrRefuseUrl,
                new ApplyResponseListener(this, type, userId),
                new ApplyErrorListener(this, type), params, "checkAgreeOrRefuse");
    }
}
