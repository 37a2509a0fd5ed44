// Stand-in for the app's server (http://<host>:8080/youqu/...): products and purchases. Billing,
// VIP and trial stay in force: nothing is sold here; only a test's own call
// (WordsServer.grantPurchase) records a purchase. An Alipay order is created unpaid and stays so
// (no payment notice ever reaches this server).
package stubs.server;

import static stubs.server.Accounts.decrypt;
import static stubs.server.Accounts.encrypted;
import static stubs.server.Accounts.fail;
import static stubs.server.Accounts.user;
import static stubs.server.Http.obj;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;

final class Shop {

    private Shop() {
    }

    static void register(Map<String, WordsServer.Route> r) {
        r.put("getCommodityList.htm", Shop::commodities);
        r.put("getUserBought.htm", Shop::bought);
        r.put("buyWithZmd.htm", Shop::buyWithBeans);
        r.put("createAlipayOrder.htm", Shop::createAlipayOrder);
        r.put("getAlipaySign.htm", Shop::alipaySign);
        r.put("vipValidate.htm", Shop::vipValidate);
        r.put("vipFreeTry.htm", (s, h) -> encrypted(h, fail("refused")));
    }

    private static void commodities(Store s, Http h) throws Exception {
        List<Object> list = new ArrayList<Object>();
        for (JsonObject p : s.products) {
            list.add(obj("id", p.get("id").getAsInt(), "product_name", p.get("product_name").getAsString(),
                    "product_type", p.get("product_type").getAsInt(), "price", p.get("price").getAsFloat(),
                    "salePrice", p.get("salePrice").getAsFloat(), "zmWealth", p.get("zmWealth").getAsInt()));
        }
        h.json(obj("success", true, "message", "success", "list", list));
    }

    /** The user's orders: none, unless a test granted one. */
    private static void bought(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        h.json(u == null ? fail("no such token") : obj("success", true, "message", "success", "boughtAll", u.orders));
    }

    /** t, product: answers unpaid, unless a test granted this product to the user. */
    private static void buyWithBeans(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        int productId = h.intParam("product", -1);
        if (u == null || !u.grantedProducts.contains(productId)) {
            h.json(fail("unpaid"));
            return;
        }
        h.json(obj("success", true, "message", "success", "bought", Http.GSON.toJson(u.orders)));
    }

    /** t, product (a bean pack, type 0): a new unpaid order (tradeStatus 0) for its sale price. */
    private static void createAlipayOrder(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        JsonObject p = s.product(h.intParam("product", -1));
        if (u == null || p == null || p.get("product_type").getAsInt() != 0) {
            h.json(fail(u == null ? "no such token" : "no such product"));
            return;
        }
        long now = s.now();
        Map<String, Object> order = obj("id", s.nextOrderId++, "buyerId", u.id, "productId", p.get("id").getAsInt(),
                "tradeStatus", 0, "orderAmount", p.get("salePrice").getAsDouble(), "orderTime", now, "gmtCreate", now,
                "gmtModified", now, "platform", 0);
        u.unpaidOrders.add(order);
        h.json(obj("success", true, "message", "success", "order", Http.GSON.toJson(order)));
    }

    /**
     * content: the encrypted Alipay order string. Signs it (a SHA-256 digest stands in for the
     * merchant's RSA key) when it names an unpaid order of this server for that order's amount.
     */
    private static void alipaySign(Store s, Http h) throws Exception {
        String info = decrypt(h.param("content"));
        for (Store.User u : s.users.values()) {
            for (Map<String, Object> order : u.unpaidOrders) {
                if (info.contains("out_trade_no=\"" + order.get("id") + "\"")
                        && info.contains("total_fee=\"" + order.get("orderAmount") + "\"")) {
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(info.getBytes("UTF-8"));
                    String sign = Base64.getEncoder().encodeToString(digest);
                    h.json(obj("success", true, "message", "success", "sign", CryptoHelper.getInstance().encrypt(sign)));
                    return;
                }
            }
        }
        h.json(fail("no such order"));
    }

    /** t, type (VipFunction code): not valid and no trial, unless a test granted the function. */
    private static void vipValidate(Store s, Http h) throws Exception {
        Store.User u = user(s, h);
        if (u == null) {
            encrypted(h, fail("no such token"));
            return;
        }
        long[] range = u.vip.get(h.intParam("type", -1));
        long now = s.now();
        if (range != null && range[0] <= now && now <= range[1]) {
            encrypted(h, obj("success", true, "valid", true, "isTrying", false, "vipstart", range[0],
                    "vipend", range[1], "current", now));
        } else {
            encrypted(h, obj("success", true, "valid", false, "canTry", false, "message", "not bought"));
        }
    }

    /**
     * WordsServer.grantPurchase: an order with trade status 1 and, for a bean pack, its beans; for
     * a VIP product, its days.
     */
    static void grant(Store s, Store.User u, int productId) {
        JsonObject p = s.product(productId);
        if (p == null) {
            throw new IllegalArgumentException("no such product: " + productId);
        }
        long now = s.now();
        u.grantedProducts.add(productId);
        u.orders.add(obj("orderId", s.nextOrderId++, "userId", u.id, "productId", productId, "tradeStatus", 1,
                "orderAmount", p.get("salePrice").getAsDouble(), "orderTime", now, "gmtCreate", now, "gmtModified", now,
                "platform", 0, "productType", p.get("product_type").getAsInt(),
                "displayName", p.get("product_name").getAsString(),
                "displayPrice", p.get("salePrice").getAsString()));
        if (p.get("product_type").getAsInt() == 0) {
            u.wealth += p.get("zmWealth").getAsInt(); // a bean pack: its beans
        }
        if (p.has("vipType")) {
            long[] old = u.vip.get(p.get("vipType").getAsInt());
            long start = old != null && old[1] > now ? old[0] : now;
            long end = Math.max(now, old == null ? now : old[1]) + p.get("vipDays").getAsLong() * 86400000L;
            u.vip.put(p.get("vipType").getAsInt(), new long[] {start, end});
        }
    }
}
