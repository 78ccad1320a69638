/*
 * Helpers shared by the group screen tests. They build groups directly in the server store, open
 * screens with a "data" extra, and pass a finished child's result back to its parent. They also
 * read the member grid, level lists and member picker, and post message-service requests on behalf
 * of another user. group builds the records the tests sign in against, and as sends changes that
 * reach the signed-in app only through server events.
 */
package com.pribero.weiqunbao.ui.News.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.FriendsModel;
import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import standin.server.Store;

/** Helpers of the group screens' tests: groups made on the stand-in, screens opened with their "data". */
abstract class GroupTest extends AppTest {

    /** A level-1 group (set meal "2", 30 days) of the owner and the members, who may all invite. */
    static Store.Group group(Store.User owner, Store.User... members) {
        Store.Group g = new Store.Group();
        // Built under the store's monitor so the server never sees a group whose fields are only
        // half set.
        synchronized (server.store) {
            g.id = server.store.newId();
            // Both ids derive from the store id: with an id of 17, hxgroupid is 2170 and groupno
            // is 817.
            g.hxgroupid = "2" + g.id + "0";
            g.groupno = "8" + g.id;
            g.name = owner.nickname + "的群";
            g.owner = owner.id;
            // The owner comes first and is not added to inviters. The other members follow in
            // argument order, the order the member grid shows.
            g.members.add(owner.id);
            for (Store.User m : members) {
                g.members.add(m.id);
                g.inviters.add(m.id);
            }
            // A maximum of 100 users and 30 days left produce the "5/100（剩余30天）" rank text that
            // the info tests expect.
            g.setmealid = "2";
            g.level = 1;
            g.maxusers = 100;
            g.alldays = 30;
            server.store.groups.add(g);
        }
        return g;
    }

    static <T extends Activity> T open(Class<T> cls, Serializable data) {
        // setup drives the activity through create, start and resume, and idle then runs any work
        // it posted.
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("data", data)).setup().get();
        idle();
        return activity;
    }

    /** Hands the finished child's result to the screen that started it. */
    static void result(Activity parent, Activity child) {
        // A child that has not finished has not settled its result, so handing it over earlier
        // would pass stale values.
        assertTrue(child.isFinishing());
        // Delivers the child's start intent, result code and result data to the parent's activity
        // result callback.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Picks a row the user can't afford, then recharges to the balance through the recharge
     * screen (which answers RESULT_OK): the shortage tip goes once the new balance shows.
     */
    static void pickThenRecharge(Activity a, int row, Store.User user, int balance) {
        // The tapped row must cost more than the user's current score, or the tip assertion fails.
        tapRow(a, row);
        assertTrue(shown(a, R.id.tv_tip));
        // The score is raised in the store before the tap, so whatever the screen reloads after
        // the result sees the new balance.
        user.score = balance;
        a.findViewById(R.id.tv_recharge).performClick();
        // The recharge screen never runs: the intent it was started with is answered at once with
        // RESULT_OK and no data.
        shadowOf(a).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The balance is shown as a whole number here, so this fits screens that format it that
        // way.
        idleUntil("balance " + balance, () -> text(a, R.id.tv_yuer).equals("您当前积分余额：" + balance));
        assertFalse(shown(a, R.id.tv_tip));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The user ids of the grid's cells, "-1" add, "-2" delete, "-3" collapse, "-4" all. */
    static String cells(Activity a) {
        GridView grid = (GridView) a.findViewById(R.id.gv_menber);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Worked example: an owner view with members 5 and 6 and an expand cell reads
            // "-1,-2,5,6,-4".
            ids.append(i == 0 ? "" : ",").append(((FriendsModel) grid.getAdapter().getItem(i)).getUserid());
        }
        return ids.toString();
    }

    static void tapCell(Activity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.gv_menber);
        // Builds a fresh cell view from the adapter (null convertView) and clicks it, so the click
        // works without the grid being laid out.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.ll_menber).performClick();
        idle();
    }

    /** Taps the row of a level list (set meals, packages). */
    static void tapRow(Activity a, int index) {
        ((LinearLayout) a.findViewById(R.id.ll_level_content)).getChildAt(index).performClick();
        idle();
    }

    /** Waits until the signed-in user has received this text in the group's conversation. */
    static void awaitReceived(Store.Group g, String text) {
        // Polled until true: the conversation must exist, and its last message must be received,
        // not sent, with a body matching the text. The cast assumes a text body.
        idleUntil("message " + text, () -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(g.hxgroupid);
            EMMessage last = c == null ? null : c.getLastMessage();
            return last != null && last.direct() == EMMessage.Direct.RECEIVE
                    && text.equals(((EMTextMessageBody) last.getBody()).getMessage());
        });
    }

    static void friends(Store.User user, Store.User... others) {
        for (Store.User o : others) {
            // Adds both directions, so each user sees the other as a friend.
            server.store.friendsOf(user.id).add(o.id);
            server.store.friendsOf(o.id).add(user.id);
        }
    }

    /** The rows of the member picker, laid out. */
    static RecyclerView contacts(Activity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_contacts);
        // 2000 pixels is tall enough that every row the pickers in these tests show becomes a
        // child view, which tapName and picked rely on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    /** Taps the picker's row of that name. */
    static void tapName(RecyclerView rv, String name) {
        // Exact name match; the first matching row is tapped, and a name with no row throws
        // AssertionError.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.findViewById(R.id.ll_contacts).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static boolean picked(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                // Selection state comes from the row's check icon, not from the adapter.
                return row.findViewById(R.id.iv_select).isSelected();
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Another user's request to the stand-in's message service, as that user's app sends it. */
    static void as(Store.User user, String action, String... fields) throws IOException {
        // Posts a form to the access portal, with the service, action and the given user's token
        // as headers.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "pribero_api/http/accessPortal/accessPortal.action").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("service", "/http/pribero/message");
        c.setRequestProperty("action", action);
        c.setRequestProperty("token", user.token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder body = new StringBuilder();
        // Fields are name-value pairs, and an odd trailing name is ignored. Only values are
        // URL-encoded, so ("groupid","7","userids","9") becomes "groupid=7&userids=9".
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // Fails unless the reply contains an OK code. A non-2xx status makes getInputStream throw
        // IOException instead.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":\"OK\""));
    }
}
