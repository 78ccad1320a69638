/*
 * Tests giving points to another user from the recharge tab. pick() walks the shared path: the
 * title-bar button opens IncreaseActivity, its avatar starts IncreasePeopleActivity for a result,
 * a user is chosen from the list or from the search popup, and the chosen result is handed back
 * with receiveResult. One test covers the local balance check and a gift that succeeds, with both
 * scores in the store moving by the amount; the other has the server refuse a gift the screen
 * allowed.
 */
package com.pribero.weiqunbao.ui.Recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Store;

public class IncreaseActivityTest extends AppTest {

    /** Opens 转赠 from the tab, picks a user through the screen that lists them, and enters the amount. */
    private static IncreaseActivity pick(HomeActivity home, boolean bySearch, String search, String amount) {
        // the shown tab's own title bar: the news tab has a (hidden) tv_right too
        home.getSupportFragmentManager().getFragments().stream().filter(f -> f.isVisible()).findFirst().get()
                .getView().findViewById(R.id.tv_right).performClick();
        IncreaseActivity give = awaitNext(IncreaseActivity.class);
        give.findViewById(R.id.iv_increase_head).performClick();
        // Peeking keeps the request intent, which receiveResult needs at the end to route the
        // picker's result back to give.
        ShadowActivity.IntentForResult forResult = shadowOf(give).peekNextStartedActivityForResult();
        IncreasePeopleActivity people = awaitNext(IncreasePeopleActivity.class);
        RecyclerView list = people.findViewById(R.id.rv_people);
        if (bySearch) {
            people.findViewById(R.id.ll_search).performClick();
            // The search field and its results live in a popup, not in the people screen, so the
            // results list is read from the popup.
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            EditText input = pop.getContentView().findViewById(R.id.et_enter_search);
            input.setText(search);
            // The IME search action runs the query; its matches fill rv_search instead of
            // rv_people.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            list = pop.getContentView().findViewById(R.id.rv_search);
        }
        // list is reassigned above, so the lambda needs this effectively final copy.
        RecyclerView rows = list;
        idleUntil("users", () -> rows.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand at 480x800 so that its rows exist as child
        // views; otherwise getChildAt(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals(search, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).performClick();
        // Choosing a row must finish the picker with its result set.
        assertTrue(people.isFinishing());
        shadowOf(give).receiveResult(forResult.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        ((EditText) give.findViewById(R.id.et_increase)).setText(amount);
        return give;
    }

    @Test
    public void givePointsToAFriend() {
        Store.User friend = newUser();
        Store.User me = newUser();
        // 50 points against a gift of 60 makes the first send fail.
        me.score = 50;
        server.store.friendsOf(me.id).add(friend.id);
        ActivityController<HomeActivity> home = RechargeFragmentTest.openRechargeTab(me);

        IncreaseActivity give = pick(home.get(), false, friend.nickname, "60");
        // The amount passed in shows with one decimal here ("50.0"), unlike the tab's "30" later.
        assertEquals("您当前积分余额：50.0", ((TextView) give.findViewById(R.id.tv_yuer)).getText().toString());
        give.findViewById(R.id.tv_send).performClick();
        // lastToast is read without waiting, so the refusal must happen on the screen without a
        // server call.
        assertEquals("当前积分不足，请充值", lastToast());
        ((EditText) give.findViewById(R.id.et_increase)).setText("20");
        give.findViewById(R.id.tv_send).performClick();
        awaitToast("转赠成功");
        assertTrue(give.isFinishing());
        // 50 − 20 leaves 30 for me, and friend goes from 0 to 20.
        assertEquals(30, me.score);
        assertEquals(20, friend.score);
        // Pausing and resuming the tab is what makes it fetch the new balance.
        home.pause().resume();
        idleUntil("my balance", () -> ((TextView) home.get().findViewById(R.id.tv_yuer)).getText().toString().equals("您当前积分余额：30"));
        // openRechargeTab waits for the balance to equal friend.score, so this call itself checks
        // that friend sees 20.
        RechargeFragmentTest.openRechargeTab(friend); // shows 20
    }

    @Test
    public void aGiftTheServerRefusesLeavesTheScreenOpenToRetry() {
        Store.User other = newUser();
        // Making the nickname unique with the id lets the search return exactly the one row pick()
        // expects.
        other.nickname = "找到的" + other.id;
        Store.User me = newUser();
        me.score = 50;
        IncreaseActivity give = pick(RechargeFragmentTest.openRechargeTab(me).get(), true, other.nickname, "20");
        // The screen still holds 50 and lets 20 through, so only the server can refuse this gift.
        me.score = 10; // spent elsewhere since the screen opened
        give.findViewById(R.id.tv_send).performClick();
        // Send stays disabled while the request is out and is enabled again once the refusal
        // arrives.
        assertFalse(give.findViewById(R.id.tv_send).isEnabled());
        awaitToast("当前积分不足，请充值");
        assertTrue(give.findViewById(R.id.tv_send).isEnabled());
        assertFalse(give.isFinishing());
        assertEquals(0, other.score);
    }
}
