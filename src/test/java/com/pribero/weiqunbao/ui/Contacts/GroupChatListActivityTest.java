package com.pribero.weiqunbao.ui.Contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

public class GroupChatListActivityTest extends AppTest {

    @Test
    public void myGroupsWithLevelIconsOpenTheGroupChatAndSearch() {
        Store.User me = newUser();
        Store.Group tea = ScanResultsActivityTest.group("茶友群", 3, me);
        ScanResultsActivityTest.group("跑步群", 0, me);
        ScanResultsActivityTest.group("旧群", 9, me);
        ScanResultsActivityTest.group("别人的群", 1, newUser());
        signIn(me);

        GroupChatListActivity screen = start(GroupChatListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_group);
        idleUntil("groups", () -> list.getAdapter().getItemCount() == 3);
        NewFriendsActivityTest.layout(list);
        View teaRow = list.findViewHolderForAdapterPosition(0).itemView;
        ImageView icon = teaRow.findViewById(R.id.iv_group_head);
        assertEquals(R.drawable.ic_group_three, shadowOf(icon.getDrawable()).getCreatedFromResId());

        teaRow.findViewById(R.id.ll_group).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatModel model = (ChatModel) chat.getSerializableExtra("data");
        assertEquals(tea.hxgroupid, model.getUserId());
        assertEquals(tea.id, model.getGroupId());
        assertEquals(2, model.getChatType());

        screen.findViewById(R.id.ll_search).performClick();
        idle();
        EditText box = screen.findViewById(R.id.et_enter_search);
        box.setText("跑步");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView overlay = screen.findViewById(R.id.rv_overlay);
        assertEquals(1, overlay.getAdapter().getItemCount());

        // the row bound again to a group of no known level keeps no icon
        NewFriendsActivityTest.layout(overlay);
        ImageView found = overlay.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_group_head);
        assertEquals(R.drawable.ic_group_base, shadowOf(found.getDrawable()).getCreatedFromResId());
        box.setText("旧群");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NewFriendsActivityTest.layout(overlay);
        assertSame(found, overlay.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_group_head));
        assertNull(found.getDrawable());
    }
}
