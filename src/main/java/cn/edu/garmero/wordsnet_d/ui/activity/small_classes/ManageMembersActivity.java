/*
 * Hosts two pages, members and join requests, in a ViewPager with a tab indicator and one shared
 * management button. Page changes, the button and the title-bar back are handled by separate
 * listener classes that receive this activity. The pages report back through updateManagerButton
 * once their data has loaded. Leaving with the back key always returns result 257 to the caller.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.adapter.ClassMemberPagerAdapter;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.TabPageIndicator;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 成员管理：成员页可请出成员，申请页可同意或拒绝；返回时以 257 让小班页重新获取信息
 */
public class ManageMembersActivity extends TitleBarActivity {

    private TabPageIndicator indicator;
    ViewPager viewPager;
    ClassMemberPagerAdapter pagerAdapter;
    Button managerButton;
    LinearLayout membersBar;
    LinearLayout newPeopleBar;
    /**
     * 是否处于管理状态（成员行展开操作按钮）
     */
    public boolean membersLoaded = false;
    /**
     * 点过“管理”后行才可以滑开
     */
    public boolean manageEnabled = false;

    /**
     * Only an Activity can receive a result, so an Activity context starts this screen for result
     * with request code 0. Any other context needs FLAG_ACTIVITY_NEW_TASK to start an activity
     * outside a task, and in that case no result comes back.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ManageMembersActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("成员管理");
        setContentView(R.layout.activity_manage_members);

        indicator = (TabPageIndicator) findViewById(R.id.notify_indicator);
        viewPager = (ViewPager) findViewById(R.id.notify_pager);
        managerButton = (Button) findViewById(R.id.manager_btn);
        membersBar = (LinearLayout) findViewById(R.id.members_bar);
        newPeopleBar = (LinearLayout) findViewById(R.id.newpeopel_bar);

        pagerAdapter = new ClassMemberPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ManageMembersPageChangeListener(this));

        // The screen starts with the members bar showing, which matches page 0 of the pager.
        membersBar.setVisibility(View.VISIBLE);
        newPeopleBar.setVisibility(View.GONE);
        managerButton.setText("管理");
        // 成员加载完后由 updateManagerButton 决定是否可用
        managerButton.setEnabled(false);
        managerButton.setOnClickListener(new ManageMembersEditClickListener(this));
        setBackClickListener(new ManageMembersFinishClickListener(this));
    }

    @Override
    protected String getPageKey() {
        return "成员管理";
    }

    /**
     * 页面数据加载完后调用，只更新当前页对应的按钮状态
     *
     * @param page 0：成员，1：申请
     */
    public void updateManagerButton(boolean enabled, int page) {
        if (viewPager.getCurrentItem() == page) {
            // Example: if the join-request page finishes loading while page 0 is on screen, the
            // call with page 1 is ignored, and the button keeps the members page's state.
            managerButton.setEnabled(enabled);
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before finish for it to reach the caller.
        setResult(257);
        finish();
    }
}
