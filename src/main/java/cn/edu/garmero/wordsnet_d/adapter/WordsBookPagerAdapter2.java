/*
 * Backs a three-page pager of word lists: unfamiliar, familiar and too-easy words read from
 * WordDatabase. The constructor fetches the first PAGE rows of each list. instantiateItem builds
 * each page's ListView with a WordNoteAdapter and a scroll listener. Those listeners write the
 * LastVisible fields and call the loadMore methods, which append the next rows at an offset equal
 * to the current list size. Index 0, 1 and 2 stand for unfamiliar, familiar and too easy in every
 * array and switch here.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.callback2.PagerView;
import cn.edu.garmero.wordsnet_d.callback3.IntCallback;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.WordsBookActivity;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 生词本Pager adapter
 */
public class WordsBookPagerAdapter2 extends PagerAdapter implements
        IntCallback {


    private WordsBookActivity activity;
    private WordDatabase wordDatabase;

    /**
     * These hold only the rows fetched so far, growing by PAGE per successful load. reloadWords
     * resets them to one page.
     */
    private ArrayList<Word> unfamiliarWords;
    private ArrayList<Word> familiarWords;
    private ArrayList<Word> tooEasyWords;

    /**
     * These slots are filled when instantiateItem builds the matching page and are null until
     * then.
     */
    private ListView[] listViews = new ListView[3];
    private TextView[] hintViews = new TextView[3];

    /**
     * This array is package-private so the scroll listeners can refresh a page's list after
     * loading more rows.
     */
    WordNoteAdapter[] adapters = new WordNoteAdapter[3];

    public WordsBookPagerAdapter2( WordsBookActivity activity, PagerView pagerView) {
        this.activity = activity;
        wordDatabase = WordDatabase.getInstance(activity);

        unfamiliarWords = new ArrayList<Word>();
        familiarWords = new ArrayList<Word>();
        tooEasyWords = new ArrayList<Word>();

        // The first page of each list is read here, before any page view exists. This lets
        // instantiateItem pick between the hint and the list by size.
        unfamiliarWords.addAll(wordDatabase.getUnfamiliarWords( 0, UnfamiliarScrollListener.PAGE));
        familiarWords.addAll(wordDatabase.getFamiliarWords( 0, FamiliarScrollListener2.PAGE));
        tooEasyWords.addAll(wordDatabase.getTooEasyWords( 0, TooEasyScrollListener.PAGE));

        initViews();
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A position outside 0..2 matches no case, so nothing is added and null is returned.
        switch (position) {
            case 0:
                view = inflater.inflate(R.layout.view_date_unit_list, null);
                listViews[0] = (ListView) view
                        .findViewById(R.id.word_list1);
                hintViews[0] = (TextView) view
                        .findViewById(R.id.words_hint);
                // An empty list hides the ListView and shows a hint text instead. The same test is
                // repeated in reloadWords.
                if (unfamiliarWords.size() == 0) {
                    hintViews[0].setVisibility(View.VISIBLE);
                    hintViews[0].setText("你现在还没有任何相关单词哦");
                    listViews[0].setVisibility(View.GONE);
                } else {
                    hintViews[0].setVisibility(View.GONE);
                    listViews[0].setVisibility(View.VISIBLE);
                }
                adapters[0] = new WordNoteAdapter(
                        activity, unfamiliarWords, 0);
                // The listener gets this adapter, whose unfamiliarLastVisible field it writes and
                // whose loadMoreUnfamiliar it calls.
                listViews[0].setOnScrollListener(new UnfamiliarScrollListener(
                        WordsBookPagerAdapter2.this));
                listViews[0].setAdapter(adapters[0]);
                container.addView(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.view_date_unit_list, null);
                listViews[1] = (ListView) view
                        .findViewById(R.id.word_list1);
                hintViews[1] = (TextView) view
                        .findViewById(R.id.words_hint);
                if (familiarWords.size() == 0) {
                    hintViews[1].setVisibility(View.VISIBLE);
                    hintViews[1].setText("你现在还没有任何相关单词哦");
                    listViews[1].setVisibility(View.GONE);
                } else {
                    hintViews[1].setVisibility(View.GONE);
                    listViews[1].setVisibility(View.VISIBLE);
                }
                adapters[1] = new WordNoteAdapter(
                        activity, familiarWords, 1);
                listViews[1].setOnScrollListener(new FamiliarScrollListener2(
                        WordsBookPagerAdapter2.this));
                listViews[1].setAdapter(adapters[1]);
                container.addView(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.view_date_unit_list, null);
                listViews[2] = (ListView) view
                        .findViewById(R.id.word_list1);
                hintViews[2] = (TextView) view
                        .findViewById(R.id.words_hint);
                if (tooEasyWords.size() == 0) {
                    hintViews[2].setVisibility(View.VISIBLE);
                    hintViews[2].setText("你现在还没有任何相关单词哦");
                    listViews[2].setVisibility(View.GONE);
                } else {
                    hintViews[2].setVisibility(View.GONE);
                    listViews[2].setVisibility(View.VISIBLE);
                }
                adapters[2] = new WordNoteAdapter(
                        activity, tooEasyWords, 2);
                listViews[2].setOnScrollListener(new TooEasyScrollListener(
                        WordsBookPagerAdapter2.this));
                listViews[2].setAdapter(adapters[2]);
                container.addView(view);
                break;
        }
        return view;
    }


    private void initViews() {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it detaches the whole
        // page.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence s = null;
        switch (position) {
            case 0:
                s = activity.getString(R.string.unfamiliar_words_list);
                break;
            case 1:
                s = activity.getString(R.string.familiar_words_list);
                break;
            case 2:
                s = activity.getString(R.string.too_easy_words_list);
                break;
            default:
                // PagerAdapter's default gives null for positions other than 0..2.
                s = super.getPageTitle(position);
                break;
        }
        return s;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager drop and rebuild every page whenever this
        // adapter's notifyDataSetChanged is called.
        return POSITION_NONE;
    }


    @Override
    public void onInt(int position) {
        // The page's rows are redrawn without the list's data being changed. The position must be
        // 0..2, and that page must already be instantiated.
        listViews[position].invalidateViews();
    }

    /**
     * Hands the words of page position (0..2) to WordsBookActivity.selectedWords.
     */
    public void copyWordsToActivity(int position) {
        // Only the rows loaded so far are copied, not every word in the database. A position
        // outside 0..2 leaves the shared list empty.
        WordsBookActivity.selectedWords.clear();
        if (position == 0) {
            WordsBookActivity.selectedWords.addAll(unfamiliarWords);
        } else if (position == 1) {
            WordsBookActivity.selectedWords.addAll(familiarWords);
        } else if (position == 2) {
            WordsBookActivity.selectedWords.addAll(tooEasyWords);
        }
    }

    public void notifyAdapterChanged(int position) {
        // The position must be 0..2, and that page must already be built, or the slot is null.
        adapters[position].notifyDataSetChanged();
    }

    final boolean loadMoreUnfamiliar() {
        // The offset equals the rows already held, so fetches follow on. Example: 100 loaded means
        // the next read starts at offset 100 and asks for 100 rows.
        int index = unfamiliarWords.size();
        List<Word> words = wordDatabase.getUnfamiliarWords( index,
                UnfamiliarScrollListener.PAGE);
        // Only a null result reports failure. A non-null result, even an empty one, is appended
        // and returns true.
        if (words == null) {
            return false;
        } else {
            unfamiliarWords.addAll(words);
            return true;
        }
    }

    final boolean loadMoreFamiliar() {
        int index = familiarWords.size();
        List<Word> words = wordDatabase.getFamiliarWords( index,
                FamiliarScrollListener2.PAGE);
        if (words == null) {
            return false;
        } else {
            familiarWords.addAll(words);
            return true;
        }
    }

    final boolean loadMoreTooEasy() {
        int index = tooEasyWords.size();
        List<Word> words = wordDatabase.getTooEasyWords( index,
                TooEasyScrollListener.PAGE);
        if (words == null) {
            return false;
        } else {
            tooEasyWords.addAll(words);
            return true;
        }
    }

    /**
     * The scroll listeners write these fields. They stay 0 until a list first reports a scroll.
     */
    int unfamiliarLastVisible;
    int familiarLastVisible;
    int tooEasyLastVisible;

    /**
     * Each list is refetched from offset 0 with one page of rows. Each page's hint or list
     * visibility is then reset and all three adapters are refreshed. Every page must have been
     * instantiated first, because each view and adapter slot is used.
     */
    public void reloadWords() {
        unfamiliarWords.clear();
        familiarWords.clear();
        tooEasyWords.clear();
        unfamiliarWords.addAll(wordDatabase.getUnfamiliarWords( 0, UnfamiliarScrollListener.PAGE));
        familiarWords.addAll(wordDatabase.getFamiliarWords( 0, FamiliarScrollListener2.PAGE));
        tooEasyWords.addAll(wordDatabase.getTooEasyWords( 0, TooEasyScrollListener.PAGE));
        if (unfamiliarWords.size() == 0) {
            hintViews[0].setVisibility(View.VISIBLE);
            hintViews[0].setText("你现在还没有任何相关单词哦");
            listViews[0].setVisibility(View.GONE);
        } else {
            hintViews[0].setVisibility(View.GONE);
            listViews[0].setVisibility(View.VISIBLE);
        }
        if (familiarWords.size() == 0) {
            hintViews[1].setVisibility(View.VISIBLE);
            hintViews[1].setText("你现在还没有任何相关单词哦");
            listViews[1].setVisibility(View.GONE);
        } else {
            hintViews[1].setVisibility(View.GONE);
            listViews[1].setVisibility(View.VISIBLE);
        }
        if (tooEasyWords.size() == 0) {
            hintViews[2].setVisibility(View.VISIBLE);
            hintViews[2].setText("你现在还没有任何相关单词哦");
            listViews[2].setVisibility(View.GONE);
        } else {
            hintViews[2].setVisibility(View.GONE);
            listViews[2].setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < adapters.length; i++) {
            adapters[i].notifyDataSetChanged();
        }
    }
}
