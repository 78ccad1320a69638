/*
 * Creates a paid group through the set-meal screen, a higher-tier screen, the member picker with
 * its letter sidebar and search popup, and the resulting group chat. It also checks, through
 * pickThenRecharge, that a recharge hides the shortage tip for the row already picked on both the
 * base and higher screens. rows and rowText read the child rows of the level list, whose count is
 * the signal that the server's set meals have arrived.
 */
package com.pribero.weiqunbao.ui.News.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.easeui.model.ChatModel;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.News.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.server.Store;

public class CreateQunActivityTest extends GroupTest {

    static int rows(android.app.Activity a) {
        return ((LinearLayout) a.findViewById(R.id.ll_level_content)).getChildCount();
    }

    static String rowText(android.app.Activity a, int index) {
        return ((TextView) ((LinearLayout) a.findViewById(R.id.ll_level_content)).getChildAt(index).findViewById(R.id.tv_integral)).getText().toString();
    }

    @Test
    public void createAGroupPayingItsSetMeal() {
        Store.User me = newUser(), anna = newUser(), bob = newUser(), carl = newUser();
        // A balance of 50 makes row 2 unaffordable while row 1 is bought. The final balance of 20
        // shows row 1 costs 30: 50 - 30 = 20.
        me.score = 50;
        anna.nickname = "Anna";
        bob.nickname = "Bob";
        friends(me, anna, bob, carl);
        signIn(me);
        CreateQunActivity create = start(CreateQunActivity.class);
        idleUntil("set meals", () -> rows(create) == 3);
        assertEquals("您当前积分余额：50", text(create, R.id.tv_yuer));
        assertEquals("50人 (积分0.0，时效7天，续费10积分）", rowText(create, 0));
        tapRow(create, 2);
        assertTrue(shown(create, R.id.tv_tip));
        create.findViewById(R.id.tv_sure).performClick();
        assertEquals("当前积分不足，请充值", lastToast());
        // The higher-tier screen opens on top while the base screen stays alive, which is why row
        // 1 can still be tapped on create after it.
        create.findViewById(R.id.ll_taoc).performClick();
        CreateQunSanActivity higher = next(CreateQunSanActivity.class);
        idleUntil("higher set meals", () -> rows(higher) == 3);
        assertEquals("500人 (积分150，时效1个月）", rowText(higher, 0));
        // The higher screen shows the same balance with one decimal, unlike the whole number on
        // the base screen.
        assertEquals("您当前积分余额：50.0", text(higher, R.id.tv_yuer));

        tapRow(create, 1);
        create.findViewById(R.id.tv_sure).performClick();
        AddFriendActivity pick = next(AddFriendActivity.class);
        // anna and bob get nicknames, while carl keeps his own, so his row sorts last at index 2.
        idleUntil("friends", () -> contacts(pick).getChildCount() == 3);
        RecyclerView list = contacts(pick);
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.tv_letter)).getText().toString());
        assertEquals(carl.nickname, ((TextView) list.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        View sidebar = pick.findViewById(R.id.sidebar);
        // A touch at y=245 on a 270-pixel sidebar lands near the bottom of the letter index. With
        // the list only 60 pixels tall so that it can scroll, the first visible position must
        // become 2, which is carl's row.
        sidebar.layout(0, 0, 24, 270);
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 245, 0));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 60);
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // Scrolls back to the top, so the later contacts() layout shows all three rows for tapName
        // and picked, which only scan laid-out children.
        list.scrollToPosition(0);
        pick.findViewById(R.id.ll_search).performClick();
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText query = (EditText) search.getContentView().findViewById(R.id.et_enter_search);
        // Searching by bob's mobile must yield exactly one row, shown with his nickname.
        query.setText(bob.mobile);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) search.getContentView().findViewById(R.id.rv_search);
        // Measuring with spec 0 (UNSPECIFIED) lets the popup list size itself before the fixed
        // layout.
        found.measure(0, 0);
        found.layout(0, 0, 480, 800);
        assertEquals(1, found.getChildCount());
        tapName(found, "Bob");
        search.getContentView().findViewById(R.id.tv_enter_cancel).performClick();
        // A pick made in the search popup must show as selected in the main list once the popup is
        // cancelled.
        assertTrue(picked(contacts(pick), "Bob"));
        tapName(contacts(pick), "Anna");
        pick.findViewById(R.id.tv_yaoq).performClick();
        ChatActivity chat = awaitNext(ChatActivity.class);
        // Creating the group finishes all three setup screens, not only the picker.
        assertTrue(create.isFinishing() && higher.isFinishing() && pick.isFinishing());
        assertEquals(20, me.score);
        Store.Group g = server.store.groups.get(server.store.groups.size() - 1);
        // Members are stored as the creator first, then in pick order: bob from the popup, then
        // anna.
        assertEquals(Arrays.asList(me.id, bob.id, anna.id), g.members);
        assertEquals(g.id, ((ChatModel) chat.getIntent().getSerializableExtra("data")).getGroupId());

        signIn(anna);
        // The invite notice lists the picked nicknames in the same pick order, and only a member
        // who signs in afterwards receives it.
        awaitReceived(g, me.nickname + "邀请了Bob、Anna加入了群聊");
    }

    @Test
    public void aRechargeChecksThePickedSetMealAgain() {
        Store.User me = newUser();
        signIn(me);
        CreateQunActivity create = start(CreateQunActivity.class);
        idleUntil("set meals", () -> rows(create) == 3);
        // Row 2 on the base screen is first unaffordable and then cleared by a balance of 80; row
        // 0 on the higher screen needs 150.
        pickThenRecharge(create, 2, me, 80);
        create.findViewById(R.id.ll_taoc).performClick();
        CreateQunSanActivity higher = next(CreateQunSanActivity.class);
        idleUntil("higher set meals", () -> rows(higher) == 3);
        pickThenRecharge(higher, 0, me, 150);
    }
}
