/*
 * Builds the discovery tab: a set of fixed entries, an optional image banner, a list of
 * server-described items, and small remind dots that appear when a version number given to the
 * fragment differs from the one last saved in AppPreferences. onActivityCreated finds the views,
 * attaches click handling and creates the banner, then adjusts the title bar. showAdBanner,
 * setItems and updateRemindCounts all touch those views, so they must only be called after that
 * point. The version fields and remindCount are shared between methods: updateRemindCounts raises
 * the count for each unseen entry, and onClick lowers it and saves the version when that entry is
 * opened. Taps open web pages or other screens, or start a tagged network request that onStop
 * cancels.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.DiscoveryItem;
import cn.edu.garmero.wordsnet_d.bean.enums.PageSource;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.DyWordActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.RanksActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassHomeActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.ShareDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.AdViewPager;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.ImageLoaderHelper;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryFragment extends ActivityFragment implements View.OnClickListener{

    private RelativeLayout titleContainer;
    private TextView tabName;
    private LinearLayout adContainer, studyData, activityArea, rating, listen, recommend, like
            , mySmallClass, jifen, dyWordEntry, classCenter, app, discoveryContainer, abroadLayout;
    private AdViewPager adView;
    private ImageView studyDataRemind, activityRemind, appRemind, classCenterRemind, abroadRemind;

    /**
     * Filled by the parse methods from "#$#$"-separated strings and handed together to
     * adView.setImages. Each parse clears its list first, so a new banner replaces the old one
     * instead of appending to it.
     */
    private List<String> firstColumn = new ArrayList<>();
    private List<String> secondColumn = new ArrayList<>();

    /**
     * Last list passed to setItems. refreshItems iterates it, so it has to be set before
     * refreshItems runs.
     */
    private List<DiscoveryItem> discoveryItems;

    /**
     * Count of shown dots among the study data, activity area and app entries. updateRemindCounts
     * adds to it and onClick subtracts from it. It is public, so other classes can read it.
     */
    public int remindCount;
    /**
     * Latest known versions for the entries that carry dots. bindListeners seeds the first three
     * from AppPreferences, so no dot shows until a differing value arrives. classCenterVersion
     * starts at the int default of 0.
     */
    private int studyDataVersion, activityVersion, appVersion, classCenterVersion;

    /**
     * Pages opened by the study data, activity area and app entries until setUrls replaces them.
     * The class center and abroad entries have no page address until setUrls runs.
     */
    private String learnUrl = "http://m.wordapp.example/app/learn.html";
    private String activityUrl = "http://m.wordapp.example/app/acts.html";
    private String appUrl = "http://m.wordapp.example/app/apps.html";
    private String classCenterUrl = "";
    private String abroadUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discovery, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
        adjustTitleBar();
    }

    /**
     * Uses getView(), so it needs the root returned by onCreateView; that is why it runs from
     * onActivityCreated rather than onCreate.
     */
    private void initViews() {
        titleContainer = (RelativeLayout) getView().findViewById(R.id.base_title_container);
        tabName = (TextView) getView().findViewById(R.id.tab_name);
        adContainer = (LinearLayout) getView().findViewById(R.id.ad_container);
        studyData = (LinearLayout) getView().findViewById(R.id.study_data);
        dyWordEntry = (LinearLayout) getView().findViewById(R.id.fragment_discovery_dyword);
        activityArea = (LinearLayout) getView().findViewById(R.id.activity_area);
        rating = (LinearLayout) getView().findViewById(R.id.rating);
        listen = (LinearLayout) getView().findViewById(R.id.listen);
        app = (LinearLayout) getView().findViewById(R.id.app);
        recommend = (LinearLayout) getView().findViewById(R.id.recommend);
        like = (LinearLayout) getView().findViewById(R.id.like);
        classCenter = (LinearLayout) getView().findViewById(R.id.class_center);
        studyDataRemind = (ImageView) getView().findViewById(R.id.study_data_remind);
        activityRemind = (ImageView) getView().findViewById(R.id.activity_area_remind);
        appRemind = (ImageView) getView().findViewById(R.id.app_remind);
        classCenterRemind = (ImageView) getView().findViewById(R.id.class_center_remind);
        mySmallClass = (LinearLayout)getView().findViewById(R.id.fragment_discovery_my_small_class);
        jifen = (LinearLayout) getView().findViewById(R.id.jifen);
        abroadLayout = (LinearLayout) getView().findViewById(R.id.abroad_layout);
        abroadRemind = (ImageView) getView().findViewById(R.id.abroad_remind);
        discoveryContainer = (LinearLayout) getView().findViewById(R.id.discovery_container);

    }

    /**
     * Null or empty input leaves firstColumn empty. Otherwise the string is cut at every "#$#$"
     * marker.
     */
    private void parseFirstList(String adwords) {
        firstColumn.clear();
        if (adwords == null || adwords.length() == 0) {
            return;
        }
        // Each match adds the text before it, and start then jumps the 4 marker characters. The
        // tail after the last marker is always added, so a non-empty string yields at least one
        // entry. Example: "a#$#$b#$#$c" matches at 1 and 6, giving "a" and "b", and the tail from
        // 10 gives "c". A trailing marker adds an empty last entry.
        int start = 0;
        int end = adwords.indexOf("#$#$");
        while (end >= 0) {
            String w = adwords.substring(start, end);
            start = end + 4;
            end = adwords.indexOf("#$#$", start);
            firstColumn.add(w);
        }
        firstColumn.add(adwords.substring(start));
    }

    /**
     * Same splitting as parseFirstList, but the result goes into secondColumn.
     */
    private void parseSecondList(String imgs) {
        secondColumn.clear();
        if (imgs == null || imgs.length() == 0) {
            return;
        }
        int start = 0;
        int end = imgs.indexOf("#$#$");
        while (end >= 0) {
            String w = imgs.substring(start, end);
            start = end + 4;
            end = imgs.indexOf("#$#$", start);
            secondColumn.add(w);
        }
        secondColumn.add(imgs.substring(start));
    }

    /**
     * Shows the banner only when firstList yields entries. A null or empty firstList leaves the
     * container's visibility and the old images as they were. Needs adView, which bindListeners
     * creates.
     */
    public void showAdBanner(final String firstList, final String secondList) {
        parseFirstList(firstList);
        parseSecondList(secondList);
        if (firstColumn.size() != 0) {
            adContainer.setVisibility(View.VISIBLE);
            adView.setImages(firstColumn, secondColumn);
        }
    }

    /**
     * Stores all five addresses at once. onClick reads the fields at tap time, so new addresses
     * apply only to later taps.
     */
    public void setUrls(String learnUrl, String activityUrl, String appUrl, String classCenterUrl, String abroadUrl) {
        this.learnUrl = learnUrl;
        this.activityUrl = activityUrl;
        this.appUrl = appUrl;
        this.classCenterUrl = classCenterUrl;
        this.abroadUrl = abroadUrl;
    }

    public void setItems(List<DiscoveryItem> items) {
        this.discoveryItems = items;
        refreshItems();
    }

    /**
     * Clears the container first, so calling setItems again rebuilds the rows instead of stacking
     * duplicates.
     */
    private void refreshItems() {
        discoveryContainer.removeAllViews();
        for (final DiscoveryItem item : discoveryItems) {
            // Items with a version of 0 or less get no row, so the version also works as an on/off
            // switch for an item.
            if (item.version <= 0) continue;
            View view = LayoutInflater.from(activity).inflate(R.layout.view_discovery_item, null);
            ImageLoaderHelper.getInstance(activity).displayImage(item.icon, (ImageView)view.findViewById(R.id.discovery_item_icon)
                    , R.drawable.discovery_item_default_icon);
            ((TextView)view.findViewById(R.id.discovery_item_title)).setText(item.title);
            ((TextView)view.findViewById(R.id.discovery_item_sub_title)).setText(item.subtitle);
            final ImageView remindImg = (ImageView) view.findViewById(R.id.discovery_item_remind);
            updateRemind(item, remindImg);
            // The listener gets the fragment, the item and this row's own dot view, so a tap can
            // act on that exact row.
            view.findViewById(R.id.discovery_item_layout).setOnClickListener(new DiscoveryItemClickListener(this, item, remindImg));
            discoveryContainer.addView(view);
        }
    }

    /**
     * Shows the dot when the item's version differs from the value saved under item.id. It never
     * hides the dot, so with matching versions the inflated layout's own visibility stands.
     */
    private void updateRemind(DiscoveryItem item, ImageView remindImg) {
        if (item.version != AppPreferences.getDiscoveryItemRemind(activity, item.id)) {
            remindImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For the first three versions, -1 means keep the current value. classCenterVersion is always
     * stored, and any negative value hides the class center entry. abroadVersion only decides
     * whether the abroad entry is visible and is not kept. Example: (-1, 5, -1, -1, 0) keeps the
     * study data and app versions, sets the activity version to 5, hides class center and shows
     * abroad.
     */
    public void updateRemindCounts(int studyDataVersion, int activityVersion, int appVersion, int classCenterVersion, int abroadVersion) {
        if (studyDataVersion != -1) {
            this.studyDataVersion = studyDataVersion;
        }
        if (activityVersion != -1) {
            this.activityVersion = activityVersion;
        }
        if (appVersion != -1) {
            this.appVersion = appVersion;
        }
        this.classCenterVersion = classCenterVersion;
        if (classCenterVersion < 0) {
            classCenter.setVisibility(View.GONE);
        } else {
            classCenter.setVisibility(View.VISIBLE);
        }
        if (abroadVersion < 0) {
            abroadLayout.setVisibility(View.GONE);
        } else {
            abroadLayout.setVisibility(View.VISIBLE);
        }
        // Reading preferences needs the activity, so dots and the count are updated only while
        // attached. The entry visibility changes above happen either way.
        if (activity != null) {
            if (this.studyDataVersion != AppPreferences.getStudyDataVersion(activity)) {
                studyDataRemind.setVisibility(View.VISIBLE);
                // The count is not reset in this method; each call adds one per entry whose
                // version differs from the saved one.
                ++remindCount;
            }
            if (this.activityVersion != AppPreferences.getActivityAreaVersion(activity)) {
                activityRemind.setVisibility(View.VISIBLE);
                ++remindCount;
            }
            if (this.appVersion != AppPreferences.getNeceAppVersion(activity)) {
                appRemind.setVisibility(View.VISIBLE);
                ++remindCount;
            }
            // The class center dot can show, but it is not added to remindCount.
            if (this.classCenterVersion != AppPreferences.getClassCenter(activity)) {
                classCenterRemind.setVisibility(View.VISIBLE);
            }
            // The static instance may be null when the main activity is not alive, hence the
            // check.
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().hideRemindDots();
            }
        }

    }

    /**
     * Besides attaching listeners, this creates the banner and seeds the dot state. The dots start
     * hidden, the versions match the saved ones, the count is zero, and class center stays hidden
     * until updateRemindCounts passes a non-negative version.
     */
    private void bindListeners() {
        studyData.setOnClickListener(this);
        activityArea.setOnClickListener(this);
        rating.setOnClickListener(this);
        listen.setOnClickListener(this);
        app.setOnClickListener(this);
        recommend.setOnClickListener(this);
        like.setOnClickListener(this);
        mySmallClass.setOnClickListener(this);
        jifen.setOnClickListener(this);
        classCenter.setOnClickListener(this);
        dyWordEntry.setOnClickListener(this);
        abroadLayout.setOnClickListener(this);

        // The banner size argument is five twelfths of the screen width; for example, a 1080 px
        // wide screen gives 450.
        int screenWidth = DensityUtil.getScreenWidth(activity);
        adView = new AdViewPager(activity, null, screenWidth * 5 / 12, true);
        adContainer.addView(adView);
        studyDataRemind.setVisibility(View.GONE);
        activityRemind.setVisibility(View.GONE);
        appRemind.setVisibility(View.GONE);
        classCenterRemind.setVisibility(View.GONE);
        studyDataVersion = AppPreferences.getStudyDataVersion(activity);
        activityVersion = AppPreferences.getActivityAreaVersion(activity);
        appVersion = AppPreferences.getNeceAppVersion(activity);
        remindCount = 0;
        classCenter.setVisibility(View.GONE);
        // The abroad dot keeps showing on every start until its first tap stores the flag.
        if (!AppPreferences.isHasShowAbroadRemind(activity)) {
            abroadRemind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the status bar helper returns true, the title bar grows to 70 dp and the tab title
     * moves down by 20 dp of top padding. Otherwise the layout sizes stay as inflated.
     */
    private void adjustTitleBar() {
        if (ViewUtils.setMiuiStatusBarMode(activity)) {
            ViewGroup.LayoutParams params = titleContainer.getLayoutParams();
            params.height = DensityUtil.dpToPx(activity, 70.0F);
            titleContainer.setLayoutParams(params);
            tabName.setPadding(0, DensityUtil.dpToPx(activity, 20.0F), 0 ,0);
        }
    }

    /**
     * Routes by the tapped view's id. Ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_discovery_my_small_class:
                // Needs a mobile or wifi connection. With neither, it shows a toast and stops
                // before anything is reported.
                if (!NetworkState.getInstance(activity).getMobile() && !NetworkState.getInstance(activity).getWifi()) {
                    ToastUtils.showToast(activity, "网络有问题，请稍后重试");
                    break;
                }
                UmengEventReporter.reportMySmallClassClicked(activity);
                Logger.info(AppPreferences.getSmallClassId(activity) + "," + AppPreferences.getHxClassId(activity));
                // Logged-out users are sent to the small class home screen rather than to login.
                if (!LoginManager.getInstance(activity).isLoggedIn()) {
                    SmallClassHomeActivity.start(activity);
                    UmengEventReporter.reportDiscoveryEvent(activity, "发现页面-->小班首页");
                    break;
                }
                // If the main activity exists but has not loaded class info, it starts that load
                // and shows a toast without opening anything. When no MainActivity instance
                // exists, this check is skipped.
                if (MainActivity.getInstance() != null && !MainActivity.getInstance().classInfoLoaded) {
                    MainActivity.getInstance().loadClassInfo();
                    ToastUtils.showToast(activity, "服务器有问题，请稍后重试");
                    break;
                }
                // A stored id of -1 means no class is set, so the home screen opens instead of a
                // specific class.
                if (AppPreferences.getSmallClassId(activity) == -1L) {
                     SmallClassHomeActivity.start(activity);
                    UmengEventReporter.reportDiscoveryEvent(activity, "发现页面-->小班首页");
                    break;
                }
                MySmallClassActivity.start(activity, AppPreferences.getSmallClassId(activity));
                UmengEventReporter.reportDiscoveryEvent(activity, "发现页面-->我的小班");
                break;
            case R.id.rating:
                if (LoginManager.getInstance(activity).isLoggedIn()) {
                    RanksActivity.start(activity);
                } else {
                    LoginActivity.start(activity);
                }
                break;
            case R.id.activity_area:
                // The comparison must come before setActivityAreaVersion: once the version is
                // saved the two values match, and the count would never drop. The count drops only
                // if this dot was counted.
                if (activityVersion != AppPreferences.getActivityAreaVersion(activity)) {
                    --remindCount;
                }
                WebViewActivity.start(activity, activityUrl, "活动专区", true);
                // Saving the version keeps this dot hidden until a different version arrives
                // through updateRemindCounts.
                AppPreferences.setActivityAreaVersion(activity, activityVersion);
                activityRemind.setVisibility(View.GONE);
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().hideRemindDots();
                }
                UmengEventReporter.reportDiscoveryArea(activity);
                break;
            case R.id.fragment_discovery_dyword:
                DyWordActivity.start(activity);
                break;
            case R.id.listen:
                UpdateManager.openListenOrIntro(activity);
                break;
            case R.id.recommend:
                new ShareDialog(activity, PageSource.slideMenu);
                break;
            case R.id.study_data:
                // Same order as the activity area entry: compare, open the page, save the version,
                // hide the dot.
                if (studyDataVersion != AppPreferences.getStudyDataVersion(activity)) {
                    --remindCount;
                }
                WebViewActivity.start(activity, learnUrl, "学习资料", false);
                AppPreferences.setStudyDataVersion(activity, studyDataVersion);
                studyDataRemind.setVisibility(View.GONE);
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().hideRemindDots();
                }
                UmengEventReporter.reportDiscoveryMaterial(activity);
                break;
            case R.id.abroad_layout:
                abroadRemind.setVisibility(View.GONE);
                // The stored flag stops bindListeners from showing the abroad dot on later starts.
                AppPreferences.setHasShowAbroadRemind(activity, true);
                WebViewActivity.start(activity, abroadUrl, "暑期游学", false);
                UmengEventReporter.reportDiscoveryAbroad(activity);
                break;
            case R.id.class_center:
                WebViewActivity.start(activity, classCenterUrl, "课程中心", true);
                // Class center has no count to lower, so saving its version and hiding the dot is
                // enough.
                AppPreferences.setClassCenter(activity, classCenterVersion);
                classCenterRemind.setVisibility(View.GONE);
                UmengEventReporter.reportDiscoveryClassCenter(activity);
                break;
            case R.id.app:
                // Same compare-before-save order as the other counted entries.
                if (appVersion != AppPreferences.getNeceAppVersion(activity)) {
                    --remindCount;
                }
                WebViewActivity.start(activity, appUrl, "应用市场", false);
                AppPreferences.setNeceAppVersion(activity, appVersion);
                appRemind.setVisibility(View.GONE);
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().hideRemindDots();
                }
                UmengEventReporter.reportDiscoveryAppStore(activity);
                break;
            case R.id.jifen:
                if (LoginManager.getInstance(activity).isLoggedIn()) {
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("正在进入...");
                    // The dialog cannot be closed by touching outside it. It is passed to both
                    // response listeners.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    Map<String, String> params = new HashMap<>();
                    // The student id is sent as a string under the key "id".
                    params.put("id", "" + AppPreferences.getStudentId(activity));
                    // The "jifen" tag lets onStop cancel this request by the same tag.
                    RequestManager.getInstance(activity).newRequestWithTag(
                            BaseApi.duibaLoginUrl,
                            new CreditResponseListener(this, progressDialog),
                            new ErrorResponseListener(this, progressDialog),
                            params,
                            "jifen"
                    );
                    UmengEventReporter.reportDiscoveryJifen(activity);
                } else {
                    LoginActivity.start(activity);
                }
                break;
            case R.id.like:
                openLike();
                break;
        }
    }

    private void openLike() {
        UpdateManager.rateWordsnetInMarket(activity);
        UmengEventReporter.reportComment(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks RequestManager to cancel requests tagged "jifen", which is the tag onClick uses for
        // the points request.
        RequestManager.getInstance(activity).cancelRequests("jifen");
    }

}
