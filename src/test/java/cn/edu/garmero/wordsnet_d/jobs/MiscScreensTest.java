/*
 * Lays out the word book, unlearned words, search and word card screens at a 360 by 640 dp phone
 * size with native graphics, starting each through ReviewTest.start. Before each test the server
 * is renewed and a study plan is set up through StudyPlanManager with DateUtil.todayInt() passed
 * in. The tests mark words in WordDatabase as difficult or collected, then check which bars,
 * checkboxes and labels are shown and that ScreenCheck.assertNoFaults finds nothing wrong with the
 * screen. Rectangles from ScreenCheck.at show that the play button sits inside the play row of a
 * word card.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.SearchActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.UnlearnWordsActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WordDetailActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WordsBookActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.assertNoFaults;
import static cn.edu.garmero.wordsnet_d.jobs.ScreenCheck.at;

/** A check of the word book, the unlearned words, the search page and the word card at a phone's size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MiscScreensTest {
    private Context ctx;
    private WordDatabase db;

    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
        ctx = RuntimeEnvironment.getApplication();
        db = WordDatabase.getInstance(ctx);
        // The plan must exist before any screen opens, since the word book and the search card
        // show whether a word is inside or outside it.
        StudyPlanManager.getInstance().setupStudyPlan(ctx, 0, 2030, 12, 31, DateUtil.todayInt());
    }

    /** The play row of a word card holds the play button (the row is what the code makes clickable). */
    private static void playRowHoldsItsButton(View card) {
        View row = card.findViewById(R.id.play_sound);
        View play = card.findViewById(R.id.read_button);
        // A row of zero height could still count as holding the button, so a positive height is
        // checked first.
        assertTrue(row.getHeight() > 0 && play.isShown());
        assertTrue(at(row).contains(at(play)));
    }

    private static String text(View root, int id) {
        // Only checkbox ids may be passed here, since the found view is cast to CheckBox.
        return ((CheckBox) root.findViewById(id)).getText().toString();
    }

    /** The searched-words page of the word book (outer page 2). */
    private static View searchedPage(WordsBookActivity book) {
        // The third child of the outer pager is taken, which depends on that page already having
        // been created.
        return ((ViewGroup) book.findViewById(R.id.word_unit_pager)).getChildAt(2);
    }

    @Test
    public void theWordBookShowsThePlayBarOrTheEditBarNeverBoth() {
        // Marking a word difficult gives the second book page something to show and edit.
        db.getWordByLemmaExact("health").setDifficult(true, ctx);
        WordsBookActivity book = ReviewTest.start(WordsBookActivity.class, new Intent(ctx, WordsBookActivity.class));
        // 生词 (no edit there): only 开始幻播
        assertTrue(book.findViewById(R.id.start_huanbo_button).isShown());
        assertFalse(book.findViewById(R.id.familiar_set_button).isShown());
        assertNoFaults(book);

        ((ViewPager) book.findViewById(R.id.word_unit_pager)).setCurrentItem(1); // 重难词
        ShadowLooper.idleMainLooper();
        // The same title bar control switches editing on and then off again in the later tap.
        book.findViewById(R.id.view_title_bar_tv1).performClick(); // 编辑
        ShadowLooper.idleMainLooper();
        assertFalse(book.findViewById(R.id.start_huanbo_button).isShown());
        assertTrue(book.findViewById(R.id.familiar_set_button).isShown());
        View all = book.findViewById(R.id.word_all_select_checkbox);
        assertTrue(all.isShown() && all.getHeight() > 0);
        assertEquals("全选", text(book.getWindow().getDecorView(), R.id.word_all_select_checkbox));
        assertNoFaults(book);

        book.findViewById(R.id.view_title_bar_tv1).performClick(); // 完成
        ShadowLooper.idleMainLooper();
        assertTrue(book.findViewById(R.id.start_huanbo_button).isShown());
        // The select-all checkbox found during editing must be hidden again once editing ends.
        assertFalse(all.isShown());
        assertFalse(book.findViewById(R.id.select_count).isShown());
    }

    @Test
    public void aSearchedWordAddedToStudyLeavesNoAddBarAndNoOutsidePlanEntry() {
        SearchActivity s = ReviewTest.start(SearchActivity.class, new Intent(ctx, SearchActivity.class));
        // Focus is set both on the field and in the shadow so that the search action behaves as it
        // would from the keyboard.
        s.searchEdit.requestFocus();
        shadowOf(s).setCurrentFocus(s.searchEdit);
        s.searchEdit.setText("modern");
        s.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        View card = s.findViewById(R.id.word_detail_fragment_container);
        playRowHoldsItsButton(card);
        // The add-to-study box starts ticked for a searched word, so one tap on add puts the word
        // in the book and in study.
        assertTrue(((CheckBox) card.findViewById(R.id.add_study_checkbox)).isChecked());
        card.findViewById(R.id.add_button).performClick(); // to the book and to study
        ShadowLooper.idleMainLooper();
        assertFalse(card.findViewById(R.id.add_button).isShown());
        assertFalse(card.findViewById(R.id.add_study_checkbox).isShown());
        assertNoFaults(s);

        // every searched word is in the plan: the page offers none outside it
        WordsBookActivity book = ReviewTest.start(WordsBookActivity.class, new Intent(ctx, WordsBookActivity.class));
        View searched = searchedPage(book);
        // With the word already in the plan, the searched page shows neither the way to the
        // unlearned words nor their count.
        assertFalse(searched.findViewById(R.id.check_layout1).isShown());
        assertFalse(searched.findViewById(R.id.count_of_out_studyplan).isShown());
    }

    @Test
    public void theWordCardsCheckboxSaysWhatItSwitches() {
        int id = db.getWordByLemmaExact("habit").getWordId();
        WordDetailActivity card = ReviewTest.start(WordDetailActivity.class,
                new Intent(ctx, WordDetailActivity.class).putExtra("bundle_key_word_id", id));
        View box = card.findViewById(R.id.add_study_checkbox);
        assertTrue(box.isShown());
        assertEquals("同时加入学习", text(card.getWindow().getDecorView(), R.id.add_study_checkbox));
        playRowHoldsItsButton(card.getWindow().getDecorView());
        assertNoFaults(card);
    }

    @Test
    public void unlearnedWordsSelectAllSaysSoAndRowsHaveNoEmptyCard() {
        // Marking the word collected without adding it to study gives the searched page a word
        // outside the plan.
        db.getWordByLemmaExact("nature").setCollected(true, ctx); // searched, not in the plan
        WordsBookActivity book = ReviewTest.start(WordsBookActivity.class, new Intent(ctx, WordsBookActivity.class));
        searchedPage(book).findViewById(R.id.check_layout1).performClick();
        // The tap on the outside-plan entry must launch UnlearnWordsActivity, whose select-all box
        // must read 全选.
        Intent next = AppHost.nextStarted(book);
        assertEquals(UnlearnWordsActivity.class.getName(), next.getComponent().getClassName());
        UnlearnWordsActivity unlearned = ReviewTest.start(UnlearnWordsActivity.class, next);
        assertEquals("全选", text(unlearned.getWindow().getDecorView(), R.id.word_all_select_checkbox));
        assertNoFaults(unlearned);
    }

    /** The shown view with this id under root, or null. */
    private static View shown(View root, int id) {
        // A view with the id that is not shown is passed over, but its children are still
        // searched, depth first.
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void withMeaningsHiddenACardShowsItsWordThenItsMeaningOnATap() {
        db.getWordByLemmaExact("health").setDifficult(true, ctx);
        WordsBookActivity book = ReviewTest.start(WordsBookActivity.class, new Intent(ctx, WordsBookActivity.class));
        ((ViewPager) book.findViewById(R.id.word_unit_pager)).setCurrentItem(1); // 重难词
        ShadowLooper.idleMainLooper();
        book.findViewById(R.id.view_title_bar_tv2).performClick(); // 隐藏释义
        ShadowLooper.idleMainLooper();
        // Only the shown card is wanted, since pager pages that are not on screen also hold views
        // with this id.
        View card = shown(book.getWindow().getDecorView(), R.id.flip_layout);
        assertTrue(card.findViewById(R.id.text0).isShown());
        assertFalse(card.findViewById(R.id.text1).isShown());
        ((View) card.getParent()).performClick();
        AppHost.until(() -> card.findViewById(R.id.text1).isShown(), 3000);
        assertFalse(card.findViewById(R.id.text0).isShown());
        // After the flip the back face holds the word's senses exactly as the database returns
        // them.
        assertEquals(db.getWordByLemmaExact("health").getSenses(), ((android.widget.TextView) card.findViewById(R.id.text1)).getText().toString());
    }
}
