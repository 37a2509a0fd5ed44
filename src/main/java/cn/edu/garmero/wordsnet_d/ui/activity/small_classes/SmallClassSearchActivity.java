/*
 * Runs the small-class search screen: it wires the title bar's search box to a two-tab pager of
 * results and starts a search when the keyboard's search or Enter key is pressed.
 * SmallClassSearchAdapter receives the tab indicator, pager, not-found image and loading view, so
 * it fills the pages and controls those views once search() hands it a keyword. The views must be
 * looked up before setupSearch(), and the loading view is switched on here and hidden from the
 * start.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter2.SmallClassSearchAdapter;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.TabPageIndicator;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 搜索小班：按名称或标签搜索，结果分两页显示
 */
public class SmallClassSearchActivity extends TitleBarActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private TabPageIndicator indicator;
    private ViewPager viewPager;
    private ImageView notFoundView;
    private View loadingView;
    private SmallClassSearchAdapter searchAdapter;

    /**
     * Needs no extras: the screen always opens with an empty search box.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SmallClassSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_class_search);

        indicator = (TabPageIndicator) findViewById(R.id.small_class_search_indicator);
        viewPager = (ViewPager) findViewById(R.id.small_class_search_viewpager);
        notFoundView = (ImageView) findViewById(R.id.small_class_search_not_found);
        loadingView = findViewById(R.id.small_class_search_loading);

        // The adapter keeps references to all four views so it can update them when results
        // arrive.
        searchAdapter = new SmallClassSearchAdapter(this, indicator, viewPager, notFoundView, loadingView);
        viewPager.setAdapter(searchAdapter);
        indicator.setViewPager(viewPager);
        // Nothing is loading yet, so the spinner and the not-found image both start hidden.
        setLoading(false);
        notFoundView.setVisibility(View.GONE);

        // 输入框的监听会用到 loadingView，所以在取得各个控件之后再设置
        setupSearch(new SmallClassSearchTextWatcher(this), this, this);
        // The clear button starts hidden because the box starts empty.
        getSearchClearView().setVisibility(View.GONE);
        searchEdit.setHint("输入小班名称或标签");
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // 等输入框显示出来后再弹出软键盘
        searchEdit.requestFocus();
        // The 300 ms delay is measured from the focus request on the line above.
        searchEdit.postDelayed(new SmallClassSearchRunnable(this), 300);
    }

    @Override
    protected String getPageKey() {
        return "搜索小班";
    }

    /**
     * search() switches the spinner on, and onCreate switches it off when the screen first opens.
     */
    final void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // searchClearButton comes from TitleBarActivity, and every other view that uses this
        // listener is ignored. The empty view is disabled so that an emptied box does not show the
        // not-found image. The keyboard is shown again so the user can type a new keyword straight
        // away.
        if (v == searchClearButton) {
            searchEdit.setText("");
            searchAdapter.setEmptyViewEnabled(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEdit, 0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the IME search or done action, or a hardware Enter key on key-down only. The
        // event is null for IME actions, so it is checked before it is read. Returning true
        // consumes the action, so the IME takes no default step of its own.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            search();
            return true;
        }
        return false;
    }

    /**
     * Trims the keyword and refuses an empty one. It then hides the keyboard, shows the spinner,
     * enables the empty view and only then asks the adapter to search.
     */
    private void search() {
        String keyword = searchEdit.getText().toString().trim();
        // Input made only of spaces, for example "   ", trims to a length of 0, so a toast is
        // shown and no search starts.
        if (keyword.length() == 0) {
            ToastUtils.showToast(this, "请输入要搜索的内容");
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden so the result pages are not covered.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        setLoading(true);
        // The empty view is enabled before the search starts, so a search that finds nothing can
        // show the not-found image.
        searchAdapter.setEmptyViewEnabled(true);
        searchAdapter.search(keyword);
    }
}
