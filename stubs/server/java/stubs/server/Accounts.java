// Stand-in for the app's server (http://<host>:8080/youqu/...): users, profiles, schools,
// punch-ins, exp, boards, beans, invitations, promo codes and the word and phrase sync.
package stubs.server;

import static stubs.server.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

final class Accounts {

    private static final SecureRandom TOKENS = new SecureRandom();
    /** MineFragment.LEVEL_EXP_THRESHOLDS: the level is the number of thresholds reached. */
    private static final int[] LEVELS = {5000, 25000, 50000, 100000, 200000, 300000, 500000, 750000, 1000000};
    private static final int INVITE_GAIN = 20;
    private static final int INVITE_LIMIT = 20;
    private static final long WEEK = 7 * 86400000L;

    private Accounts() {
    }

    static void register(Map<String, WordsServer.Route> r) {
        r.put("register.htm", Accounts::registerUser);
        r.put("login.htm", Accounts::login);
        r.put("loginInnerBackdoor.htm", Accounts::loginPlain);
        r.put("loginByWeChatInner.htm", Accounts::loginWeChat);
        r.put("changePwd.htm", Accounts::changePwd);
        r.put("sendForgetMailInner.htm", Accounts::sendForgetMail);
        r.put("validateCodeInner.htm", Accounts::validateCode);
        r.put("changePwdWithCode.htm", Accounts::changePwdWithCode);
        r.put("getUserByToken.htm", Accounts::userByToken);
        r.put("fetchUserId.htm", Accounts::fetchUserId);
        r.put("getUserInfo.htm", Accounts::userInfo);
        r.put("saveNickNameInner.htm", Accounts::saveNickName);
        r.put("setDescription.htm", Accounts::setDescription);
        r.put("setGender.htm", Accounts::setGender);
        r.put("upload.htm", Accounts::uploadAvatar);
        r.put("setSchoolID.htm", Accounts::setSchool);
        r.put("getSchoolLevel.htm", Accounts::schoolLevel);
        r.put("getUniversityByProvince.htm", (s, h) -> schools(s, h, 1, h.intParam("pid", -1), true));
        r.put("getHighSchoolByRegion.htm", (s, h) -> schools(s, h, 2, h.intParam("rid", -1), false));
        r.put("getCollegeSchoolByRegion.htm", (s, h) -> schools(s, h, 3, h.intParam("rid", -1), false));
        r.put("getMiddleSchoolByRegion.htm", (s, h) -> schools(s, h, 4, h.intParam("rid", -1), false));
        r.put("punchInInner.htm", (s, h) -> punchIn(s, h, 0));
        r.put("punchInInnerYesterDay.htm", (s, h) -> punchIn(s, h, 1));
        r.put("getPunchInInner.htm", Accounts::punchData);
        r.put("setExp.htm", Accounts::setExp);
        r.put("getUserPunchinBoardBySchool.htm", (s, h) -> userBoard(s, h, true));
        r.put("getUserExpBoardBySchool.htm", (s, h) -> userBoard(s, h, false));
        r.put("getSchoolBoard.htm", Accounts::schoolBoard);
        r.put("getUserIdAndPics.htm", Accounts::idsAndPics);
        r.put("getUserWealth.htm", Accounts::wealth);
        r.put("earnUserWealth.htm", Accounts::earnWealth);
        r.put("invitation_info.htm", Accounts::invitationInfo);
        r.put("submit_invite_code.htm", Accounts::submitInviteCode);
        r.put("earnWealthByPromoteCode.htm", Accounts::promoCode);
        r.put("getPromoteCodeHistory.htm", Accounts::promoHistory);
        r.put("submitWordDefect.htm", Accounts::wordDefect);
        r.put("feedbackInner.htm", Accounts::feedback);
        r.put("duiba/getloginUrl.htm", Accounts::creditLoginUrl);
        r.put("duiba/credit.htm", Accounts::creditPage);
        r.put("syncInner.htm", (s, h) -> sync(s, h, false));
        r.put("syncDyInner.htm", (s, h) -> sync(s, h, true));
    }

    // ------------------------------------------------------------------ helpers

    static String decrypt(String value) {
        return value == null ? "" : CryptoHelper.getInstance().decrypt(value);
    }

    static void encrypted(Http h, Object body) throws java.io.IOException {
        h.text(CryptoHelper.getInstance().encrypt(Http.GSON.toJson(body)), "text/plain;charset=UTF-8");
    }

