/*
 * Drives the friend-adding screens from start to finish against the test server. It covers a
 * search by user id that files a friend request, which the other user then sees, and the phone
 * address book split into friends, registered strangers and unregistered numbers. It also checks
 * the sort order of a long contact list. PhoneContacts serves the address book from a static row
 * list that a test fills before registering the provider under the contacts authority. row and
 * text read views out of laid-out RecyclerView rows, and sign-in and screen starts come from
 * AppTest.
 */
package com.pribero.weiqunbao.ui.News.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.Contacts.NewFriendsActivity;
import com.pribero.weiqunbao.ui.Contacts.NewFriendsActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

public class AddHaoyouActivityTest extends AppTest {

    /** The phone's address book: one row per number. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Shared by every test in the JVM, so each test that registers the provider clears it
         * first. The provider reads it at query time, so rows added after registration appear in
         * the next query.
         */
        static final List<String[]> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and sort order. Every query returns all rows in
         * insertion order under the display name and number columns, so any sorting seen on screen
         * comes from the app.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The address book is read-only here: getType and insert return null, and delete and
         * update report zero rows changed.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Lays the list out at 480 by 8000 pixels so holders are bound for every position that fits.
     * findViewHolderForAdapterPosition returns null for a position that was not laid out, and the
     * itemView access then throws NullPointerException.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        // The view with that id must be a TextView; any other type throws ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myIdShowsSearchListsTheUserAndAddFilesRequestThatShowsInTheirNewFriends() {
        Store.User me = NewFriendsActivityTest.user("me");
        Store.User zoe = NewFriendsActivityTest.user("zoe");
        signIn(me);
        AddHaoyouActivity screen = start(AddHaoyouActivity.class);
        // The decor view gives the row-oriented text helper a root to search the whole activity.
        assertEquals("我的用户ID：" + me.username, text(screen.getWindow().getDecorView(), R.id.tv_mine_id));

        screen.findViewById(R.id.ll_search).performClick();
        // The search box lives in a popup window, not in the activity, so its views come from the
        // latest popup shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText box = popup.findViewById(R.id.et_enter_search);
        box.setText(zoe.username);
        // The IME search action starts the query, and the answer arrives asynchronously, hence the
        // idleUntil below.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = popup.findViewById(R.id.rv_search);
        idleUntil("search", () -> list.getAdapter().getItemCount() == 1);
        View zoeRow = row(list, 0);
        assertEquals("zoe", text(zoeRow, R.id.tv_name));
        zoeRow.findViewById(R.id.tv_add).performClick();
        awaitToast("好友申请已提交");
        // Holding the store's monitor is what keeps the second search unanswered while the list is
        // checked. The one-millisecond idle runs the frame that clears the previous result rows.
        synchronized (server.store) {
            // a new search, not yet answered: the next frame no longer shows the old rows
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(0, list.getChildCount());
        }
        // Once the monitor is released, the second search's answer refills the list with the
        // single match.
        idleUntil("search again", () -> list.getAdapter().getItemCount() == 1);

        // From the receiver's side, the request shows as one row with the sender's name and a
        // visible accept control.
        signIn(zoe);
        NewFriendsActivity requests = start(NewFriendsActivity.class);
        RecyclerView rows = requests.findViewById(R.id.rv_attendance);
        idleUntil("requests", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("me", text(row(rows, 0), R.id.tv_friend_name));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_left_accept).getVisibility());
    }

    @Test
    public void phoneContactsShowAsRegisteredFriendsOrUnregisteredAndAddFilesRequest() {
        Store.User me = newUser();
        Store.User bob = newUser();
        Store.User carl = newUser();
        // The friendship is written into both users' lists directly, so carl's contact row counts
        // as already added, while bob stays a registered non-friend.
        server.store.friendsOf(me.id).add(carl.id);
        server.store.friendsOf(carl.id).add(me.id);
        signIn(me);
        // Cleared before registering, so the provider starts empty and the first tap sees no
        // contacts.
        PhoneContacts.rows.clear();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        AddHaoyouActivity add = start(AddHaoyouActivity.class);
        add.findViewById(R.id.ll_contacts).performClick();
        // With an empty address book, tapping the contacts entry raises an alert dialog instead of
        // opening the contact list.
        assertEquals("通讯录权限获取失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // zed's number matches no user, so that row is unregistered; bob's and carl's mobiles
        // match registered users.
        PhoneContacts.rows.add(new String[]{"zed", "139-0000-9999"});
        PhoneContacts.rows.add(new String[]{"bob", bob.mobile});
        PhoneContacts.rows.add(new String[]{"陈卡", carl.mobile});
        // The provider is read again on the next tap, so the rows added above are picked up
        // without registering it again.
        idle();
        add.findViewById(R.id.ll_contacts).performClick();
        ContactFriendActivity screen = next(ContactFriendActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_contacts);
        idleUntil("contacts", () -> list.getAdapter().getItemCount() == 3);
        // The three rows come back as bob, carl, zed. bob's row carries the not-added text and an
        // add control, and carl's contact, stored under a Chinese name, is filed under letter C.
        View bobRow = row(list, 0);
        assertEquals("bob", text(bobRow, R.id.tv_name));
        assertEquals("未添加", text(bobRow, R.id.tv_letter));
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.tv_add).getVisibility());
        View carlRow = row(list, 1);
        assertEquals("C", text(carlRow, R.id.tv_letter));
        assertEquals("已添加", text(carlRow, R.id.tv_add_complete));
        assertEquals(View.GONE, carlRow.findViewById(R.id.tv_add).getVisibility());
        assertEquals("未注册", text(row(list, 2), R.id.tv_add_complete));

        // Tapping add on bob's row must append a request from me to bob with status "0".
        bobRow.findViewById(R.id.tv_add).performClick();
        awaitToast("好友申请已发送");
        // Reads the last application, assuming this request was the most recent one appended.
        Store.FriendApply apply = server.store.friendApplies.get(server.store.friendApplies.size() - 1);
        assertEquals(me.id, apply.from);
        assertEquals(bob.id, apply.to);
        assertTrue("0".equals(apply.status));
    }

    @Test
    public void manyContactsWithHashNamesSortWithHashLast() {
        signIn(newUser());
        // a mix that breaks TimSort when two "#" entries do not compare as equal
        String letters = "H#YWKXF#G##EAESZPQX####XR#####PPL#KMOG#QYUOC###PE#G#ZJ###";
        PhoneContacts.rows.clear();
        for (int i = 0; i < letters.length(); i++) {
            // Worked example: i=0 is 'H', giving name "hname" and phone 13900001000; i=1 is '#',
            // giving name "11" and phone 13900001001. A name starting with a digit belongs in the
            // '#' group.
            String name = letters.charAt(i) == '#' ? "1" + i : (letters.charAt(i) + "name").toLowerCase();
            PhoneContacts.rows.add(new String[]{name, "1390000" + (1000 + i)});
        }
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);

        ContactFriendActivity screen = start(ContactFriendActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_contacts);
        // Every generated contact must be listed, with no row dropped or merged.
        idleUntil("contacts", () -> list.getAdapter().getItemCount() == letters.length());
        // Letter groups come first from A, and the '#' group is placed after all letters.
        assertEquals("A", text(row(list, 0), R.id.tv_letter));
        assertEquals("#", text(row(list, letters.length() - 1), R.id.tv_letter));
    }
}
