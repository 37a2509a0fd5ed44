// Stand-in for the app's server (http://<host>:8080/youqu/...): essays and reading, remote config
// items, resource packs, custom word books, and the files of the hosts the app fetches from.
package stubs.server;

import static stubs.server.Accounts.fail;
import static stubs.server.Accounts.user;
import static stubs.server.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Content {

    /** EssayLog status of a read essay (Essay.ReadStateEnum.HASREAD). */
    private static final int READ = 2;
    /** The avatar hosts the app names: each serves the uploaded avatar "<token>_h". */
    private static final String[] AVATAR_HOSTS = {
            "avatars.example", "avatar-bucket.example", "avatars.storage.example", "images.example", "avatar.example"};
    private static final Pattern ESSAY_PIC = Pattern.compile("/pics\\.example/(\\d+)-(big|small)-pic\\.jpg");
    private static final Pattern BOOK_FILE = Pattern.compile("/wordbook-files\\.example/(\\d+)\\.txt");
    private static final Pattern VOICE = Pattern.compile("/(us|uk)-pronounce\\.example/([A-Za-z][A-Za-z '.\\-]*)\\.mp3");
    private static final Pattern WORD_PIC = Pattern.compile("/pic\\.example/word_pics/([^/]+)\\.svg");
    private static final Pattern PACK = Pattern.compile("/youqu/packs/([A-Za-z0-9_]+)\\.zip");

    /** Built pack zips, by pack name; the packs are seed data, so they never change. */
    private static final Map<String, byte[]> PACKS = new HashMap<String, byte[]>();

    private Content() {
    }

    static void register(Map<String, WordsServer.Route> r) {
        r.put("reading/getEssayPagination.htm", Content::essayPage);
        r.put("reading/getUserEssayPagination.htm", Content::userEssayPage);
        r.put("reading/incrReading.htm", Content::incrReading);
        r.put("reading/getEssayDetail.htm", Content::essayDetail);
        r.put("reading/sync.htm", Content::readingSync);
        r.put("reading/getUserEssayWordsCount.htm", Content::wordsCount);
        r.put("reading/publishProgress.htm", Content::publishProgress);
        r.put("findpage_webitems.htm", Content::configItems);
        r.put("resource_info.htm", Content::resourceInfo);
        r.put("getUserWordBookItem.htm", Content::customBooks);
    }

    // ------------------------------------------------------------------ essays

    private static List<Store.Essay> essaysOf(Store s, int classId) {
        List<Store.Essay> list = new ArrayList<Store.Essay>();
        for (Store.Essay e : s.essays) {
            if (e.classId == classId) {
                list.add(e);
            }
        }
        Collections.sort(list, new Comparator<Store.Essay>() {
            @Override
            public int compare(Store.Essay a, Store.Essay b) {
                int d = Long.compare(b.publishTime, a.publishTime);
                return d != 0 ? d : b.id - a.id;
            }
        });
        return list;
    }

    /** An Essay as the essay list reads it (updateTime in seconds). */
    private static Map<String, Object> essayJson(Store.Essay e) {
        return obj("id", e.id, "title", e.title, "source", e.source, "wordCount", e.wordCount,
                "clickCount", e.clickCount, "classId", e.classId, "updateTime", e.publishTime);
    }

    private static void essayList(Http h, List<Store.Essay> list) throws Exception {
        int p = Math.max(1, h.intParam("p", 1));
        int size = Math.max(1, h.intParam("pSize", 10));
        List<Object> page = new ArrayList<Object>();
        for (int i = (p - 1) * size; i < list.size() && i < p * size; i++) {
            page.add(essayJson(list.get(i)));
        }
        // the list is the whole reply (EssayFragment.onTextLoaded)
        h.json(page);
    }

    /** p, pSize, c (the essay class). */
    private static void essayPage(Store s, Http h) throws Exception {
        essayList(h, essaysOf(s, h.intParam("c", -1)));
    }

    /** t, c, isRead (1: the essays read, 0: the others), p, pSize. */
    private static void userEssayPage(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        boolean read = h.intParam("isRead", 0) == 1;
        List<Store.Essay> list = new ArrayList<Store.Essay>();
        for (Store.Essay e : essaysOf(s, h.intParam("c", -1))) {
            JsonObject log = u == null ? null : u.readingLogs.get(e.id);
            boolean isRead = log != null && log.get("status").getAsInt() == READ;
            if (isRead == read) {
                list.add(e);
            }
        }
        essayList(h, list);
    }

    private static void incrReading(Store s, Http h) throws Exception {
        Store.Essay e = s.essay(h.intParam("id", -1));
        if (e == null) {
            h.json(fail("no such essay"));
            return;
        }
        e.clickCount++;
        h.json(obj("success", true, "message", "success", "clickCount", e.clickCount));
    }

    private static void essayDetail(Store s, Http h) throws Exception {
        Store.Essay e = s.essay(h.intParam("id", -1));
        h.json(e == null ? obj() : obj("id", e.id, "title", e.title, "wordCount", e.wordCount, "content", e.content));
    }

    /**
     * t, c (the client's essay class), data: the client's EssayLog list, or "null" right after a
     * login or register, which asks for the server's. Logs are merged per essay; the reply's
     * message is {"c", "data", "sync"} as text, with sync "down" when data should replace the
     * client's.
     */
    private static void readingSync(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        String data = h.param("data");
        int c = h.intParam("c", -1);
        if (data != null && !data.isEmpty() && !"null".equals(data)) {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(data);
            } catch (Exception e) {
                h.json(fail("bad data"));
                return;
            }
            if (parsed.isJsonArray()) {
                for (JsonElement e : parsed.getAsJsonArray()) {
                    merge(u, e.getAsJsonObject());
                }
            }
            if (c != -1) {
                u.essayClass = c;
            }
        }
        JsonArray logs = new JsonArray();
        for (JsonObject log : u.readingLogs.values()) {
            logs.add(log);
        }
        int essayClass = u.essayClass != -1 ? u.essayClass : c;
        Map<String, Object> message = obj("c", essayClass, "data", logs.size() == 0 ? "null" : logs.toString(),
                "sync", logs.size() == 0 ? "up" : "down");
        h.json(obj("success", true, "message", Http.GSON.toJson(message)));
    }

    private static void merge(Store.User u, JsonObject log) {
        int id = log.get("id").getAsInt();
        JsonObject old = u.readingLogs.get(id);
        if (old == null) {
            u.readingLogs.put(id, log);
            return;
        }
        for (String key : new String[] {"status", "readTimeSec", "enterTimeSec"}) {
            if (log.has(key) && (!old.has(key) || log.get(key).getAsInt() > old.get(key).getAsInt())) {
                old.addProperty(key, log.get(key).getAsInt());
            }
        }
    }

    /** ids (comma-separated essay ids): the total of their words, as plain text. */
    private static void wordsCount(Store s, Http h) throws Exception {
        int total = 0;
        String ids = h.param("ids") == null ? "" : h.param("ids");
        for (String id : ids.split(",")) {
            try {
                Store.Essay e = s.essay(Integer.parseInt(id.trim()));
                total += e == null ? 0 : e.wordCount;
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        h.text("" + total, "text/plain;charset=UTF-8");
    }

    /** The newest publish time (ms) of each essay class, keyed by the class id as text. */
    private static void publishProgress(Store s, Http h) throws Exception {
        Map<String, Long> latest = new LinkedHashMap<String, Long>();
        for (Store.Essay e : s.essays) {
            Long old = latest.get("" + e.classId);
            latest.put("" + e.classId, Math.max(old == null ? 0 : old, e.publishTime * 1000));
        }
        h.json(obj("success", true, "data", latest));
    }

    // ------------------------------------------------------------------ config, packs, word books

    /** The config items; ${server} in a value becomes this server's address. */
    private static void configItems(Store s, Http h) throws Exception {
        String json = s.config.toString().replace("${server}", h.self());
        h.text(json, "application/json;charset=UTF-8");
    }

    private static void resourceInfo(Store s, Http h) throws Exception {
        Map<String, Object> reply = obj("success", true);
        for (String key : new String[] {"us_voice", "uk_voice", "pics"}) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement e : Store.array(s.packs, key)) {
                JsonObject pack = e.getAsJsonObject();
                String name = pack.get("packname").getAsString();
                byte[] zip = pack(s, name);
                list.add(obj("packname", name, "showName", pack.get("showName").getAsString(),
                        "showDescription", pack.get("showDescription").getAsString(), "md5", Media.md5(zip),
                        "fileSize", zip.length, "downloadUrl", h.self() + "/youqu/packs/" + name + ".zip"));
            }
            reply.put(key, list);
        }
        h.json(reply);
    }

    /** The pack's placeholder files, laid out as the app's VoiceCache and PicCache look for them. */
    private static byte[] pack(Store s, String name) throws Exception {
        synchronized (PACKS) {
            if (PACKS.containsKey(name)) {
                return PACKS.get(name);
            }
        }
        for (String key : new String[] {"us_voice", "uk_voice", "pics"}) {
            for (JsonElement e : Store.array(s.packs, key)) {
                JsonObject pack = e.getAsJsonObject();
                if (!name.equals(pack.get("packname").getAsString())) {
                    continue;
                }
                JsonArray words = Store.array(pack, "words");
                String dir = pack.get("dir").getAsString();
                String ext = pack.get("ext").getAsString();
                String[] paths = new String[words.size() + 1];
                // The marker VoiceCache.isVoiceDone / PicCache.isPicDone find once the pack is in.
                paths[words.size()] = "downloads/." + name + ".zip.done";
                for (int i = 0; i < words.size(); i++) {
                    String word = words.get(i).getAsString();
                    paths[i] = "pics".equals(key) ? dir + "/" + word + ext
                            : dir + "/" + word.substring(0, 1).toLowerCase() + "/" + word + ext;
                }
                byte[] zip = Media.zip(paths, "pics".equals(key));
                synchronized (PACKS) {
                    PACKS.put(name, zip);
                }
                return zip;
            }
        }
        return null;
    }

    /** token: the user's custom word books, a bare array of {bookid, name, wordcount}. */
    private static void customBooks(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        List<Object> list = new ArrayList<Object>();
        if (u != null) {
            for (Store.CustomBook book : s.books.values()) {
                if (book.ownerId == u.id) {
                    list.add(obj("bookid", book.id, "name", book.name, "wordcount", book.wordIds.size()));
                }
            }
        }
        h.json(list);
    }

    // ------------------------------------------------------------------ files

    /**
     * Files under /&lt;host the code names&gt;/ and the server's own: avatars, essay pictures,
     * word-book files, pronunciations, word pictures, the version file, placeholder art, class
     * logos, packs and the credit page. False if path is none of them.
     */
    static boolean file(Store s, Http h, String path) throws Exception {
        for (String host : AVATAR_HOSTS) {
            String prefix = "/" + host + "/";
            if (path.startsWith(prefix) && path.endsWith("_h")) {
                String token = path.substring(prefix.length(), path.length() - 2);
                Store.User u = s.byToken(token);
                if (u == null || u.avatar == null) {
                    h.notFound();
                } else {
                    h.bytes(200, u.avatar, "image/jpeg");
                }
                return true;
            }
        }
        Matcher m = ESSAY_PIC.matcher(path);
        if (m.matches()) {
            Store.Essay e = s.essay(Integer.parseInt(m.group(1)));
            boolean big = "big".equals(m.group(2));
            if (e == null) {
                h.notFound();
            } else {
                h.bytes(200, Media.jpeg("essay" + e.id, big ? 640 : 160, big ? 360 : 120), "image/jpeg");
            }
            return true;
        }
        m = BOOK_FILE.matcher(path);
        if (m.matches()) {
            Store.CustomBook book = s.books.get(Integer.parseInt(m.group(1)));
            if (book == null) {
                h.notFound();
            } else {
                StringBuilder sb = new StringBuilder();
                for (int id : book.wordIds) {
                    sb.append(id).append('\n');
                }
                h.text(sb.toString(), "text/plain;charset=UTF-8");
            }
            return true;
        }
        m = VOICE.matcher(path);
        if (m.matches()) {
            h.bytes(200, Media.silentMp3(), "audio/mpeg");
            return true;
        }
        m = WORD_PIC.matcher(path);
        if (m.matches()) {
            h.bytes(200, Media.svg(m.group(1)), "image/svg+xml");
            return true;
        }
        if (path.equals("/update.vocabsite.example/version.xml")) {
            h.bytes(200, s.versionXml, "text/xml;charset=UTF-8");
            return true;
        }
        if (s.art.contains(path)) {
            h.bytes(200, Media.jpeg(path, 480, 270), "image/jpeg");
            return true;
        }
        if (path.startsWith("/youqu/logo/")) {
            byte[] logo = s.logos.get(path.substring("/youqu/logo/".length()));
            if (logo == null) {
                h.notFound();
            } else {
                h.bytes(200, logo, "image/jpeg");
            }
            return true;
        }
        m = PACK.matcher(path);
        if (m.matches()) {
            byte[] zip = pack(s, m.group(1));
            if (zip == null) {
                h.notFound();
            } else {
                h.bytes(200, zip, "application/zip");
            }
            return true;
        }
        return false;
    }
}
