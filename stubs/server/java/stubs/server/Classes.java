// Stand-in for the app's server (http://<host>:8080/youqu/...): small classes, their tags,
// members, applications, invitations, personal messages, sign-in and the class boss.
package stubs.server;

import static stubs.server.Accounts.avatarUrl;
import static stubs.server.Accounts.byId;
import static stubs.server.Accounts.fail;
import static stubs.server.Accounts.user;
import static stubs.server.Http.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Classes {

    private static final int PAGE = 10;
    private static final int SIGN_IN_BEANS = 2;

    private Classes() {
    }

    static void register(Map<String, WordsServer.Route> r) {
        r.put("createSmallClass.htm", Classes::create);
        r.put("upload_small_class_logo.htm", Classes::uploadLogo);
        r.put("createTag.htm", Classes::createTag);
        r.put("getHotTags.htm", Classes::hotTags);
        r.put("getHomepageClasses.htm", Classes::homepage);
        r.put("paginationGetPopClasses.htm", (s, h) -> page(s, h, s.classesBy(Store.POP), "pop_page"));
        r.put("paginationGetTopClasses.htm", (s, h) -> page(s, h, s.classesBy(Store.TOP), "top_page"));
        r.put("paginationGetNewestClasses.htm", (s, h) -> page(s, h, s.classesBy(Store.NEWEST), "newest_page"));
        r.put("paginationGetClassByTag.htm", Classes::byTag);
        r.put("searchClassByCondition.htm", Classes::search);
        r.put("checkIsOrJoinClass.htm", Classes::myClass);
        r.put("getClassInfo.htm", Classes::classInfo);
        r.put("modifyClassName.htm", Classes::rename);
        r.put("modifyClassInfo.htm", Classes::modifyInfo);
        r.put("modifyClassTagInfo.htm", Classes::modifyTags);
        r.put("deleteClassTag.htm", Classes::deleteTag);
        r.put("quitClass.htm", Classes::quit);
        r.put("classSchoolRank.htm", Classes::schoolRank);
        r.put("signInClass.htm", Classes::signIn);
        r.put("sendApply.htm", Classes::apply);
        r.put("getNewPepole.htm", Classes::applicants);
        r.put("checkAgreeOrRefuse.htm", Classes::agreeOrRefuse);
        r.put("removedUser.htm", Classes::remove);
        r.put("inviteUserJoinClass.htm", Classes::invite);
        r.put("getNewMessage.htm", Classes::newMessages);
        r.put("udpateMessageStatus.htm", Classes::markMessages);
        r.put("hitTheBoss.htm", Classes::hitTheBoss);
    }

    // ------------------------------------------------------------------ figures

    static String rate(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /** Members who punched in today, in percent. */
    static double classRate(Store s, Store.SmallClass c) {
        if (c.members.isEmpty()) {
            return 0;
        }
        int punched = 0;
        for (Store.Member m : c.members.values()) {
            punched += s.users.get(m.uid).punches.containsKey(s.today()) ? 1 : 0;
        }
        return punched * 100.0 / c.members.size();
    }

    /** In-class punch-ins per day of membership, in percent. */
    static double memberRate(Store s, Store.Member m) {
        long days = (s.now() - m.joinTime) / 86400000L + 1;
        return Math.min(100.0, m.inClassPunchCount * 100.0 / days);
    }

    static int level(Store.SmallClass c) {
        return Math.min(10, 1 + c.punchCount / 50);
    }

    static Store.Tag schoolTagOf(Store s, Store.SmallClass c) {
        for (int id : c.tagIds) {
            Store.Tag t = s.tags.get(id);
            if (t != null && t.type == Store.Tag.SCHOOL) {
                return t;
            }
        }
        return null;
    }

    /** Rank by class punch-ins among the classes of the same school tag, or -1 without one. */
    static int schoolRank(Store s, Store.SmallClass c) {
        Store.Tag tag = schoolTagOf(s, c);
        if (tag == null) {
            return -1;
        }
        int rank = 1;
        for (Store.SmallClass other : s.classesBy(Store.TOP)) {
            if (other == c) {
                return rank;
            }
            rank += other.tagIds.contains(tag.id) ? 1 : 0;
        }
        return -1;
    }

    static int totalRank(Store s, Store.SmallClass c) {
        return s.classesBy(Store.TOP).indexOf(c) + 1;
    }

    /** Boss of the day: a dead boss comes back one level up on the next day. */
    static void reviveBoss(Store s, Store.SmallClass c) {
        if (c.bossBloodLeft == 0 && c.bossDeadDay != 0 && c.bossDeadDay < s.today()) {
            c.bossLevel++;
            c.bossBloodMax = 1000 * c.bossLevel;
            c.bossBloodLeft = c.bossBloodMax;
            c.bossDeadDay = 0;
        }
    }

    // ------------------------------------------------------------------ JSON shapes

    static Map<String, Object> tagJson(Store s, Store.Tag t) {
        return obj("tagName", t.tagName, "type", t.type, "schoolId", t.schoolId, "id", t.id, "weight", s.weight(t),
                "creatorId", t.creatorId, "gmtCreate", t.gmtCreate, "gmtModified", t.gmtModified);
    }

    /** A SmallClassIntroduction. */
    static Map<String, Object> introduction(Store s, Store.SmallClass c) {
        StringBuilder tags = new StringBuilder();
        for (int id : c.tagIds) {
            Store.Tag t = s.tags.get(id);
            if (t != null) {
                tags.append(tags.length() == 0 ? "" : " ").append(t.tagName);
            }
        }
        return obj("name", c.name, "logoUrl", c.logoUrl, "description", c.description, "tagsForDisplay", tags.toString(),
                "rule", c.rule, "punchRate", Double.parseDouble(rate(classRate(s, c))), "gmtCreate", c.gmtCreate,
                "gmtModified", c.gmtModified, "huanxinId", c.huanxinId, "id", c.id, "adminId", c.monitorId,
                "memberMax", c.memberMax + c.memberMaxAward, "punchDayTotalCount", c.punchDays.size(),
                "memberCount", c.members.size(), "punchCount", c.punchCount, "schoolRank", schoolRank(s, c),
                "totalRank", totalRank(s, c), "recommendValue", c.members.size() * 10 + c.punchCount,
                "creatorId", c.creatorId, "level", level(c));
    }

    /** A MySmallClassInfo.ClassMember; for an application, id is the apply message's id. */
    static Map<String, Object> memberJson(Store s, Http h, Store.User u, int id, int role, Store.Member m) {
        String last = u.punches.isEmpty() ? "" : s.format("yyyy-MM-dd", parsePunch(s, u.punches.lastEntry().getValue()));
        return obj("id", id, "uid", u.id, "role", role, "inClassPunchCount", m == null ? 0 : m.inClassPunchCount,
                "inClassTalkingCount", 0, "isPunch", u.punches.containsKey(s.today()), "lastPunchDate", last,
                "punchCount", u.punches.size(), "punchRate", m == null ? "0.0" : rate(memberRate(s, m)),
                "logo", avatarUrl(h, u), "name", u.nick, "nickName", u.nick, "select", false, "t", u.token);
    }

    private static long parsePunch(Store s, String time) {
        try {
            return new java.text.SimpleDateFormat("yyMMdd'T'HHmmss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return s.now();
        }
    }

    /** MySmallClassInfo for class c as the user me sees it (me may be null or not a member). */
    static Map<String, Object> classInfoJson(Store s, Http h, Store.SmallClass c, Store.User me) {
        Store.Member mine = c == null || me == null ? null : c.members.get(me.id);
        boolean applying = false;
        if (c != null && me != null && mine == null) {
            for (Store.Message m : s.messages.values()) {
                applying |= !m.handled && m.type == 1 && m.senderId == me.id && m.classId == c.id;
            }
        }
        String lastHit = mine == null || mine.lastHitTime == 0 ? "1970-01-01 00:00:00"
                : s.format("yyyy-MM-dd HH:mm:ss", mine.lastHitTime);
        Map<String, Object> member = obj("role", mine == null ? 2 : mine.role, "status", mine == null ? (applying ? 1 : 0) : 2,
                "punchRate", mine == null ? "0.0" : rate(memberRate(s, mine)),
                "inClassPunchCount", mine == null ? 0 : mine.inClassPunchCount,
                "isPunch", me != null && me.punches.containsKey(s.today()),
                "isSign", mine != null && mine.lastSignDay == s.today(), "signCount", mine == null ? 0 : mine.signCount,
                "damageGmtModified", lastHit);
        if (c == null) {
            return obj("classinfo", null, "member", member, "members", new ArrayList<Object>(), "tags", new ArrayList<Object>(),
                    "newpepole", new ArrayList<Object>(), "bossGameAvailable", false, "bossTimeToast", "");
        }
        reviveBoss(s, c);
        Map<String, Object> info = obj("cid", c.id, "punchCount", c.punchCount, "memberMax", c.memberMax,
                "memberCount", c.members.size(), "level", level(c), "name", c.name, "logoUrl", c.logoUrl, "rule", c.rule,
                "ruleGmtModified", c.ruleGmtModified, "bossLevel", c.bossLevel, "bossBloodMax", c.bossBloodMax,
                "bossBloodLeft", c.bossBloodLeft, "schoolRank", schoolRank(s, c), "totalRank", totalRank(s, c),
                "punchRate", rate(classRate(s, c)), "description", c.description, "hxid", "" + c.huanxinId,
                "memberMaxAward", c.memberMaxAward);
        List<Object> members = new ArrayList<Object>();
        List<Store.Member> byJoin = new ArrayList<Store.Member>(c.members.values());
        for (Store.Member m : byJoin) {
            members.add(memberJson(s, h, s.users.get(m.uid), m.id, m.role, m));
        }
        Collections.sort(byJoin, new Comparator<Store.Member>() {
            @Override
            public int compare(Store.Member a, Store.Member b) {
                return Long.compare(b.joinTime, a.joinTime);
            }
        });
        List<Object> newest = new ArrayList<Object>();
        for (int i = 0; i < byJoin.size() && i < 3; i++) {
            Store.Member m = byJoin.get(i);
            newest.add(memberJson(s, h, s.users.get(m.uid), m.id, m.role, m));
        }
        List<Object> tags = new ArrayList<Object>();
        for (int id : c.tagIds) {
            Store.Tag t = s.tags.get(id);
            if (t != null) {
                tags.add(obj("tagId", t.id, "tagName", t.tagName, "schoolId", t.schoolId, "type", t.type, "weight", s.weight(t)));
            }
        }
        String toast;
        if (c.bossBloodLeft == 0) {
            toast = "Boss已被击败，明天会出现新的Boss";
        } else if (mine == null) {
            toast = "加入小班后才能挑战Boss";
        } else if (mine.lastHitDay == s.today()) {
            toast = "今天已经挑战过Boss了，明天再来吧";
        } else {
            toast = "";
        }
        return obj("classinfo", info, "member", member, "members", members, "tags", tags, "newpepole", newest,
                "bossGameAvailable", toast.isEmpty(), "bossTimeToast", toast);
    }

    private static void page(Store s, Http h, List<Store.SmallClass> list, String key) throws Exception {
        int p = Math.max(1, h.intParam("p", 1));
        int size = Math.max(1, h.intParam("pSize", PAGE));
        List<Object> page = new ArrayList<Object>();
        for (int i = (p - 1) * size; i < list.size() && i < p * size; i++) {
            page.add(introduction(s, list.get(i)));
        }
        h.json(obj("success", true, "message", "success", key, page));
    }

    // ------------------------------------------------------------------ creating and finding classes

    /**
     * t, name, description, rule, tagIds (comma-separated), schoolTagId, logo (what
     * upload_small_class_logo answered). The creator needs create_smallclass_punchcount punch-ins
     * (config item).
     */
    private static void create(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        String name = h.param("name") == null ? "" : h.param("name").trim();
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        if (s.classOf(u) != null) {
            h.json(fail("already in class"));
            return;
        }
        if (name.isEmpty()) {
            h.json(fail("empty name"));
            return;
        }
        if (s.className(name) != null) {
            h.json(fail("class name already"));
            return;
        }
        if (u.punches.size() < s.config.get("create_smallclass_punchcount").getAsInt()) {
            h.json(fail("punch count not enough"));
            return;
        }
        Store.SmallClass c = new Store.SmallClass();
        c.id = s.nextClassId++;
        c.name = name;
        c.description = h.param("description") == null ? "" : h.param("description");
        c.rule = h.param("rule") == null ? "" : h.param("rule");
        c.logoUrl = h.param("logo");
        c.monitorId = c.creatorId = u.id;
        c.gmtCreate = c.gmtModified = c.ruleGmtModified = s.now();
        c.huanxinId = 1000000L + c.id;
        setTags(s, c, h);
        s.classes.put(c.id, c);
        join(s, c, u, 1);
        h.json(obj("success", true, "message", obj("id", c.id, "name", c.name, "huanxinId", "" + c.huanxinId)));
    }

    static Store.Member join(Store s, Store.SmallClass c, Store.User u, int role) {
        Store.Member m = new Store.Member();
        m.id = s.nextMemberId++;
        m.uid = u.id;
        m.role = role;
        m.joinTime = s.now();
        c.members.put(u.id, m);
        c.gmtModified = s.now();
        return m;
    }

    /** Filedata, and key = the class id (none while the class is being created); answers the logo URL. */
    private static void uploadLogo(Store s, Http h) throws Exception {
        byte[] file = h.files.get("Filedata");
        if (file == null || file.length == 0) {
            h.json(fail("no file"));
            return;
        }
        String key = "logo" + (s.logos.size() + 1) + ".jpg";
        s.logos.put(key, file);
        String url = h.self() + "/youqu/logo/" + key;
        Store.SmallClass c = h.param("key") == null ? null : s.classes.get(h.intParam("key", -1));
        if (c != null) {
            c.logoUrl = url;
            c.gmtModified = s.now();
        }
        h.json(obj("success", true, "message", url));
    }

    /**
     * t, tagName, type (2 with schoolId: that school's tag): a class tag of the user's own (an
     * existing name gives the existing tag).
     */
    private static void createTag(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        String name = h.param("tagName") == null ? "" : h.param("tagName").trim();
        if (u == null || name.isEmpty()) {
            h.json(fail(u == null ? "no such token" : "empty tag"));
            return;
        }
        Store.School school = h.intParam("type", 1) == Store.Tag.SCHOOL ? s.school(h.intParam("schoolId", -1)) : null;
        Store.Tag t = school != null ? s.schoolTag(school, u.id) : s.tagNamed(name);
        if (t == null) {
            t = s.newTag(name, Store.Tag.NORMAL, 0, u.id);
        }
        h.json(obj("success", true, "message", tagJson(s, t)));
    }

    /**
     * The caller's school tag and word-book tag (token and wordbookName, sent with page 1) and a page
     * (p, pSize) of the other tags, heaviest first.
     */
    private static void hotTags(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        Store.Tag schoolTag = null;
        Store.Tag bookTag = null;
        if (u != null && s.school(u.schoolId) != null) {
            schoolTag = s.schoolTag(s.school(u.schoolId), u.id);
        }
        String book = h.param("wordbookName");
        if (book != null && !book.trim().isEmpty() && !"null".equals(book)) {
            bookTag = s.tagNamed(book.trim());
            if (bookTag == null) {
                bookTag = s.newTag(book.trim(), Store.Tag.NORMAL, 0, u == null ? 0 : u.id);
            }
        }
        final Store store = s;
        List<Store.Tag> hot = new ArrayList<Store.Tag>();
        for (Store.Tag t : s.tags.values()) {
            if (t != schoolTag && t != bookTag && s.weight(t) > 0) {
                hot.add(t);
            }
        }
        Collections.sort(hot, new Comparator<Store.Tag>() {
            @Override
            public int compare(Store.Tag a, Store.Tag b) {
                int byWeight = store.weight(b) - store.weight(a);
                return byWeight != 0 ? byWeight : a.id - b.id;
            }
        });
        int p = Math.max(1, h.intParam("p", 1));
        int size = Math.max(1, h.intParam("pSize", 8));
        List<Object> page = new ArrayList<Object>();
        for (int i = (p - 1) * size; i < hot.size() && i < p * size; i++) {
            page.add(tagJson(s, hot.get(i)));
        }
        h.json(obj("success", true, "schoolTag", schoolTag == null ? null : tagJson(s, schoolTag),
                "wordbookTag", bookTag == null ? null : tagJson(s, bookTag), "hotTagPage", page));
    }

    /** type 1: "top" (most punch-ins), 2: "pop" (most members), 3: "newest". */
    private static void homepage(Store s, Http h) throws Exception {
        int type = h.intParam("type", 1);
        String key = type == 2 ? "pop" : type == 3 ? "newest" : "top";
        List<Store.SmallClass> list = s.classesBy(type == 2 ? Store.POP : type == 3 ? Store.NEWEST : Store.TOP);
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < list.size() && i < 9; i++) {
            items.add(introduction(s, list.get(i)));
        }
        h.json(obj("success", true, "message", "success", key, items));
    }

    /** tagName, p, pSize. */
    private static void byTag(Store s, Http h) throws Exception {
        Store.Tag tag = s.tagNamed(h.param("tagName") == null ? "" : h.param("tagName"));
        int tagId = tag == null ? -1 : tag.id;
        List<Store.SmallClass> list = new ArrayList<Store.SmallClass>();
        for (Store.SmallClass c : s.classesBy(Store.TOP)) {
            if (c.tagIds.contains(tagId)) {
                list.add(c);
            }
        }
        page(s, h, list, "tag_page");
    }

    /** cond, type (1: in the class name, 2: in a tag name), p, pSize. */
    private static void search(Store s, Http h) throws Exception {
        String cond = h.param("cond") == null ? "" : h.param("cond").trim().toLowerCase(Locale.ROOT);
        boolean byName = h.intParam("type", 1) == 1;
        List<Store.SmallClass> list = new ArrayList<Store.SmallClass>();
        for (Store.SmallClass c : s.classesBy(Store.TOP)) {
            boolean hit = false;
            if (byName) {
                hit = c.name.toLowerCase(Locale.ROOT).contains(cond);
            } else {
                for (int id : c.tagIds) {
                    Store.Tag t = s.tags.get(id);
                    hit |= t != null && t.tagName.toLowerCase(Locale.ROOT).contains(cond);
                }
            }
            if (hit && !cond.isEmpty()) {
                list.add(c);
            }
        }
        page(s, h, list, "page");
    }

    // ------------------------------------------------------------------ one class

    private static void myClass(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        Store.SmallClass c = u == null ? null : s.classOf(u);
        if (c == null) {
            h.json(fail("no class"));
            return;
        }
        h.json(obj("success", true, "message", obj("id", c.id, "huanxinId", "" + c.huanxinId,
                "role", c.members.get(u.id).role, "name", c.name)));
    }

    private static void classInfo(Store s, Http h) throws Exception {
        h.json(classInfoJson(s, h, s.classes.get(h.intParam("classId", -1)), user(s, h)));
    }

    /** classId, cname. */
    private static void rename(Store s, Http h) throws Exception {
        Store.SmallClass c = s.classes.get(h.intParam("classId", -1));
        String name = h.param("cname") == null ? "" : h.param("cname").trim();
        if (c == null || name.isEmpty()) {
            h.json(fail(c == null ? "no such class" : "empty name"));
        } else if (s.className(name) != null && s.className(name) != c) {
            h.json(fail("class name already"));
        } else {
            c.name = name;
            c.gmtModified = s.now();
            h.json(obj("success", true, "message", "success"));
        }
    }

    /** classId, type (desc or rule), content. */
    private static void modifyInfo(Store s, Http h) throws Exception {
        Store.SmallClass c = s.classes.get(h.intParam("classId", -1));
        String type = h.param("type");
        String content = h.param("content") == null ? "" : h.param("content");
        if (c == null || !("desc".equals(type) || "rule".equals(type))) {
            h.json(fail("refused"));
            return;
        }
        if ("desc".equals(type)) {
            c.description = content;
        } else {
            c.rule = content;
            c.ruleGmtModified = s.now();
        }
        c.gmtModified = s.now();
        h.json(obj("success", true, "message", "success"));
    }

    /** classId, tagIds (comma-separated), schoolTagId: the class's tags from now on. */
    private static void modifyTags(Store s, Http h) throws Exception {
        Store.SmallClass c = s.classes.get(h.intParam("classId", -1));
        if (c == null) {
            h.json(fail("no such class"));
            return;
        }
        setTags(s, c, h);
        c.gmtModified = s.now();
        h.json(obj("success", true, "message", "success"));
    }

    /** The class's tags become tagIds (comma-separated) and schoolTagId, those that exist. */
    private static void setTags(Store s, Store.SmallClass c, Http h) {
        c.tagIds.clear();
        for (String id : (h.param("tagIds") + "," + h.param("schoolTagId")).split(",")) {
            try {
                int tagId = Integer.parseInt(id.trim());
                if (s.tags.containsKey(tagId) && !c.tagIds.contains(tagId)) {
                    c.tagIds.add(tagId);
                }
            } catch (NumberFormatException e) {
                // not a tag id
            }
        }
    }

    /** classId, tagId: the class no longer carries the tag. */
    private static void deleteTag(Store s, Http h) throws Exception {
        Store.SmallClass c = s.classes.get(h.intParam("classId", -1));
        if (c == null || !c.tagIds.remove(Integer.valueOf(h.intParam("tagId", -1)))) {
            h.json(fail(c == null ? "no such class" : "no such tag"));
            return;
        }
        c.gmtModified = s.now();
        h.json(obj("success", true, "message", "success"));
    }

    /** t, classId: a member leaves (the monitor only as the last one, which ends the class). */
    private static void quit(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        Store.SmallClass c = s.classes.get(h.intParam("classId", -1));
        Store.Member m = c == null || u == null ? null : c.members.get(u.id);
        if (m == null) {
            h.json(fail("not a member"));
            return;
        }
        if (m.role == 1 && c.members.size() > 1) {
            h.json(fail("monitor can't quit"));
            return;
        }
        c.members.remove(u.id);
        if (c.members.isEmpty()) {
            s.classes.remove(c.id);
        } else {
            s.send(u.id, c.monitorId, c.id, 5);
        }
        h.json(obj("success", true, "message", "success"));
    }

    /** classId: the classes of its school tag by punch-ins; "message" carries {"rank":[BoardItem]} as text. */
    private static void schoolRank(Store s, Http h) throws Exception {
        Store.SmallClass c = s.classes.get(h.intParam("classId", -1));
        Store.Tag tag = c == null ? null : schoolTagOf(s, c);
        if (tag == null) {
            h.json(fail("no school tag"));
            return;
        }
        List<Object> rank = new ArrayList<Object>();
        for (Store.SmallClass other : s.classesBy(Store.TOP)) {
            if (other.tagIds.contains(tag.id)) {
                rank.add(obj("element", other.name, "score", other.punchCount, "rank", rank.size() + 1, "id", other.id,
                        "avatar", other.logoUrl, "self", other == c));
            }
        }
        h.json(obj("success", true, "message", Http.GSON.toJson(obj("rank", rank))));
    }

    /** userId, classId, type: a member's daily sign-in, worth a few beans. */
    private static void signIn(Store s, Http h) throws Exception {
        Store.SmallClass c = s.classes.get(h.intParam("classId", -1));
        Store.Member m = c == null ? null : c.members.get(h.intParam("userId", -1));
        if (m == null) {
            h.json(fail("not a member"));
            return;
        }
        if (m.lastSignDay == s.today()) {
            h.json(fail("already earned"));
            return;
        }
        m.lastSignDay = s.today();
        m.signCount++;
        s.users.get(m.uid).wealth += SIGN_IN_BEANS;
        h.json(obj("success", true, "message", "success", "zmd", SIGN_IN_BEANS));
    }

    // ------------------------------------------------------------------ joining

    /** classId, userId: an application, sent to the monitor as message type 1. */
    private static void apply(Store s, Http h) throws Exception {
        Store.SmallClass c = s.classes.get(h.intParam("classId", -1));
        Store.User u = s.users.get(h.intParam("userId", -1));
        if (c == null || u == null) {
            h.json(fail("no such class"));
            return;
        }
        if (s.classOf(u) != null) {
            h.json(fail("already in class"));
            return;
        }
        if (c.members.size() >= c.memberMax + c.memberMaxAward) {
            h.json(fail("get to class max"));
            return;
        }
        for (Store.Message m : s.messages.values()) {
            if (!m.handled && m.type == 1 && m.senderId == u.id && m.classId == c.id) {
                h.json(obj("success", true, "message", "already applied"));
                return;
            }
        }
        s.send(u.id, c.monitorId, c.id, 1);
        h.json(obj("success", true, "message", "success"));
    }

    /** t, page (from 0): the open applications to the caller's class, as MySmallClassInfo.newpepole. */
    private static void applicants(Store s, Http h) throws Exception {
        Store.User me = user(s, h);
        Store.SmallClass c = me == null ? null : s.classOf(me);
        List<Object> list = new ArrayList<Object>();
        if (me != null && c != null && c.monitorId == me.id) {
            int page = Math.max(0, h.intParam("page", 0));
            int index = 0;
            for (Store.Message m : s.messages.values()) {
                if (!m.handled && m.type == 1 && m.classId == c.id) {
                    if (index >= page * PAGE && index < (page + 1) * PAGE) {
                        list.add(memberJson(s, h, s.users.get(m.senderId), m.id, 0, null));
                    }
                    index++;
                }
            }
        }
        h.json(obj("newpepole", list));
    }

    /**
     * classId, userId, mid, type, inUserId: 2/3 the monitor agrees to or refuses the application of
     * userId; 6/7 userId accepts or declines the invitation inUserId sent.
     */
    private static void agreeOrRefuse(Store s, Http h) throws Exception {
        int type = h.intParam("type", -1);
        Store.SmallClass c = s.classes.get(h.intParam("classId", -1));
        Store.User u = s.users.get(h.intParam("userId", -1));
        Store.Message msg = s.messages.get(h.intParam("mid", -1));
        if (u == null || (type != 2 && type != 3 && type != 6 && type != 7)) {
            h.json(fail("refused"));
            return;
        }
        if (c == null) {
            h.json(fail("no such class"));
            return;
        }
        int other = type == 2 || type == 3 ? c.monitorId : h.intParam("inUserId", -1);
        // the application (type 1 from userId) or invitation (type 8 to userId) being answered
        Store.Message pending = null;
        for (Store.Message m : s.messages.values()) {
            boolean apply = (type == 2 || type == 3) && m.type == 1 && m.senderId == u.id;
            boolean invite = (type == 6 || type == 7) && m.type == 8 && m.receiverId == u.id && m.senderId == other;
            if (!m.handled && m.classId == c.id && (apply || invite) && (pending == null || m == msg)) {
                pending = m;
            }
        }
        if (pending == null) {
            h.json(fail("no such message"));
            return;
        }
        pending.handled = true;
        if (type == 3 || type == 7) {
            s.send(type == 3 ? c.monitorId : u.id, type == 3 ? u.id : other, c.id, type);
            h.json(obj("success", true, "message", "success"));
            return;
        }
        if (s.classOf(u) != null) {
            h.json(fail("-1"));
            return;
        }
        if (c.members.size() >= c.memberMax + c.memberMaxAward) {
            h.json(fail("member full"));
            return;
        }
        join(s, c, u, 0);
        for (Store.Message m : s.messages.values()) {
            // other applications and invitations of the new member are settled
            if (!m.handled && ((m.type == 1 && m.senderId == u.id) || (m.type == 8 && m.receiverId == u.id))) {
                m.handled = true;
            }
        }
        s.send(type == 2 ? c.monitorId : u.id, type == 2 ? u.id : other, c.id, type);
        h.json(obj("success", true, "message", "success"));
    }

    /** bossId, userId, classId: the monitor removes a member (message type 4). */
    private static void remove(Store s, Http h) throws Exception {
        Store.SmallClass c = s.classes.get(h.intParam("classId", -1));
        int uid = h.intParam("userId", -1);
        if (c == null || c.monitorId != h.intParam("bossId", -1) || uid == c.monitorId || !c.members.containsKey(uid)) {
            h.json(fail("refused"));
            return;
        }
        c.members.remove(uid);
        c.gmtModified = s.now();
        s.send(c.monitorId, uid, c.id, 4);
        h.json(obj("success", true, "message", "success"));
    }

    /** byUserId is invited to the class of inUserId (message type 8); status 2 means sent. */
    private static void invite(Store s, Http h) throws Exception {
        Store.User target = byId(s, h.param("byUserId") == null ? "" : h.param("byUserId"));
        Store.User inviter = byId(s, h.param("inUserId") == null ? "" : h.param("inUserId"));
        Store.SmallClass c = inviter == null ? null : s.classOf(inviter);
        if (target == null || c == null || target == inviter) {
            h.json(obj("status", 0, "message", "no class"));
            return;
        }
        if (s.classOf(target) != null) {
            h.json(obj("status", -1, "message", "already in class"));
            return;
        }
        for (Store.Message m : s.messages.values()) {
            if (!m.handled && m.type == 8 && m.senderId == inviter.id && m.receiverId == target.id) {
                h.json(obj("status", 2, "message", "already invited"));
                return;
            }
        }
        s.send(inviter.id, target.id, c.id, 8);
        h.json(obj("status", 2, "message", "success"));
    }

    /** userId, page (from 0): the unsettled messages to userId, newest first. */
    private static void newMessages(Store s, Http h) throws Exception {
        int uid = h.intParam("userId", -1);
        int page = Math.max(0, h.intParam("page", 0));
        List<Store.Message> mine = new ArrayList<Store.Message>();
        for (Store.Message m : s.messages.values()) {
            if (!m.handled && m.receiverId == uid) {
                mine.add(0, m);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (int i = page * PAGE; i < mine.size() && i < (page + 1) * PAGE; i++) {
            Store.Message m = mine.get(i);
            Store.User sender = s.users.get(m.senderId);
            Store.SmallClass c = s.classes.get(m.classId);
            list.add(obj("id", m.id, "receiverId", m.receiverId, "sendTime", m.sendTime,
                    "hxId", c == null ? "" : "" + c.huanxinId, "classId", c == null ? "" : "" + c.id,
                    "nickName", sender == null ? "" : sender.nick, "senderId", m.senderId,
                    "logoUrl", sender == null ? null : avatarUrl(h, sender), "className", c == null ? "" : c.name,
                    "type", m.type));
        }
        h.json(obj("message", list.isEmpty() ? null : list));
    }

    /** receiverId, senderId, type: the matching messages are settled (6 also settles an invitation). */
    private static void markMessages(Store s, Http h) throws Exception {
        int receiver = h.intParam("receiverId", -1);
        int sender = h.intParam("senderId", -1);
        int type = h.intParam("type", -1);
        for (Store.Message m : s.messages.values()) {
            if (m.receiverId == receiver && m.senderId == sender && (m.type == type || (type == 6 && m.type == 8))) {
                m.handled = true;
            }
        }
        h.json(obj("success", true, "message", "success"));
    }

    // ------------------------------------------------------------------ the class boss

    /** token, damage: one hit a day per member. */
    private static void hitTheBoss(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        Store.SmallClass c = u == null ? null : s.classOf(u);
        if (c == null) {
            h.json(fail("no class"));
            return;
        }
        reviveBoss(s, c);
        if (c.bossBloodLeft == 0) {
            h.json(obj("success", true, "message", "boss_already_dead"));
            return;
        }
        Store.Member m = c.members.get(u.id);
        if (m.lastHitDay == s.today()) {
            h.json(fail("already hit today"));
            return;
        }
        int damage = Math.max(0, h.intParam("damage", 0));
        m.lastHitDay = s.today();
        m.lastHitTime = s.now();
        c.bossBloodLeft = Math.max(0, c.bossBloodLeft - damage);
        boolean award = false;
        if (c.bossBloodLeft == 0) {
            c.bossDeadDay = s.today();
            award = s.random.nextBoolean();
            if (award) {
                c.memberMaxAward++;
            }
        }
        h.json(obj("success", true, "message", "hit", "bloodLeft", c.bossBloodLeft, "hasAward", award));
    }
}
