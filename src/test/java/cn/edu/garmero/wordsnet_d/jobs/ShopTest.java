/*
 * Tests of paid extension packs, bean recharge, purchase history, promo codes and invitations, run
 * against the stub WordsServer. setUp resets the server, the stubbed pay result and a static
 * loading flag, so state from earlier tests cannot leak in. newUser signs up through the app and
 * reruns VipBootstrap so the VIP state is read again. Most steps answer on other threads, so the
 * assertions wait through AppHost.until and the toasted helpers. Bean counts are checked in two
 * places: server.wealthAndExp(email)[0] on the server and WordDatabase wealth locally, and the
 * tests compare them to show where beans were or were not added.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.pay.AlipayPayment;
import cn.edu.garmero.wordsnet_d.charge.ChargePic;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ConsumeRecordActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ExchangeActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.InviteActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.RechargeActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ResPackDialogActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.StudyExtandActivity;
import cn.edu.garmero.wordsnet_d.vip.VipFunction;
import cn.edu.garmero.wordsnet_d.vip.VipStatus;
import cn.edu.garmero.wordsnet_d.vip.cache.ProductLoader;
import cn.edu.garmero.wordsnet_d.vip.cache.VipBootstrap;

import stubs.server.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J52-J56: extension packs, Alipay recharge, purchase history, promo codes, invitations. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Returned by AppHost.freshServer, so each test gets a new stub server; it is used to grant
     * purchases, read user ids and read server-side bean balances.
     */
    private WordsServer server;
    private Application app;
    /**
     * Every VIP page opened through openVip is kept here so closeVipPages can destroy them in the
     * order they were opened.
     */
    private final List<ActivityController<?>> vipPages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
        app = RuntimeEnvironment.getApplication();
        // Clears any pay result a previous test stubbed; tests that need a pay answer set it again
        // before clicking recharge.
        PayTask.setResultStatusForTest(null);
        // a product load left running by an earlier test never answers in this one
        Field loading = ProductLoader.class.getDeclaredField("loading");
        loading.setAccessible(true);
        loading.setBoolean(null, false);
    }

    /** Signs name up through the app, which then starts again (its VIP state is read anew). */
    private String newUser(String name) {
        String email = name + "@shop.cn";
        // The helper fails the test on its own if sign-up does not succeed, so callers can rely on
        // a signed-in user.
        assertTrue(AppHost.signUp(email));
        // Must run after sign-up so the VIP state is read for the new user rather than for the
        // guest.
        VipBootstrap.init(app);
        return email;
    }

    /** What the page says of a function the server neither sold nor offers for trial. */
    private static final String LOCKED = "已到期";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns false if the toast has not appeared within millis; callers wrap it in assertTrue.
     */
    private static boolean toasted(String text, long millis) {
        return AppHost.until(() -> ShadowToast.showedToast(text), millis);
    }

    /**
     * Used where the toast continues after a known prefix, such as an amount followed by more
     * text, so only the start is compared.
     */
    private static boolean toastedStarting(String prefix, long millis) {
        return AppHost.until(() -> {
            // A null latest toast counts as not yet shown and does not throw.
            String latest = ShadowToast.getTextOfLatestToast();
            return latest != null && latest.startsWith(prefix);
        }, millis);
    }

    /** Opens a VIP page; it is closed after the test, so that it stops following VIP changes. */
    private <T extends Activity> T openVip(Class<T> cls, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(cls, intent).setup();
        vipPages.add(page);
        return page.get();
    }

    @After
    public void closeVipPages() {
        for (ActivityController<?> page : vipPages) {
            // Walking each page through pause, stop and destroy ends its lifecycle, so it stops
            // reacting to later tests.
            page.pause().stop().destroy();
        }
    }

    private StudyExtandActivity openPacks() {
        StudyExtandActivity a = openVip(StudyExtandActivity.class, new Intent(app, StudyExtandActivity.class));
        ViewGroup pics = (ViewGroup) a.findViewById(R.id.vip_pic_time_container);
        // Waits until all three duration choices are shown and both status labels have left the
        // placeholder text, which means the product list and the VIP state have both loaded.
        assertTrue(AppHost.until(() -> pics.getChildCount() == 3 && !"获取中".equals(text(a, R.id.vip_pic_status_tv))
                && !"获取中".equals(text(a, R.id.vip_affix_status_tv)), 15000));
        return a;
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
    }

    // ------------------------------------------------------------------ J52 extension packs

    @Test
    public void extensionPackStaysLockedWhenTheServerRefusesTheBeans() {
        String me = newUser("pack");
        WordDatabase.getInstance(app).setWealth(500); // the bean count the app last saw
        StudyExtandActivity a = openPacks();
        ViewGroup pics = (ViewGroup) a.findViewById(R.id.vip_pic_time_container);
        assertEquals("1个月", ((TextView) pics.getChildAt(0)).getText().toString());
        assertEquals("12个月", ((TextView) pics.getChildAt(2)).getText().toString());
        // Accepts the price as 150, then any run of non-space characters, then the bean unit;
        // "150金豆" would match, "150 豆" would not.
        assertTrue(text(a, R.id.vip_pic_price_tv).matches("150\\S*豆"));
        assertEquals(LOCKED, text(a, R.id.vip_pic_status_tv));
        // The switch stays disabled while the function is locked.
        assertFalse(a.findViewById(R.id.pic_switch).isEnabled());

        a.findViewById(R.id.vip_pic_buy_tv).performClick();
        // The buy button only opens a confirmation dialog; the request goes out once its OK button
        // is clicked.
        confirmDialog();
        assertTrue(toasted("开通失败，请稍后再试", 10000));
        assertEquals(LOCKED, text(a, R.id.vip_pic_status_tv));
        // The local count was set to 500, but the server still holds 0 beans for this user, so it
        // refuses, and the balance must stay 0.
        assertEquals(0, server.wealthAndExp(me)[0]);
    }

    @Test
    public void grantedPicturesShowTheDaysOfTheServersRange() {
        String me = "vip@shop.cn";
        assertTrue(AppHost.signUp(me));
        server.grantPurchase(me, 225); // three months: 90 days
        VipBootstrap.init(app); // the app's next start reads it
        StudyExtandActivity a = openPacks();
        assertTrue(AppHost.until(() -> "已开通".equals(text(a, R.id.vip_pic_status_tv))
                && "90天后到期".equals(text(a, R.id.pic_left_days)), 10000));
        // Once the pack is active, the buy button becomes a renewal button.
        assertEquals("续费", text(a, R.id.vip_pic_buy_tv));
        // The grant covers only pictures, so the other function stays locked.
        assertEquals(LOCKED, text(a, R.id.vip_affix_status_tv));
        // the pictures can now be switched on and off
        View pictures = a.findViewById(R.id.pic_switch);
        assertTrue(pictures.isEnabled());
        // The toggle is checked against whatever value the preference held before, not against a
        // fixed value.
        boolean on = AppPreferences.getVipPictureSwitch(app);
        pictures.performClick();
        assertEquals(!on, AppPreferences.getVipPictureSwitch(app));
        // and the word card's offer closes at once
        ResPackDialogActivity offer = openVip(ResPackDialogActivity.class,
                new Intent(app, ResPackDialogActivity.class).putExtra("functionEnumFlag", VipFunction.PIC));
        // The offer dialog finishes itself right after setup because the function is already
        // active.
        assertTrue(offer.isFinishing());
    }

    @Test
    public void freeTrialIsRefusedByTheServer() {
        newUser("trial");
        StudyExtandActivity a = openPacks();
        // The server offers no trial, so the trial link on the packs page stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.trial_tv).getVisibility()); // no trial offered
        // the word card's trial link asks all the same; a later trial request of the other
        // function (an earlier test's, here) cancels a pending one, so the user may ask again
        boolean refused = false;
        // Up to three tries of about 5 seconds each; the loop stops at the first try whose refusal
        // toast appears.
        for (int i = 0; i < 3 && !refused; i++) {
            ChargePic.getInstance(app).tryFreeTrial();
            refused = toasted("你已经试用过或者已经开通该功能", 5000);
        }
        assertTrue(refused);
        // After the refusal the function reads as timed out, and the page still shows it as
        // locked.
        assertEquals(VipStatus.VIP_TIMEOUT, ChargePic.getInstance(app).getVipStatus());
        assertEquals(LOCKED, text(a, R.id.vip_pic_status_tv));
    }

    @Test
    public void tooFewBeansLeadToRecharge() {
        newUser("poor");
        WordDatabase.getInstance(app).setWealth(0); // as the server holds it
        StudyExtandActivity a = openPacks();
        // Buying the affix pack with zero beans makes the app send the user to recharge instead of
        // calling the server.
        a.findViewById(R.id.vip_affix_buy_tv).performClick();
        confirmDialog();
        // waitForStart returns the class name of the activity the page started within 2 seconds.
        assertEquals(RechargeActivity.class.getName(), AppHost.waitForStart(a, 2000));

        // the word card's dialog offers the same packs and recharge
        ResPackDialogActivity d = openVip(ResPackDialogActivity.class,
                new Intent(app, ResPackDialogActivity.class).putExtra("functionEnumFlag", VipFunction.PIC));
        // The dialog lists the same three durations as the packs page, loaded asynchronously.
        assertTrue(AppHost.until(() -> ((ViewGroup) d.findViewById(R.id.respackdialog_package_choose_layout)).getChildCount() == 3, 10000));
        assertEquals("150", text(d, R.id.respackdialog_price_tv));
        // With zero beans the dialog's OK button reads as a recharge button.
        assertEquals("充值", text(d, R.id.respackdialog_btn_ok));
    }

    // ------------------------------------------------------------------ J53 recharge with Alipay

    private RechargeActivity chooseBeanPack(int position) {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.recharge_lv);
        // Waits for all four bean packs to load before any row can be clicked.
        assertTrue(AppHost.until(() -> list.getAdapter().getCount() == 4, 10000));
        // The row view is built from the adapter, and the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return a;
    }

    @Test
    public void unpaidAlipayRechargeIsNotCredited() {
        String me = newUser("pay");
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        a.findViewById(R.id.rechargeBtn).performClick();
        // Choosing nothing is rejected at once, with no server round trip, so no waiting is
        // needed.
        assertTrue(ShadowToast.showedToast("请先选择充值金额"));

        // The local count before paying is kept so the end of the test can prove it did not
        // change.
        int beans = WordDatabase.getInstance(app).getWealth();
        a = chooseBeanPack(1);
        // Clearing the static order means the assertNotNull below can only pass if this click
        // created an order.
        AlipayPayment.currentOrder = null;
        a.findViewById(R.id.rechargeBtn).performClick();
        assertTrue(toasted("充值失败", 10000));
        assertNotNull(AlipayPayment.currentOrder);
        // The pack in row 1 is a 12.0 order; a delta of 0 requires an exact match.
        assertEquals(12.0, AlipayPayment.currentOrder.getOrderAmount(), 0);
        // the unpaid order is gone, and no bean was added anywhere
        assertNull(WordDatabase.getInstance(app).getOrderById(AlipayPayment.currentOrder.getOrderId()));
        assertEquals(beans, WordDatabase.getInstance(app).getWealth());
        assertEquals(0, server.wealthAndExp(me)[0]);
        assertFalse(a.isFinishing());
    }

    @Test
    public void pendingAlipayAnswerKeepsTheOrder() {
        newUser("pending");
        // With this stubbed status the page shows the pending toast and keeps the order.
        PayTask.setResultStatusForTest("8000");
        RechargeActivity a = chooseBeanPack(0);
        a.findViewById(R.id.rechargeBtn).performClick();
        assertTrue(toasted("充值结果确认中", 10000));
        // The kept order is still stored with trade status 0.
        assertEquals(0, WordDatabase.getInstance(app).getOrderById(AlipayPayment.currentOrder.getOrderId()).getTradeStatus());
    }

    @Test
    public void paidAnswerCreditsNothingUntilTheServerSaysPaid() {
        String me = newUser("paid");
        int beans = WordDatabase.getInstance(app).getWealth();
        // With this stubbed status the page reports completion and closes.
        PayTask.setResultStatusForTest("9000");
        RechargeActivity a = chooseBeanPack(2);
        a.findViewById(R.id.rechargeBtn).performClick();
        assertTrue(toasted("充值完成，订单正在处理中", 10000));
        // The page finishes itself after the paid answer.
        assertTrue(a.isFinishing());
        // The condition is never true, so this simply waits 500 ms to give any background
        // crediting time to happen before the balances are checked.
        AppHost.until(() -> false, 500);
        // A paid answer from the client alone credits nothing, on the server or in the local
        // count.
        assertEquals(0, server.wealthAndExp(me)[0]);
        assertEquals(beans, WordDatabase.getInstance(app).getWealth());
    }

    // ------------------------------------------------------------------ J54 purchase history

    @Test
    public void purchaseHistoryListsWhatTheServerSold() {
        String me = newUser("history");
        // The two grants show up as row 0 and row 1 below; the first appears as a recharge with
        // beans added, the second as a pack bought with beans.
        server.grantPurchase(me, 3);
        server.grantPurchase(me, 225);
        ConsumeRecordActivity a = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.record_lv);
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        View recharge = list.getAdapter().getView(0, null, list);
        assertEquals("充值 28元", text(recharge, R.id.record_content));
        // The bean column carries a sign: a plus for recharges, a minus for purchases.
        assertTrue(text(recharge, R.id.record_bean).matches("\\+300\\S*豆"));
        View pack = list.getAdapter().getView(1, null, list);
        assertEquals("购买了 单词配图三个月", text(pack, R.id.record_content));
        assertTrue(text(pack, R.id.record_bean).matches("-150\\S*豆"));
    }

    @Test
    public void purchaseHistoryEmptyOrFailed() {
        ConsumeRecordActivity guest = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        // Runs before any sign-up, so this request is made as a guest and the page shows the
        // load-failure text.
        assertTrue(AppHost.until(() -> text(guest, R.id.no_consume_tv).startsWith("加载失败了"), 10000));

        newUser("nothing");
        ConsumeRecordActivity a = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        assertTrue(AppHost.until(() -> "还没有交易记录哦".equals(text(a, R.id.no_consume_tv)), 10000));
        // An empty history hides the list and shows only the message.
        assertEquals(View.GONE, a.findViewById(R.id.record_lv).getVisibility());
    }

    // ------------------------------------------------------------------ J55 promo codes

    /** The list's header (first) or footer (last) row. */
    private static View row(Activity a, int listId, boolean first) {
        ListView list = (ListView) a.findViewById(listId);
        // The header is adapter position 0 and the footer is the last position, count minus 1.
        return list.getAdapter().getView(first ? 0 : list.getAdapter().getCount() - 1, null, list);
    }

    private static void submitCode(ExchangeActivity a, String code) {
        View header = row(a, R.id.invite_list, true);
        ((EditText) header.findViewById(R.id.exchange_input_code_et)).setText(code);
        View submit = header.findViewById(R.id.submit_exchange_code_bt);
        // The submit button must be visible before the click; a hidden button would make the test
        // pass vacuously.
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
    }

    @Test
    public void promoCodeAddsBeansOnce() {
        String me = newUser("promo");
        ExchangeActivity a = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        submitCode(a, "WELCOME2016");
        assertTrue(toastedStarting("恭喜您成功兑换20", 10000));
        // The server balance, not just the toast, must show the 20 beans.
        assertEquals(20, server.wealthAndExp(me)[0]);

        // Resetting toasts makes the refusal check below apply only to the second submit.
        ShadowToast.reset();
        submitCode(a, "WELCOME2016");
        assertTrue(toasted("你已经获得过此类奖励", 10000));
        // A second use by the same user adds nothing; the balance stays at 20.
        assertEquals(20, server.wealthAndExp(me)[0]);

        // the history comes back from the server when the page opens again
        ExchangeActivity again = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ListView list = (ListView) again.findViewById(R.id.invite_list);
        assertTrue(AppHost.until(() -> list.getAdapter().getCount() == 2, 10000)); // header + 1 record
    }

    @Test
    public void unknownOrUsedPromoCodesAreRefused() {
        newUser("first");
        ExchangeActivity a = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        submitCode(a, "SPRING50A");
        // The first user uses up this single-use code.
        assertTrue(toastedStarting("恭喜您成功兑换50", 10000));

        String second = newUser("second");
        ExchangeActivity b = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        submitCode(b, "SPRING50A");
        // The same code from another user is refused as already taken, and an unknown code gets
        // its own refusal.
        assertTrue(toasted("此兑换码已经被人捷足先登了", 10000));
        submitCode(b, "NOSUCHCODE");
        assertTrue(toasted("不是有效兑换码，请核对后输入", 10000));
        // Neither refused code changes the second user's balance.
        assertEquals(0, server.wealthAndExp(second)[0]);
    }

    // ------------------------------------------------------------------ J56 invitations

    private static InviteActivity openInvite() {
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        View input = row(a, R.id.invite_list, false).findViewById(R.id.invite_input_code_layout);
        // The footer's input row only becomes visible once the page has loaded the user's invite
        // state, so submitting must wait for it.
        assertTrue(AppHost.until(() -> input.getVisibility() == View.VISIBLE, 10000));
        return a;
    }

    private static void submitInvite(InviteActivity a, String code) {
        View footer = row(a, R.id.invite_list, false);
        ((EditText) footer.findViewById(R.id.invite_input_code_et)).setText(code);
        View submit = footer.findViewById(R.id.submit_invite_code_bt);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
    }

    @Test
    public void newUserEntersAFriendsInviteCode() {
        String friend = newUser("friend");
        // An invite code is "11" followed by the server's user id, so user id 7 gives "117".
        String friendCode = "11" + server.userId(friend);
        String me = newUser("newbie");
        InviteActivity a = openInvite();
        // The header shows the signed-in user's own code, built by the same rule.
        assertEquals("11" + server.userId(me), text(row(a, R.id.invite_list, true), R.id.invite_code));
        submitInvite(a, friendCode);
        TextView info = (TextView) row(a, R.id.invite_list, false).findViewById(R.id.invited_info_tv);
        // The confirmation appears in the footer text, not in a toast, and names the inviter.
        assertTrue(AppHost.until(() -> info.getText().toString().startsWith("通过你的朋友friend邀请,各获得20"), 10000));
        assertEquals(20, server.wealthAndExp(me)[0]);
        // Both users receive 20 beans on the server.
        assertEquals(20, server.wealthAndExp(friend)[0]);
    }

    @Test
    public void ownOrUnknownInviteCodesAreRefused() {
        String me = newUser("self");
        InviteActivity a = openInvite();
        // A user's own code is refused before any beans change hands.
        submitInvite(a, "11" + server.userId(me));
        assertTrue(toasted("邀请人不能是自己", 10000));
        // A code that names no signed-up user is refused as invalid.
        submitInvite(a, "1199999");
        assertTrue(toasted("无效邀请码，请核对后输入", 10000));
        // Neither refusal adds beans.
        assertEquals(0, server.wealthAndExp(me)[0]);

        // tapping the code copies it
        row(a, R.id.invite_list, true).findViewById(R.id.invite_code).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking the header's code copies exactly the code the header shows to the system
        // clipboard.
        assertEquals("11" + server.userId(me), clip.getText().toString());
    }
}
