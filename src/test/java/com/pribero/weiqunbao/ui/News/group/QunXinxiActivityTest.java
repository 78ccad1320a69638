/*
 * Exercises the group info screen as owner, admin and ordinary member. It covers the member grid's
 * add, delete, expand and collapse cells, editing the notice, group name and own nickname, the
 * no-push switch with a failing request, and leaving or deleting the group. A second test checks
 * the member picker for invites and removals, including the cap and the two-member floor. info
 * opens the screen with the IM group id and waits for its server data, and edit runs one editor
 * round trip and hands its result back.
 */
package com.pribero.weiqunbao.ui.News.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.pribero.weiqunbao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import standin.server.Store;

public class QunXinxiActivityTest extends GroupTest {

    static QunXinxiActivity info(Store.Group g) {
        QunXinxiActivity qx = open(QunXinxiActivity.class, g.hxgroupid);
        // The name text fills only after the server answers, so a non-empty name means the screen
        // is loaded.
        idleUntil("group info", () -> text(qx, R.id.tv_qun_name).length() > 0);
        return qx;
    }

    static void edit(QunXinxiActivity qx, int row, Class<? extends android.app.Activity> screen, int field, String value) {
        qx.findViewById(row).performClick();
        android.app.Activity editor = next(screen);
        ((EditText) editor.findViewById(field)).setText(" ");
        editor.findViewById(R.id.tv_right).performClick();
        assertTrue(lastToast().startsWith("请输入") && !editor.isFinishing());
        ((EditText) editor.findViewById(field)).setText(value);
        editor.findViewById(R.id.tv_right).performClick();
        idleUntil("saved", editor::isFinishing);
        assertEquals("修改成功", lastToast());
        // Passing the editor's result back is what makes the info screen show the saved value.
        result(qx, editor);
    }

    @Test
    public void groupInfoAsOwnerAdminAndMember() {
        Store.User owner = newUser(), admin = newUser(), a = newUser(), b = newUser(), c = newUser();
        Store.Group g = group(owner, admin, a, b, c);
        g.admins.add(admin.id);
        // c is removed from the inviters, so c later sees the plain member layout without add or
        // delete cells.
        g.inviters.remove(c.id);

        signIn(owner);
        QunXinxiActivity qx = info(g);
        assertEquals("群号：" + g.groupno, text(qx, R.id.tv_qun_name));
        assertEquals("5/100（剩余30天）", text(qx, R.id.tv_qun_rank));
        assertTrue(shown(qx, R.id.ll_type_1) && shown(qx, R.id.tv_right) && shown(qx, R.id.ll_qun_gongg));
        assertEquals("退出并删除", text(qx, R.id.tv_exit));
        // The collapsed owner grid shows add and delete, then only the first three of five
        // members, then the expand cell.
        assertEquals("-1,-2," + owner.id + "," + admin.id + "," + a.id + ",-4", cells(qx));
        // Cell 5 is the expand cell; after it the grid shows all five members and ends in the
        // collapse cell at position 7.
        tapCell(qx, 5);
        idleUntil("all members", () -> cells(qx).endsWith(",-3"));
        assertEquals("-1,-2," + owner.id + "," + admin.id + "," + a.id + "," + b.id + "," + c.id + ",-3", cells(qx));
        tapCell(qx, 7);
        assertTrue(cells(qx).endsWith(a.id + ",-4"));

        edit(qx, R.id.ll_qun_gongg, ChangeQunggActivity.class, R.id.et_content, "周五开会");
        assertEquals("周五开会", text(qx, R.id.tv_gongg));
        edit(qx, R.id.ll_qunliao_name, ChangeNicknameActivity.class, R.id.et_nickname, "新群名");
        assertEquals("新群名", text(qx, R.id.tv_title));
        assertEquals("新群名", g.name);
        qx.findViewById(R.id.ll_qun_code).performClick();
        Intent qr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The group code screen gets the renamed group under the "qunName" key.
        assertEquals("新群名", ((HashMap<?, ?>) qr.getSerializableExtra("data")).get("qunName"));
        edit(qx, R.id.ll_qun_nickname, ChangeNicknameActivity.class, R.id.et_nickname, "老大");
        assertEquals("老大", text(qx, R.id.tv_qun_nickname));
        assertEquals("老大", g.displayNames.get(owner.id));

        qx.findViewById(R.id.iv_switch).performClick();
        idleUntil("no push", () -> qx.findViewById(R.id.iv_switch).isSelected());
        // Selecting the switch also registers the IM group in the client's no-push list.
        assertTrue(EMClient.getInstance().pushManager().getNoPushGroups().contains(g.hxgroupid));
        // Pointing the app's server property at another path makes the second toggle fail, and the
        // property is restored right after the failure toast.
        System.setProperty("pribero.server", server.url() + "manager/none/");
        qx.findViewById(R.id.iv_switch).performClick();
        awaitToast("设置失败");
        System.setProperty("pribero.server", server.url());
        // After a failure the progress dialog is dismissed and the switch keeps its earlier state,
        // as does a freshly opened info screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(qx.findViewById(R.id.iv_switch).isSelected());
        assertTrue(info(g).findViewById(R.id.iv_switch).isSelected());

        signIn(admin);
        QunXinxiActivity asAdmin = info(g);
        // An admin gets the type-2 layout with the notice row but not the owner's layout, and a
        // plain exit label.
        assertTrue(shown(asAdmin, R.id.ll_type_2) && shown(asAdmin, R.id.ll_qun_gongg));
        assertFalse(shown(asAdmin, R.id.ll_type_1));
        assertEquals("退出群聊", text(asAdmin, R.id.tv_exit));

        signIn(c);
        QunXinxiActivity asMember = info(g);
        assertTrue(shown(asMember, R.id.ll_type_3));
        assertFalse(shown(asMember, R.id.ll_qun_gongg) || shown(asMember, R.id.tv_right) || shown(asMember, R.id.ll_type_1));
        assertEquals("周五开会", text(asMember, R.id.tv_type_3_gongg_xx));
        // With no add or delete cells and only five members, the grid holds just the member ids,
        // with no expand cell.
        assertEquals(owner.id + "," + admin.id + "," + a.id + "," + b.id + "," + c.id, cells(asMember));
        asMember.findViewById(R.id.ll_qunliao_name).performClick();
        ChangeNicknameActivity readOnly = next(ChangeNicknameActivity.class);
        // For a plain member the name editor is read-only: the field is disabled and its save
        // control is hidden.
        assertFalse(readOnly.findViewById(R.id.et_nickname).isEnabled() || shown(readOnly, R.id.tv_right));
        asMember.findViewById(R.id.tv_exit).performClick();
        // the IM notice of the removal may toast on another open screen right after
        idleUntil("toast 已退出了该群", () -> ShadowToast.showedToast("已退出了该群"));
        assertTrue(asMember.isFinishing());
        // Leaving removes the member from the store's group.
        assertFalse(g.members.contains(c.id));

        signIn(owner);
        // The owner's exit deletes the whole group from the store.
        info(g).findViewById(R.id.tv_exit).performClick();
        // the IM notice of the removal may toast on another open screen right after
        idleUntil("toast 已删除了该群", () -> ShadowToast.showedToast("已删除了该群"));
        assertFalse(server.store.groups.contains(g));
    }

