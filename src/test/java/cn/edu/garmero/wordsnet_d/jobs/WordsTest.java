/*
 * Robolectric tests for word search, the word detail card and the word book, including searched
 * words that are not in the study plan. Before each test the server is reset and a study plan is
 * set up starting today, so whether a word is planned or studied starts from the same state every
 * time. The start helper builds an activity and idles the main looper so posted work has run
 * before any view is read. search also makes the search field the focused view before typing into
 * it. Results are checked against WordDatabase queries rather than fixed lists, and page and
 * listed are static so other tests can use them.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.review.SearchData;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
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

/** J27 search, J28 word detail card, J29 word book and searched-but-unplanned words. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    private Context ctx;
    private WordDatabase db;

    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
        ctx = RuntimeEnvironment.getApplication();
        db = WordDatabase.getInstance(ctx);
        // The plan starts at DateUtil.todayInt(); the add-to-study and outside-the-plan tests
        // depend on which words it covers.
        StudyPlanManager.getInstance().setupStudyPlan(ctx, 0, 2030, 12, 31, DateUtil.todayInt());
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling runs work the activity posted during setup, such as loading lists, before the
        // caller inspects views.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private SearchActivity search(String typed) {
        SearchActivity s = start(SearchActivity.class, new Intent(ctx, SearchActivity.class));
        // the field being typed in has the focus (Robolectric keeps the activity's focus apart)
        s.searchEdit.requestFocus();
        shadowOf(s).setCurrentFocus(s.searchEdit);
        // Typing is simulated with setText, and idling afterwards lets the screen react to the new
        // text before the test reads it.
        s.searchEdit.setText(typed);
        ShadowLooper.idleMainLooper();
        return s;
    }

    private static int shown(SearchActivity s) {
        // The flipper's displayed child is the screen state: these tests expect 1 for a word card
        // and 2 for a word not found.
        return ((ViewFlipper) s.findViewById(R.id.search_main_flipper)).getDisplayedChild();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // J27
    @Test
    public void searchByPrefixListsMatchesAndOpensOne() {
        // The mixed-case "Ab" must match the same set as the lowercase "ab" query, which shows
        // prefix search ignores case.
        SearchActivity s = search("Ab");
        ListView list = (ListView) s.findViewById(R.id.listView_search);
        List<SearchData> expected = db.searchWordsPrefix(ctx, "ab");
        assertTrue(expected.size() > 1);
        assertEquals(expected.size(), list.getAdapter().getCount());
        for (SearchData d : expected) assertTrue(d.getLemma(), d.getLemma().toLowerCase().startsWith("ab"));
        // Clicks the second match (position 1); the field then holds that lemma and the card shows
        // the same word.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown(s));
        String lemma = expected.get(1).getLemma();
        assertEquals(lemma, s.searchEdit.getText().toString());
        assertEquals(lemma, text(s.findViewById(R.id.word_detail_fragment_container), R.id.word_detail_word));
    }

    @Test
    public void searchingAWholeWordShowsItAndAnUnknownOneShowsNotFound() {
        SearchActivity s = search("journey");
        // Sending the IME search action looks up the whole typed word instead of listing prefix
        // matches.
        s.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown(s));
        assertEquals("journey", text(s.findViewById(R.id.word_detail_fragment_container), R.id.word_detail_word));

        // A word not in the dictionary switches the flipper to child 2.
        s.searchEdit.setText("qzxv");
        s.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(2, shown(s));
    }

    @Test
    public void addingASearchedWordToTheBookAndToStudy() {
        // "modern" is in no planned book and was never studied
        SearchActivity s = search("modern");
        s.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        View card = s.findViewById(R.id.word_detail_fragment_container);
        CheckBox alsoStudy = (CheckBox) card.findViewById(R.id.add_study_checkbox);
        // The also-study box starts checked for a word that was never studied.
        assertTrue(alsoStudy.isChecked());
        // Adding with the box checked marks the word as searched and gives it familiarity 10 and
        // sense degree 20.
        card.findViewById(R.id.add_button).performClick();
        Word w = db.getWordByLemmaExact("modern");
        assertTrue(db.isSearchSign(w.getWordId()));
        assertEquals(10, w.getFamiliarity());
        assertEquals(20, w.getSenseDegree());

        // without "also study" it only goes to the book, and the button then offers the plan
        s = search("method");
        s.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        card = s.findViewById(R.id.word_detail_fragment_container);
        ((CheckBox) card.findViewById(R.id.add_study_checkbox)).setChecked(false);
        card.findViewById(R.id.add_button).performClick();
        Word m = db.getWordByLemmaExact("method");
        assertTrue(db.isSearchSign(m.getWordId()));
        assertFalse(db.hasWordLog(m.getWordId()));
        assertEquals("加入学习计划", text(card, R.id.add_button));
    }

    // J28
    @Test
    public void wordCardTogglesTheDifficultMark() {
        Word w = db.getWordByLemmaExact("habit");
        WordDetailActivity card = start(WordDetailActivity.class,
                new Intent(ctx, WordDetailActivity.class).putExtra("bundle_key_word_id", w.getWordId()));
        assertEquals("habit", text(card.findViewById(R.id.word_detail_fragment_container), R.id.word_detail_word));
        // Button 1 toggles the difficult mark on each click, so three clicks go marked, unmarked,
        // marked.
        card.getButton1().performClick();
        assertTrue(db.isDifficult(w.getWordId()));
        card.getButton1().performClick();
        assertFalse(db.isDifficult(w.getWordId()));
        card.getButton1().performClick();
        assertTrue(db.isDifficult(w.getWordId()));
        // a change is reported back, so the word book reloads
        card.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        WordsBookActivity book = start(WordsBookActivity.class, new Intent(ctx, WordsBookActivity.class));
        // Page 1 of the word book is the difficult list, which now contains the word.
        assertTrue(listed(page(book, 1), "habit"));
    }

    @Test
    public void anUnknownWordIdClosesTheCard() {
        WordDetailActivity card = start(WordDetailActivity.class,
                new Intent(ctx, WordDetailActivity.class).putExtra("bundle_key_word_id", 99999));
        assertEquals("单词不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
    }

    // J29
    @Test
    public void difficultWordsAreListedInTheWordBookAndCanBeUnmarked() {
        Word w = db.getWordByLemmaExact("health");
        // The word is marked through Word.setDifficult, and the book is opened with isOnDifficulty
        // set to 1.
        w.setDifficult(true, ctx);
        WordsBookActivity book = start(WordsBookActivity.class,
                new Intent(ctx, WordsBookActivity.class).putExtra("isOnDifficulty", 1));
        ShadowLooper.idleMainLooper();
        ListView difficult = page(book, 1);
        assertTrue(listed(difficult, "health"));

        // The title bar button switches the book into edit mode, where select-all and the familiar
        // button appear.
        book.findViewById(R.id.view_title_bar_tv1).performClick(); // 编辑
        ((CheckBox) book.findViewById(R.id.word_all_select_checkbox)).setChecked(true);
        book.findViewById(R.id.familiar_set_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog clears the difficult mark for every selected word.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(db.isDifficult(w.getWordId()));
        // The same ListView object read before the edit is checked again, so it must be refreshed
        // in place.
        assertFalse(listed(difficult, "health"));
    }

    @Test
    public void searchedWordsOutsideThePlanCanBeAddedToStudy() {
        Word w = db.getWordByLemmaExact("nature");
        // The word is collected but has no word log, so it is one of the searched words outside
        // the plan; the count is read after that to build the expected texts.
        w.setCollected(true, ctx);
        assertFalse(db.hasWordLog(w.getWordId()));
        int outside = db.getSearchWordsNotLogged(0, 100).size();
        WordsBookActivity book = start(WordsBookActivity.class, new Intent(ctx, WordsBookActivity.class));
        // Child 2 of the pager is the searched-words page.
        View searched = ((ViewGroup) book.findViewById(R.id.word_unit_pager)).getChildAt(2);
        assertEquals("有" + outside + "个单词不在当前学习计划中", text(searched, R.id.count_of_out_studyplan));
        // This row starts UnlearnWordsActivity, which is then built from that same intent.
        searched.findViewById(R.id.check_layout1).performClick();
        Intent next = AppHost.nextStarted(book);
        assertEquals(UnlearnWordsActivity.class.getName(), next.getComponent().getClassName());

        UnlearnWordsActivity unlearned = start(UnlearnWordsActivity.class, next);
        ((CheckBox) unlearned.findViewById(R.id.word_all_select_checkbox)).setChecked(true);
        // Adding every selected word creates their word logs, so none are left outside the plan
        // and the toast reports the same count.
        unlearned.findViewById(R.id.add_study_button).performClick();
        assertTrue(db.hasWordLog(w.getWordId()));
        assertEquals(0, db.getSearchWordsNotLogged(0, 100).size());
        assertEquals("已经将选定的" + outside + "个单词添加到学习队列", ShadowToast.getTextOfLatestToast());
    }

    /** The outer pages are built in order: 0 units, 1 difficult, 2 searched, 3 arena. */
    static ListView page(WordsBookActivity book, int page) {
        // Pages are read by their child index in the pager, so this depends on the order they were
        // built in.
        ViewGroup pager = (ViewGroup) book.findViewById(R.id.word_unit_pager);
        return (ListView) pager.getChildAt(page).findViewById(R.id.word_list1);
    }

    /**
     * Compares each adapter item's spelling, so every item must be a Word or the cast throws; an
     * empty list gives false.
     */
    static boolean listed(ListView list, String lemma) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Word) list.getAdapter().getItem(i)).getSpelling().equals(lemma)) return true;
        }
        return false;
    }
}
