/*
 * Drives the group join-request screen end to end: two requests are written straight into the
 * server store, the owner opens the screen from the group info page, accepts one and refuses the
 * other, and the test checks both the store and the rows. It then reopens the screen with the
 * member cap or the remaining days changed, to see each banner and the QunLevelActivity title that
 * a tap on it leads to. The helpers read rows by index from R.id.lv_msg and build the extras map
 * that the screen is opened with.
 */
package com.pribero.weiqunbao.ui.News.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.pribero.weiqunbao.R;

import org.junit.Test;

import java.util.HashMap;

import standin.server.Store;

public class YanzhengMsgActivityTest extends GroupTest {

    /**
     * Puts a join request directly into the store under a fresh id, so the screen can only learn
     * of it by loading from the server.
     */
    static Store.GroupApply apply(Store.Group g, Store.User user, String remark) {
        Store.GroupApply a = new Store.GroupApply();
        a.id = server.store.newId();
        a.groupId = g.id;
        a.userId = user.id;
        a.remark = remark;
        server.store.groupApplies.add(a);
        return a;
    }

    static View row(YanzhengMsgActivity yz, int index) {
        // The +1 skips the list's first child, so index 0 is the first request row.
        return ((ListView) yz.findViewById(R.id.lv_msg)).getChildAt(index + 1);
    }

    @Test
    public void acceptAndRefuseRequestsAndTheBanners() {
        Store.User owner = newUser(), joiner = newUser(), other = newUser();
        Store.Group g = group(owner, newUser());
        Store.GroupApply first = apply(g, joiner, "我是同事");
        Store.GroupApply second = apply(g, other, "");
        signIn(owner);
        QunXinxiActivity qx = QunXinxiActivityTest.info(g);
        assertTrue(shown(qx, R.id.iv_right));
        qx.findViewById(R.id.tv_right).performClick();
        YanzhengMsgActivity yz = next(YanzhengMsgActivity.class);
        // A non-null row 1 means both requests have been loaded and laid out.
        idleUntil("requests", () -> row(yz, 1) != null);
        assertEquals(View.GONE, yz.findViewById(R.id.ll_head).getVisibility());
        // Rows come newest first: second, added after first, is at index 0, and first is at index
        // 1.
        assertEquals(other.nickname, text(yz, 0, R.id.tv_apply_name));
        assertEquals("我是同事", text(yz, 1, R.id.tv_remark));

        // the second tap comes before the first reply; each reply updates its own row
        row(yz, 1).findViewById(R.id.tv_receive).performClick();
        row(yz, 0).findViewById(R.id.tv_refuse).performClick();
        // In the store, status "1" marks an accepted request and "2" a refused one.
        idleUntil("accepted and refused", () -> "1".equals(first.status) && "2".equals(second.status));
        idleUntil("rows", () -> "已接受".equals(text(yz, 1, R.id.tv_state)) && "已拒绝".equals(text(yz, 0, R.id.tv_state)));
        assertTrue(g.members.contains(joiner.id));
        assertTrue(!g.members.contains(other.id));
        yz.finish();
        // Hands yz's result back to qx, which must then drop its badge because no pending request
        // is left.
        result(qx, yz);
        idleUntil("badge", () -> !shown(qx, R.id.iv_right));

        // With joiner accepted, the group holds owner, the extra user and joiner, so a cap of 3
        // should bring up the full banner.
        g.maxusers = 3;
        YanzhengMsgActivity full = open(YanzhengMsgActivity.class, ids(g));
        idleUntil("full banner", () -> "群成员已满，请升级！".equals(text(full, R.id.tv_content)));
        full.findViewById(R.id.tv_state).performClick();
        assertEquals("升级群", text(next(QunLevelActivity.class), R.id.tv_title));
        // maxusers is still 3 here, so the expired banner is expected to win over the full one.
        g.alldays = 0;
        YanzhengMsgActivity expired = open(YanzhengMsgActivity.class, ids(g));
        idleUntil("expired banner", () -> "群聊已到期，无法接收消息，请续费！".equals(text(expired, R.id.tv_content)));
        expired.findViewById(R.id.tv_state).performClick();
        assertEquals("过期续费", text(next(QunLevelActivity.class), R.id.tv_title));
        signIn(joiner);
        // The acceptance must also have sent the join notice into the group chat, which joiner now
        // receives.
        awaitReceived(g, joiner.nickname + "加入了群聊");
    }

    static String text(YanzhengMsgActivity yz, int index, int id) {
        return ((android.widget.TextView) row(yz, index).findViewById(id)).getText().toString();
    }

    /**
     * The keys must match what the screen reads, including the spelling "hxgroudId".
     */
    static HashMap<String, String> ids(Store.Group g) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", g.id);
        map.put("hxgroudId", g.hxgroupid);
        return map;
    }
}
