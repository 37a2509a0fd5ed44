/*
 * Covers the essay tab of the main screen and the essay reading screen against the stub server.
 * The tab tests sign up, pick word book 0, select page 1 and poll the essay list until essays
 * arrive; shown and ids drop header rows so lists can be compared by essay id. Filter menus are
 * popup windows, and their grid is found through Robolectric's latest popup. The reading tests
 * build ArticleDetailsActivity with an articleId extra, wait for its line views, and use tap to
 * fire a line's word-span touch handling. They then check the word card, the sentence translation,
 * the font size, the minimum reading time and the reload view.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.WordSpan;
import cn.edu.garmero.wordsnet_d.bean.essay.Essay;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.db.EssayDao;
import cn.edu.garmero.wordsnet_d.ui.activity.ArticleDetailsActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.EssayStatisticsActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.EssayFragment;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 browse essays, J33 read an essay. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
    }

    /** A logged-in user with a book, on the essay tab of the main screen. */
    private MainActivity essayTab(String email) {
        // Word book index 0 is set before the activity is built, so the main screen starts with a
        // book chosen.
        assertTrue(AppHost.signUp(email));
        AppPreferences.setWordBookIndex(app, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectPage(1);
        return main;
    }

    /** The grid of the filter menu the essay tab shows. */
    private static GridView menu() {
        // Returns the grid of whichever popup was shown last, so it must be called right after the
        // click that opens the filter menu.
        return (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.essay_menu_lv);
    }

    /** The essays the list shows below its header. */
    private static List<Essay> shown(ListView list) {
        List<Essay> essays = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Items that are not Essay instances, such as the header, are skipped, so the result
            // holds only data rows in list order.
            if (list.getItemAtPosition(i) instanceof Essay) {
                essays.add((Essay) list.getItemAtPosition(i));
            }
        }
        return essays;
    }

    private static List<Integer> ids(List<Essay> essays) {
        List<Integer> ids = new ArrayList<>();
        for (Essay e : essays) {
            ids.add(e.getId());
        }
        return ids;
    }

    @Test
    public void essayTabListsTheClassEssaysAndOpensOne() {
        MainActivity main = essayTab("reader1@test.cn");
        ListView list = main.findViewById(R.id.essay_lv);
        // Waits up to 10 s for the first page. Every row must belong to the class id stored in
        // preferences.
        assertTrue(AppHost.until(() -> !shown(list).isEmpty(), 10000));
        int essayClass = AppPreferences.getEssayClassId(app);
        for (Essay e : shown(list)) {
            assertEquals(essayClass, e.getClassId());
        }
        // a row opens the essay and counts the click on the server
        Essay first = shown(list).get(0);
        int position = 0;
        while (list.getItemAtPosition(position) != first) position++;
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.essay_layout).performClick();
        Intent opened = AppHost.nextStarted(main);
        assertEquals(ArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries the essay id under the articleId extra; -1 is the default if
        // the extra is absent.
        assertEquals(first.getId(), opened.getIntExtra("articleId", -1));
    }

    @Test
    public void choosingAClassInTheMenuListsThatClass() {
        MainActivity main = essayTab("reader2@test.cn");
        ListView list = main.findViewById(R.id.essay_lv);
        assertTrue(AppHost.until(() -> !shown(list).isEmpty(), 10000));
        main.findViewById(R.id.essay_class_tv).performClick();
        // Item 0 of the class menu must store class id 600, relabel the class button, and reload
        // the list with that class's essays, here ids 1 or 2.
        menu().performItemClick(null, 0, 0); // 初中
        assertEquals(600, AppPreferences.getEssayClassId(app));
        assertEquals("初中", ((TextView) main.findViewById(R.id.essay_class_tv)).getText().toString());
        assertTrue(AppHost.until(() -> ids(shown(list)).contains(1) || ids(shown(list)).contains(2), 10000));
        for (Essay e : shown(list)) {
            assertEquals(600, e.getClassId());
        }
    }

    @Test
    public void pullingPastTheLastPageKeepsTheList() {
        MainActivity main = essayTab("reader3@test.cn");
        ListView list = main.findViewById(R.id.essay_lv);
        assertTrue(AppHost.until(() -> !shown(list).isEmpty(), 10000));
        List<Integer> before = ids(shown(list));
        // Page 1 of the main screen is the EssayFragment. A bottom refresh past the last page must
        // show the no-more toast and leave the ids unchanged.
        EssayFragment fragment = (EssayFragment) main.getFragment(1);
        fragment.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(AppHost.until(() -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(before, ids(shown(list)));
    }

    @Test
    public void aWeekAfterTheLastUpdateAPulledFirstPageShowsItsEssays() {
        MainActivity main = essayTab("reader6@test.cn");
        ListView list = main.findViewById(R.id.essay_lv);
        assertTrue(AppHost.until(() -> !shown(list).isEmpty(), 10000));
        for (int i = 0; i < 6; i++) {
            // Six essays are published in the current class, and the stored update time is set
            // eight days back. A top refresh must then show at least five essays.
            WordsServer.get().publishEssay(AppPreferences.getEssayClassId(app), "Week " + i, "We read.###我们读书。");
        }
        // The update time is stored as the integer parsed from compactDateFormat's output for
        // daysAgo(8).
        AppPreferences.setUpdateTime(app, Integer.parseInt(DateUtil.compactDateFormat.format(DateUtil.daysAgo(8))));
        ((EssayFragment) main.getFragment(1)).onRefresh(SwipyRefreshLayoutDirection.TOP);
        assertTrue(AppHost.until(() -> shown(list).size() >= 5, 10000));
    }

    @Test
    public void theReadFilterOfANewReaderIsEmpty() {
        MainActivity main = essayTab("reader4@test.cn");
        ListView list = main.findViewById(R.id.essay_lv);
        assertTrue(AppHost.until(() -> !shown(list).isEmpty(), 10000));
        main.findViewById(R.id.essay_state_tv).performClick();
        // Item 1 of the state menu. A new reader has finished no essay, so flipper child 2 must
        // show with the empty text.
        menu().performItemClick(null, 1, 1); // 完成
        TextView empty = main.findViewById(R.id.essay_empty_tv);
        ViewFlipper flipper = main.findViewById(R.id.essay_list_flipper);
        assertTrue(AppHost.until(() -> empty.getVisibility() == View.VISIBLE && flipper.getDisplayedChild() == 2, 10000));
        assertEquals("还没有学习完成的文章", empty.getText().toString());
    }

    @Test
    public void theEssayTabsDotTellsOfNewEssaysUntilTheTabIsSeen() {
        assertTrue(AppHost.signUp("reader7@test.cn"));
        AppPreferences.setWordBookIndex(app, 0);
        // a reader who has opened the reading tab before: the dot is for the essay class it chose
        AppPreferences.setEssayClassId(app, ViewUtils.getGradeLevel(app).bookId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = main.findViewById(R.id.essay_remind);
        assertTrue(AppHost.until(() -> dot.getVisibility() == View.VISIBLE, 10000));
        main.selectPage(1);
        assertEquals(View.GONE, dot.getVisibility());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // until with a false condition simply waits 2 s for background loading. The rebuilt screen
        // must still keep the dot hidden, so having seen the tab is remembered beyond the first
        // activity.
        AppHost.until(() -> false, 2000);
        assertEquals(View.GONE, again.findViewById(R.id.essay_remind).getVisibility());
    }

    // ------------------------------------------------------------------ J33

    private ArticleDetailsActivity article(int id) {
        // Builds and sets up the reading screen for the given essay id.
        Intent intent = new Intent(app, ArticleDetailsActivity.class).putExtra("articleId", id);
        return Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
    }

    /**
     * Lifts a finger on the word (or the sentence mark "]") of a line, through the line's own
     * movement method. The host's text layout can't tell where inside a line a word lies, so the
     * touch is measured on a copy of the line cut after the word, at its far end.
     */
    static void tap(ArticleDetailsActivity a, String word) {
        LinearLayout lines = a.findViewById(R.id.container);
        // Walks each child's line_tv. Children without one, or whose text is not Spannable, are
        // skipped.
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView line = lines.getChildAt(i).findViewById(R.id.line_tv);
            if (line == null || !(line.getText() instanceof Spannable)) continue;
            Spannable text = (Spannable) line.getText();
            // Uses the first WordSpan whose text equals the word, so for a repeated word only its
            // earliest occurrence is tapped.
            for (WordSpan span : text.getSpans(0, text.length(), WordSpan.class)) {
                if (span.getText().equals(word)) {
                    TextView finger = new TextView(a);
                    // measure(0, 0) uses unspecified specs, so the copy lays out unwrapped on one
                    // line. The touch at x 100000, y 1 then lands past its end, where the span
                    // ends.
                    finger.setText(text.subSequence(0, text.getSpanEnd(span)));
                    finger.measure(0, 0);
                    finger.layout(0, 0, finger.getMeasuredWidth(), finger.getMeasuredHeight());
                    long now = SystemClock.uptimeMillis();
                    MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100000, 1, 0);
                    // The copy is passed as the widget but the real line's Spannable as the text,
                    // so the span found acts on the article. The movement method must report the
                    // event as handled.
                    assertTrue(line.getMovementMethod().onTouchEvent(finger, text, up));
                    // Gives the click's follow-up work 50 ms to run before returning.
                    AppHost.until(() -> false, 50);
                    return;
                }
            }
        }
        throw new AssertionError("no word " + word);
    }

    @Test
    public void readingAnEssayLooksUpAWordAndFinishesToItsStatistics() throws Exception {
        assertTrue(AppHost.signUp("reader5@test.cn"));
        // Counts read essays in the local DAO before finishing; one more is expected afterward.
        int readBefore = EssayDao.getInstance().countReadEssays();
        ArticleDetailsActivity a = article(8);
        LinearLayout lines = a.findViewById(R.id.container);
        assertTrue(AppHost.until(() -> lines.getChildCount() > 0, 10000));
        assertEquals("At the Station", ((TextView) a.findViewById(R.id.article_title_tv)).getText().toString());
        // a tapped word shows its sense under its line, and the star collects it
        tap(a, "from");
        View sense = a.findViewById(R.id.have_sense_layout);
        assertNotNull("the word card is shown", sense);
        assertEquals(View.VISIBLE, sense.getVisibility());
        assertFalse(((TextView) a.findViewById(R.id.sense_tv)).getText().toString().isEmpty());
        // The star must show a toast mentioning 词汇本, and the collected word is later passed to the
        // statistics screen in addWords.
        a.findViewById(R.id.add_tag_img).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("词汇本"));
        // 18 words need 2 s of reading
        Thread.sleep(2600);
        a.findViewById(R.id.complete_read_button).performClick();
        Intent stats = AppHost.nextStarted(a);
        assertEquals(EssayStatisticsActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals(18, stats.getIntExtra("wordsCount", -1));
        assertEquals(1, ((ArrayList<?>) stats.getSerializableExtra("addWords")).size());
        assertTrue(a.isFinishing());
        assertEquals(readBefore + 1, EssayDao.getInstance().countReadEssays());
    }

    @Test
    public void finishingTooSoonIsRefused() {
        assertTrue(AppHost.signUp("reader6@test.cn"));
        ArticleDetailsActivity a = article(3);
        LinearLayout lines = a.findViewById(R.id.container);
        assertTrue(AppHost.until(() -> lines.getChildCount() > 0, 10000));
        // Pressing finish right after loading, well inside the minimum, must be refused with a
        // toast and leave the activity open.
        a.findViewById(R.id.complete_read_button).performClick();
        assertEquals("阅读时间过短，请认真阅读", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void tappingTheSentenceMarkShowsItsTranslation() {
        ArticleDetailsActivity a = article(1);
        LinearLayout lines = a.findViewById(R.id.container);
        assertTrue(AppHost.until(() -> lines.getChildCount() > 0, 10000));
        int count = lines.getChildCount();
        Spannable first = (Spannable) ((TextView) lines.getChildAt(0).findViewById(R.id.line_tv)).getText();
        // The mark is five characters long, hence mark + 5. Exactly one ImageSpan must cover it.
        int mark = first.toString().indexOf("[1z)]");
        assertEquals(1, first.getSpans(mark, mark + 5, ImageSpan.class).length); // the mark shows as its picture
        tap(a, "]");
        TextView translation = a.findViewById(R.id.transe_tv);
        assertEquals(View.VISIBLE, translation.getVisibility());
        assertEquals("我每天早上六点起床。", translation.getText().toString());
        // The translation is added as one more child of the line container.
        assertEquals(count + 1, lines.getChildCount());
    }

    @Test
    public void theFontMenuResizesTheArticle() {
        ArticleDetailsActivity a = article(2);
        LinearLayout lines = a.findViewById(R.id.container);
        assertTrue(AppHost.until(() -> lines.getChildCount() > 0, 10000));
        a.findViewById(R.id.font_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.super_font_tv).performClick();
        assertEquals(3, AppPreferences.getFontSize(app));
        TextView line = lines.getChildAt(0).findViewById(R.id.line_tv);
        // The largest font must store size 3 and set lines to 26 sp, that is 26 times
        // scaledDensity in pixels, within 0.01.
        assertEquals(26 * app.getResources().getDisplayMetrics().scaledDensity, line.getTextSize(), 0.01f);
    }

    @Test
    public void aFontPickedWhileTheArticleLoadsIsUsedForIt() throws Exception {
        // Reflection reaches RequestManager's private Volley queue. Stopping it holds the article
        // request, so the font is picked before any line exists.
        java.lang.reflect.Field field = RequestManager.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) field.get(RequestManager.getInstance(app));
        queue.stop();
        ArticleDetailsActivity a = article(2);
        a.findViewById(R.id.font_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.super_font_tv).performClick();
        // Restarting lets the held request run. The lines built afterward must use the font picked
        // while loading.
        queue.start();
        LinearLayout lines = a.findViewById(R.id.container);
        assertTrue(AppHost.until(() -> lines.getChildCount() > 0, 10000));
        TextView line = lines.getChildAt(0).findViewById(R.id.line_tv);
        assertEquals(26 * app.getResources().getDisplayMetrics().scaledDensity, line.getTextSize(), 0.01f);
    }

    @Test
    public void anUnknownEssayOffersAReload() {
        // For essay 999 the reload layout must appear, and the loading layout must be gone.
        ArticleDetailsActivity a = article(999);
        View reload = a.findViewById(R.id.reload_layout);
        assertTrue(AppHost.until(() -> reload.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, a.findViewById(R.id.loading_layout).getVisibility());
    }
}