    static Store.User user(Store s, Http h) {
        Store.User u = s.byToken(h.param("t"));
        return u != null ? u : s.byToken(h.param("token"));
    }

    static Store.User byId(Store s, String id) {
        try {
            return s.users.get(Integer.parseInt(id.trim()));
        } catch (Exception e) {
            return null;
        }
    }

    static Map<String, Object> fail(String message) {
        return obj("success", false, "message", message);
    }

    /** Where this server hands out a user's avatar, or null before one is uploaded. */
    static String avatarUrl(Http h, Store.User u) {
        return u.avatar == null ? null : h.self() + "/avatars.example/" + u.token + "_h";
    }

    static int level(int exp) {
        int level = 0;
        while (level < LEVELS.length && exp >= LEVELS[level]) {
            level++;
        }
        return level;
    }

    static String schoolName(Store s, Store.User u) {
        Store.School school = s.school(u.schoolId);
        return school == null ? null : school.schoolName;
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        TOKENS.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String uniqueNick(Store s, String wanted) {
        String nick = wanted == null || wanted.isEmpty() ? "user" : wanted;
        String candidate = nick;
        for (int i = 2; s.byNick(candidate) != null; i++) {
            candidate = nick + i;
        }
        return candidate;
    }

    private static Store.User newUser(Store s, String loginId, String password, String nick, int exp) {
        Store.User u = new Store.User();
        u.id = s.nextUserId++;
        u.loginId = loginId;
        u.password = password;
        u.token = newToken();
        u.nick = uniqueNick(s, nick);
        u.exp = Math.max(0, exp); // the app sends -1 for "unset"; no score is negative
        u.ctime = s.now();
        s.users.put(u.id, u);
        return u;
    }

    /** What login, the plain login and the WeChat login answer: LoginManager.setLoginData's fields. */
    private static Map<String, Object> loginData(Store s, Store.User u) {
        Map<String, Object> m = obj("success", true, "message", "success", "id", u.id, "t", u.token, "n", u.nick,
                "schoolid", u.schoolId > 0 ? u.schoolId : null);
        String school = schoolName(s, u);
        if (school != null) {
            m.put("school", school);
        }
        m.put("exp", u.exp);
        m.put("sex", u.sex);
        if (u.desc != null) {
            m.put("desc", u.desc);
        }
        m.put("ctime", u.ctime);
        return m;
    }

    // ------------------------------------------------------------------ accounts

    private static void registerUser(Store s, Http h) throws Exception {
        String loginId = decrypt(h.param("loginId")).trim();
        String password = decrypt(h.param("password"));
        if (loginId.isEmpty() || password.isEmpty()) {
            encrypted(h, fail("empty loginId or password"));
            return;
        }
        if (s.byLoginId(loginId) != null) {
            encrypted(h, fail("loginId exists"));
            return;
        }
        int exp = 0;
        try {
            exp = Integer.parseInt(decrypt(h.param("exp")).trim());
        } catch (NumberFormatException e) {
            // a guest with no exp yet
        }
        Store.User u = newUser(s, loginId, password, loginId.split("@")[0], exp);
        encrypted(h, obj("success", true, "message", "success", "id", u.id, "t", u.token, "ctime", u.ctime));
    }

    private static void login(Store s, Http h) throws Exception {
        Store.User u = s.byLoginId(decrypt(h.param("loginId")).trim());
        if (u == null || u.password == null || !u.password.equals(decrypt(h.param("password")))) {
            encrypted(h, fail("wrong loginId or password"));
            return;
        }
        encrypted(h, loginData(s, u));
    }

    /** The account-number login (LoginManager.verifyLocalLoginAsync): id and password in plain form. */
    private static void loginPlain(Store s, Http h) throws Exception {
        String id = h.param("id") == null ? "" : h.param("id").trim();
        Store.User u = s.byLoginId(id);
        if (u == null) {
            u = byId(s, id);
        }
        if (u == null || u.password == null || !u.password.equals(h.param("password"))) {
            h.json(fail("wrong id or password"));
            return;
        }
        h.json(loginData(s, u));
    }

    /** WeChat sign-in: uid is the WeChat union id, p its password, n the WeChat nickname. */
    private static void loginWeChat(Store s, Http h) throws Exception {
        String uid = h.param("uid");
        if (uid == null || uid.isEmpty()) {
            h.json(fail("no uid"));
            return;
        }
        Store.User u = null;
        for (Store.User each : s.users.values()) {
            if (uid.equals(each.wechatUid)) {
                u = each;
            }
        }
        boolean isNew = u == null;
        if (isNew) {
            u = newUser(s, null, h.param("p"), h.param("n"), h.intParam("exp", 0));
            u.wechatUid = uid;
        }
        Map<String, Object> m = loginData(s, u);
        m.put("isNew", isNew);
        h.json(m);
    }

    private static void changePwd(Store s, Http h) throws Exception {
        Store.User u = s.byLoginId(decrypt(h.param("loginId")).trim());
        String newPwd = decrypt(h.param("newPwd"));
        if (u == null || !decrypt(h.param("oldPwd")).equals(u.password)) {
            encrypted(h, fail("wrong password"));
        } else if (newPwd.isEmpty()) {
            encrypted(h, fail("empty password"));
        } else {
            u.password = newPwd;
            encrypted(h, obj("success", true, "message", "success"));
        }
    }

    /** Mails a six-digit reset code; the mail is kept in the server's outbox (WordsServer.mailedCode). */
    private static void sendForgetMail(Store s, Http h) throws Exception {
        String loginId = h.param("loginId") == null ? "" : h.param("loginId").trim();
        if (s.byLoginId(loginId) == null) {
            h.json(fail("no such user"));
            return;
        }
        String code = String.format(Locale.US, "%06d", TOKENS.nextInt(1000000));
        s.outbox.add(new Store.Mail(loginId, code, s.now()));
        h.json(obj("success", true, "message", "mail sent"));
    }

    private static Store.Mail validMail(Store s, String loginId, String code) {
        for (int i = s.outbox.size() - 1; i >= 0; i--) {
            Store.Mail mail = s.outbox.get(i);
            if (mail.to.equalsIgnoreCase(loginId)) {
                // only the latest code counts, for half an hour
                boolean fresh = s.now() - mail.time < 30 * 60000L;
                return !mail.used && fresh && mail.code.equals(code) ? mail : null;
            }
        }
        return null;
    }

    private static void validateCode(Store s, Http h) throws Exception {
        String loginId = h.param("loginId") == null ? "" : h.param("loginId").trim();
        h.json(obj("success", true, "message", "success",
                "valid", validMail(s, loginId, h.param("code") == null ? "" : h.param("code").trim()) != null));
    }

    private static void changePwdWithCode(Store s, Http h) throws Exception {
        String loginId = decrypt(h.param("loginId")).trim();
        String newPwd = decrypt(h.param("newPwd"));
        Store.Mail mail = validMail(s, loginId, decrypt(h.param("code")).trim());
        Store.User u = s.byLoginId(loginId);
        if (u == null || mail == null || newPwd.isEmpty()) {
            encrypted(h, fail("wrong code"));
            return;
        }
        mail.used = true;
        u.password = newPwd;
        encrypted(h, obj("success", true, "message", "success"));
    }

    private static void userByToken(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        h.json(u == null ? fail("no such token") : obj("success", true, "id", u.id, "nickName", u.nick, "gmtCreate", u.ctime));
    }

    private static void fetchUserId(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        h.json(u == null ? fail("no such token") : obj("success", true, "message", "success", "id", u.id));
    }

    /**
     * Another user's profile (byUserId) as seen by inUserId: PersonalInfoActivity reads
     * status/result; the fields under success/message are the ones PersonalInfoResponseListener reads.
     */
    private static void userInfo(Store s, Http h) throws Exception {
        Store.User u = byId(s, h.param("byUserId") == null ? "" : h.param("byUserId"));
        Store.User viewer = byId(s, h.param("inUserId") == null ? "" : h.param("inUserId"));
        if (u == null) {
            h.json(obj("status", 0, "success", false, "message", "no such user"));
            return;
        }
        Store.SmallClass cls = s.classOf(u);
        Store.SmallClass viewerClass = viewer == null ? null : s.classOf(viewer);
        int friend = -1;
        if (viewerClass != null && viewerClass == cls) {
            friend = 1;
        } else if (viewer != null) {
            for (Store.Message m : s.messages.values()) {
                if (!m.handled && m.type == 8 && m.senderId == u.id && m.receiverId == viewer.id) {
                    friend = 0;
                }
            }
        }
        String avatar = avatarUrl(h, u);
        Map<String, Object> result = obj(
                "sex_id", u.sex,
                "school_name", schoolName(s, u) == null ? "未填写" : schoolName(s, u),
                "small_class_name", cls == null ? null : cls.name,
                "myinfoUserName", u.nick,
                "myinfomessage", u.desc == null ? "" : u.desc,
                "myinfoweekSentence", "本周打卡" + s.recentPunches(u) + "天",
                "myinfoexp", u.exp,
                "myinfobeans", u.wealth,
                "myinfolevel", level(u.exp),
                "myinfoclassValid", cls == null ? 0 : 1,
                "myinfoheadProtraitPic", avatar == null ? h.self() + "/avatars.example/" + u.token + "_h" : avatar,
                "myinfoisFriend", friend);
        String className;
        if (cls != null) {
            className = cls.name;
        } else {
            className = viewerClass != null ? "邀请加入" : "暂无小班";
        }
        Map<String, Object> message = obj("id", cls == null ? -1 : cls.id, "nick_name", u.nick, "exp", "" + u.exp,
                "access_token", u.token, "sign_count", "" + u.punches.size(), "school_name", schoolName(s, u),
                "description", u.desc, "sex", u.sex, "className", className);
        h.json(obj("status", 1, "result", result, "success", true, "message", message));
    }

    private static void saveNickName(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        String nick = h.param("nick") == null ? "" : h.param("nick").trim();
        if (u == null) {
            h.json(fail("no such token"));
        } else if (nick.isEmpty() || nick.contains(":")) {
            // boards carry "nick:score", so a colon can't be part of a nickname
            h.json(fail("bad nickname"));
        } else if (s.byNick(nick) != null && s.byNick(nick) != u) {
            h.json(fail("nickname exists"));
        } else {
            u.nick = nick;
            h.json(obj("success", true, "message", "success"));
        }
    }

    private static void setDescription(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        u.desc = h.param("desc") == null ? "" : h.param("desc");
        h.json(obj("success", true, "message", "success"));
    }

    private static void setGender(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        int sex = h.intParam("sex", -1);
        if (u == null || sex < 0 || sex > 2) {
            h.json(obj("status", 0, "message", "refused"));
            return;
        }
        u.sex = sex;
        h.json(obj("status", 1, "message", "success"));
    }

    /** The avatar upload: Filedata, and key = token + "_h". */
    private static void uploadAvatar(Store s, Http h) throws Exception {
        String key = h.param("key");
        byte[] file = h.files.get("Filedata");
        Store.User u = key != null && key.endsWith("_h") ? s.byToken(key.substring(0, key.length() - 2)) : null;
        if (u == null || file == null || file.length == 0) {
            h.json(fail("upload refused"));
            return;
        }
        u.avatar = file;
        h.json(obj("success", true, "message", key));
    }

    // ------------------------------------------------------------------ schools

    private static Map<String, Object> schoolJson(Store s, Store.School school) {
        return obj("id", school.id, "schoolName", school.schoolName, "studentCount", s.studentCount(school),
                "schoolLevel", school.schoolLevel, "provinceId", school.provinceId, "cityId", school.cityId,
                "regionId", school.regionId, "gmtCreate", 1464364800000L, "gmtModified", 1464364800000L);
    }

    private static void schools(Store s, Http h, int level, int placeId, boolean byProvince) throws Exception {
        List<Object> list = new ArrayList<Object>();
        for (Store.School school : s.schools) {
            int place = byProvince ? school.provinceId : school.regionId;
            if (school.schoolLevel == level && place == placeId) {
                list.add(schoolJson(s, school));
            }
        }
        h.json(obj("success", true, "message", "success", "schoollist", list));
    }

    private static void setSchool(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        Store.School school = s.school(h.intParam("sid", -1));
        if (u == null || school == null) {
            h.json(fail(u == null ? "no such token" : "no such school"));
            return;
        }
        u.schoolId = school.id;
        h.json(obj("success", true, "message", "success", "level", school.schoolLevel));
    }

    private static void schoolLevel(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        Store.School school = u == null ? null : s.school(u.schoolId);
        h.json(school == null ? fail("no school") : obj("success", true, "message", "success", "level", school.schoolLevel));
    }

    // ------------------------------------------------------------------ punch-ins and exp

    /** Today's (daysBack 0) or yesterday's (1) punch-in; the reply's time is "yymmddTHHmmss". */
    private static void punchIn(Store s, Http h, int daysBack) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        long when = s.now() - daysBack * 86400000L;
        int day = s.day(when);
        if (u.punches.containsKey(day)) {
            h.json(fail("already punched"));
            return;
        }
        if (s.day(u.ctime) > day) {
            h.json(fail("not registered yet"));
            return;
        }
        String time = s.format("yyMMdd'T'HHmmss", when);
        u.punches.put(day, time);
        Store.SmallClass cls = s.classOf(u);
        if (cls != null) {
            cls.members.get(u.id).inClassPunchCount++;
            cls.punchCount++;
            cls.punchDays.add(day);
        }
        h.json(obj("success", true, "message", "success", "time", time, "signCount", u.punches.size()));
    }

