// Stand-in for the app's server (http://<host>:8080/youqu/...): the state it keeps, in memory.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Everything the server knows: the seed data read from stubs/server/data on the class path, and the
 * users, classes, tags, messages, orders and logs that requests create. Callers hold the store's
 * lock (WordsServer synchronizes every request on it).
 */
final class Store {

    static final String DATA = "/stubs/server/data/";

    /** Milliseconds added to the clock; only WordsServer.shiftClock (for tests) changes it. */
    long clockOffset;

    // seed data
    final List<School> schools = new ArrayList<School>();
    final List<Essay> essays = new ArrayList<Essay>();
    final List<JsonObject> products = new ArrayList<JsonObject>();
    final Map<String, PromoCode> promoCodes = new LinkedHashMap<String, PromoCode>();
    final Map<Integer, JsonObject> wealthTasks = new HashMap<Integer, JsonObject>();
    final List<JsonObject> weapons = new ArrayList<JsonObject>();
    JsonObject config;
    JsonObject packs;
    byte[] versionXml;
    final Set<String> art = new HashSet<String>();

    // state
    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<Integer, SmallClass> classes = new LinkedHashMap<Integer, SmallClass>();
    final Map<Integer, Tag> tags = new LinkedHashMap<Integer, Tag>();
    final Map<Integer, Message> messages = new LinkedHashMap<Integer, Message>();
    final Map<Integer, CustomBook> books = new LinkedHashMap<Integer, CustomBook>();
    final List<Mail> outbox = new ArrayList<Mail>();
    final List<String> feedback = new ArrayList<String>();
    final List<Map<String, Object>> wordDefects = new ArrayList<Map<String, Object>>();
    final Map<String, byte[]> logos = new HashMap<String, byte[]>();
    final Random random = new Random(20160528L);
    int nextUserId = 10001;
    int nextClassId = 1;
    int nextTagId = 1;
    int nextMessageId = 1;
    int nextMemberId = 1;
    /** From the clock: order ids stay unique across resets, as the app's order log (kept) needs. */
    long nextOrderId = System.currentTimeMillis();
    int nextBookId = 70000001;

    Store() throws IOException {
        for (JsonElement e : JsonParser.parseString(resource("schools.json")).getAsJsonArray()) {
            schools.add(Http.GSON.fromJson(e, School.class));
        }
        for (JsonElement e : JsonParser.parseString(resource("essays.json")).getAsJsonArray()) {
            essays.add(Http.GSON.fromJson(e, Essay.class));
        }
        for (JsonElement e : JsonParser.parseString(resource("products.json")).getAsJsonArray()) {
            products.add(e.getAsJsonObject());
        }
        for (JsonElement e : JsonParser.parseString(resource("promo_codes.json")).getAsJsonArray()) {
            PromoCode code = Http.GSON.fromJson(e, PromoCode.class);
            promoCodes.put(code.code, code);
        }
        for (JsonElement e : JsonParser.parseString(resource("wealth_tasks.json")).getAsJsonArray()) {
            wealthTasks.put(e.getAsJsonObject().get("type").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : JsonParser.parseString(resource("weapons.json")).getAsJsonArray()) {
            weapons.add(e.getAsJsonObject());
        }
        config = JsonParser.parseString(resource("config.json")).getAsJsonObject();
        config.remove("_comment");
        packs = JsonParser.parseString(resource("packs.json")).getAsJsonObject();
        packs.remove("_comment");
        versionXml = resource("version.xml").getBytes("UTF-8");
        for (String line : resource("art.txt").split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                art.add(line);
            }
        }
    }

    static String resource(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream(DATA + name);
        if (in == null) {
            throw new IOException("server seed data missing from the class path: " + DATA + name);
        }
        return new String(Http.readAll(in), "UTF-8");
    }

    // ------------------------------------------------------------------ clock

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** A day as the app stores punch dates: yymmdd, e.g. 160301. */
    int day(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) % 100 * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    int today() {
        return day(now());
    }

