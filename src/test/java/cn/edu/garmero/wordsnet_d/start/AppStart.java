/*
 * Builds one activity at a time with a Robolectric activity controller and pumps the main looper
 * until that activity starts another or RUN_MS runs out. If nothing was started, walkGuide or
 * pickFirstBook acts as the user. Then print lists the visible texts and save draws the window
 * into a PNG. The next started intent, taken from the application's record first and the
 * activity's second, picks the class for the next hop. The first class comes from the
 * start.activity system property, which Launch sets before it runs this test; intent and cls carry
 * over from hop to hop.
 */
package cn.edu.garmero.wordsnet_d.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.ui.activity.GuideActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Run by {@link Launch}, not by the test suite (its name matches no test pattern). Starts an
 * activity with the app's Application, lets the main looper run, prints what shows, saves a PNG of
 * each window under target/start/, and follows the activities it starts, a few hops deep. On a
 * first start it walks a new user's way in: the guide paged to its end and "try as a guest" pressed,
 * then the first book of the first category picked. The screen is a phone's, 360x640 dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen
public class AppStart {
    /**
     * Counts the first activity too, so at most three activities started from it are followed.
     */
    private static final int HOPS = 4;
    /**
     * A wall-clock limit per activity; the pumping loop ends sooner once a start is recorded.
     */
    private static final long RUN_MS = 8000;

    @Test
    public void start() throws Exception {
        // Set by Launch; without it Class.forName(null) throws a NullPointerException and the run
        // fails at once.
        String name = System.getProperty("start.activity");
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        File dir = new File("target/start");
        // PNGs from an earlier run that have the same names are overwritten, because
        // FileOutputStream truncates the file.
        dir.mkdirs();
        for (int hop = 0; hop < HOPS && intent != null; hop++) {
            // setup() takes the activity through create, start, postCreate, resume and visible, so
            // its layout exists before the looper runs.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Background work (AsyncTasks, HTTP to the server replacement) runs in real time, so
            // the looper's clock and the wall clock move on together, up to RUN_MS.
            for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < RUN_MS; ) {
                // Runs the main-looper tasks that fall due in the next 100 ms of looper time,
                // including results that background threads posted. The 20 ms sleep then gives
                // those threads wall time to finish.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                // peek leaves the intent in place, so it can still be taken further down. Both
                // records are checked because a start through the application context and a start
                // through the activity are recorded separately.
                if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                        || shadowOf(activity).peekNextStartedActivity() != null) break;
            }
            // Runs whatever the last pass posted, so the screen is read after all work that is
            // due.
            ShadowLooper.idleMainLooper();
            // User input is only simulated on a screen that is waiting. A screen that already
            // moved on is captured as it stands.
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                    && shadowOf(activity).peekNextStartedActivity() == null) {
                if (activity instanceof GuideActivity) walkGuide(activity);
                if (activity instanceof SelectBookActivity) pickFirstBook((SelectBookActivity) activity);
            }
            // "(finishing)" marks an activity that called finish(), for example one that only
            // forwards to the next screen.
            System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            View root = activity.getWindow().getDecorView();
            print(root, "  ");
            // For example, hop 1 on a GuideActivity gives target/start/1-GuideActivity.png.
            File png = new File(dir, hop + "-" + activity.getClass().getSimpleName() + ".png");
            save(root, png);
            System.out.println("saved " + png.getPath());
            // get removes the intent. When both records hold one, the application's wins and only
            // that one is followed.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) intent = shadowOf(activity).getNextStartedActivity();
            // An intent with no component names no class to build, so the walk ends there.
            if (intent != null && intent.getComponent() != null) {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("-> starts " + cls.getName());
            } else {
                intent = null;
            }
        }
    }

    /**
     * A first-time user pages through the guide and tries the app as a guest (a user who has a book
     * already presses start).
     */
    private static void walkGuide(Activity guide) {
        // Jumps straight to the last page (count - 1), where the guide's buttons are.
        ViewPager pager = (ViewPager) guide.findViewById(R.id.flipper);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Runs a second of looper time so that the page change and anything it shows take effect
        // before the buttons are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View start = guide.findViewById(R.id.startBtn);
        // startBtn is pressed only when it is visible; otherwise the guest button stands in.
        View button = start.getVisibility() == View.VISIBLE ? start : guide.findViewById(R.id.guest_btn);
        System.out.println("(the guide: paged to the end, pressed " + (button == start ? "start" : "guest") + ")");
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The user takes the first book of the first category. */
    private static void pickFirstBook(SelectBookActivity select) {
        // Tag "1" holds the first list and tag "2" the second. Clicking the first row of list 1
        // must put list 2 in place before the next pass looks it up by tag; a missing fragment
        // ends the run with a NullPointerException.
        for (int floor = 1; floor <= 2; floor++) {
            ListView list = (ListView) select.getSupportFragmentManager().findFragmentByTag("" + floor)
                    .getView().findViewById(R.id.book_lv);
            // The row is built fresh by the adapter and is not attached to the list, so it only
            // serves as the clicked view and as something to print.
            View row = list.getAdapter().getView(0, null, list);
            System.out.println("(picked the first row:");
            print(row, "   ");
            System.out.println(")");
            // Position 0 and id 0 are passed whatever id the adapter would give.
            list.performItemClick(row, 0, 0);
            // Lets the click's work, such as a fragment transaction, finish before the next list
            // is looked up.
            ShadowLooper.idleMainLooper();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews, so their labels are printed too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The indent never deepens, so the output is a flat list in drawing order.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private static void save(View root, File png) throws Exception {
        // Falls back to 480x800 when the window has not been measured and reports a size of 0.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
