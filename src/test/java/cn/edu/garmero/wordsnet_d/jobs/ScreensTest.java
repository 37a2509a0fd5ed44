/*
 * Opens every activity the manifest lists, driving each through Robolectric's setup() with an
 * intent that carries the extras the screen reads. A throwable from one screen is recorded, and
 * the test moves on instead of stopping at the first. intentFor builds those extras from one
 * shared small-class fixture, so screens that hand data to each other get matching ids. The single
 * test then asserts that the list of failures is empty, printing each failing class with the head
 * of its stack trace.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.bean.SmallClassData;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassSortType;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import com.dalvelix.pyrus.lib.packdoanload.service.DownloadService;

import static org.junit.Assert.assertTrue;

/**
 * Every activity of the manifest opens, with the extras its own start() passes. Screens
 * that open only with data from another screen get that data here: SmallClassDataActivity,
 * ClassInnerRankActivity, ChatActivity and SelectAtActivity (the class info and members
 * MySmallClassActivity hands on), HelpCenterAnswerActivity (a question and answer of the help
 * centre), EssayStatisticsActivity (the reading result), CreditActivity (the mall URL and colours).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Each test starts from AppHost.freshServer(), and DownloadService goes through
     * AppHost.bindable, for the screens that bind it when they open.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
        AppHost.bindable(DownloadService.class);
    }

    /** What a screen's start() (or its caller) puts in the intent, for the screens that read extras. */
    private static Intent intentFor(String name) throws Exception {
        // The manifest's full class name makes the intent explicit; the simple name after the last
        // dot picks the extras.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        String simple = name.substring(name.lastIndexOf('.') + 1);
        // One fixture feeds several screens: class 1, named "班", with chat room "room1" and one
        // member of uid 2 stored under key "112".
        MySmallClassInfo info = new MySmallClassInfo();
        // ClassInfo, MyInfo and ClassMember are inner classes of MySmallClassInfo, so they are
        // created through the info instance.
        info.classinfo = info.new ClassInfo();
        info.classinfo.cid = 1;
        info.classinfo.name = "班";
        info.classinfo.hxid = "room1";
        info.member = info.new MyInfo();
        HashMap<String, MySmallClassInfo.ClassMember> members = new HashMap<>();
        MySmallClassInfo.ClassMember member = info.new ClassMember();
        member.uid = 2;
        members.put("112", member);
        // Keep each extra's type: an Intent getter returns its default when the stored value has
        // another type. That is why classId is 1L for some screens and 1 for
        // SmallClassRuleActivity.
        switch (simple) {
            case "ArticleDetailsActivity": return it.putExtra("articleId", 1);
            case "ChangePwdWithCodeActivity": return it.putExtra("loginId", "a@b.cn").putExtra("code", "1234");
            case "ConfirmCodeActivity": return it.putExtra("email", "a@b.cn");
            case "CreditActivity":
                return it.putExtra("url", "http://127.0.0.1:8080/").putExtra("navColor", "#343843").putExtra("titleColor", "#ffffff");
            case "SettingPlanActivity": return it.putExtra("startMode", 1);
            case "DywordDetailActivity": return it.putExtra("bundle_key_dyword_id", 1);
            case "EssayStatisticsActivity":
                return it.putExtra("wordsCount", 3).putExtra("costTime", 60).putExtra("addWords", new ArrayList<>());
            case "ExamRunActivity": return it.putExtra("familiar_degree", 0).putExtra("mode", 0);
            case "HelpCenterAnswerActivity": return it.putExtra("question", "Q").putExtra("answer", "A");
            case "NotifyActivity":
            case "WebViewActivity":
                return it.putExtra("webview_url", "http://127.0.0.1:8080/").putExtra("webview_title", "T");
            case "PersonalInfoActivity":
            case "AddFriendActivity":
                return it.putExtra("uid", 2);
            case "PunchOutCalendarActivity": return it.putExtra("token", "t");
            case "SelectStudyModeActivity":
                return it.putExtra("bookIndex", 1).putExtra("bookClass", "book").putExtra("bookType", 1);
            case "ShowRegularActivity": return it.putExtra("showType", 2);
            case "WordDetailActivity": return it.putExtra("bundle_key_word_id", 1);
            case "ResPackDialogActivity": return it.putExtra("functionEnumFlag", VipFunction.PIC);
            case "MySmallClassActivity": return it.putExtra("classId", 1L);
            case "SmallClassListActivity":
                return it.putExtra("sortType", SmallClassSortType.typePop).putExtra("tagName", "t");
            case "SmallClassRuleActivity": return it.putExtra("rule", "r").putExtra("classId", 1).putExtra("canEdit", true);
            case "SmallClassSchoolRankActivity":
                return it.putExtra("rank", "1").putExtra("classId", 1L).putExtra("schoolId", 1).putExtra("schoolName", "s");
            // Copied into an ArrayList because a HashMap's values view is not itself Serializable.
            case "ClassInnerRankActivity": return it.putExtra("members", new ArrayList<>(members.values()));
            case "SmallClassDataActivity":
                // The uid matches the fixture's one member, 2.
                return it.putExtra("mySmallClassInfo", info).putExtra("isMonitor", true).putExtra("uid", 2);
            case "ChatActivity": {
                SmallClassData data = new SmallClassData();
                data.setOffset(2);
                // The title is the class's chat room, the same "room1" that SelectAtActivity gets
                // as groupId.
                data.setTitle(info.classinfo.hxid);
                data.setClassMembers(members);
                return it.putExtra("info", data);
            }
            case "SelectAtActivity": return it.putExtra("groupId", "room1").putExtra("members", members);
            case "ShowBigImageActivity": return it.putExtra("localUrl", "/none.png").putExtra("remotepath", "");
            case "ContextMenuActivity": return it.putExtra("type", 0).putExtra("position", 0);
            // Screens that read no extras get a bare intent.
            default: return it;
        }
    }

    @Test
    public void everyManifestActivityOpens() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        
        // Guards against a short or empty activity list letting the loop pass without opening
        // anything.
        assertTrue(activities.length > 80);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo a : activities) {
            // Catches Throwable, not Exception, so errors such as a missing class or a failed
            // static initialiser are recorded and the remaining screens still run.
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(a.name);
                // setup() takes the activity through create, start and resume and makes it
                // visible, so a crash in any of these counts.
                Robolectric.buildActivity(cls, intentFor(a.name)).setup();
            } catch (Throwable t) {
                StringWriter w = new StringWriter();
                t.printStackTrace(new PrintWriter(w));
                String[] lines = w.toString().split("\n");
                StringBuilder b = new StringBuilder(a.name);
                // At most 20 lines of each trace keep the report short while still showing where
                // it failed.
                for (int i = 0; i < Math.min(lines.length, 20); i++) b.append("\n    ").append(lines[i]);
                failed.add(b.toString());
            }
        }
        // The message gives the count and then each failure, for example "2 screens fail:"
        // followed by two traces.
        assertTrue(failed.size() + " screens fail:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
