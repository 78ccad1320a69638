/*
 * Checks the group list screen when it is opened with a "data" extra, as it is when a message is
 * forwarded. Only the signed-in user's groups are listed, and each row's icon follows the group's
 * level. A tap on a row in the main list or in the search overlay starts ChatActivity with a
 * ChatModel that carries the group's ids and the forwarded message id. The groups are created
 * through ScanResultsActivityTest.group, and the rows are made through the layout helpers of
 * NewFriendsActivityTest.
 */
package com.pribero.weiqunbao.ui.Contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.hyphenate.easeui.model.ChatModel;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.News.ChatActivity;
import com.pribero.weiqunbao.ui.Scan.ScanResultsActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

public class GroupChatListActivityTest extends AppTest {

    @Test
    public void myGroupsWithLevelIconsOpenTheGroupChatAndSearch() {
        Store.User me = newUser();
        Store.Group tea = ScanResultsActivityTest.group("茶友群", 3, me);
        Store.Group run = ScanResultsActivityTest.group("跑步群", 0, me);
        // This group belongs to another user, so the expected count of 2 below shows that it is
        // left out.
        ScanResultsActivityTest.group("别人的群", 1, newUser());
        signIn(me);

        // opened to forward a message, as the contact picker does
        GroupChatListActivity screen = Robolectric.buildActivity(GroupChatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupChatListActivity.class).putExtra("data", "msg1")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_group);
        // The groups arrive after the screen is set up, so the test waits until the adapter holds
        // exactly the two groups owned by the signed-in user.
        idleUntil("groups", () -> list.getAdapter().getItemCount() == 2);
        // The list has to be measured and laid out before it binds any view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        NewFriendsActivityTest.layout(list);
        View teaRow = list.findViewHolderForAdapterPosition(0).itemView;
        ImageView icon = teaRow.findViewById(R.id.iv_group_head);
        // The tea group was made with level 3, so its head icon must have been created from
        // ic_group_three.
        assertEquals(R.drawable.ic_group_three, shadowOf(icon.getDrawable()).getCreatedFromResId());

        teaRow.findViewById(R.id.ll_group).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat model carries the Hyphenate group id as the user id and the server's group id
        // as the group id, with chat type 2 and the forwarded message id "msg1".
        ChatModel model = (ChatModel) chat.getSerializableExtra("data");
        assertEquals(tea.hxgroupid, model.getUserId());
        assertEquals(tea.id, model.getGroupId());
        assertEquals(2, model.getChatType());
        assertEquals("msg1", model.getForward_msg_id());

        // Opens the search overlay and lets it settle before the search box is used.
        screen.findViewById(R.id.ll_search).performClick();
        idle();
        EditText box = screen.findViewById(R.id.et_enter_search);
        box.setText("跑步");
        // The search runs when the IME search action is sent, not on each typed letter. "跑步"
        // matches only 跑步群.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = screen.findViewById(R.id.rv_overlay);
        assertEquals(1, found.getAdapter().getItemCount());
        // a search result opens the same chat as the main list would
        NewFriendsActivityTest.row(found, 0).findViewById(R.id.ll_group).performClick();
        model = (ChatModel) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("data");
        // The search result keeps the group's name and server id, and it still passes the same
        // forward id through to the chat.
        assertEquals("跑步群", model.getUsername());
        assertEquals(run.id, model.getGroupId());
        assertEquals("msg1", model.getForward_msg_id());
    }
}
