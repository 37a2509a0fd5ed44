/*
 * Lays out three common screens at a 360 by 640 dp phone size with native graphics and compares
 * the screen rectangles that ScreenCheck.at returns. WebViewActivity is opened with a URL and
 * title extra, and its close, title and more controls are checked to run left to right along one
 * row above the page content. The settings list is searched for its night-mode row, whose title,
 * summary and switch must also run left to right. A NormalDialog shown over a settings screen must
 * have its title above both its message and its button row.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.NormalDialog;

import static org.junit.Assert.assertTrue;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.assertNoFaults;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.at;

/** A check of the web page's title bar, the settings rows and the common dialog at a phone's size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CommonViewsScreensTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from a new server built by AppHost.freshServer, so none depends on what
        // another test left there.
        AppHost.freshServer();
    }

    @Test
    public void aWebPageHasCloseTitleAndMoreInOneRowAboveThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webview_url", "http://m.wordapp.example/app/learn.html").putExtra("webview_title", "学习资料");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Running the queued main-thread tasks lets the posted layout work finish before any
        // rectangle is read.
        ShadowLooper.idleMainLooper();
        Rect close = at(web.findViewById(R.id.webview_back));
        Rect title = at(web.findViewById(R.id.webview_title_tv));
        Rect more = at(web.findViewById(R.id.webview_more));
        // A gap or a touch is allowed between neighbours, but not an overlap, and close and more
        // must share the same top edge.
        assertTrue(close.right <= title.left && title.right <= more.left && close.top == more.top);
        assertTrue(at(web.findViewById(R.id.main_content)).top >= close.bottom);
        assertNoFaults(web);
    }

    @Test
    public void aSwitchRowsSummaryStandsBetweenTitleAndSwitch() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = a.findViewById(R.id.setting_list);
        // The row stays null if no visible child carries that title, and the first findViewById on
        // it then fails the test.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if ("夜间模式".equals(((TextView) child.findViewById(R.id.view_setting_item_textview)).getText().toString())) row = child;
        }
        Rect title = at(row.findViewById(R.id.view_setting_item_textview));
        Rect summary = at(row.findViewById(R.id.view_setting_item_textview1));
        Rect toggle = at(row.findViewById(R.id.tb));
        assertTrue(title.right <= summary.left && summary.right <= toggle.left);
    }

    @Test
    public void aDialogsTitleStandsAboveItsMessageAndButtons() {
        // The two button labels come first, then null in the fourth place, then the title and the
        // message.
        NormalDialog normal = new NormalDialog(Robolectric.buildActivity(SettingActivity.class).setup().get(),
                new String[] {"取消", "继续"}, null, "提示", "确定继续下载吗");
        normal.show();
        ShadowLooper.idleMainLooper();
        Dialog d = normal.dialog;
        Rect title = at(d.findViewById(R.id.dialog_title));
        assertTrue(title.bottom <= at(d.findViewById(R.id.dialog_content)).top);
        assertTrue(title.bottom <= at(d.findViewById(R.id.two_btn_layout)).top);
    }
}
