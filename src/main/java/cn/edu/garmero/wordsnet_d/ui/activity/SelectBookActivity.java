/*
 * Lets the user pick a word book by going down up to three stacked fragment levels ("floors"),
 * then either builds a default study plan or hands the book to SelectStudyModeActivity. Fragment
 * clicks come back through onValues, registered with SelectBookFragment.addListener. A click
 * either pushes the next floor with showFragment, or it is a leaf: the book is skipped if it is
 * already the current book or has no sign words, and otherwise passes to tryStartBook. A priced,
 * unpaid book needs login and then a PayDialog; onClick2 resumes with goToStudyMode for
 * clickPosition. clickPosition, unlockDialog and the static hasPendingPrompt carry a pending
 * purchase into onResume.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.callback.QuadActionListener;
import cn.edu.garmero.wordsnet_d.callback.SimpleCallback;
import cn.edu.garmero.wordsnet_d.callback3.ValuesCallback;
import cn.edu.garmero.wordsnet_d.config.CommodityManager;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.BookConstants;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PayDialog;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.book.BookFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.book.BookListFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.book.CustomBookFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.book.SelectBookFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginFragmentManager;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

public class SelectBookActivity extends TitleBarActivity implements SimpleCallback, ValuesCallback {

	/**
	 * Static handle to the running screen, set in initData and cleared to null only by
	 * saveLastPage.
	 */
	public static SelectBookActivity instance = null;
	// 启动模式为该值时隐藏付费词汇书
	public static int paidStartMode = 2;
	/**
	 * Read by onResume and then reset to false on every resume, so a set flag triggers at most one
	 * pay-dialog create or refresh.
	 */
	public static boolean hasPendingPrompt = false;

	private WordDatabase bookDao;
	private TextView hintView;
	private RelativeLayout fragmentContainer;
	PayDialog unlockDialog;
	ProgressDialog progressDialog;
	QuadActionListener loginListener;
	private int bookType;
	private int startMode;

	private FragmentTransaction transaction;
	SelectBookFragment currentFragment = null;
	/**
	 * Runs 1 to 3 and picks the fragment class; its string form is also the fragment tag and
	 * back-stack name, so showFragment can find floor n-1 by tag "n-1".
	 */
	private int currentFloor = 1;
	/**
	 * First-floor index kept for the second floor: indexes 1 and 3 open a third floor of editions,
	 * any other index treats the second floor as books.
	 */
	private int firstFloorPosition = -1;
	private String bookTitle;
	/**
	 * Stays -1 until a leaf book is clicked; onResume skips all pay handling while it is -1.
	 */
	private int clickPosition = -1;

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, SelectBookActivity.class);
        intent.putExtra("startMode", mode);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_book_after);
		initViews();
		initData();
	}

	private void initViews() {
		hintView = (TextView) findViewById(R.id.hint);
		fragmentContainer = (RelativeLayout)findViewById(R.id.fragment_container);
	}

	private void initData() {
		instance = this;
		SelectBookFragment.addListener(this);
		bookDao = WordDatabase.getInstance(SelectBookActivity.this);
		bookType = getIntent().getIntExtra("bookType", 1);
		startMode = getIntent().getIntExtra("startMode", 0);
		setBackClickListener(new SelectBookClickListener2(this));
		// Mode 0 is the first plan setup, so the back button is hidden.
		if (startMode == 0) {
			setTitle2("设置学习计划");
			hideBackButton();
		} else {
			setTitle2("选择词汇书");
		}

		updateHintVisibility();
		// Commodity list results are delivered to handler, not returned here.
		onRefresh();
		initLoginListener();
		Bundle bundle = new Bundle();
		bundle.putInt("bookType", bookType);
		bundle.putBoolean("shouldHiddenPaid", startMode == paidStartMode);
		showFragment(bundle);
	}

	private void initLoginListener() {
		loginListener = new LoginCallback(this);
	}

	private void updateHintVisibility() {
		if (!AppPreferences.hasAnyBookSelected(this)) {// 不存在已选择书籍
			hintView.setVisibility(View.GONE);
		} else {
			hintView.setVisibility(View.VISIBLE);
		}
	}

	void onRefresh() {
		CommodityManager.getInstance(this).getCommodityList(handler);
	}

	Handler handler = new Handler(new SelectBookMessageHandler(this));

	private void showFragment(Bundle bundle) {
		switch (currentFloor) {
			case 1:
				currentFragment = new CustomBookFragment();
				break;
			case 2:
				currentFragment = new BookListFragment();
				break;
			case 3:
				currentFragment = new BookFragment();
				break;
		}
		currentFragment.setArguments(bundle);
		transaction = getSupportFragmentManager().beginTransaction();
		// The previous floor is hidden, not replaced, so popping the back stack shows it again
		// with its state.
		if (currentFloor > 1) {
			transaction.hide(getSupportFragmentManager().findFragmentByTag("" + (currentFloor - 1)));
		}
		transaction.add(R.id.fragment_container, currentFragment, "" + currentFloor);
		transaction.addToBackStack("" + currentFloor);
		// Commits even if the activity state was already saved, instead of throwing.
		transaction.commitAllowingStateLoss();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		SelectBookFragment.removeListener(this);
		LoginFragmentManager.removeLoginListener(loginListener);

		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onValues(int floor, int clickIndex, String title) {
		// Stored before dispatch so the next floor or SelectStudyModeActivity shows the title of
		// the item just clicked.
		bookTitle = title;
		if (floor == 1) {
			firstFloorPosition = clickIndex;
			onFirstFloorClick(clickIndex);
		} else if (floor == 2) {
			onSecondFloorClick(clickIndex);
		} else if (floor == 3) {
			onThirdFloorClick(clickIndex);
		}
		Logger.debug("floor:" + floor + ",clickIndex:" + clickIndex);
	}
	private void onFirstFloorClick(int position) {
		// Book type 1 has a list under the first floor; any other type treats first-floor items as
		// books and compares them with the phrase book index.
		if (bookType == 1) {
			currentFloor = 2;
			Bundle bundle = new Bundle();
			bundle.putInt("firstFloorClickPosition", position);
			bundle.putBoolean("shouldHiddenPaid", startMode == paidStartMode);
			bundle.putString("title", bookTitle);
			showFragment(bundle);
		} else {
			clickPosition = position;
			if (position == AppPreferences.getPhraseBookIndex(this)) {
				return;
			}
			if (bookDao.getSignWordCount(position) == 0) {
				return;
			}
			tryStartBook(position);
		}
	}

	private void onSecondFloorClick(int position) {
		// Example: first floor index 3, second floor index 2 sets floor 3 and titles it
		// editionNamesShort[2]; first floor index 0 makes index 2 a book.
		if (firstFloorPosition == 1 || firstFloorPosition == 3) {
			currentFloor = 3;
			if (firstFloorPosition == 1) {
				bookTitle = BookConstants.editionNames[position];
			} else {
				bookTitle = BookConstants.editionNamesShort[position];
			}
			Bundle bundle = new Bundle();
			bundle.putInt("firstFloorClickPosition", firstFloorPosition);
			bundle.putInt("secondFloorClickPosition", position);
			bundle.putBoolean("shouldHiddenPaid", startMode == paidStartMode);
			bundle.putString("title", bookTitle);
			showFragment(bundle);
		} else {
			if (position == AppPreferences.getWordBookIndex(this)) {
				return;
			}
			clickPosition = position;
			if (bookDao.getSignWordCount(position) <= 0) {
				return;
			}
			tryStartBook(position);
		}
	}

	private void onThirdFloorClick(int position) {
		if (position == AppPreferences.getWordBookIndex(this)) {
			return;
		}
		clickPosition = position;
		if (bookDao.getSignWordCount(position) == 0) {
			return;
		}
		tryStartBook(position);
	}

	/**
	 * 尝试启动词汇书。词汇书设定了价格且未解锁时，
	 * 未登录则弹出登录提示，已登录则弹出解锁对话框。
	 * @param bookIndex int
	 */
	private void tryStartBook(Integer bookIndex) {
		if (bookDao.getProductPrice(bookIndex) > 0
				&& !bookDao.hasPaidProduct(bookIndex)) {
			if (!LoginManager.getInstance(this).isLoggedIn()) {
				showLoginDialog();
			} else {
				// Kept in a field so onResume can refresh or cancel it after the user returns from
				// elsewhere.
				unlockDialog = new PayDialog(this, bookIndex, this);
			}
		} else {
			goToStudyMode(bookIndex);
		}
	}

	private void showLoginDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_normal, null);
		Button btnRight = (Button) view.findViewById(R.id.dialog_btn_ok);
		Button btnLeft = (Button) view.findViewById(R.id.dialog_btn_cancel);
		TextView content = (TextView) view.findViewById(R.id.dialog_content);
		btnRight.setText("取消");
		btnLeft.setText("前往登录");
		content.setText("只有登录帐号以后才能学习哦");
		final PopupDialog dialog = new PopupDialog(this, view, R.style.mydialog, false);
		dialog.show();
		btnRight.setOnClickListener(new SelectBookDismissListener(this, dialog));
		btnLeft.setOnClickListener(new SelectBookLoginListener(this, dialog));
	}



	private void goToStudyMode(Integer bookIndex) {
		// In modes 0 and paidStartMode, a user with no word book and no phrase book (both -1) gets
		// a plan created at once; others go to SelectStudyModeActivity.start, which passes no
		// startMode, so that screen sees 0.
		if (startMode == 0 || startMode == paidStartMode) {
			if (AppPreferences.getWordBookIndex(this) == -1
					&& AppPreferences.getPhraseBookIndex(this) == -1) {
				createStudyPlan(bookIndex);
			} else {
				SelectStudyModeActivity.start(this, bookIndex, bookTitle, 1);
			}
		} else if (startMode == 1 || startMode == 4) {
			Intent intent = new Intent(this, SelectStudyModeActivity.class);
			intent.putExtra("bookIndex", bookIndex);
			intent.putExtra("bookClass", bookTitle);
			intent.putExtra("bookType", bookType);
			intent.putExtra("startMode", startMode);
			startActivityForResult(intent, 10);
		}
	}

	/**
	 * 新建学习计划
	 */
	private void createStudyPlan(int bookIndex) {
		StudyPlan studyPlan = new StudyPlan();
		studyPlan.setBookIndex(bookIndex);
		studyPlan.setBookType(bookType);
		// Default plan: study mode 2, learning, starting today, 10 words per day.
		studyPlan.setStudyMode(2);

		studyPlan.setLearning(true);
		studyPlan.setStartPlanTime(DateUtil.todayInt());
		studyPlan.setEveryDayNumber(10);
		Intent intent = new Intent();
		intent.putExtra("studyPlan", studyPlan);
		Logger.debug("studyPlan:" + studyPlan.toString());
		// Result 100 with the plan is set before finish so the caller receives it.
		setResult(100, intent);
		StudyPlanManager.getInstance().addPlanWords(context, studyPlan);
		ToastUtils.showToast(context, "已自动为你生成学习计划");
		AppPreferences.setPerUserFlag(this, false);
		MainActivity.start(context);
		finish();
	}

	private void savePlanAndFinish(StudyPlan studyPlan) {
		StudyPlanManager.getInstance().addPlanWords(context, studyPlan);
		finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps up one floor instead of closing the screen at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popFragment();
			return true;
		} else {
			return false;
		}
	}

	final void popFragment() {
		int count = getSupportFragmentManager().getBackStackEntryCount();
		Logger.debug("调用popFragment(),count=" + count);
		// Example: on floor 3 the count is 3, so one pop returns to floor 2; at count 1 only floor
		// 1 is left and the screen closes.
		if (count <= 1) {
			finish();
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 and result 100 come from SelectStudyModeActivity.onPlanChosen; mode 4 saves
		// the plan here, any other mode passes the result on to this screen's caller.
		if (requestCode == 10 && resultCode == 100) {
			if (startMode == 4) {
				StudyPlan studyPlan = (StudyPlan) data.getSerializableExtra("studyPlan");
				savePlanAndFinish(studyPlan);
			} else {
				setResult(resultCode, data);
				finish();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Example: a user sent to log in from a priced book returns logged in with
		// hasPendingPrompt set, so the pay dialog is created or refreshed; without the flag an
		// open dialog is cancelled.
		if (clickPosition != -1) {
			if (bookDao.getProductPrice(clickPosition) > 0 && LoginManager.getInstance(this).isLoggedIn()) {
				if (hasPendingPrompt) {
					if (null == unlockDialog) {
						unlockDialog = new PayDialog(this, clickPosition, this);
					} else {
						unlockDialog.refreshState();
					}
				} else if (null != unlockDialog) {
					unlockDialog.cancel();
					unlockDialog = null;
				}
			}
		}
		hasPendingPrompt = false;
		if (currentFragment != null) {
			// Refreshes the top floor so prices or purchases changed while away are shown.
			currentFragment.refreshData();
		}
	}

	@Override
	public void onClick2() {
		goToStudyMode(clickPosition);
	}

	public void saveLastPage() {
		finish();
		instance = null;
	}
}
