/*
 * Joins a group by its number through the join screen. Blank input and an unknown number are
 * rejected with toasts, and an open group takes the user in directly. A group with needconfirm set
 * files a group application instead and leaves the member list unchanged. find fills the number
 * box, confirms, and waits for the results screen that shows the group and its join button.
 */
package com.pribero.weiqunbao.ui.News.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.Scan.ScanResultsActivity;

import org.junit.Test;

import standin.server.Store;

public class AddQunLiaoActivityTest extends GroupTest {

    static ScanResultsActivity find(AddQunLiaoActivity join, String number) {
        ((EditText) join.findViewById(R.id.et_qun_id)).setText(number);
        join.findViewById(R.id.tv_sure).performClick();
        // The lookup goes to the server, so the results screen starts only after its answer, hence
        // awaitNext rather than next.
        return awaitNext(ScanResultsActivity.class);
    }

    @Test
    public void joinAGroupByItsNumber() {
        Store.User owner = newUser(), me = newUser();
        Store.Group open = group(owner, newUser()), confirm = group(owner, newUser());
        confirm.needconfirm = true;
        signIn(me);
        AddQunLiaoActivity join = start(AddQunLiaoActivity.class);
        ((EditText) join.findViewById(R.id.et_qun_id)).setText("  ");
        join.findViewById(R.id.tv_sure).performClick();
        // Whitespace-only input counts as empty and is toasted at once, so lastToast suffices; the
        // unknown number below needs a server reply, hence awaitToast.
        assertEquals("请输入群号", lastToast());
        // Lets pending work settle before the next input, so a late toast from the first attempt
        // cannot satisfy the next check.
        idle();
        ((EditText) join.findViewById(R.id.et_qun_id)).setText("1");
        join.findViewById(R.id.tv_sure).performClick();
        awaitToast("群不存在");

        ScanResultsActivity found = find(join, open.groupno);
        assertEquals(open.name, text(found, R.id.tv_qun_name));
        found.findViewById(R.id.tv_add_group).performClick();
        // The results screen finishes once the join call returns, which makes finishing the signal
        // that the store was updated.
        idleUntil("joined", found::isFinishing);
        assertTrue(open.members.contains(me.id));
        idle();

        ScanResultsActivity asked = find(join, confirm.groupno);
        asked.findViewById(R.id.tv_add_group).performClick();
        idleUntil("asked", asked::isFinishing);
        assertEquals("加群申请已提交", lastToast());
        assertFalse(confirm.members.contains(me.id));
        // The most recent group application must be the one this user just filed.
        assertEquals(me.id, server.store.groupApplies.get(server.store.groupApplies.size() - 1).userId);
    }
}
