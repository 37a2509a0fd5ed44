/*
 * Walks an activity's view tree and reports, as "id: what" strings, two kinds of view with an id:
 * those that would show something but have no width or height, and those lying partly outside the
 * window while no ancestor scrolls. assertNoFaults first lets the main looper run its pending
 * work, then checks the report. The other public methods read what the screen shows: whether a
 * view is seen, its text, where it sits on screen, whether it is nested in another view, and how
 * its text contrasts with the pixels behind it.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * What a phone (360x640 dp, a test's qualifiers w360dp-h640dp) shows of a screen: the views
 * with an id that show but have no size, or lie off the screen outside anything that scrolls.
 */
public final class ScreenCheck {
    private ScreenCheck() {
    }

    /** The faults of the window's views, each as "id: what". */
    public static List<String> faults(Activity activity) {
        // The decor view is both where the walk starts and the rectangle every view is measured
        // against.
        View root = activity.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        // Starts unscrolled, since nothing above the decor view scrolls.
        walk(root, root, false, faults);
        return faults;
    }

    /** Lets the main looper run, then asserts that the window has no faults. */
    public static void assertNoFaults(Activity activity) {
        ShadowLooper.idleMainLooper();
        // Comparing the printed list rather than its size puts every fault into the failure
        // message.
        assertEquals("[]", faults(activity).toString());
    }

    /** Shown, with a size. */
    public static boolean seen(View v) {
        // isShown also needs every ancestor visible, so a visible view inside a gone parent is not
        // seen.
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** The words the view shows: the texts of its shown TextViews with a size (itself included). */
    public static String words(View v) {
        // An unseen view adds no words, and neither does anything under it.
        if (!seen(v)) return "";
        // Buttons and edit fields are TextViews too, so their text counts, and nothing below a
        // TextView is looked at.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            // Children's words are joined with no separator: children showing "ab" and "cd" give
            // "abcd".
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(words(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    /** Whether v lies inside container. */
    public static boolean inside(View v, View container) {
        // Starts at the parent, so a view is never inside itself.
        for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p == container) return true;
        }
        return false;
    }

    /** Where the view lies on the screen. */
    public static Rect at(View v) {
        int[] xy = new int[2];
        // Screen coordinates, unlike walk and contrast, which use window coordinates.
        v.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
    }

    /**
     * How the text reads against what the window draws behind it: the contrast of the text's colour
     * and the colour most of its text area shows without the text, (lighter + 0.05) / (darker + 0.05)
     * of their relative luminance; 0 when the text lies off the window.
     */
    public static double contrast(TextView t) {
        View root = t.getRootView();
        ColorStateList colors = t.getTextColors();
        int text = t.getCurrentTextColor();
        // The text is made transparent so the snapshot shows only what lies behind the glyphs.
        t.setTextColor(Color.TRANSPARENT);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Restores the whole ColorStateList, not just the current colour, so the text keeps its
        // colours for other states.
        t.setTextColor(colors);
        int[] xy = new int[2];
        t.getLocationInWindow(xy);
        Map<Integer, Integer> counts = new HashMap<>();
        int behind = 0;
        // Scans only the text area inside the total padding, clipped to the bitmap: a text at x =
        // -20, 100 wide, with no padding scans columns 0 to 79.
        for (int y = Math.max(0, xy[1] + t.getTotalPaddingTop()); y < Math.min(shot.getHeight(), xy[1] + t.getHeight() - t.getTotalPaddingBottom()); y++) {
            for (int x = Math.max(0, xy[0] + t.getTotalPaddingLeft()); x < Math.min(shot.getWidth(), xy[0] + t.getWidth() - t.getTotalPaddingRight()); x++) {
                // Full alpha is forced, so a colour is counted by its RGB alone and no counted
                // colour is ever 0.
                int c = shot.getPixel(x, y) | 0xFF000000;
                // Keeps the most frequent colour so far; behind starts at 0, which is never
                // counted, so the first pixel always takes the lead, and a tie keeps the earlier
                // leader.
                if (counts.merge(c, 1, Integer::sum) > counts.getOrDefault(behind, 0)) behind = c;
            }
        }
        // No pixel of the text area lies inside the window.
        if (counts.isEmpty()) return 0;
        double a = luminance(text), b = luminance(behind);
        // Ranges from 1 for equal luminance to 21: white on black gives (1 + 0.05) / (0 + 0.05) =
        // 21.
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int color) {
        double[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            double s = rgb[i] / 255;
            // Linearises an sRGB channel: 10/255 ≈ 0.0392 is on the linear part and gives about
            // 0.0030.
            rgb[i] = s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
        }
        // Weights the linear channels, so white gives 1, black 0 and pure green 0.7152.
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }

    private static void walk(View root, View v, boolean scrolled, List<String> faults) {
        // Invisible and gone views are skipped with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A view without a positive id is never reported, but its children are still walked.
        String id = v.getId() > 0 ? name(v) : null;
        String fault = null;
        // A zero-size view is a fault only if it has something to show; an empty layout with no
        // background is not.
        if (id != null && (v.getWidth() == 0 || v.getHeight() == 0) && hasContent(v)) {
            fault = "no size";
        } else if (id != null && !scrolled && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth()
                || at[1] + v.getHeight() > root.getHeight())) {
            // For example "off the screen at 300,40 120x48": in a 360-pixel-wide window, 300 + 120
            // passes the edge.
            fault = "off the screen at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight();
        }
        if (fault != null) faults.add(id + ": " + fault);
        // The flag is computed after the view's own check, so a scroll container that itself
        // sticks out is still reported, while everything under it is excused.
        boolean scrolls = scrolled || v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                || v instanceof WebView || v.getClass().getName().contains("ViewPager") || v.getClass().getName().contains("RecyclerView");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(root, g.getChildAt(i), scrolls, faults);
        }
    }

    /** Whether the view has something to show: text, a picture, a shown child that has, or (other views) itself. */
    private static boolean hasContent(View v) {
        // A TextView with no text and no background has nothing to show.
        if (v instanceof TextView) return ((TextView) v).getText().length() > 0 || v.getBackground() != null;
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null || v.getBackground() != null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Only VISIBLE children are looked into, so an invisible child with text gives its
                // group no content.
                if (g.getChildAt(i).getVisibility() == View.VISIBLE && hasContent(g.getChildAt(i))) return true;
            }
            return v.getBackground() != null;
        }
        // Any other kind of view, such as a plain View, is taken to show something.
        return true;
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // An id with no resource entry throws and is written in hex instead: id 255 becomes
            // "#ff".
            return "#" + Integer.toHexString(v.getId());
        }
    }
}
