/*
 * Holds the server endpoint addresses and the shared HTTP helpers that the network API classes and
 * their worker threads use. When the class loads, pickServerHost chooses a host once, baseUrl
 * wraps it as an http address, and every endpoint constant appends port 8080 and a path to it, so
 * all endpoints point at the same server for the life of the process. Subclasses keep a Context
 * through the protected constructor and start worker threads, which call applyTimeouts on their
 * own client before posting to one of these constants. fileHost and getReadPicBaseUrl instead
 * rewrite file addresses on each call from the same system property.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class BaseApi {
    /**
     * Must stay the first static field. Static fields initialize in textual order and every
     * constant below reads this one through getBaseUrl, so a constant declared above it would see
     * null and start with "null:8080". The host is chosen once here; setting the property later
     * changes fileHost results but not these URLs.
     */
    public static final String baseUrl = "http://" + pickServerHost();

    public static final String registerUrl = getBaseUrl() + ":8080/youqu/register.htm";
    public static final String loginUrl = getBaseUrl() + ":8080/youqu/login.htm";
    public static final String loginInnerBackdoorUrl = getBaseUrl() + ":8080/youqu/loginInnerBackdoor.htm";
    public static final String loginByWeChatUrl = getBaseUrl() + ":8080/youqu/loginByWeChatInner.htm";

    public static final String syncInnerUrl = getBaseUrl() + ":8080/youqu/syncInner.htm";
    public static final String syncDyInnerUrl = getBaseUrl() + ":8080/youqu/syncDyInner.htm";

    public static final String createSmallClassUrl = getBaseUrl() + ":8080/youqu/createSmallClass.htm";
    public static final String duibaLoginUrl = getBaseUrl() + ":8080/youqu/duiba/getloginUrl.htm";

    public static final String sendApplyUrl = getBaseUrl() + ":8080/youqu/sendApply.htm";
    public static final String checkAgreeOrRefuseUrl = getBaseUrl() + ":8080/youqu/checkAgreeOrRefuse.htm";
    public static final String updateMessageStatusUrl = getBaseUrl() + ":8080/youqu/udpateMessageStatus.htm";
    public static final String removedUserUrl = getBaseUrl() + ":8080/youqu/removedUser.htm";
    public static final String inviteUserJoinClassUrl = getBaseUrl() + ":8080/youqu/inviteUserJoinClass.htm";
    public static final String newMessageUrl = getBaseUrl() + ":8080/youqu/getNewMessage.htm";

    public static final String userInfoUrl = getBaseUrl() + ":8080/youqu/getUserInfo.htm";
    public static final String newPeopleUrl = getBaseUrl() + ":8080/youqu/getNewPepole.htm";
    public static final String findPageWebItemsUrl = getBaseUrl() + ":8080/youqu/findpage_webitems.htm";
    public static final String hotTagsUrl = getBaseUrl() + ":8080/youqu/getHotTags.htm";
    public static final String checkIsOrJoinClassUrl = getBaseUrl() + ":8080/youqu/checkIsOrJoinClass.htm";
    public static final String homepageClassesUrl = getBaseUrl() + ":8080/youqu/getHomepageClasses.htm";
    public static final String popClassesUrl = getBaseUrl() + ":8080/youqu/paginationGetPopClasses.htm";
    public static final String topClassesUrl = getBaseUrl() + ":8080/youqu/paginationGetTopClasses.htm";
    public static final String classByTagUrl = getBaseUrl() + ":8080/youqu/paginationGetClassByTag.htm";
    public static final String createTagUrl = getBaseUrl() + ":8080/youqu/createTag.htm";
    public static final String newestClassesUrl = getBaseUrl() + ":8080/youqu/paginationGetNewestClasses.htm";
    public static final String searchClassUrl = getBaseUrl() + ":8080/youqu/searchClassByCondition.htm";

    public static final String earnWealthByPromoteCodeUrl = getBaseUrl() + ":8080/youqu/earnWealthByPromoteCode.htm";

    public static final String promoteCodeHistoryUrl = getBaseUrl() + ":8080/youqu/getPromoteCodeHistory.htm";

    public static final String invitationInfoUrl = getBaseUrl() + ":8080/youqu/invitation_info.htm";
    public static final String submitInviteCodeUrl = getBaseUrl() + ":8080/youqu/submit_invite_code.htm";

    public static final String changePwdUrl = getBaseUrl() + ":8080/youqu/changePwd.htm";
    public static final String saveNickNameUrl = getBaseUrl() + ":8080/youqu/saveNickNameInner.htm";
    public static final String punchInUrl = getBaseUrl() + ":8080/youqu/punchInInner.htm";
    public static final String punchInYesterdayUrl = getBaseUrl() + ":8080/youqu/punchInInnerYesterDay.htm";
    public static final String getPunchInUrl = getBaseUrl() + ":8080/youqu/getPunchInInner.htm";
    public static final String currentDateUrl = getBaseUrl() + ":8080/youqu/getCurrentDate.htm";
    public static final String uploadUrl = getBaseUrl() + ":8080/youqu/upload.htm";
    public static final String uploadSmallClassLogoUrl = getBaseUrl() + ":8080/youqu/upload_small_class_logo.htm";
    public static final String setSchoolIdUrl = getBaseUrl() + ":8080/youqu/setSchoolID.htm";
    public static final String schoolLevelUrl = getBaseUrl() + ":8080/youqu/getSchoolLevel.htm";
    public static final String setExpUrl = getBaseUrl() + ":8080/youqu/setExp.htm";
    public static final String getExpUrl = getBaseUrl() + ":8080/youqu/getExp.htm";
    public static final String feedbackUrl = getBaseUrl() + ":8080/youqu/feedbackInner.htm";
    public static final String fetchUserIdUrl = getBaseUrl() + ":8080/youqu/fetchUserId.htm";
    public static final String sendForgetMailUrl = getBaseUrl() + ":8080/youqu/sendForgetMailInner.htm";
    public static final String validateCodeUrl = getBaseUrl() + ":8080/youqu/validateCodeInner.htm";
    public static final String changePwdWithCodeUrl = getBaseUrl() + ":8080/youqu/changePwdWithCode.htm";

    public static final String punchinBoardBySchoolUrl = getBaseUrl() + ":8080/youqu/getUserPunchinBoardBySchool.htm";
    public static final String expBoardBySchoolUrl = getBaseUrl() + ":8080/youqu/getUserExpBoardBySchool.htm";
    public static final String userIdAndPicsUrl = getBaseUrl() + ":8080/youqu/getUserIdAndPics.htm";

    public static final String schoolBoardUrl = getBaseUrl() + ":8080/youqu/getSchoolBoard.htm";
    public static final String universityByProvinceUrl = getBaseUrl() + ":8080/youqu/getUniversityByProvince.htm";
    public static final String highSchoolByRegionUrl = getBaseUrl() + ":8080/youqu/getHighSchoolByRegion.htm";
    public static final String collegeSchoolByRegionUrl = getBaseUrl() + ":8080/youqu/getCollegeSchoolByRegion.htm";
    public static final String middleSchoolByRegionUrl = getBaseUrl() + ":8080/youqu/getMiddleSchoolByRegion.htm";

    public static final String syncAllUrl = getBaseUrl() + ":8080/youqu/sync.htm";

    public static final String checkNickNameUrl = getBaseUrl() + ":8080/youqu/checkNickNameInner.htm";

    public static final String commodityListUrl = getBaseUrl() + ":8080/youqu/getCommodityList.htm";

    public static final String userWealthUrl = getBaseUrl() + ":8080/youqu/getUserWealth.htm";
    public static final String userBoughtUrl = getBaseUrl() + ":8080/youqu/getUserBought.htm";
    public static final String buyWithZmdUrl = getBaseUrl() + ":8080/youqu/buyWithZmd.htm";
    public static final String createAlipayOrderUrl = getBaseUrl() + ":8080/youqu/createAlipayOrder.htm";

    public static final String userWordBookItemUrl = getBaseUrl() + ":8080/youqu/getUserWordBookItem.htm";

    public static final String earnUserWealthUrl = getBaseUrl() + ":8080/youqu/earnUserWealth.htm";
    public static final String classInfoUrl = getBaseUrl() + ":8080/youqu/getClassInfo.htm";
    public static final String modifyClassNameUrl = getBaseUrl() + ":8080/youqu/modifyClassName.htm";
    public static final String modifyClassInfoUrl = getBaseUrl() + ":8080/youqu/modifyClassInfo.htm";
    public static final String quitClassUrl = getBaseUrl() + ":8080/youqu/quitClass.htm";
    public static final String deleteClassTagUrl = getBaseUrl() + ":8080/youqu/deleteClassTag.htm";
    public static final String modifyClassTagInfoUrl = getBaseUrl() + ":8080/youqu/modifyClassTagInfo.htm";
    public static final String classSchoolRankUrl = getBaseUrl() + ":8080/youqu/classSchoolRank.htm";

    public static final String signInClassUrl = getBaseUrl() + ":8080/youqu/signInClass.htm";
    public static final String setDescriptionUrl = getBaseUrl() + ":8080/youqu/setDescription.htm";
    public static final String setGenderUrl = getBaseUrl() + ":8080/youqu/setGender.htm";
    public static final String hitTheBossUrl = getBaseUrl() + ":8080/youqu/hitTheBoss.htm";

    /**
     * The reading endpoints sit one level deeper under /youqu/reading/, the game endpoints under
     * /youqu/game/, and pyrusTimeUrl under /youqu/pyrus/.
     */
    public static final String essayPaginationUrl = getBaseUrl() + ":8080/youqu/reading/getEssayPagination.htm";
    public static final String userEssayPaginationUrl = getBaseUrl() + ":8080/youqu/reading/getUserEssayPagination.htm";
    public static final String incrReadingUrl = getBaseUrl() + ":8080/youqu/reading/incrReading.htm";
    public static final String essayDetailUrl = getBaseUrl() + ":8080/youqu/reading/getEssayDetail.htm";
    public static final String readingSyncUrl = getBaseUrl() + ":8080/youqu/reading/sync.htm";
    public static final String userEssayWordsCountUrl = getBaseUrl() + ":8080/youqu/reading/getUserEssayWordsCount.htm";

    public static final String submitWordDefectUrl = getBaseUrl() + ":8080/youqu/submitWordDefect.htm";

    public static final String vipValidateUrl = getBaseUrl() + ":8080/youqu/vipValidate.htm";
    public static final String alipaySignUrl = getBaseUrl() + ":8080/youqu/getAlipaySign.htm";
    public static final String userByTokenUrl = getBaseUrl() + ":8080/youqu/getUserByToken.htm";

    public static final String publishProgressUrl = getBaseUrl() + ":8080/youqu/reading/publishProgress.htm";
    public static final String resourceInfoUrl = getBaseUrl() + ":8080/youqu/resource_info.htm";
    public static final String vipFreeTryUrl = getBaseUrl() + ":8080/youqu/vipFreeTry.htm";

    public static final String pyrusTimeUrl = getBaseUrl() + ":8080/youqu/pyrus/time.htm";

    public static final String userProfileUrl = getBaseUrl() + ":8080/youqu/game/user_profile.htm";
    public static final String hpAtkBalanceUrl = getBaseUrl() + ":8080/youqu/game/hp_atk_balance.htm";
    public static final String fetchPrizeUrl = getBaseUrl() + ":8080/youqu/game/fetch_prize.htm";
    public static final String userWeaponsUrl = getBaseUrl() + ":8080/youqu/game/user_weapons.htm";
    public static final String buyWeaponsUrl = getBaseUrl() + ":8080/youqu/game/buy_weapons.htm";
    public static final String startMatchUrl = getBaseUrl() + ":8080/youqu/game/start_match.htm";
    public static final String changeFieldUrl = getBaseUrl() + ":8080/youqu/game/change_field.htm";
    public static final String completeMatchUrl = getBaseUrl() + ":8080/youqu/game/complete_match.htm";
    public static final String enrollWordsUrl = getBaseUrl() + ":8080/youqu/game/enroll_words.htm";

    /**
     * Set once by the constructor. SchoolApi and SmallClassBadgeApi use it for their network-state
     * checks, and SmallClassBadgeUploadTask writes its temporary file through it.
     */
    public Context context;

    /**
     * Protected, so only subclasses and classes in this package create instances; the subclasses
     * shown wrap it in a lazily created singleton.
     */
    protected BaseApi(Context context) {
        this.context = context;
    }

    /**
     * Changes the params object the client already holds, so both limits apply to every request
     * that client executes afterwards; it has to be called before execute. A connect attempt gives
     * up after 15 s, and a read gives up after 60 s without data, both surfacing as exceptions in
     * the calling task.
     */
    public static void applyTimeouts(DefaultHttpClient http) {
        HttpParams httpParams = http.getParams();
        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = 15000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 60000;
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
    }

    /**
     * Runs once, during class loading. When s is empty it returns the wordsnet.server.host system
     * property, or the built-in default address if that property is unset. Otherwise s is
     * decrypted into a list of addresses and one is picked at random, which is used only if it
     * passes isValidIp. An invalid pick, or any exception while decrypting, splitting or indexing,
     * falls back to the property or the default, so the result is never null.
     */
    public static String pickServerHost() {
        ZMApplication.getInstance();
        String s = "";
        Logger.info("xsips " + s);
        if (StringUtils.isEmpty(s)) {
            return System.getProperty("wordsnet.server.host", "203.0.113.10");
        } else {

            try {
                Logger.info("xsips " + s + ",");
                // decrypted value holds server IPs separated by "#$#$"
                String dec = CryptoHelper.getInstance().decrypt(s);
                // StringUtils.split treats its second argument as a set of separator characters.
                // It therefore splits at every # or $ and merges adjacent separators without
                // producing empty entries: "a#$#$b" gives [a, b], and so would "a#b".
                String[] xsips = StringUtils.split(dec, "#$#$");
                // When the decrypted text holds no entries, xsips[0] throws
                // ArrayIndexOutOfBoundsException and the catch returns the fallback, so nextInt is
                // never reached with a zero bound.
                Logger.info("xsips " + dec + "," + xsips[0]);
                // Uniform pick: with three addresses the index is 0, 1 or 2. Each process start
                // may therefore land on a different server from the list.
                int index = new Random().nextInt(xsips.length);
                Logger.info("random xsip " + index);
                // Only the one random pick is checked. If it fails, no other entry is tried and
                // the fallback is returned, even when other entries are valid.
                if (isValidIp(xsips[index])) {
                    Logger.info("random xsip " + xsips[index]);
                    return xsips[index];
                } else {
                    return System.getProperty("wordsnet.server.host", "203.0.113.10");
                }

            } catch (Exception e) {
                e.printStackTrace();
                return System.getProperty("wordsnet.server.host", "203.0.113.10");
            }
        }
    }

    /**
     * Returns the scheme and host only, with no port or trailing slash, which is why each constant
     * adds ":8080/..." itself.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }


    /**
     * 获取阅读图片基地址
     */
    public static String getReadPicBaseUrl() {
        return fileHost("http://pics.example/");
    }

    /**
     * A file host the code names. With the setting wordsnet.server.host given, the app's server
     * stands in for it and serves its files under /<host>/, e.g. http://pics.example/1-big-pic.jpg
     * becomes http://<setting>:8080/pics.example/1-big-pic.jpg; without it the URL is unchanged.
     */
    public static String fileHost(String url) {
        // Read on every call rather than cached, so unlike baseUrl this follows the property's
        // current value; null means the property is unset and the URL passes through unchanged.
        String host = System.getProperty("wordsnet.server.host");
        // The pattern is anchored at the start and matches only an http or https scheme. An https
        // URL is therefore rewritten to plain http, and a URL with any other scheme, or none,
        // comes back unchanged even when the property is set.
        return host == null ? url : url.replaceFirst("^https?://", "http://" + host + ":8080/");
    }


    //验证ip
    public static boolean isValidIp(String ip) {
        Logger.info(ip);
        Pattern p = Pattern.compile("^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$");
        Matcher m = p.matcher(ip);
        return m.matches();
    }

}
