/*
 * Tests the news tab of the home screen. Helpers send texts as any user, add groups to the store
 * and read adapter rows. The first test builds three conversations plus a push message, then
 * checks order, unread badges, search, delete, the push banner and a new arrival moving to the
 * top. The others check the plus menu's three entries, and that a session conflict only sets a
 * flag while lost connections toast by cause.
 */
package com.pribero.weiqunbao.ui.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.HomeActivity;
import com.pribero.weiqunbao.ui.News.group.AddHaoyouActivity;
import com.pribero.weiqunbao.ui.News.group.AddQunLiaoActivity;
import com.pribero.weiqunbao.ui.News.group.CreateQunActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

public class NewsListFragmentTest extends AppTest {

    /** Sends a text as the user (the IM client is one per process, like on a phone). */
    static void sendText(Store.User from, String to, String text, boolean group) throws InterruptedException {
        // Signing in as the sender first is needed because the one IM client sends as whoever is
        // signed in.
        signIn(from);
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        if (group) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The sender's nickname rides on the message as an attribute.
        message.setAttribute("easenickname", from.nickname);
        EMClient.getInstance().chatManager().sendMessage(message);
        Thread.sleep(5);
    }

    static Store.Group group(String name, Store.User... members) {
        // The first member becomes the owner, so at least one member is required; hxgroupid
        // follows the same "2" + id + "0" form used elsewhere.
        Store.Group g = new Store.Group();
        synchronized (server.store) {
            g.id = server.store.newId();
            g.hxgroupid = "2" + g.id + "0";
            g.name = name;
            g.owner = members[0].id;
            for (Store.User u : members) {
                g.members.add(u.id);
            }
            server.store.groups.add(g);
        }
        return g;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so it can be read without laying
        // out the list.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void conversationsNewestFirstSearchDeleteAndBanner() throws Exception {
        Store.User me = newUser();
        Store.User friend = newUser();
        Store.User old = newUser();
        Store.Group g = group("读书会", friend, me);
        sendText(me, old.id, "早上好", false);
        sendText(friend, me.id, "你好", false);
        sendText(friend, g.hxgroupid, "大家好", true);
        Store.PushMessage push = new Store.PushMessage();
        push.id = server.store.newId();
        push.userId = me.id;
        push.title = "通知";
        push.content = "系统维护";
        synchronized (server.store) {
            server.store.pushMessages.add(push);
        }
        signIn(me);
        idleUntil("received", () -> EMClient.getInstance().chatManager().getUnreadMsgsCount() == 2);

        HomeActivity home = start(HomeActivity.class);
        ListView list = home.findViewById(R.id.ecl_news);
        // The group row is first while showing a name that comes from the server, so the test
        // waits for it.
        idleUntil("group name from the server", () -> list.getCount() == 3 && "读书会".equals(text(row(list, 0), R.id.tv_name)));
        assertEquals("大家好", text(row(list, 0), R.id.tv_message));
        assertEquals("1", text(row(list, 0), R.id.tv_unread));
        assertEquals(friend.nickname, text(row(list, 1), R.id.tv_name));
        // The conversation with old holds only my own message, so its unread badge is hidden.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_unread).getVisibility());

        home.findViewById(R.id.ll_search).performClick();
        EditText search = home.findViewById(R.id.et_enter_search);
        search.setText("大家");
        // "大家" matches only the group message; an empty query then brings back all three
        // conversations.
        search.onEditorAction(3);
        ListView overlay = home.findViewById(R.id.ecl_overlay_news);
        assertEquals(1, overlay.getCount());
        search.setText("");
        search.onEditorAction(3);
        assertEquals(3, overlay.getCount());
        idle();
        home.findViewById(R.id.tv_enter_cancel).performClick();
        assertFalse(overlay.isShown());
        assertTrue(list.isShown());

        // Deleting the row also removes the conversation from the IM client, as the null check
        // below shows.
        row(list, 2).findViewById(R.id.tv_delete).performClick();
        idleUntil("deleted", () -> list.getCount() == 2);
        assertNull(EMClient.getInstance().chatManager().getConversation(old.id));

        View banner = home.findViewById(R.id.ll_msg_top);
        // The banner shows the unread push message's content once it is fetched.
        idleUntil("banner", () -> banner.getVisibility() == View.VISIBLE);
        assertEquals("系统维护", ((TextView) home.findViewById(R.id.tv_top_msg)).getText().toString());
        banner.performClick();
        next(PushMessageActivity.class);
        // Opening the push message list hides the banner.
        assertEquals(View.GONE, banner.getVisibility());

        // a message that arrives while the tab is shown puts its conversation on top
        Store.User stranger = newUser();
        sendText(stranger, me.id, "在吗", false);
        // Signing back in as me delivers the stranger's message while the tab is shown, and it
        // lands on top with one unread.
        signIn(me);
        idleUntil("new conversation on top", () -> list.getCount() == 3 && "在吗".equals(text(row(list, 0), R.id.tv_message)));
        assertEquals(stranger.nickname, text(row(list, 0), R.id.tv_name));
        assertEquals("1", text(row(list, 0), R.id.tv_unread));
    }

    @Test
    public void plusMenuOpensAddFriendCreateGroupAndJoinGroup() {
        signIn(newUser());
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.iv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int[] entries = {R.id.ll_add_friend, R.id.ll_create_group, R.id.ll_join_group};
        Class<?>[] screens = {AddHaoyouActivity.class, CreateQunActivity.class, AddQunLiaoActivity.class};
        // getNextStartedActivity removes the intent it returns, so each pass sees the activity its
        // own click started.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(entries[i]).performClick();
            Class<?> screen = screens[i];
            assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void conflictOnlySetsTheFlagOtherDisconnectsToastByNetwork() {
        Store.User me = newUser();
        signIn(me);
        HomeActivity home = start(HomeActivity.class);
        NewsListFragment news = (NewsListFragment) home.getSupportFragmentManager().getFragments().get(0);
        // The toast before the conflict is kept so the test can show that the conflict adds none.
        String toast = lastToast();
        synchronized (server.store) {
            // Recording another device for this user on the server ends the current IM session as
            // a conflict.
            server.store.imSessions.put(me.id, "another device");
        }
        idleUntil("conflict", () -> news.isConflict);
        assertEquals(toast, lastToast());

        signIn(me);
        // Port 1 on localhost refuses connections, so the client reports the chat server as
        // unreachable while a network is present.
        System.setProperty("pribero.server", "http://127.0.0.1:1/");
        awaitToast(home.getString(R.string.chat_server_unreachable));
        System.setProperty("pribero.server", server.url());
        idleUntil("reconnected", () -> EMClient.getInstance().isConnected());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same failure is reported as the network being unavailable
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        System.setProperty("pribero.server", "http://127.0.0.1:1/");
        awaitToast(home.getString(R.string.network_unavailable));
    }
}
