/*
 * Checks the friend-request screen. Two applications are put straight into the server's store.
 * Accepting one makes both users friends on the server and leaves a text message with verification
 * attributes in the chat with the new friend. Refusing the other marks its row as refused and
 * makes no friendship. The static helpers user, layout, apply, row and status are also used by
 * other tests, and GroupChatListActivityTest reuses layout and row.
 */
package com.pribero.weiqunbao.ui.Contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;

import org.junit.Test;

import standin.server.Store;

public class NewFriendsActivityTest extends AppTest {

    /**
     * Creates a user through newUser and then overrides the nickname, so the rows and message
     * attributes show a known name.
     */
    public static Store.User user(String nickname) {
        Store.User u = newUser();
        u.nickname = nickname;
        return u;
    }

    /**
     * Measures and lays out the view at exactly 480 by 800 pixels. A RecyclerView then binds
     * holders only for the rows that fit in that height.
     */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Adds a pending friend application from one user to another under a fresh store id. The
     * screen lists it after sign-in.
     */
    static void apply(Store.User from, Store.User to) {
        Store.FriendApply apply = new Store.FriendApply();
        apply.id = server.store.newId();
        apply.from = from.id;
        apply.to = to.id;
        server.store.friendApplies.add(apply);
    }

    /**
     * Lays the list out again on each call, so the holder reflects the adapter's latest data
     * before the row is read.
     */
    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the status text shown on the right of a row, which changes once a request is accepted
     * or refused.
     */
    static String status(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_right_display)).getText().toString();
    }

    @Test
    public void acceptMakesFriendsAndSendsTheMessageRefuseShowsRefused() {
        Store.User me = user("me");
        Store.User ann = user("ann");
        Store.User ben = user("ben");
        apply(ann, me);
        apply(ben, me);
        signIn(me);

        NewFriendsActivity screen = start(NewFriendsActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_attendance);
        idleUntil("requests", () -> list.getAdapter().getItemCount() == 2);
        // Ben's request, added second, is shown at position 0 and Ann's at position 1.
        View annRow = row(list, 1);
        assertEquals("ann", ((TextView) annRow.findViewById(R.id.tv_friend_name)).getText().toString());
        // A pending request shows the left block that holds the accept and refuse buttons.
        assertEquals(View.VISIBLE, annRow.findViewById(R.id.ll_friend_left).getVisibility());

        annRow.findViewById(R.id.tv_left_accept).performClick();
        // Accepting goes to the server, so the test polls the row's status until it reads "已同意".
        idleUntil("accepted", () -> "已同意".equals(status(list, 1)));
        // The friendship must exist in both directions in the store.
        assertTrue(server.store.friendsOf(me.id).contains(ann.id));
        assertTrue(server.store.friendsOf(ann.id).contains(me.id));
        // The notice sent on acceptance is the last message in the conversation keyed by Ann's
        // user id.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(ann.id).getLastMessage();
        // The body is expected with its "%@" placeholder still unfilled, while the names travel in
        // the message attributes checked below.
        assertEquals("您和%@成为好友", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals("1", sent.getStringAttribute("FriendVerifyAgree", null));
        assertEquals(me.id, sent.getStringAttribute("sendUserId", null));
        assertEquals("me", sent.getStringAttribute("easenickname", null));
        assertEquals("ann", sent.getStringAttribute("ease_reveive_nickname", null));

        // Refusing Ben at row 0 changes only that row's status and adds no friendship.
        row(list, 0).findViewById(R.id.tv_left_refuse).performClick();
        idleUntil("refused", () -> "已拒绝".equals(status(list, 0)));
        assertFalse(server.store.friendsOf(me.id).contains(ben.id));
    }
}
