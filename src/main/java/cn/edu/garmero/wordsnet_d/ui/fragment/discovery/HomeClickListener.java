/*
 * Single click handler shared by the study home screen's views: it compares the clicked view with
 * view fields on StudyHomeFragment and runs the matching branch, which mostly starts another
 * activity, changes a preference or opens a popup. A view that matches no field is ignored. The
 * review-only branch builds a PopupWindow and passes this listener to ReviewOnlyCheckListener and
 * ReviewPopupDismissListener, which reach the fragment through its fragment field. Several
 * branches close fragment.moreWindow first, the menu that showMoreWindow opens.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import cn.edu.garmero.wordsnet_d.bean.enums.PageSource;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamConsolidateActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamHuanboActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.NotifyActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ReviewActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SearchActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingPlanActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WordsBookActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.game.ArenaActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.ShareDialog;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.stats.StatsEvent;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

import cn.edu.garmero.wordsnet_d.R;

class HomeClickListener implements View.OnClickListener {
    /**
     * Fragment whose views are matched in onClick and whose state (activity, wordDatabase,
     * dialogs, windows) the branches read; the helper listeners built here also reach it through
     * this field.
     */
    final StudyHomeFragment fragment;

    HomeClickListener(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Matching uses ==, so a branch runs only for the exact view instance the fragment holds.
        if (view == fragment.startStudyButton) {
            // Study mode 10 here matches the count passed to getNewWordCount in the consolidation
            // branch.
            ExamRunActivity.start(fragment.activity, 10, 0);
            // Starting study while review-only mode is on is reported separately; the study screen
            // starts either way.
            if(AppPreferences.isReviewOnly(fragment.activity)){
                UmengEventReporter.reportReviewOnlyStartStudy(fragment.activity);
            }
        } else if (view == fragment.startReviewButton) {
            ReviewActivity.start(fragment.activity);
        } else if (view == fragment.consolidationButton) {
            // Reviews still owed today are the planned count minus the done count. For example, 50
            // planned and 30 done leaves 20, while zero or a negative value means none remain.
            int todayRemainReviewWordCount = AppPreferences.getTodayShouldReviewWordCount(fragment.activity) - AppPreferences.getTodayReviewWordCount(fragment.activity);
            // 只背生词且当日有生词需要学习或者只背复习且当日有复习要做但是选了只背复习时出现
            if (((fragment.wordDatabase.getNewWordCount(fragment.activity, 10) > 0 &&
                    !AppPreferences.isReviewOnly(fragment.activity)) || (todayRemainReviewWordCount > 0 && AppPreferences.isReviewOnly(fragment.activity)))
                    && fragment.wordDatabase.getLoggedWordCount() > 0) {
                // The priority dialog appears when the user still has today's work in the chosen
                // mode and there are familiar words; otherwise consolidation starts directly.
                fragment.showPriorityDialog();
            } else {
                ExamConsolidateActivity.launch(fragment.activity);
            }
            // The consolidation event is tracked whether the dialog opened or the activity
            // launched directly.
            StatsTracker.track(fragment.activity, StatsEvent.CON);
        } else if (view == fragment.roundProgress) {
            UmengEventReporter.reportChangeStudyMode(fragment.activity, "首页更改学习计划");
            SettingPlanActivity.start(fragment.activity, 1);
        } else if (view == fragment.searchImg) {
            SearchActivity.start(fragment.activity);
        } else if (view == fragment.shareButton) {
            fragment.showMoreWindow();
        } else if (view == fragment.nightModeLayout) {
            // moreWindow can be null if the menu was never opened, hence the check before
            // dismissing.
            if (fragment.moreWindow != null) {
                fragment.moreWindow.dismiss();
            }
            // toggle between display modes 1 and 2
            int displayMode = DisplayModeHolder.getDisplayMode(fragment.getActivity());
            // Any stored mode other than 1 switches to 1. For example, mode 2 goes to 1 and mode 1
            // goes to 2.
            if (displayMode == 1) {
                DisplayModeHolder.setDisplayMode(fragment.getActivity(), 2);
            } else {
                DisplayModeHolder.setDisplayMode(fragment.activity, 1);
            }
            // The mode is saved before restart is called on the shared MainActivity instance, so
            // the restarted activity can read the new value.
            MainActivity.getInstance().restart();
        } else if (view == fragment.startHuanboLayout) {
            ExamHuanboActivity.start(fragment.activity);
        } else if (view == fragment.wordsDifficultyLayout) {
            UmengEventReporter.reportClickDifficultWords(fragment.activity, "首页点击重难单词按钮");
            WordsBookActivity.start(fragment.activity);
        } else if (view == fragment.wordsBookDegreeLayout) {
            // The arena-clicked flag is written before ArenaActivity starts.
            AppPreferences.setHasClickArena(fragment.activity, true);
            fragment.startActivity(new Intent(fragment.activity, ArenaActivity.class));
        } else if (view == fragment.shareLayout) {
            if (fragment.moreWindow != null) {
                fragment.moreWindow.dismiss();
            }
            // The dialog is only constructed here; this code keeps no reference to it and calls no
            // show method.
            new ShareDialog(fragment.activity, PageSource.mainActivity);
        } else if (view == fragment.likeLayout) {
            if (fragment.moreWindow != null) {
                fragment.moreWindow.dismiss();
            }
            StatsTracker.track(fragment.activity, StatsEvent.GIVE_PRISE);
            UpdateManager.rateWordsnetInMarket(fragment.activity);
            UmengEventReporter.reportGivePraise(fragment.activity, "在‘我’里面点击 给个好评(不确定是否真的给了好评论)");
        } else if (view == fragment.reviewOnlyBtn) {
            // The layout is inflated with no parent, so its size comes from the PopupWindow
            // dimensions given next.
            final View reviewDialog = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_review_only_dialog, null);
            // Width is 85% of the screen width, truncated to int. For example, 1080 px gives 918
            // px; the height wraps the content.
            int dialogWidth = (int) (DensityUtil.screenWidth(fragment.getActivity()) * 0.85);
            final PopupWindow kickPopup = new PopupWindow(reviewDialog, dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow needs a background drawable for outside touches to dismiss it on older
            // platform versions; this goes with setOutsideTouchable(true).
            kickPopup.setBackgroundDrawable(new BitmapDrawable());
            kickPopup.update();
            kickPopup.setFocusable(true);
            kickPopup.setOutsideTouchable(true);
            // The popup is anchored below the start-study button, and the window behind it is
            // dimmed to 0.4 alpha until ReviewPopupDismissListener restores 1 on dismiss.
            kickPopup.showAsDropDown(fragment.startStudyButton);
            fragment.setWindowAlpha(0.4f);
            CheckBox reviewOnlyCheckbox = (CheckBox) reviewDialog.findViewById(R.id.review_only_dialog_checkbox);
            // The box gets its stored state before the listener is attached, so this setChecked
            // call does not trigger ReviewOnlyCheckListener.
            reviewOnlyCheckbox.setChecked(AppPreferences.isReviewOnly(fragment.activity));
            reviewOnlyCheckbox.setOnCheckedChangeListener(new ReviewOnlyCheckListener(this,reviewOnlyCheckbox,kickPopup));
            kickPopup.setOnDismissListener(new ReviewPopupDismissListener(this));
        } else if (view == fragment.notifyImg) {
            //更新version，小红点提示消失
            AppPreferences.setNotifyVersion(fragment.activity, fragment.currentWordBookIndex);
            AppPreferences.setPersonalNofity(fragment.activity, -1);
            // The badge is hidden at once, in the same click that writes the preferences and opens
            // the notice screen.
            fragment.notifyRemindImg.setVisibility(View.GONE);
            NotifyActivity.start(fragment.activity, fragment.messageUrl);
        }
    }
}
