/*
 * Drives the contacts tab end to end against the test server: friends and a pending friend apply
 * go straight into the server store, then the home screen starts for a signed-in user. befriend,
 * touch and nick are shared helpers; tab finds the contacts fragment's own views. The single test
 * checks sort order, the new-friends dot, the sidebar jump, opening a chat, search and
 * swipe-delete, and that another user's open list reloads.
 */
package com.pribero.weiqunbao.ui.Contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.easeui.model.ChatModel;
import com.hyphenate.easeui.model.FriendsModel;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.HomeActivity;
import com.pribero.weiqunbao.ui.News.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import standin.server.Store;

public class ContactsListFragmentTest extends AppTest {

    /**
     * Friendship is stored on both sides, which the delete check at the end relies on.
     */
    static void befriend(Store.User a, Store.User b) {
        server.store.friendsOf(a.id).add(b.id);
        server.store.friendsOf(b.id).add(a.id);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now; the last argument is the meta state.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    static String nick(ListView list, int position) {
        return ((FriendsModel) list.getItemAtPosition(position)).getNickname();
    }

    /** The contacts tab's own views (the other tabs' layouts may use the same ids). */
    private static View tab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsListFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no contacts tab");
    }

    @Test
    public void contactsTabSortsJumpsOpensChatSlideDeletesSearchesAndShowsDot() {
        Store.User me = NewFriendsActivityTest.user("me");
        Store.User bob = NewFriendsActivityTest.user("bob");
        for (Store.User friend : new Store.User[]{bob, NewFriendsActivityTest.user("9zed"), NewFriendsActivityTest.user("阿丽"), NewFriendsActivityTest.user("carl")}) {
            befriend(me, friend);
        }
        Store.FriendApply apply = new Store.FriendApply();
        apply.id = server.store.newId();
        apply.from = NewFriendsActivityTest.user("dave").id;
        apply.to = me.id;
        server.store.friendApplies.add(apply);
        // bob's contacts tab is open on his phone
        signIn(bob);
        HomeActivity bobHome = start(HomeActivity.class);
        bobHome.findViewById(R.id.tv_tab_contacts).performClick();
        idle();
        ListView bobList = tab(bobHome).findViewById(R.id.list);
        // bob has two rows: the header and me.
        idleUntil("bob's friends", () -> bobList.getAdapter().getCount() == 2);
        // Signing in as me leaves bob's activity and list alive, so bob's list can be checked
        // again at the end.
        signIn(me);

        HomeActivity home = start(HomeActivity.class);
        // The dot shows because dave's apply to me is still in the store with no status.
        idleUntil("new-friends dot at start", () -> home.findViewById(R.id.iv_contacts_dot).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tv_tab_contacts).performClick();
        idle();
        View root = home.findViewById(android.R.id.content);
        ListView list = tab(home).findViewById(R.id.list);
        // Header plus four friends: 阿丽 sorts before bob, and the digit-led 9zed comes after every
        // letter, under the sidebar's #.
        idleUntil("friends", () -> list.getAdapter().getCount() == 5);
        assertEquals("阿丽", nick(list, 1));
        assertEquals("bob", nick(list, 2));
        assertEquals("carl", nick(list, 3));
        assertEquals("9zed", nick(list, 4));
        assertEquals(View.VISIBLE, tab(home).findViewById(R.id.tv_isread).getVisibility());
        // Changing the apply's status to "2" in the store, then leaving and reopening the tab,
        // must clear both the dot and the unread label.
        apply.status = "2";
        home.findViewById(R.id.tv_tab_news).performClick();
        idle();
        home.findViewById(R.id.tv_tab_contacts).performClick();
        idleUntil("no dot", () -> home.findViewById(R.id.iv_contacts_dot).getVisibility() == View.GONE);
        assertEquals(View.GONE, tab(home).findViewById(R.id.tv_isread).getVisibility());

        // the sidebar's "#" (its last letter) jumps to 9zed, past the header row
        NewFriendsActivityTest.layout(root);
        View sidebar = tab(home).findViewById(R.id.sidebar);
        touch(sidebar, MotionEvent.ACTION_DOWN, 5, sidebar.getHeight() - 1);
        // Lays out again so the list applies the new selection.
        NewFriendsActivityTest.layout(root);
        assertEquals(4, list.getSelectedItemPosition());

        // a tap opens the chat with that friend
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Row 2 is bob, so the chat intent carries bob's id and chat type 1.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatModel model = (ChatModel) chat.getSerializableExtra("data");
        assertEquals(bob.id, model.getUserId());
        assertEquals(1, model.getChatType());

        // searching: an empty query lists every friend, a name only its matches
        tab(home).findViewById(R.id.ll_search).performClick();
        EditText box = tab(home).findViewById(R.id.et_enter_search);
        // With the box empty, a search lists all four friends, without the header.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(4, ((ListView) tab(home).findViewById(R.id.sl_overlay)).getAdapter().getCount());
        box.setText("ca");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "ca" matches only carl.
        assertEquals(1, ((ListView) tab(home).findViewById(R.id.sl_overlay)).getAdapter().getCount());
        tab(home).findViewById(R.id.tv_enter_cancel).performClick();
        idle();

        // a swipe to the left on bob's row shows its delete button, which removes bob on both sides
        NewFriendsActivityTest.layout(root);
        View row = list.getChildAt(2);
        // Near the row's bottom edge, so the touches land on bob's row.
        float y = row.getTop() + row.getHeight() - 5;
        // A 300-pixel drag to the left, from x 400 to 100, opens the row's delete button.
        touch(list, MotionEvent.ACTION_DOWN, 400, y);
        touch(list, MotionEvent.ACTION_MOVE, 200, y);
        touch(list, MotionEvent.ACTION_UP, 100, y);
        View delete = row.findViewById(R.id.ll_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete goes to the server; once done, the list holds the header plus three friends
        // and neither side's friend set holds the other.
        idleUntil("bob gone", () -> list.getAdapter().getCount() == 4);
        assertFalse(server.store.friendsOf(me.id).contains(bob.id));
        assertFalse(server.store.friendsOf(bob.id).contains(me.id));

        // bob's client gets the REMOVE_FRIENDS command, and his open list drops me
        signIn(bob);
        // bob's list, still open, drops to the header alone once his client gets the command.
        idleUntil("bob's list reloads", () -> bobList.getAdapter().getCount() == 1);
    }
}