    private static void punchData(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        StringBuilder data = new StringBuilder();
        for (String time : u.punches.values()) {
            data.append(data.length() == 0 ? "" : ",").append(time);
        }
        h.json(obj("success", true, "message", "success", "signCount", u.punches.size(), "signData", data.toString()));
    }

    private static void setExp(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        int exp = h.intParam("exp", -1);
        if (u == null || exp < 0) {
            h.json(fail(u == null ? "no such token" : "bad exp"));
            return;
        }
        u.exp = exp;
        h.json(obj("success", true, "message", "success"));
    }

    // ------------------------------------------------------------------ boards

    /**
     * The users of the caller's school who punched in within seven days, as "nick:score" with the
     * punch-in days or the exp as score (RanksFragment sorts and ranks them).
     */
    private static void userBoard(Store s, Http h, boolean byPunch) throws Exception {
        Store.User me = user(s, h);
        if (me == null) {
            h.json(fail("no such token"));
            return;
        }
        List<String> board = new ArrayList<String>();
        for (Store.User u : s.users.values()) {
            if (u.schoolId == me.schoolId && s.recentPunches(u) > 0) {
                board.add(u.nick + ":" + (byPunch ? u.punches.size() : u.exp));
            }
        }
        h.json(obj("success", true, "board", board));
    }

