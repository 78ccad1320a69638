/*
 * Tests the push message list, which pages by 20 newest first. Setup stores 25 messages for a user
 * and opens the screen once the first page shows. Scrolling to the end loads the other 5, and a
 * pull resets to a fresh first page. Tapping a row marks it read on the server or toasts when the
 * message is gone, and a pull during another request still ends with the first page.
 */
package com.pribero.weiqunbao.ui.News;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;

import org.junit.Test;

import java.lang.reflect.Field;

import standin.server.Store;

public class PushMessageActivityTest extends AppTest {

    private static Store.PushMessage push(Store.User user, String title) {
        Store.PushMessage m = new Store.PushMessage();
        m.id = server.store.newId();
        m.userId = user.id;
        m.title = title;
        // Content is "内容" followed by the title, so each message's content is distinct.
        m.content = "内容" + title;
        synchronized (server.store) {
            server.store.pushMessages.add(m);
        }
        return m;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at an exact size, makes sure the holder for the
        // position exists before it is read.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The screen of a user with 25 push messages, once it shows the first page. */
    private static PushMessageActivity opened(Store.User user) {
        for (int i = 1; i <= 25; i++) {
            push(user, "通知" + i);
        }
        signIn(user);
        PushMessageActivity activity = start(PushMessageActivity.class);
        final RecyclerView list = activity.findViewById(R.id.rv_message);
        // 20 rows is one full page, leaving 5 of the 25 for the next page.
        idleUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        return activity;
    }

    @Test
    public void pagesLoadMoreRefreshAndTapMarksRead() throws Exception {
        Store.User user = newUser();
        PushMessageActivity activity = opened(user);
        final RecyclerView list = activity.findViewById(R.id.rv_message);
        RecyclerView.ViewHolder first = row(list, 0);
        // Newest first: the last stored message, 通知25, is on top.
        assertEquals("通知25", ((TextView) first.itemView.findViewById(R.id.tv_message_title)).getText().toString());

        // Scrolling far past the end makes the list load the next page, 20 + 5 = 25 rows, with the
        // oldest, 通知1, last.
        list.scrollBy(0, 100000);
        idleUntil("second page", () -> list.getAdapter().getItemCount() == 25);
        assertEquals("通知1", ((TextView) row(list, 24).itemView.findViewById(R.id.tv_message_title)).getText().toString());

        Store.PushMessage newest = push(user, "通知26");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.sl_collection);
        pull(swipe);
        // Refreshing replaces the list with a first page of 20 that starts with the newly added
        // 通知26.
        idleUntil("refreshed", () -> list.getAdapter().getItemCount() == 20 && "通知26".equals(
                ((TextView) row(list, 0).itemView.findViewById(R.id.tv_message_title)).getText().toString()));

        View unread = row(list, 0).itemView.findViewById(R.id.tv_isread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        row(list, 0).itemView.findViewById(R.id.ll_message).performClick();
        // The tap sets the message's status to "1" in the store, and the row then hides its unread
        // mark.
        idleUntil("marked read", () -> "1".equals(newest.status)
                && row(list, 0).itemView.findViewById(R.id.tv_isread).getVisibility() == View.GONE);

        synchronized (server.store) {
            // With the store emptied, tapping a row asks for a message that no longer exists and
            // gets the 消息不存在 toast.
            server.store.pushMessages.clear();
        }
        row(list, 1).itemView.findViewById(R.id.ll_message).performClick();
        awaitToast("消息不存在");
    }

    /** Pulls to refresh as a user does: the spinner shows, then the listener runs. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) shows the spinner but does not call the listener, so the private
        // mListener is read by reflection and called directly.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void refreshDuringARequest() throws Exception {
        PushMessageActivity activity = opened(newUser());
        final RecyclerView list = activity.findViewById(R.id.rv_message);
        final SwipeRefreshLayout swipe = activity.findViewById(R.id.sl_collection);

        // a pull while the second page loads shows the first page when it is done
        list.scrollBy(0, 100000);
        // The pull comes while the second page is loading, and when both are done the list holds
        // the first page again: 20 rows headed by 通知25.
        pull(swipe);
        idleUntil("refresh done", () -> !swipe.isRefreshing());
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("通知25", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_message_title)).getText().toString());

        // a pull while a message is marked read still refreshes
        row(list, 0).itemView.findViewById(R.id.ll_message).performClick();
        pull(swipe);
        idleUntil("refresh after marking", () -> !swipe.isRefreshing());
    }
}
