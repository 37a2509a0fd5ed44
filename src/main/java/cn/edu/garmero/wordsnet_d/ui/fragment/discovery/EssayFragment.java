/*
 * Shows a paged, pull-to-refresh list of essays for the selected class, with an optional ad banner
 * as the list header and native ads mixed into the rows. A load starts in reloadEssays or
 * onRefresh and goes to EssayListLoader through requestEssays. It comes back through onTextLoaded,
 * onEssaysLoaded or onLoadFailed; the first two continue through showEssaysDelayed and
 * displayEssays to fillEssayList and the adapters. The fields pageNumber, refreshDirection,
 * isLoading and filterType carry state between a request and its callback, and the package's
 * listener classes read or change them directly. The class filter and the state filter share one
 * popup grid menu.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.AdBean;
import cn.edu.garmero.wordsnet_d.bean.enums.BookType;
import cn.edu.garmero.wordsnet_d.bean.enums.ReviewLevel;
import cn.edu.garmero.wordsnet_d.bean.essay.Essay;
import cn.edu.garmero.wordsnet_d.callback3.EssayClickCallback;
import cn.edu.garmero.wordsnet_d.callback3.EssayLoadCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.EssayDao;
import cn.edu.garmero.wordsnet_d.ui.activity.ArticleDetailsActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.essay.EssayHeaderView;
import cn.edu.garmero.wordsnet_d.update.EssayListLoader;
import cn.edu.garmero.wordsnet_d.util.AdUtils;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.wordsbook.essay.EssayListAdapter;
import cn.edu.garmero.wordsnet_d.wordsbook.essay.SmallClassTagAdapter;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.youdao.sdk.common.YouDaoAd;
import com.youdao.sdk.nativeads.RequestParameters;
import com.youdao.sdk.nativeads.ViewBinder;
import com.youdao.sdk.nativeads.YouDaoAdAdapter;
import com.youdao.sdk.nativeads.YouDaoNativeAdPositioning;
import com.youdao.sdk.nativeads.YouDaoNativeAdRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class EssayFragment extends ActivityFragment implements
		View.OnClickListener, EssayClickCallback, EssayLoadCallback, SwipyRefreshLayout.OnRefreshListener {

	//获取内容
	private List<Essay> essays;


	/**
	 * Header row of the list; it shows the ad banner when adBean is set and the first essay
	 * otherwise.
	 */
	EssayHeaderView essayHeaderView;
	private RelativeLayout baseTitleContainer;
	private RelativeLayout titleLayout;
	private TextView emptyView;
	TextView classView;
	TextView stateView;
	/**
	 * Child 0 holds the list, child 1 is the one showErrorState shows, and child 2 holds the
	 * loading image and the empty text, switched by visibility.
	 */
	private ViewFlipper contentFlipper;
	private ImageView loadingImage;
	private ImageView nightModeImage;
	private RelativeLayout listRefreshContainer;
	ListView essayListView;
	GridView menuGridView;

	PopupWindow filterPopup;


	private EssayListAdapter essayAdapter;


	private EssayListLoader essayPresenter;
	private SwipyRefreshLayout refreshLayout;
	private AnimationDrawable loadingAnimation;
	/**
	 * TOP replaces the list with the loaded page and BOTTOM appends to it; reloadEssays and
	 * onRefresh set it before each request.
	 */
	public SwipyRefreshLayoutDirection refreshDirection;

	/**
	 * One-based page to request. It is raised before a BOTTOM request and lowered again when that
	 * request fails or returns nothing.
	 */
	private int pageNumber;
	/**
	 * True from requestEssays until a callback calls stopLoading; while it is set, onRefresh and
	 * the scroll listener start no new request.
	 */
	boolean isLoading = false;

	/**
	 * Set by startLoading; showEssaysDelayed uses it to keep the loading view up for at least 300
	 * ms.
	 */
	private long lastLoadTime;

	/**
	 * 0 shows all essays; any other value is an index into filterLabels and sends requests down
	 * the filtered path.
	 */
	int filterType = 0;

	List<String> filterLabels;

	private View rootView;
	/**
	 * Picked by updateAdConfig for the saved class; a non-null value makes the header show the ad
	 * instead of the first essay.
	 */
	AdBean adBean;
	private Essay headerEssay;
	/**
	 * When fillEssayList last cleared the header essay; 0 lets the next eligible check clear it at
	 * once.
	 */
	private long lastCleanTime;

	private YouDaoAdAdapter adAdapter;

	private RequestParameters adRequestParameters;

	SmallClassTagAdapter menuAdapter;
	BookType currentEssayClass;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_essay, null);
		initViews();
		initData();
		adjustTitleLayout();
		return rootView;
	}

	private void initViews() {
		classView = (TextView) rootView.findViewById(R.id.essay_class_tv);
		essayListView = (ListView) rootView.findViewById(R.id.essay_lv);
		refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout);
		listRefreshContainer = (RelativeLayout) rootView.findViewById(R.id.essay_list_refresh_layout);
		nightModeImage = (ImageView) rootView.findViewById(R.id.night_mode_img);
		contentFlipper = (ViewFlipper) rootView.findViewById(R.id.essay_list_flipper);
		loadingImage = (ImageView) rootView.findViewById(R.id.loading_img);
		emptyView = (TextView) rootView.findViewById(R.id.essay_empty_tv);
		baseTitleContainer = (RelativeLayout) rootView.findViewById(R.id.base_title_container);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
		stateView = (TextView) rootView.findViewById(R.id.essay_state_tv);
	}

	private void initData() {
		classView.setOnClickListener(this);
		stateView.setOnClickListener(this);
		nightModeImage.setOnClickListener(this);
		listRefreshContainer.setOnClickListener(this);
		// The loading image's drawable must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		essays = new ArrayList<>();
		essayPresenter = new EssayListLoader(activity, this);
		initAdRequest();
		initFilterMenu();
		// The class is loaded before reloadEssays because onTextLoaded tags saved essays with
		// currentEssayClass.bookId.
		loadCurrentClass();
		initFilterLabels();
        // initRefresh builds the adapters that reloadEssays, loadAds and fillEssayList use, so it
        // runs before them.
        initRefresh();
		reloadEssays();
		initScrollListener();

	}

	private void initFilterLabels() {
		filterLabels = new ArrayList<>();
		filterLabels.add("全部");
		filterLabels.add("完成");
		filterLabels.add("未完成");
	}

	private void initFilterMenu() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuLayout = inflater.inflate(R.layout.view_essay_dialog, null);
		menuGridView = (GridView) menuLayout.findViewById(R.id.essay_menu_lv);
		// One popup serves both the class menu and the state menu; its grid adapter and item
		// listener are replaced each time it opens.
		filterPopup = new PopupWindow(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		filterPopup.setFocusable(true);
		filterPopup.setTouchable(true);
		if (DisplayModeHolder.isNightMode()) {
			filterPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2b2e33")));
		} else {
			filterPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		}
		filterPopup.setOutsideTouchable(true);
		filterPopup.update();
		menuLayout.setFocusableInTouchMode(true);
		menuLayout.setOnKeyListener(new EssayMenuKeyListener(this));
		filterPopup.setOnDismissListener(new MenuDismissListener(this));
	}

	private void loadCurrentClass() {
		int classId = AppPreferences.getEssayClassId(activity);
		// -1 means no class is saved yet, so the grade level is used and its bookId stored; later
		// reads, including updateAdConfig, then see it.
		if (classId == -1) {
			currentEssayClass = ViewUtils.getGradeLevel(activity);
			AppPreferences.setEssayClassId(activity, currentEssayClass.bookId);
		} else {
			currentEssayClass = BookType.fromBookId(classId);
		}
		classView.setText(currentEssayClass.label);
		updateAdConfig();
	}

	/**
	 * Reads the class from preferences rather than from currentEssayClass, so it follows whatever
	 * was stored last.
	 */
	final void updateAdConfig() {
		if (BookType.isBasic(AppPreferences.getEssayClassId(activity))) {
			adBean = AdUtils.pickAd(ReviewLevel.ESSAY_MIDDLE);
		} else {
			adBean = AdUtils.pickAd(ReviewLevel.ESSAY_UNIVERSITY);
		}
	}
	private void initRefresh() {
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.left_days_tv_color);
		essayHeaderView = new EssayHeaderView(activity, this);
		essayHeaderView.setOnClickListener(new AdBannerClickListener(this));
		// The header and footer are added before setAdapter; the footer is an empty spacer 20 px
		// high.
		essayListView.addHeaderView(essayHeaderView);
		LinearLayout footerLayout = new LinearLayout(activity);
		footerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
		essayListView.addFooterView(footerLayout);
		essayAdapter = new EssayListAdapter(activity, this);
		initAdAdapter();
		// The list shows the ad adapter, which wraps essayAdapter and inserts ad rows at the
		// positions set in initAdAdapter.
		essayListView.setAdapter(adAdapter);
	}

	/**
	 * Full restart at page 1: shows the loading view, drops the loaded essays and the header
	 * state, scrolls up, and requests both essays and ads again.
	 */
	final void reloadEssays() {
		startLoading();
		pageNumber = 1;
		refreshDirection = SwipyRefreshLayoutDirection.TOP;
		essays.clear();
		headerEssay = null;
		lastCleanTime = 0;
		scrollToTop();
		requestEssays();
		loadAds();
	}

	private void initScrollListener() {
		essayListView.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	private void initAdRequest() {
		EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
				RequestParameters.NativeAdAsset.TEXT,
				RequestParameters.NativeAdAsset.MAIN_IMAGE);
		adRequestParameters = new RequestParameters.Builder()
				.location(null).keywords("").desiredAssets(desiredAssets).build();
		// Ad position reporting and the SDK's landing-page browser are turned off; AdEventListener
		// opens clicks in the app's web view instead.
		YouDaoAd.getYouDaoOptions().setPositionEnabled(false);
		YouDaoAd.getYouDaoOptions().setSdkBrowserOpenLandpageEnabled(false);
	}

	private void initAdAdapter() {
		// first ad slot is picked at random from 1..3, then repeats every 6 items
		int startIndex = (int) (Math.random()*3+2) - 1;
		Logger.debug("最开始位置:" + startIndex);
		YouDaoNativeAdPositioning.YouDaoClientPositioning positioning = YouDaoNativeAdPositioning.newBuilder()
				.addFixedPosition(startIndex)
				.enableRepeatingPositions(6)
				.build();
		adAdapter = new YouDaoAdAdapter(activity, essayAdapter, positioning);
		YouDaoNativeAdRenderer adRenderer = new YouDaoNativeAdRenderer(new ViewBinder.Builder(R.layout.view_essay_list_item_ad)
				.titleId(R.id.essay_name_tv).textId(R.id.essay_word_count)
				.mainImageId(R.id.essay_img).build());
		adAdapter.registerAdRenderer(adRenderer);
		adAdapter.setAdLoadedListener(new AdLoadedListener(this));
		adAdapter.setYoudaoNativeEventListener(new AdEventListener(this));
	}

	private void loadAds() {
		if (adAdapter != null) {
			adAdapter.loadAds("YOUR_YOUDAO_AD_UNIT_ID", adRequestParameters);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == classView) {
			showClassMenu();
		} else if (v == stateView) {
			showStateMenu();
		} else if (v == nightModeImage) {
			// The display mode toggles between 1 and 2 and the icon changes to match; the main
			// activity is then restarted and page 1 selected.
			if (DisplayModeHolder.getDisplayMode(activity) == 1) {
				DisplayModeHolder.setDisplayMode(activity, 2);
				nightModeImage.setImageResource(R.drawable.sun);
			} else {
				DisplayModeHolder.setDisplayMode(activity, 1);
				nightModeImage.setImageResource(R.drawable.moon);
			}
			MainActivity.getInstance().restart();
			if (MainActivity.getInstance() != null) {
				MainActivity.getInstance().selectPage(1);
			}
		} else if (v == listRefreshContainer) {
			// Tapping the refresh area after an error requests the current page again, without
			// resetting pageNumber or the list.
			startLoading();
			requestEssays();
		}
	}

	private void showFilterMenu(List data, int currentItemId) {
		menuAdapter = new SmallClassTagAdapter(activity, data);
		menuGridView.setAdapter(menuAdapter);
		menuAdapter.setSelectedPosition(currentItemId);
		filterPopup.showAsDropDown(classView, 0, 0);
		// Dims the window to half opacity; MenuDismissListener restores it when the popup closes.
		setWindowAlpha(0.5f);
	}

	private void showClassMenu() {
		ArrayList<String> filters = BookType.getLabels();
		// The selected cell is taken from the class code, which must match its index in
		// getLabels().
		showFilterMenu(filters, currentEssayClass.code);
		menuGridView.setOnItemClickListener(new WordItemClickListener(this, filters));
	}

	private void showStateMenu() {
		showFilterMenu(filterLabels, filterType);
		// The state menu marks filterType as selected, so filterType must remain a valid index
		// into filterLabels.
		menuGridView.setOnItemClickListener(new OptionItemClickListener(this));
	}


	@Override
	public void onTextLoaded(String s, boolean cancelLoading) {
		stopLoading();
		stopRefreshing();
		Logger.debug("s=" + s);
		Gson gson = new Gson();
		List<Essay> list;
		// An empty response and JSON that fails to parse both become an empty list, which leads to
		// the empty state.
		if (s.length() == 0) {
			list = new ArrayList<>();
		} else {
			try {
				list = gson.fromJson(s, new EssayListTypeToken(this).getType());
			} catch (Exception e) {
				e.printStackTrace();
				list = new ArrayList<>();
			}
		}

		// Each essay is stamped with type 0, the current class id and the current time before
		// saving; onEssayClick only opens essays of type 0.
		for (Essay e : list) {
			e.setType(0);
			e.setClassId(currentEssayClass.bookId);
			e.setUpdateTime(DateUtil.unixSeconds());
			e.setBigImgUrl();
			e.setSmallImgUrl();
		}
		EssayDao.getInstance().saveEssays(list);
		// With a filter set, the page shown is read back from EssayDao by filter, page and class
		// instead of being taken from the response.
		if (filterType != 0) {
			list.clear();
			list.addAll(EssayDao.getInstance().getFilteredEssays(filterType, pageNumber, currentEssayClass.bookId));
		}
		adjustClickCounts(list);
		// false means an empty result from this path shows the empty state, not the error view.
		showEssaysDelayed(list, false);
	}


	@Override
	public void onLoadFailed(VolleyError error) {
		stopLoading();
		stopRefreshing();
		showErrorState();
		// Only a failed next-page request rolls the page back, so the next BOTTOM retries the same
		// page; a failed page 1 stays at 1.
		if (refreshDirection == SwipyRefreshLayoutDirection.BOTTOM && pageNumber > 1) {
			pageNumber--;
		}
		error.printStackTrace();
	}

	@Override
	public void onEssaysLoaded(List<Essay> essays) {
		stopLoading();
		stopRefreshing();
		adjustClickCounts(essays);
		// true means an empty result from this path shows the error view instead of the empty
		// state.
		showEssaysDelayed(essays, true);
	}

	@Override
	public void onLoadStart() {
		stopLoading();
		essays.clear();
		showEmptyState();
	}


	private void showEssaysDelayed(List<Essay> list, boolean cancelLoading) {
		// Keeps the loading view up for at least 300 ms after startLoading. If it ran 120 ms ago,
		// the list is shown 180 ms later; at 300 ms or more, it is shown at once.
		long needWaitTime = 300 - (System.currentTimeMillis() - lastLoadTime);
		if (needWaitTime > 0) {
			essayListView.postDelayed(new DelayedShowEssays(this, list, cancelLoading), needWaitTime);
		} else {
			displayEssays(list, cancelLoading);
		}

	}

	final void displayEssays(List<Essay> list, boolean succeeded) {
		stopLoadingAnimation();
		contentFlipper.setDisplayedChild(0);
		// A next page that returns nothing while essays are shown marks the end: the page number
		// goes back and the list stays as it is.
		if (refreshDirection == SwipyRefreshLayoutDirection.BOTTOM && essays.size() > 0 && list.size() == 0) {
			ToastUtils.showGlobalToast("没有更多内容了");
			pageNumber--;
			return;
		}

		if (refreshDirection == SwipyRefreshLayoutDirection.TOP) {
			// A top refresh replaces the list and sorts it by Essay's natural order.
			essays.clear();
			essays.addAll(list);
			Collections.sort(essays);
		} else if (refreshDirection == SwipyRefreshLayoutDirection.BOTTOM) {
			// Removing and then adding moves essays already present to the end, so an appended
			// page adds no duplicates by equals.
			essays.removeAll(list);
			essays.addAll(list);
		}

		// Nothing to show: a result from onEssaysLoaded shows the error view, and one from
		// onTextLoaded shows the empty state.
		if (essays.size() > 0) {
			fillEssayList();
		} else {
			if (succeeded) {
				showErrorState();
			} else {
				showEmptyState();
			}
		}
	}


	private void fillEssayList() {
		List<Essay> showList = new ArrayList<>();
		Essay firstEssay;
		if (essays.size() > 0) {

			// With an ad header, every essay stays in the rows; without one, the first essay moves
			// to the header and the rows start at the second.
			if (adBean != null) {
				essayHeaderView.showImageAndTitle(adBean.imgUrl, adBean.title);
				showList.addAll(essays);
			} else {
				// without an ad banner the first essay becomes the header
				firstEssay = essays.get(0);
				essayHeaderView.setImgAndTitle(firstEssay);
				showList.addAll(essays);
				showList.remove(0);
			}

			// -1 means no update date is stored yet; today's date is stored so the day count below
			// starts from now.
			if (AppPreferences.getUpdateTime(activity) == -1) {
				AppPreferences.setUpdateTime(activity, DateUtil.todayInt());
			}

			int daySinceLastUpdate = DateUtil.daysSinceDate("" + AppPreferences.getUpdateTime(activity));
			if (daySinceLastUpdate <= 7) {
				refreshAdapter(showList);
			} else if (pageNumber == 1 && essays.size() > 5) {
				// Past 7 days, on the first page with more than 5 essays, the header essay is
				// removed first if the last clear was over 180 s ago; the adapter is refreshed
				// either way.
				if ((System.currentTimeMillis() - lastCleanTime) / 1000L > 180L) {
					Logger.info(lastCleanTime + "," + System.currentTimeMillis() + "," + (System.currentTimeMillis() - lastCleanTime) / 1000L);
					lastCleanTime = System.currentTimeMillis();
					if (headerEssay != null) {
						essays.remove(headerEssay);
						headerEssay = null;
					}
				}
				refreshAdapter(showList);
			} else {
				refreshAdapter(showList);
			}
		}
	}


	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Ignored while a request is running, so that one refresh can't change pageNumber under
		// another.
		if (isLoading) {
			return;
		}
		refreshDirection = direction;
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			pageNumber = 1;
			if (headerEssay != null) {
				essays.remove(headerEssay);
				headerEssay = null;
			}
			lastCleanTime = 0;
			requestEssays();
		} else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
			// The page is raised before the request; onLoadFailed or displayEssays lowers it again
			// if the request fails or returns nothing.
			pageNumber++;
			requestEssays();
		}
	}

	private void requestEssays() {
		isLoading = true;
		if (filterType == 0) {  //查全部
			essayPresenter.loadAllEssays(pageNumber, filterType);
		} else {
			essayPresenter.loadFilteredEssays(pageNumber, filterType);
		}
	}

	private void stopLoading() {
		Logger.debug("调用stopLoading()");
		isLoading = false;
	}

	private void stopRefreshing() {
		refreshLayout.setRefreshing(false);
	}


	private void showEmptyState() {
		stopRefreshing();
		contentFlipper.setDisplayedChild(2);
		loadingImage.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		Drawable drawable;
		// filterType 1 gets one message and the sad image; every other value, including 0, gets
		// the other message and the happy image.
		if (filterType == 1) {
			emptyView.setText("还没有学习完成的文章");
			drawable = activity.getResources().getDrawable(R.drawable.niu_sad);
		} else {
			emptyView.setText("全部文章都被学完了！");
			drawable = activity.getResources().getDrawable(R.drawable.niu_happy);
		}

		// A compound drawable needs bounds before it can be drawn; here it gets its own minimum
		// size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		emptyView.setCompoundDrawables(null, drawable, null, null);
	}

	private void showErrorState() {
		stopRefreshing();
		// On page 1 there is no list to fall back on, so child 1 is shown; on later pages the list
		// already loaded stays visible.
		if (pageNumber == 1) {
			contentFlipper.setDisplayedChild(1);
		} else {
			contentFlipper.setDisplayedChild(0);
		}
	}

	private void startLoading() {
		// Records the start time that showEssaysDelayed measures its 300 ms minimum from.
		lastLoadTime = System.currentTimeMillis();
		contentFlipper.setDisplayedChild(2);
		loadingImage.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		loadingAnimation.start();
	}

	private void stopLoadingAnimation() {
		loadingAnimation.stop();
	}

	public void scrollToTop() {
		if (essayListView != null) {
			essayListView.post(new ScrollToTopRunnable(this));
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Redraws from the essays already held; with none loaded, nothing changes.
		fillEssayList();
	}

	void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}




	private void adjustTitleLayout() {
		// When ViewUtils.setMiuiStatusBarMode returns true, the title container is made 70 dp tall
		// and the title moved down 20 dp.
		if (ViewUtils.setMiuiStatusBarMode(activity)) {
			ViewGroup.LayoutParams params = baseTitleContainer.getLayoutParams();
			params.height = DensityUtil.dip2px(activity, 70.0F);
			baseTitleContainer.setLayoutParams(params);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			titleParams.setMargins(0, DensityUtil.dip2px(activity, 20.0F), 0, 0);
			titleLayout.setLayoutParams(titleParams);
		}
	}

	public void resetToFirstFilter() {
		// rootView is set only in onCreateView, so calls made before the view exists do nothing.
		if (rootView != null) {
			scrollToTop();
			loadCurrentClass();
			// filterType 0 and label 0 go together; both mean all essays.
			filterType = 0;
			stateView.setText(filterLabels.get(0));
			reloadEssays();
		}
	}


	// scales the raw click counts for display
	private void adjustClickCounts(List<Essay> essays) {
		for (Essay e : essays) {
			// For example, a count of 2 becomes ceil(2 × 9.1 + 1) = ceil(19.2) = 20, and a count
			// of 0 becomes 1.
			int newCount = (int) Math.ceil((double) e.getClickCount() * 9.1 + 1);
			e.setClickCount(newCount);
		}
	}

	private void refreshAdapter(List<Essay> showList) {
		adAdapter.notifyDataSetChanged();
		essayAdapter.setEssays(showList);
	}

	@Override
	public void onDestroy() {
		if (adAdapter != null) {
			adAdapter.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onEssayClick(Essay essay, View clickView) {
		// Only type 0 essays open, and a null header essay is ignored. The click is reported and
		// the local count raised before the details screen opens.
		if (essay != null && essay.getType() == 0) {
			essayPresenter.reportClick(essay.getId());
			essay.addClickCount();
			ArticleDetailsActivity.start(activity, essay.getId());
		}
	}

	public void refreshAfterSettingChange() {
		// The ad choice is recomputed first because fillEssayList picks the header content from
		// adBean.
		updateAdConfig();
		fillEssayList();
	}
}