    String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Punch-ins from the last seven days, today included. */
    int recentPunches(User u) {
        int count = 0;
        for (int i = 0; i < 7; i++) {
            if (u.punches.containsKey(day(now() - i * 86400000L))) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ look-ups

    static final int TOP = 1;
    static final int POP = 2;
    static final int NEWEST = 3;

    /** The classes, most punch-ins (TOP), most members (POP) or newest (NEWEST) first. */
    List<SmallClass> classesBy(final int order) {
        List<SmallClass> list = new ArrayList<SmallClass>(classes.values());
        Collections.sort(list, new Comparator<SmallClass>() {
            @Override
            public int compare(SmallClass a, SmallClass b) {
                int d;
                if (order == POP) {
                    d = b.members.size() - a.members.size();
                    d = d != 0 ? d : b.punchCount - a.punchCount;
                } else if (order == NEWEST) {
                    d = Long.compare(b.gmtCreate, a.gmtCreate);
                } else {
                    d = b.punchCount - a.punchCount;
                }
                return d != 0 ? d : (order == NEWEST ? b.id - a.id : a.id - b.id);
            }
        });
        return list;
    }

    SmallClass className(String name) {
        for (SmallClass c : classes.values()) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    User byLoginId(String loginId) {
        for (User u : users.values()) {
            if (loginId != null && loginId.equalsIgnoreCase(u.loginId)) {
                return u;
            }
        }
        return null;
    }

    User byNick(String nick) {
        for (User u : users.values()) {
            if (nick != null && nick.equals(u.nick)) {
                return u;
            }
        }
        return null;
    }

    School school(int id) {
        for (School s : schools) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    Essay essay(int id) {
        for (Essay e : essays) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    JsonObject product(int id) {
        for (JsonObject p : products) {
            if (p.get("id").getAsInt() == id) {
                return p;
            }
        }
        return null;
    }

    /** The class the user is a member (or monitor) of, or null. */
    SmallClass classOf(User u) {
        for (SmallClass c : classes.values()) {
            if (c.members.containsKey(u.id)) {
                return c;
            }
        }
        return null;
    }

    int studentCount(School s) {
        int n = 0;
        for (User u : users.values()) {
            if (u.schoolId == s.id) {
                n++;
            }
        }
        return n;
    }

    Tag tagNamed(String name) {
        for (Tag t : tags.values()) {
            if (t.tagName.equals(name)) {
                return t;
            }
        }
        return null;
    }

    /** The tag of a school (type 2), made the first time someone asks for it. */
    Tag schoolTag(School s, int creatorId) {
        for (Tag t : tags.values()) {
            if (t.type == Tag.SCHOOL && t.schoolId == s.id) {
                return t;
            }
        }
        return newTag(s.schoolName, Tag.SCHOOL, s.id, creatorId);
    }

    Tag newTag(String name, int type, int schoolId, int creatorId) {
        Tag t = new Tag();
        t.id = nextTagId++;
        t.tagName = name;
        t.type = type;
        t.schoolId = schoolId;
        t.creatorId = creatorId;
        t.gmtCreate = t.gmtModified = now();
        tags.put(t.id, t);
        return t;
    }

    /** A tag's weight is the number of classes that carry it. */
    int weight(Tag t) {
        int n = 0;
        for (SmallClass c : classes.values()) {
            if (c.tagIds.contains(t.id)) {
                n++;
            }
        }
        return n;
    }

    Message send(int senderId, int receiverId, int classId, int type) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.senderId = senderId;
        m.receiverId = receiverId;
        m.classId = classId;
        m.type = type;
        m.sendTime = now();
        messages.put(m.id, m);
        return m;
    }

    // ------------------------------------------------------------------ entities

    static final class School {
        int id;
        String schoolName;
        int schoolLevel;
        int provinceId;
        int cityId;
        int regionId;
    }

    static final class Essay {
        int id;
        int classId;
        String title;
        String source;
        long publishTime;
        int wordCount;
        String content;
        int clickCount;
    }

    static final class PromoCode {
        String code;
        int prize;
        String activity;
        int maxUses;
        final List<Integer> usedBy = new ArrayList<Integer>();
    }

    static final class User {
        int id;
        String loginId;
        String password;
        String wechatUid;
        String token;
        String nick;
        String desc;
        int sex;
        int schoolId;
        int exp;
        int wealth;
        long ctime;
        byte[] avatar;
        /** punch day (yymmdd) -> the time string the app reads, "yymmddTHHmmss". */
        final TreeMap<Integer, String> punches = new TreeMap<Integer, String>();
        final Set<Integer> tasksDone = new HashSet<Integer>();
        final Map<Integer, Integer> taskDay = new HashMap<Integer, Integer>();
        // the word and phrase sync: compact-protocol Thrift bytes and their versions
        byte[] syncData;
        int syncVc;
        byte[] dySyncData;
        int dySyncVc;
        // reading
        int essayClass = -1;
        final Map<Integer, JsonObject> readingLogs = new TreeMap<Integer, JsonObject>();
        // shop
        final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        /** Alipay orders created and never paid (createAlipayOrder). */
        final List<Map<String, Object>> unpaidOrders = new ArrayList<Map<String, Object>>();
        /** VIP function code -> {start, end} millis, set only by WordsServer.grantVip (tests). */
        final Map<Integer, long[]> vip = new HashMap<Integer, long[]>();
        final Set<Integer> grantedProducts = new HashSet<Integer>();
        // invitations and promo codes
        int invitorId;
        String inviteMac;
        int invitedGain;
        int invitorGain;
        final Set<String> promoActivities = new HashSet<String>();
        final List<Map<String, Object>> promoRecords = new ArrayList<Map<String, Object>>();
        // the arena game
        int arenaLevel;
        int arenaStar;
        long arenaScore;
        int arenaField;
        int enrolled;
        int lastCorrect;
        int lastTotal;
        int lastSpeed;
        final int[] tools = new int[5];
    }

    static final class SmallClass {
        int id;
        String name;
        String logoUrl;
        String description = "";
        String rule = "";
        long ruleGmtModified;
        long gmtCreate;
        long gmtModified;
        int monitorId;
        int creatorId;
        int memberMax = 30;
        int memberMaxAward;
        long huanxinId;
        final List<Integer> tagIds = new ArrayList<Integer>();
        /** uid -> membership, monitor first. */
        final LinkedHashMap<Integer, Member> members = new LinkedHashMap<Integer, Member>();
        int bossLevel = 1;
        int bossBloodMax = 1000;
        int bossBloodLeft = 1000;
        int bossDeadDay;
        int punchCount;
        final Set<Integer> punchDays = new HashSet<Integer>();
    }

    static final class Member {
        int id;
        int uid;
        int role;
        long joinTime;
        int inClassPunchCount;
        int signCount;
        int lastSignDay;
        int lastHitDay;
        long lastHitTime;
    }

    static final class Tag {
        static final int NORMAL = 1;
        static final int SCHOOL = 2;
        int id;
        String tagName;
        int type;
        int schoolId;
        int creatorId;
        long gmtCreate;
        long gmtModified;
    }

    static final class Message {
        // 1 apply, 2 agreed, 3 refused, 4 removed, 5 quit, 6 invitation accepted,
        // 7 invitation declined, 8 invitation (NotifyAdapter's types)
        int id;
        int receiverId;
        int senderId;
        int classId;
        int type;
        long sendTime;
        boolean handled;
    }

    static final class CustomBook {
        int id;
        int ownerId;
        String name;
        List<Integer> wordIds;
    }

    /** A mail the server "sent": the password-reset code. */
    static final class Mail {
        final String to;
        final String code;
        final long time;
        boolean used;

        Mail(String to, String code, long time) {
            this.to = to;
            this.code = code;
            this.time = time;
        }
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }
}
