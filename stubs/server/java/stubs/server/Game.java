// Stand-in for the app's server (http://<host>:8080/youqu/...): the word arena (game/*).
package stubs.server;

import static stubs.server.Accounts.fail;
import static stubs.server.Accounts.user;
import static stubs.server.Http.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The arena: a profile (level, star, score, field; ArenaUserProfiles), tools bought with beans
 * (InventoryItemBean, weapons.json), a rival for a match (RivalBean: another player's last match,
 * or a computer rival when there is none), and the match result (complete_match, whose star and
 * level rules are ArenaResultListener's). Every request carries t, the user's token.
 */
final class Game {

    private Game() {
    }

    static void register(Map<String, WordsServer.Route> r) {
        r.put("game/user_profile.htm", Game::profile);
        r.put("game/user_weapons.htm", Game::weapons);
        r.put("game/buy_weapons.htm", Game::buy);
        r.put("game/change_field.htm", Game::changeField);
        r.put("game/enroll_words.htm", Game::enroll);
        r.put("game/start_match.htm", Game::startMatch);
        r.put("game/complete_match.htm", Game::completeMatch);
    }

    static int hp(int level) {
        return 100 + 20 * level;
    }

    static int atk(int level) {
        return 10 + 3 * level;
    }

    static int enrollNeed(int level) {
        return 20 + 10 * level;
    }

    private static Map<String, Object> profileJson(Store.User u) {
        return obj("level", u.arenaLevel, "star", u.arenaStar, "score", u.arenaScore, "field", u.arenaField,
                "hpReal", hp(u.arenaLevel), "atkReal", atk(u.arenaLevel),
                "enroll_need", Math.max(0, enrollNeed(u.arenaLevel) - u.enrolled));
    }

    private static void profile(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        h.json(u == null ? fail("no such token") : obj("success", true, "message", "success", "profile", profileJson(u)));
    }

    private static void weapons(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        List<Object> list = new ArrayList<Object>();
        for (JsonObject w : s.weapons) {
            int id = w.get("id").getAsInt();
            list.add(obj("id", id, "title", w.get("title").getAsString(),
                    "shortDescription", w.get("shortDescription").getAsString(),
                    "longDescription", w.get("longDescription").getAsString(), "amount", u.tools[id - 901],
                    "price", w.get("price").getAsInt()));
        }
        h.json(obj("success", true, "message", "success", "weapons", list));
    }

    /** id (901-905, the tool's place in weapons.json and in tools), amount: paid with beans. */
    private static void buy(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        int id = h.intParam("id", -1) - 901;
        int amount = Math.max(1, h.intParam("amount", 1));
        if (u == null || id < 0 || id >= s.weapons.size()) {
            h.json(fail(u == null ? "no such token" : "no such weapon"));
            return;
        }
        int cost = s.weapons.get(id).get("price").getAsInt() * amount;
        if (u.wealth < cost) {
            h.json(fail("wealth not enough"));
            return;
        }
        u.wealth -= cost;
        u.tools[id] += amount;
        h.json(obj("success", true, "message", "success", "amount", u.tools[id], "zmd", u.wealth));
    }

    /** field: the word field the arena draws words from. */
    private static void changeField(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        u.arenaField = h.intParam("field", u.arenaField);
        h.json(obj("success", true, "message", "success", "profile", profileJson(u)));
    }

    /** count: words collected toward the level's enroll_need. */
    private static void enroll(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        u.enrolled += Math.max(0, h.intParam("count", 1));
        h.json(obj("success", true, "message", "success", "profile", profileJson(u)));
    }

    private static void startMatch(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        Store.User rival = null;
        for (Store.User other : s.users.values()) {
            boolean played = other.lastTotal > 0;
            if (other != u && played && (rival == null
                    || Math.abs(other.arenaLevel - u.arenaLevel) < Math.abs(rival.arenaLevel - u.arenaLevel))) {
                rival = other;
            }
        }
        Map<String, Object> bean;
        if (rival != null) {
            bean = obj("nick", rival.nick, "sex", rival.sex, "hp", hp(rival.arenaLevel), "atk", atk(rival.arenaLevel),
                    "aModelSpeedPerSec", rival.lastSpeed, "aModelCorrectCount", rival.lastCorrect,
                    "aModelTotalCount", rival.lastTotal);
        } else {
            bean = obj("nick", "", "sex", 0, "hp", hp(u.arenaLevel), "atk", atk(u.arenaLevel),
                    "aModelSpeedPerSec", 8, "aModelCorrectCount", 7, "aModelTotalCount", 10);
        }
        h.json(obj("success", true, "message", "success", "pve", rival == null ? 1 : 0, "rival", bean));
    }

    /**
     * win, isLevelUp ("true"/"false"), weaponsChange (five counts of tools used, "1,0,2,0,0"),
     * correct_count, total_count, speed_per_sec.
     */
    private static void completeMatch(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            h.json(fail("no such token"));
            return;
        }
        boolean win = "true".equals(h.param("win"));
        boolean levelUp = "true".equals(h.param("isLevelUp"));
        if (levelUp) {
            u.arenaLevel++;
            u.arenaStar = 0;
            u.enrolled = 0;
        } else if (win && u.arenaStar < 3) {
            u.arenaStar++;
        } else if (!win && u.arenaStar > 0) {
            u.arenaStar--;
        } else if (!win && u.arenaLevel > 0 && u.arenaStar == 0) {
            u.arenaLevel--;
            u.arenaStar = 3;
        }
        String[] used = (h.param("weaponsChange") == null ? "" : h.param("weaponsChange")).split(",");
        for (int i = 0; i < used.length && i < u.tools.length; i++) {
            try {
                u.tools[i] = Math.max(0, u.tools[i] - Integer.parseInt(used[i].trim()));
            } catch (NumberFormatException e) {
                // no count for this tool
            }
        }
        u.lastCorrect = Math.max(0, h.intParam("correct_count", 0));
        u.lastTotal = Math.max(0, h.intParam("total_count", 0));
        try {
            u.lastSpeed = (int) Math.round(Double.parseDouble(h.param("speed_per_sec")));
        } catch (Exception e) {
            u.lastSpeed = 20;
        }
        u.arenaScore += u.lastCorrect * 10L + (win ? 50 : 0);
        h.json(obj("success", true, "message", "success", "profile", profileJson(u)));
    }
}
