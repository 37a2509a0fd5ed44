/*
 * Drives the class chat room and the boss fight started from it under Robolectric, against a fresh
 * server replacement, and checks what lands in the class's group conversation and on the screens.
 * Each test makes a class with the ClassesTest helpers, switches accounts with AppHost, and opens
 * the room through room, which leaves the started-activity queue empty. The group conversation is
 * looked up from the chat id kept in AppPreferences. That is the same conversation the room writes
 * to, so sends, unread counts and boss reports are all read from it.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.chat.activity.ChatActivity;
import cn.edu.garmero.wordsnet_d.chat.activity.SelectAtActivity;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.game.GameActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import stubs.server.WordsServer;

import static cn.edu.garmero.wordsnet_d.jobs.ClassesTest.classPage;
import static cn.edu.garmero.wordsnet_d.jobs.ClassesTest.main;
import static cn.edu.garmero.wordsnet_d.jobs.ClassesTest.monitorOf;
import static cn.edu.garmero.wordsnet_d.jobs.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39 the class chat room, J42 the class boss fight. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Application context for reading the joined class and its chat group id back from
     * AppPreferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private WordsServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for every test keeps users, classes and boss state apart between tests;
        // memberOf reads user ids from this instance.
        server = AppHost.freshServer();
    }

    /** A call of the server replacement's own endpoint (as the app would send it); its reply. */
    static String call(String endpoint) throws Exception {
        // Reads the whole reply as UTF-8 text; the stream is closed by try-with-resources even
        // when reading throws, and any HTTP failure ends the test with that exception.
        try (InputStream in = new URL("http://127.0.0.1:8080/youqu/" + endpoint).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** email signs up and joins classId: applies and is agreed to on the server. */
    private void memberOf(String email, long classId) throws Exception {
        // Signing up leaves this account logged in, so the following main() and the preference
        // check see the new member.
        assertTrue(AppHost.signUp(email));
        int uid = server.userId(email);
        // The application has to exist before the agreement call below answers it; the query
        // values are passed exactly as the app sends them.
        call("sendApply.htm?classId=" + classId + "&userId=" + uid);
        call("checkAgreeOrRefuse.htm?classId=" + classId + "&userId=" + uid + "&type=2&mid=-1");
        // Reopening the main screen is what stores the new membership, which the assertion then
        // reads back from preferences.
        main();
        assertEquals(classId, AppPreferences.getSmallClassId(app));
    }

    /** The class room, opened from the class page's chat button, once it is joined. */
    private ChatActivity room(MySmallClassActivity page) {
        page.findViewById(R.id.gotochat).performClick();
        Intent intent = AppHost.nextStarted(page);
        // The chat button must start ChatActivity; nextStarted takes that intent off the queue, so
        // it cannot be seen again.
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ListView list = chat.findViewById(R.id.list);
        // The list adapter appears once the room has loaded; this waits up to 10 seconds for it.
        assertTrue(AppHost.until(() -> list.getAdapter() != null, 10000));
        // Drains every further started intent, so a later nextStarted(chat) returns only what the
        // test's own clicks start; the loop stops at the first null.
        while (AppHost.nextStarted(chat) != null) {
            // screens started before this one
        }
        return chat;
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        // The send button takes what was just typed into the input box.
        chat.findViewById(R.id.btn_send).performClick();
    }

    private static String lastText(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        // Gives null for an empty conversation; the body is cast to TextMessageBody, so the last
        // message must be a text message.
        return last == null ? null : ((TextMessageBody) last.getBody()).getMessage();
    }

    private EMConversation roomConversation() {
        // Using the chat id stored in preferences as a group conversation finds the same
        // conversation ChatActivity sends to.
        return EMChatManager.getInstance().getConversationByType(AppPreferences.getHxClassId(app),
                EMConversation.EMConversationType.GroupChat);
    }

    // ------------------------------------------------------------------ J39

    @Test
    public void aMessageInTheClassRoomReachesTheMembersInIt() throws Exception {
        long classId = monitorOf("mon39@test.cn", "Chatty Class");
        memberOf("mem39@test.cn", classId);
        // the member has been in the room and gone back from it when the monitor writes
        MySmallClassActivity mine = classPage(classId);
        mine.findViewById(R.id.gotochat).performClick();
        // The member opens the room and leaves it through pause, stop and destroy, so the
        // monitor's message arrives while he is not in the room.
        Robolectric.buildActivity(ChatActivity.class, AppHost.nextStarted(mine)).setup().pause().stop().destroy();
        assertTrue(AppHost.logIn("mon39@test.cn"));
        main();
        ChatActivity chat = room(classPage(classId));
        send(chat, "大家好");
        assertEquals("大家好", lastText(roomConversation()));
        // The message must both be stored and have finished sending with SUCCESS.
        assertEquals(EMMessage.Status.SUCCESS, roomConversation().getLastMessage().status);
        // A successful send clears the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        ListView list = chat.findViewById(R.id.list);
        // The adapter's last row is the newest message and must show the sent text.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("大家好", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
        // the member finds it on his class page, unread, and reads it in the room
        assertTrue(AppHost.logIn("mem39@test.cn"));
        main();
        MySmallClassActivity page = classPage(classId);
        // The chat preview on the class page shows only after the unread message has been found,
        // hence the wait of up to 10 seconds.
        assertTrue(AppHost.until(() -> page.findViewById(R.id.chat_layout).getVisibility() == View.VISIBLE, 10000));
        assertEquals("大家好", text(page, R.id.chat_content));
        assertEquals("mon39", text(page, R.id.chat_name));
        assertEquals("1", text(page, R.id.unread_count_tv));
        page.findViewById(R.id.chat_layout).performClick();
        // Opening the room from the preview marks the conversation read, so the unread count drops
        // from 1 to 0.
        Robolectric.buildActivity(ChatActivity.class, AppHost.nextStarted(page)).setup();
        assertEquals(0, roomConversation().getUnreadMsgCount());
    }

    @Test
    public void anEmoticonFromThePanelIsSentAsItsCode() throws Exception {
        long classId = monitorOf("mon39e@test.cn", "Smiley Class");
        ChatActivity chat = room(classPage(classId));
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        GridView faces = chat.findViewById(R.id.chat_expression_grid);
        // Tapping the first face puts its code into the input box rather than sending anything.
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        EditText input = chat.findViewById(R.id.et_sendmessage);
        String code = input.getText().toString();
        // On failure, the assertion message shows the code itself.
        assertTrue(code, code.length() > 0);
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(code, lastText(roomConversation()));
    }

    @Test
    public void aMentionIsPickedFromTheClassAndDeletedWhole() {
        long classId = monitorOf("mon39m@test.cn", "Mention Class");
        ChatActivity chat = room(classPage(classId));
        EditText input = chat.findViewById(R.id.et_sendmessage);
        // Typing "@" alone opens the member picker.
        input.append("@");
        Intent pick = AppHost.nextStarted(chat);
        assertEquals(SelectAtActivity.class.getName(), pick.getComponent().getClassName());
        SelectAtActivity select = Robolectric.buildActivity(SelectAtActivity.class, pick).setup().get();
        select.findViewById(R.id.at_all_layout).performClick();
        // Hands the picker's result back to the room as if the picker had finished with RESULT_OK.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The condition never holds, so this just spends the full 100 ms before the text is
        // checked.
        AppHost.until(() -> false, 100);
        assertEquals("@全体同学\u2005", input.getText().toString());
        // a character deleted before the mention goes alone
        input.getText().insert(0, "x");
        // Adding and removing a character in front of the mention leaves the mention, including
        // its trailing U+2005 space, untouched.
        input.getText().delete(0, 1);
        assertEquals("@全体同学\u2005", input.getText().toString());
        // a backspace takes the whole mention
        input.getText().delete(input.length() - 1, input.length());
        assertEquals("", input.getText().toString());
    }

    // ------------------------------------------------------------------ J42

    @Test
    public void aBossHitIsToldInTheRoomOncePerDay() throws Exception {
        long classId = monitorOf("mon42@test.cn", "Boss Class");
        ChatActivity chat = room(classPage(classId));
        chat.findViewById(R.id.to_english).performClick();
        Intent game = AppHost.nextStarted(chat);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // A fresh boss starts full, at 1000 of 1000 hit points.
        assertEquals(1000, game.getIntExtra("curHp", -1));
        assertEquals(1000, game.getIntExtra("maxHp", -1));
        // the screen runs without the engine, which would report the damage dealt
        GameActivity boss = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        assertTrue(!boss.isFinishing());
        // Reports the damage as the engine would; the room is then expected to say 300 taken and
        // 1000 - 300 = 700 left.
        GameActivity.getDamage(300);
        assertTrue(AppHost.until(() -> {
            String last = lastText(roomConversation());
            return last != null && last.contains("扣除了300点血量，剩余700点血量");
        }, 10000));
        // the class page passes the boss on as hit today
        ChatActivity again = room(classPage(classId));
        // Clearing the toasts means the next toast read is the one from this click.
        ShadowToast.reset();
        again.findViewById(R.id.to_english).performClick();
        assertEquals("今天已经挑战过Boss了，明天再来吧", ShadowToast.getTextOfLatestToast());
        // No game screen starts for a second try on the same day.
        assertEquals(null, AppHost.nextStarted(again));
    }

    @Test
    public void aKillingBlowEndsTheBossForTheDay() throws Exception {
        long classId = monitorOf("mon42k@test.cn", "Slayers");
        ChatActivity chat = room(classPage(classId));
        chat.findViewById(R.id.to_english).performClick();
        Robolectric.buildActivity(GameActivity.class, AppHost.nextStarted(chat)).setup();
        // 5000 is more than the boss's 1000 hit points, so this one blow kills it.
        GameActivity.getDamage(5000);
        assertTrue(AppHost.until(() -> {
            String last = lastText(roomConversation());
            return last != null && last.contains("完成击杀");
        }, 10000));
        ChatActivity next = room(classPage(classId));
        ShadowToast.reset();
        next.findViewById(R.id.to_english).performClick();
        // A killed boss gives its own toast, which differs from the one for a boss already hit
        // today.
        assertEquals("Boss已被击败，明天会出现新的Boss", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppHost.nextStarted(next));
    }
}
