/*
 * Drives the chat screen end to end. Static helpers open it from a ChatModel or from extras, type
 * and send, read message rows, pick long-press menu entries, and lay out RecyclerViews so their
 * rows exist. The IM client is one per process, so signIn changes which side of a conversation the
 * test plays. The tests cover one-to-one and group texts with unread counts and search, the
 * group-details button and a muted member, forwarding to a contact and to a group, and collecting
 * a message and sending it back.
 */
package com.pribero.weiqunbao.ui.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.model.ChatModel;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.Contacts.GroupChatListActivity;
import com.pribero.weiqunbao.ui.HomeActivity;
import com.pribero.weiqunbao.ui.Mine.CollectionDetailsActivity;
import com.pribero.weiqunbao.ui.Mine.CollectionListActivity;
import com.pribero.weiqunbao.ui.News.group.QunXinxiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

public class ChatActivityTest extends AppTest {

    /**
     * The model travels under the "data" extra; the tests use type 1 for a one-to-one chat and 2
     * for a group.
     */
    static ChatActivity chat(String id, int type, String name) {
        ChatModel model = new ChatModel();
        model.setUserId(id);
        model.setChatType(type);
        model.setUsername(name);
        return open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("data", model));
    }

    static ChatActivity open(Intent intent) {
        // setup() runs create, start and resume, and idle() then runs the work they posted, such
        // as loading history.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return chat;
    }

    static void say(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        // Idling after the click lets the send finish before callers read the list.
        idle();
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The shown text of the chat's message at the position. */
    static String message(ChatActivity chat, int position) {
        ListView list = chat.findViewById(R.id.lv_messages);
        // The row view is built fresh by the adapter, so no layout pass is needed to read its
        // text.
        return NewsListFragmentTest.text(NewsListFragmentTest.row(list, position), R.id.tv_content);
    }

    /** Long-presses the message and picks the menu entry (0 转发, 1 收藏). */
    static void menu(ChatActivity chat, int position, int entry) {
        ListView list = chat.findViewById(R.id.lv_messages);
        // The long-click listener is called directly with the position as both position and id,
        // and the resulting dialog's item is clicked by index.
        list.getOnItemLongClickListener().onItemLongClick(list, NewsListFragmentTest.row(list, position), position, position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        idle();
    }

    /** The row of a RecyclerView once it holds count rows, laid out as a tall screen would. */
    static View recyclerRow(Activity screen, int listId, int count, int position) {
        RecyclerView list = screen.findViewById(listId);
        idleUntil(count + " rows", () -> list.getAdapter().getItemCount() == count);
        // A RecyclerView makes no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition gives null for rows that are not laid out; the tall
        // exact size lets the row at the position be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String lastText(String conversation) {
        EMConversation c = EMClient.getInstance().chatManager().getConversation(conversation);
        // EaseCommonUtils turns the last message into list text; the context argument is passed as
        // null.
        return com.hyphenate.easeui.utils.EaseCommonUtils.getMessageListContent(null, c.getLastMessage(), null);
    }

    @Test
    public void textsReachThePeerAndTheGroupAndOpeningClearsTheCount() {
        Store.User me = newUser();
        Store.User peer = newUser();
        Store.Group g = NewsListFragmentTest.group("周末群", peer, me);
        signIn(me);
        ChatActivity single = chat(peer.id, 1, peer.nickname);
        assertEquals(peer.nickname, title(single));
        say(single, "你好");
        assertEquals("你好", message(single, 0));
        // A group chat can also be opened from "chatType" and "userId" extras instead of a
        // ChatModel.
        ChatActivity group = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("userId", g.hxgroupid));
        assertEquals("周末群", title(group));
        say(group, "大家好");

        signIn(peer);
        // The peer has two unread messages: the one-to-one "你好" and the group greeting.
        idleUntil("received", () -> EMClient.getInstance().chatManager().getUnreadMsgsCount() == 2);
        HomeActivity home = start(HomeActivity.class);
        ListView list = home.findViewById(R.id.ecl_news);
        idleUntil("two conversations", () -> list.getCount() == 2);
        // Position 1 holds the one-to-one conversation with me, with one unread message.
        View row = NewsListFragmentTest.row(list, 1);
        assertEquals("1", NewsListFragmentTest.text(row, R.id.tv_unread));
        assertEquals(me.nickname, NewsListFragmentTest.text(row, R.id.tv_name));
        list.performItemClick(row, 1, 1);
        ChatActivity opened = next(ChatActivity.class);
        assertEquals(me.nickname, title(opened));
        assertEquals("你好", message(opened, 0));
        // Opening the conversation sets its unread count to zero.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(me.id).getUnreadMsgCount());

        // after the reply, a search by the peer's nickname finds the conversation
        say(opened, "你好呀");
        home.findViewById(R.id.ll_search).performClick();
        EditText search = home.findViewById(R.id.et_enter_search);
        search.setText(me.nickname);
        // Action 3 is EditorInfo.IME_ACTION_SEARCH, the same as pressing search on the keyboard.
        search.onEditorAction(3);
        assertEquals(1, ((ListView) home.findViewById(R.id.ecl_overlay_news)).getCount());
    }

    @Test
    public void groupDetailsButtonAndMutedMemberCannotType() {
        Store.User owner = newUser();
        Store.User me = newUser();
        Store.Group g = NewsListFragmentTest.group("管理群", owner, me);
        signIn(me);
        ChatActivity chat = chat(g.hxgroupid, 2, "管理群");
        EditText input = chat.findViewById(R.id.et_input);
        idle();
        // Before being muted, the member can type.
        assertEquals(true, input.isEnabled());
        chat.findViewById(R.id.iv_right).performClick();
        QunXinxiActivity info = next(QunXinxiActivity.class);
        idleUntil("the group's info", () -> "管理群".equals(((TextView) info.findViewById(R.id.tv_qunliao_name)).getText().toString()));

        synchronized (server.store) {
            // Muting is done on the server, so only a chat screen opened afterwards sees it.
            g.muted.add(me.id);
        }
        ChatActivity muted = chat(g.hxgroupid, 2, "管理群");
        EditText mutedInput = muted.findViewById(R.id.et_input);
        // The muted state is fetched after the screen opens, so the test waits for the input to
        // lock and then checks that send is disabled too.
        idleUntil("input locked", () -> !mutedInput.isEnabled());
        assertFalse(muted.findViewById(R.id.tv_send).isEnabled());
    }

    @Test
    public void forwardToAContactAndThroughTheGroupList() {
        Store.User me = newUser();
        Store.User friend = newUser();
        Store.Group g = NewsListFragmentTest.group("转发群", me, friend);
        synchronized (server.store) {
            server.store.friendsOf(me.id).add(friend.id);
            server.store.friendsOf(friend.id).add(me.id);
        }
        signIn(me);
        // The message goes to a fresh user who is not a contact, so the forward below has to reach
        // someone else.
        ChatActivity chat = chat(newUser().id, 1, "路人");
        say(chat, "值得一看");
        menu(chat, 0, 0);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        PickContactNoCheckboxActivity picker = Robolectric.buildActivity(PickContactNoCheckboxActivity.class, pick).setup().get();
        ListView contacts = picker.findViewById(R.id.list);
        // The picker lists two rows once contacts load, and the assertion below shows that row 1
        // is the friend.
        idleUntil("contacts", () -> contacts.getCount() == 2);
        contacts.performItemClick(contacts.getAdapter().getView(1, null, contacts), 1, 1);
        assertEquals(friend.id, shadowOf(picker).getResultIntent().getStringExtra("username"));
        // Handing the picker's result intent back to the chat's pending request makes the chat
        // forward the message.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("值得一看", lastText(friend.id));
        HomeActivity home = start(HomeActivity.class);
        ListView news = home.findViewById(R.id.ecl_news);
        // The forward creates a conversation that appears at the top under the friend's nickname.
        idleUntil("the forward listed under the contact's nickname", () -> news.getCount() == 2
                && friend.nickname.equals(NewsListFragmentTest.text(NewsListFragmentTest.row(news, 0), R.id.tv_name)));

        // A second picker from the same request goes through the group list, and choosing the
        // group forwards into that group's conversation.
        picker = Robolectric.buildActivity(PickContactNoCheckboxActivity.class, pick).setup().get();
        picker.findViewById(R.id._group_chat).performClick();
        GroupChatListActivity groups = next(GroupChatListActivity.class);
        recyclerRow(groups, R.id.rv_group, 1, 0).findViewById(R.id.ll_group).performClick();
        next(ChatActivity.class);
        assertEquals("值得一看", lastText(g.hxgroupid));

        // the friend list answered with an error status and no body; the IM client loses the
        // server too, and its toast may come after the picker's
        System.setProperty("pribero.server", server.url() + "manager/none/");
        Robolectric.buildActivity(PickContactNoCheckboxActivity.class, pick).setup();
        idleUntil("the picker's toast", () -> ShadowToast.showedToast("获取联系人失败，请检查网络"));
    }

    @Test
    public void collectAMessageThenSendTheCollection() {
        Store.User me = newUser();
        Store.User peer = newUser();
        signIn(me);
        ChatActivity chat = chat(peer.id, 1, peer.nickname);
        say(chat, "好文收藏");
        menu(chat, 0, 1);
        awaitToast("已收藏");
        Store.Collection saved = server.store.collections.get(server.store.collections.size() - 1);
        // Joining four fields checks them in one assert; the collected text has type 1 and carries
        // the collector's id and nickname.
        assertEquals(me.id + "1好文收藏" + me.nickname, saved.owner + saved.type + saved.content + saved.nickname);

        chat.findViewById(R.id.tv_collect).performClick();
        CollectionListActivity list = next(CollectionListActivity.class);
        recyclerRow(list, R.id.rl_collection, 1, 0).findViewById(R.id.layout_content).performClick();
        CollectionDetailsActivity details = next(CollectionDetailsActivity.class);
        // The details screen's row must load before its send button has anything to send.
        recyclerRow(details, R.id.rl_collection, 1, 0);
        details.findViewById(R.id.tv_right).performClick();
        // Two messages: the original text and the collection sent back into the same chat.
        idleUntil("sent into the chat", () -> ((ListView) chat.findViewById(R.id.lv_messages)).getCount() == 2);
        assertEquals("好文收藏", message(chat, 1));
        assertNotNull(lastText(peer.id));
    }
}
