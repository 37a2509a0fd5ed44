/*
 * Static helpers that reset stored user state: login identity, all user data, membership data or
 * exam progress. resetAllData writes defaults into AppPreferences first. It then hands plan,
 * phrase and statistics clearing to their managers and releases the membership cache. These calls
 * run after the direct writes, so their values win where the two overlap.
 */
package cn.edu.garmero.wordsnet_d.plan;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;
import cn.edu.garmero.wordsnet_d.util.share.weibo.WeiboShare;
import cn.edu.garmero.wordsnet_d.vip.cache.VipBootstrap;

public class UserDataCleaner {


    /**
     * 清除登录用户信息
     *
     * @param context
     */
    public static void clearStudyState(Context context) {
        // Identity fields go back to their unset values: -1 ids, an empty login id, and nulls for
        // names and social ids.
        AppPreferences.setStudentId(context, -1);
        AppPreferences.setLoginId(context, "");
        AppPreferences.setLogin(context, false);
        AppPreferences.setNickName(context, null);
        AppPreferences.setUnionidWechat(context, null);
        AppPreferences.setWechatOpenid(context, null);
        AppPreferences.setRegisterTime(context, -1L);
        // 把是否老用户设置为false
        AppPreferences.setMnemonicOld(context, false);
    }


    /**
     * 重置用户的全部数据
     *
     * @param context
     */
    public static void resetAllData(Context context) {
        AppPreferences.setSyncVc(context, 0);
        AppPreferences.setDysyncVc(context, 0);
        AppPreferences.setExp2(context, 0);
        AppPreferences.setTodayInitExp(context, 0);
        AppPreferences.setSevenDaysExp(context, "");

        AppPreferences.setSchoolName(context, null);
        AppPreferences.setSchoolId(context, -1);
        AppPreferences.setSchoolLevel(context, -1);
        AppPreferences.setHeadProtraitPic(context, null);

        // Stored share authorisation is cleared along with the profile fields.
        WeiboShare.clearAuth(context);
        AppPreferences.setNoPunchDate(context, "");


        AppPreferences.setDybookId(context, -1);
        // This daily number of 5 is set again to -1 by clearAllPhraseData below through clearPlan,
        // so -1 is what remains.
        AppPreferences.setDybookEveryDayNumber(context, 5);
        AppPreferences.setLastDybookId(context, -1);
        AppPreferences.setLastDybookEveryDayNumber(context, 5);
        AppPreferences.setSign(context, "");
        AppPreferences.setReviewOnly(context, -1f);
        AppPreferences.setSmallClassId(context, -1L);
        AppPreferences.setClassRole(context, -1);
        AppPreferences.setPersonalNofity(context, -1);
        AppPreferences.setSmallClassName(context, "");
        AppPreferences.setGameHintTime(context, -1);
        AppPreferences.setSex(context, 0);
        StudyPlanManager.getInstance().clearAllPlans(context);
        PhrasePlanManager.getInstance().clearAllPhraseData(context);
        StatsTracker.clearDailyStats(context);
        StatsTracker.clearTotalStats(context);
        //清除会员缓存
        VipBootstrap.release();
    }

    /**
     * 清除会员数据
     *
     * @param context
     */
    public static void clearSessionData(Context context) {
        AppPreferences.clearVipData(context);
    }

    /**
     * 重置考试进度
     *
     * @param context
     */
    public static void resetExamProgress(Context context) {
        // Daily progress is reset first, then the saved essay class id is set to -1.
        StudyPlanManager.getInstance().resetDailyProgress(context);
        // 清除保存的当前篇章ID
        AppPreferences.setEssayClassId(context, -1);

    }
}