    /** Schools ranked by their students' exp: RanksSchoolData (myschoolrank counts from 0). */
    private static void schoolBoard(Store s, Http h) throws Exception {
        Store.User me = user(s, h);
        if (me == null) {
            h.json(fail("no such token"));
            return;
        }
        final Map<Integer, Integer> scores = new LinkedHashMap<Integer, Integer>();
        for (Store.User u : s.users.values()) {
            if (u.schoolId > 0 && s.school(u.schoolId) != null) {
                Integer old = scores.get(u.schoolId);
                scores.put(u.schoolId, (old == null ? 0 : old) + u.exp);
            }
        }
        List<Integer> ranked = new ArrayList<Integer>(scores.keySet());
        Collections.sort(ranked, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                int byScore = scores.get(b).compareTo(scores.get(a));
                return byScore != 0 ? byScore : a.compareTo(b);
            }
        });
        List<Object> top10 = new ArrayList<Object>();
        for (int i = 0; i < ranked.size() && i < 10; i++) {
            top10.add(boardItem(s, ranked.get(i), scores.get(ranked.get(i)), i + 1, me));
        }
        int mine = ranked.indexOf(me.schoolId);
        List<Object> near10 = null;
        if (mine >= 0) {
            near10 = new ArrayList<Object>();
            for (int i = Math.max(0, mine - 5); i < ranked.size() && i <= mine + 5; i++) {
                near10.add(boardItem(s, ranked.get(i), scores.get(ranked.get(i)), i + 1, me));
            }
        }
        h.json(obj("success", true, "myschool", schoolName(s, me), "myschoolrank", mine, "top10", top10, "near10", near10));
    }

    private static Map<String, Object> boardItem(Store s, int schoolId, int score, int rank, Store.User me) {
        return obj("element", s.school(schoolId).schoolName, "score", score, "rank", rank, "id", schoolId,
                "avatar", null, "self", schoolId == me.schoolId);
    }

    /** nicks = {"nicknames":[...]}: each nickname's user id and avatar. */
    private static void idsAndPics(Store s, Http h) throws Exception {
        Map<String, String> idMap = new LinkedHashMap<String, String>();
        Map<String, String> picMap = new LinkedHashMap<String, String>();
        JsonElement nicks = h.param("nicks") == null ? null : JsonParser.parseString(h.param("nicks"));
        JsonArray names = nicks != null && nicks.isJsonObject() ? Store.array(nicks.getAsJsonObject(), "nicknames") : new JsonArray();
        for (JsonElement name : names) {
            Store.User u = s.byNick(name.getAsString());
            if (u != null) {
                idMap.put(u.nick, "" + u.id);
                picMap.put(u.nick, avatarUrl(h, u));
            }
        }
        h.json(obj("success", true, "idMap", idMap, "picMap", picMap));
    }

    // ------------------------------------------------------------------ beans

    private static void wealth(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        h.json(u == null ? fail("no such token") : obj("success", true, "message", "success", "zmd", u.wealth));
    }

    /** Beans for a task (wealth_tasks.json): once ever, once a day, or every time. */
    private static void earnWealth(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        int type = h.intParam("type", -1);
        JsonObject task = s.wealthTasks.get(type);
        if (u == null || task == null) {
            h.json(fail(u == null ? "no such token" : "no such task"));
            return;
        }
        String repeat = task.get("repeat").getAsString();
        int today = s.today();
        boolean earned = ("once".equals(repeat) && u.tasksDone.contains(type))
                || ("daily".equals(repeat) && Integer.valueOf(today).equals(u.taskDay.get(type)));
        if (earned) {
            h.json(fail("already earned"));
            return;
        }
        if (task.has("needsPunch") && task.get("needsPunch").getAsBoolean() && !u.punches.containsKey(today)) {
            h.json(fail("not punched today"));
            return;
        }
        int points = task.get("points").getAsInt();
        u.wealth += points;
        u.tasksDone.add(type);
        u.taskDay.put(type, today);
        h.json(obj("success", true, "message", "success", "wealth", u.wealth, "zmd", points));
    }

    // ------------------------------------------------------------------ invitations and promo codes

    private static Map<String, Object> invitation(Store s, Store.User other, Store.User invitee) {
        return obj("relativeUser", obj("nickName", other.nick, "accessToken", other.token),
                "invitorGainZmd", invitee.invitorGain, "beInvitedGainZmd", invitee.invitedGain,
                "gainedPunchcount", invitee.punches.size());
    }

    private static void invitationInfo(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        Store.User invitor = u.invitorId == 0 ? null : s.users.get(u.invitorId);
        List<Object> invitations = new ArrayList<Object>();
        for (Store.User other : s.users.values()) {
            if (other.invitorId == u.id) {
                invitations.add(invitation(s, other, other));
            }
        }
        h.json(obj("success", true, "beInvited", invitor != null,
                "canbeInvited", invitor == null && s.now() - u.ctime < WEEK,
                "invitor", invitor == null ? null : invitation(s, invitor, u),
                "invitations", invitations));
    }

    /** invitor is the code the inviter shows ("11" + id) without its first two characters. */
    private static void submitInviteCode(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        Store.User invitor = byId(s, h.param("invitor") == null ? "" : h.param("invitor"));
        String mac = h.param("mac") == null ? "" : h.param("mac");
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        if (invitor == null) {
            h.json(fail("code_wrong"));
            return;
        }
        if (invitor == u) {
            h.json(fail("invitor_equal_me"));
            return;
        }
        boolean macUsed = false;
        for (Store.User other : s.users.values()) {
            macUsed |= other.invitorId != 0 && !mac.isEmpty() && mac.equals(other.inviteMac);
        }
        if (u.invitorId != 0 || macUsed) {
            h.json(fail("mac_limit"));
            return;
        }
        if (s.now() - u.ctime >= WEEK) {
            h.json(fail("time_limit"));
            return;
        }
        int count = 0;
        for (Store.User other : s.users.values()) {
            count += other.invitorId == invitor.id ? 1 : 0;
        }
        if (count >= INVITE_LIMIT) {
            h.json(fail("invite_count_limit"));
            return;
        }
        u.invitorId = invitor.id;
        u.inviteMac = mac;
        u.invitedGain = INVITE_GAIN;
        u.invitorGain = INVITE_GAIN;
        u.wealth += INVITE_GAIN;
        invitor.wealth += INVITE_GAIN;
        h.json(obj("success", true, "message", "success", "zmd", INVITE_GAIN,
                "invitor", obj("nickName", invitor.nick, "accessToken", invitor.token)));
    }

    private static void promoCode(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        Store.PromoCode code = s.promoCodes.get(h.param("c") == null ? "" : h.param("c").trim());
        if (u == null) {
            h.json(fail("no such token"));
        } else if (code == null) {
            h.json(fail("no_such_code"));
        } else if (code.maxUses == 1 && !code.usedBy.isEmpty()) {
            h.json(fail("code_used"));
        } else if (code.usedBy.size() >= code.maxUses) {
            h.json(fail("code_has_used_all"));
        } else if (u.promoActivities.contains(code.activity)) {
            h.json(fail("duplicate_in_one_activity"));
        } else {
            code.usedBy.add(u.id);
            u.promoActivities.add(code.activity);
            u.wealth += code.prize;
            u.promoRecords.add(obj("value", code.prize, "gmtModified", s.now()));
            h.json(obj("success", true, "message", "success", "prize", code.prize));
        }
    }

    private static void promoHistory(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        h.json(u == null ? fail("no such token") : obj("success", true, "records", u.promoRecords));
    }

    // ------------------------------------------------------------------ reports

    private static void wordDefect(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        s.wordDefects.add(obj("user", u == null ? 0 : u.id, "type", h.param("type"), "lemma", h.param("lemma"),
                "index", h.param("index"), "memo", h.param("memo"), "version", h.param("version"), "time", s.now()));
        h.json(obj("success", true, "message", "success"));
    }

    /** Feedback text ("content"), kept with the sender's id. */
    private static void feedback(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        String content = h.param("content");
        if (content == null || content.trim().isEmpty()) {
            h.json(fail("empty feedback"));
            return;
        }
        s.feedback.add((u == null ? 0 : u.id) + ": " + content);
        h.json(obj("success", true, "message", "success"));
    }

    /** The credit-mall login: the reply is the page's URL, which lists the user's beans. */
    private static void creditLoginUrl(Store s, Http h) throws Exception {
        Store.User u = byId(s, h.param("id") == null ? "" : h.param("id"));
        h.text(u == null ? "" : h.self() + "/youqu/duiba/credit.htm?uid=" + u.id, "text/plain;charset=UTF-8");
    }

    private static void creditPage(Store s, Http h) throws Exception {
        Store.User u = byId(s, h.param("uid") == null ? "" : h.param("uid"));
        if (u == null) {
            h.notFound();
            return;
        }
        h.text("<html><head><meta charset=\"utf-8\"><title>积分商城</title></head><body><h1>积分商城</h1><p>"
                + u.nick.replace("<", "&lt;") + "：" + u.wealth + " 豆</p></body></html>", "text/html;charset=UTF-8");
    }

    // ------------------------------------------------------------------ the word and phrase sync

    /**
     * syncInner (SynData) and syncDyInner (DYSynData): t, data (gzipped Thrift), vc (the client's
     * data version, -1 for "send me yours"), wc (entries in data), force_upload, exp. The client's
     * data is stored (upload) when forced, when the server has none, or when its version is not
     * behind the server's; otherwise the server's data goes down.
     */
    private static void sync(Store s, Http h, boolean phrases) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        int vc = h.intParam("vc", -1);
        byte[] stored = phrases ? u.dySyncData : u.syncData;
        int serverVc = phrases ? u.dySyncVc : u.syncVc;
        boolean force = "true".equals(h.param("force_upload"));
        long now = s.now();
        if (force || stored == null || (vc >= 0 && vc >= serverVc)) {
            byte[] data = ThriftData.unzip(h.param("data"));
            int count;
            try {
                count = data == null ? 0 : ThriftData.countEntries(data);
            } catch (Exception e) {
                h.json(fail("bad data"));
                return;
            }
            if (count != h.intParam("wc", -1)) {
                h.json(fail("word count mismatch"));
                return;
            }
            byte[] kept = data == null ? null : ThriftData.stamp(data, now);
            int newVc = Math.max(vc, serverVc) + 1;
            if (phrases) {
                u.dySyncData = kept;
                u.dySyncVc = newVc;
            } else {
                u.syncData = kept;
                u.syncVc = newVc;
                if (h.intParam("exp", -1) >= 0) {
                    u.exp = h.intParam("exp", u.exp);
                }
            }
            h.json(obj("success", true, "message", "upload", "isUpload", true, "vc", newVc, "time", now, "exp", u.exp));
        } else {
            h.json(obj("success", true, "message", "download", "isUpload", false, "vc", serverVc, "time", now,
                    "exp", u.exp, "data", ThriftData.zip(stored)));
        }
    }
}
