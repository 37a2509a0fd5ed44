/*
 * Full-screen first-run guide that pages through drawable images in a ViewPager, with a dot
 * indicator bound to it. Reaching the last page fades in an exit control, and leaving that page
 * fades it out again. Which control appears depends on stored preferences. If neither a word book
 * nor a phrase book is chosen, the guest/login pair appears. Otherwise the plain start button
 * appears. A static instance points at the open guide so other code can reach it, and onClick2
 * clears it when the guide is finished.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.PageControl;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

public class GuideActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;
    private PageControl pageControl;
    private LinearLayout newUserLayout;
    private ImageView startButton, guestButton, userButton;

    /**
     * Only its length is read in this class: it sets the dot count and decides which page index
     * counts as the last.
     */
    int[] guideImages;
    /**
     * Set in onCreate and cleared only in onClick2, so the back key and the guest and login paths
     * leave it pointing at this activity.
     */
    public static GuideActivity instance;

    public static void start(Context context) {
        Intent it = new Intent(context, GuideActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide_full);
        // The views must be looked up first, because saveLastPage sets listeners on them and
        // attaches the adapter to the pager.
        onRefresh();
        saveLastPage();
    }

    private void onRefresh() {
        pager = (ViewPager) findViewById(R.id.flipper);
        pageControl = (PageControl) findViewById(R.id.dot);

        startButton = (ImageView) findViewById(R.id.startBtn);
        newUserLayout = (LinearLayout) findViewById(R.id.newuser_layout);
        guestButton = (ImageView) findViewById(R.id.guest_btn);
        userButton = (ImageView) findViewById(R.id.user_btn);
    }

    private void saveLastPage() {
        hideTitle();
        guideImages = new int[] {
        R.drawable.guide1, R.drawable.guide2
        };

        // With the two images listed, the start button starts hidden and only appears on the last
        // page. A one-image list would show the exit control at once, since that page is already
        // the last.
        if (guideImages.length > 1) {
            startButton.setVisibility(View.GONE);
        } else {
            showStartButton();
        }

        startButton.setOnClickListener(this);
        guestButton.setOnClickListener(this);
        userButton.setOnClickListener(this);

        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        pager.setAdapter(adapter);
        pageControl.setPointCount(guideImages.length);
        pageControl.bindViewPager(pager, pageControl, this);
    }

    @Override
    protected String getPageKey() {
        return "新手引导";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            MainActivity.start(this);
            // Opens the main screen, writes false through setPerUserFlag, and then closes the
            // guide and drops the static reference.
            AppPreferences.setPerUserFlag(this, false);
            onClick2();
        } else if (v == guestButton) {
            // The guest and login paths open the next screen but leave the guide in the back
            // stack.
            SelectBookActivity.start(this, SelectBookActivity.paidStartMode);
        } else if (v == userButton) {
            Intent it = new Intent(this, LoginActivity.class);
            it.putExtra("fromGuide", true);
            startActivity(it);
        }
    }

    public void onClick2() {
        finish();
        instance = null;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // For two images the last index is 1. Selecting page 1 shows the exit control, and
        // selecting page 0 runs hideButtons.
        if (arg0 == guideImages.length - 1) {
            showStartButton();
        } else {
            hideButtons();
        }
    }

    private void showStartButton() {
        Animation in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // A value of -1 for both the word-book index and the phrase-book index shows the
        // guest/login layout. If either index is set, the start button is shown instead.
        if (AppPreferences.getWordBookIndex(this) == -1 && AppPreferences.getPhraseBookIndex(this) == -1) {
            newUserLayout.startAnimation(in);
            newUserLayout.setVisibility(View.VISIBLE);
        } else {
            startButton.startAnimation(in);
            startButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideButtons() {
        // Each view fades out only if it is currently visible, so moving between earlier pages
        // never replays the fade on views that are already hidden.
        if (startButton.getVisibility() == View.VISIBLE) {
            Animation out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            startButton.startAnimation(out);
            startButton.setVisibility(View.GONE);
        }
        if (newUserLayout.getVisibility() == View.VISIBLE) {
            Animation out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            newUserLayout.startAnimation(out);
            newUserLayout.setVisibility(View.GONE);
        }
    }

}