    @Test
    public void addOnlyNonMembersAndKeepTwo() {
        Store.User owner = newUser(), a = newUser(), f = newUser();
        friends(owner, a, f);
        Store.Group g = group(owner, a);
        signIn(owner);
        QunXinxiActivity qx = info(g);
        // Two members fit without an expand cell.
        assertEquals("-1,-2," + owner.id + "," + a.id, cells(qx));
        tapCell(qx, 0);
        AddFriendActivity add = next(AddFriendActivity.class);
        // Existing members start out checked in the invite picker.
        idleUntil("friends, members checked", () -> contacts(add).getChildCount() == 2 && picked(contacts(add), a.nickname));
        tapName(contacts(add), a.nickname);
        add.findViewById(R.id.tv_yaoq).performClick();
        // With only an existing member tapped, there is nobody new to invite, and the screen
        // toasts instead of sending.
        assertEquals("请添加成员", lastToast());
        tapName(contacts(add), f.nickname);
        // A cap of 2 makes adding f a third member too many; the cap is raised again before the
        // retry.
        g.maxusers = 2;
        add.findViewById(R.id.tv_yaoq).performClick();
        awaitToast("群成员已满，请升级");
        g.maxusers = 100;
        add.findViewById(R.id.tv_yaoq).performClick();
        idleUntil("invited", add::isFinishing);
        assertEquals("邀请成功", lastToast());
        result(qx, add);
        idleUntil("three members", () -> cells(qx).equals("-1,-2," + owner.id + "," + a.id + "," + f.id));

        // The delete cell opens the same picker listing only the non-owner members a and f.
        tapCell(qx, 1);
        AddFriendActivity remove = next(AddFriendActivity.class);
        idleUntil("members", () -> contacts(remove).getChildCount() == 2);
        tapName(contacts(remove), a.nickname);
        tapName(contacts(remove), f.nickname);
        remove.findViewById(R.id.tv_yaoq).performClick();
        // Removing both would leave only the owner, so the screen refuses; deselecting f leaves
        // just a to remove.
        assertEquals("群聊人数不能低于2人", lastToast());
        tapName(contacts(remove), f.nickname);
        remove.findViewById(R.id.tv_yaoq).performClick();
        idleUntil("removed", remove::isFinishing);
        result(qx, remove);
        idleUntil("two members", () -> cells(qx).equals("-1,-2," + owner.id + "," + f.id));
        // The member order stays the owner, then f.
        assertEquals(java.util.Arrays.asList(owner.id, f.id), g.members);
    }
}
