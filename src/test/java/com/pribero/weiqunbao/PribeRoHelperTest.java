/*
 * Checks that group commands and removal messages reaching the signed-in IM client become EventBus
 * events naming the front screen, and that leaving groups on the server does too. The test
 * registers itself with EventBus, its onEvent methods collect events in arrival order, and event
 * picks the nth of a type.
 */
package com.pribero.weiqunbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.pribero.weiqunbao.ui.News.PushMessageActivity;
import com.pribero.weiqunbao.widgets.eventbus.GroupAdminSetEvent;
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import standin.server.Store;

public class PribeRoHelperTest extends AppTest {
    private final List<Object> events = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T event(Class<T> type, int nth) {
        for (Object e : events) {
            // nth counts down only on matching events, so nth 1 returns the second event of that
            // type.
            if (type.isInstance(e) && nth-- == 0) {
                return (T) e;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public void onEvent(GroupAdminSetEvent event) {
        events.add(event);
    }

    public void onEvent(RemoveMenberEvent event) {
        events.add(event);
    }

    public void onEvent(OwnerExitQroupEvent event) {
        events.add(event);
    }

    private static Store.Group group(Store.User... members) {
        Store.Group g = new Store.Group();
        synchronized (server.store) {
            g.id = server.store.newId();
            // The IM group id is built from the new store id, so each group gets a distinct one.
            g.hxgroupid = "2" + g.id + "0";
            g.name = "群" + g.id;
            // The first member passed becomes the owner.
            g.owner = members[0].id;
            for (Store.User u : members) {
                g.members.add(u.id);
            }
            server.store.groups.add(g);
        }
        return g;
    }

    @Test
    public void groupCommandsAndRemovalsPostEventsNamingTheFrontScreen() {
        Store.User owner = newUser();
        Store.User me = newUser();
        Store.Group g = group(owner, me);
        Store.Group other = group(owner, me);
        // The messages are sent as the owner so that they reach me when me signs in below.
        signIn(owner);
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.setChatType(EMMessage.ChatType.GroupChat);
        cmd.addBody(new EMCmdMessageBody("groupAdminSetMsg"));
        cmd.setTo(g.hxgroupid);
        cmd.setAttribute("groupAdminPersonId", me.id);
        EMClient.getInstance().chatManager().sendMessage(cmd);
        EMMessage removal = EMMessage.createTxtSendMessage("退出了该群", g.hxgroupid);
        removal.setChatType(EMMessage.ChatType.GroupChat);
        removal.setAttribute("removeGroupMsg", "退出了该群");
        removal.setAttribute("removePersonId", owner.id + "," + me.id);
        EMClient.getInstance().chatManager().sendMessage(removal);

        start(PushMessageActivity.class);
        // Registration comes after the screen starts, so the events caught name
        // PushMessageActivity as the front screen.
        EventBus.getDefault().register(this);
        signIn(me);
        // One event for the admin command and one for the removal text.
        idleUntil("two events", () -> events.size() == 2);
        assertEquals(me.id, event(GroupAdminSetEvent.class, 0).getUserIds());
        RemoveMenberEvent removed = event(RemoveMenberEvent.class, 0);
        assertEquals(PushMessageActivity.class.getName(), removed.getClassName());
        assertEquals(g.hxgroupid, removed.getHxid());
        assertEquals(owner.id + "," + me.id, removed.getIds());

        synchronized (server.store) {
            // me leaves g and the other group is deleted from the store; the app notices this
            // itself, posting a removal and an owner-exit event, so the count reaches four.
            g.members.remove(me.id);
            server.store.groups.remove(other);
        }
        idleUntil("left both groups", () -> events.size() == 4);
        RemoveMenberEvent gone = event(RemoveMenberEvent.class, 1);
        // A removal found this way names the group but carries no ids, unlike the one from the
        // message.
        assertEquals(Arrays.asList(g.hxgroupid, null), Arrays.asList(gone.getHxid(), gone.getIds()));
        assertEquals(other.hxgroupid, event(OwnerExitQroupEvent.class, 0).getHxid());
        assertEquals(PushMessageActivity.class.getName(), event(OwnerExitQroupEvent.class, 0).getClassName());
        EventBus.getDefault().unregister(this);
        // After leaving, the IM client no longer knows group g.
        assertNull(EMClient.getInstance().groupManager().getGroup(g.hxgroupid));
    }
}
