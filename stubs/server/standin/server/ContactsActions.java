/* Stand-in server: the contacts service (friends, friend requests, phone-contact matching, my groups; the user search is RechargeActions') and the group search and join of the message service. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Action;
import standin.server.StandInServer.Refused;

class ContactsActions {
    static void register(final StandInServer server) {
        final Store store = server.store;
        server.action("getFriendList.action", new Action() {
            public Object run(Call c) throws Refused {
                List<Object> list = new ArrayList<Object>();
                for (String id : store.friendsOf(c.user().id)) {
                    list.add(friend(store.byId(id), null));
                }
                return list;
            }
        });
        server.action("getFriendApplyList.action", new Action() {
            public Object run(Call c) throws Refused {
                String me = c.user().id;
                List<Object> list = new ArrayList<Object>();
                for (int i = store.friendApplies.size() - 1; i >= 0; i--) {
                    Store.FriendApply a = store.friendApplies.get(i);
                    if (a.to.equals(me)) {
                        list.add(friend(store.byId(a.from), a.status));
                    }
                }
                return list;
            }
        });
        server.action("getUnreadFriendApplyNumber.action", new Action() {
            public Object run(Call c) throws Refused {
                return Store.map("undealnumber", String.valueOf(pending(store, null, c.user().id).size()));
            }
        });
        server.action("doOperateApply.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.User me = c.user();
                String from = c.field("userid");
                String type = c.field("operatetype");
                List<Store.FriendApply> applies = pending(store, from, me.id);
                if (applies.isEmpty() || !("1".equals(type) || "2".equals(type))) {
                    throw new Refused("该好友申请已处理");
                }
                for (Store.FriendApply a : applies) {
                    a.status = type;
                }
                if ("1".equals(type) && !store.friendsOf(me.id).contains(from)) {
                    store.friendsOf(me.id).add(from);
                    store.friendsOf(from).add(me.id);
                }
                return "1".equals(type) ? "已同意" : "已拒绝";
            }
        });
        server.action("deleteFriend.action", new Action() {
            public Object run(Call c) throws Refused {
                String me = c.user().id;
                String other = c.field("userid");
                if (!store.friendsOf(me).remove(other)) {
                    throw new Refused("对方不是您的好友");
                }
                store.friendsOf(other).remove(me);
                return "删除成功";
            }
        });
        server.action("getGroupList.action", new Action() {
            public Object run(Call c) throws Refused {
                String me = c.user().id;
                List<Object> list = new ArrayList<Object>();
                for (Store.Group g : store.groups) {
                    if (g.members.contains(me)) {
                        list.add(Store.map("groupid", g.id, "hxgroupid", g.hxgroupid, "name", g.name, "type", String.valueOf(g.level)));
                    }
                }
                return list;
            }
        });
        server.action("doAddFriend.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.User me = c.user();
                Store.User other = store.byId(c.field("userid"));
                if (other == null) {
                    throw new Refused("用户不存在");
                }
                if (other == me) {
                    throw new Refused("不能添加自己为好友");
                }
                if (store.friendsOf(me.id).contains(other.id)) {
                    throw new Refused("对方已是您的好友");
                }
                if (pending(store, me.id, other.id).isEmpty()) {
                    Store.FriendApply a = new Store.FriendApply();
                    a.id = store.newId();
                    a.from = me.id;
                    a.to = other.id;
                    store.friendApplies.add(a);
                }
                return null;
            }
        });
        server.action("getLocalContactsList.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.User me = c.user();
                List<Map<String, String>> contacts = new Gson().fromJson(c.field("contactlist"),
                        new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                List<Object> notadded = new ArrayList<Object>();
                List<Object> added = new ArrayList<Object>();
                for (Map<String, String> contact : contacts == null ? new ArrayList<Map<String, String>>() : contacts) {
                    Store.User u = store.byMobile(contact.get("mobile"));
                    if (u == me) {
                        continue;
                    }
                    String status = u == null ? "0" : store.friendsOf(me.id).contains(u.id) ? "2" : "1";
                    (status.equals("1") ? notadded : added).add(Store.map("id", u == null ? "" : u.id,
                            "nickname", contact.get("nickname"), "mobile", contact.get("mobile"),
                            "firstname", contact.get("firstname"), "status", status));
                }
                return Store.map("notaddlist", notadded, "addedlist", added);
            }
        });
        server.action("queryGroup.action", new Action() {
            public Object run(Call c) throws Refused {
                c.user();
                Store.Group g = byGroupno(store, c.field("groupno"));
                return Store.map("id", g.id, "groupno", g.groupno, "name", g.name, "level", String.valueOf(g.level),
                        "membernumber", String.valueOf(g.members.size()), "maxusers", String.valueOf(g.maxusers),
                        "needconfirm", g.needconfirm ? "1" : "0", "mute", g.muteAll ? "1" : "0");
            }
        });
        server.action("doAddGroup.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.User me = c.user();
                Store.Group g = byGroupno(store, c.field("groupid"));
                if (g.members.contains(me.id)) {
                    throw new Refused("您已是该群成员");
                }
                if (g.needconfirm) {
                    Store.GroupApply a = new Store.GroupApply();
                    a.id = store.newId();
                    a.groupId = g.id;
                    a.userId = me.id;
                    a.inviteUserId = c.field("inviteuserid");
                    a.remark = c.field("remark");
                    store.groupApplies.add(a);
                    return Store.map("groupid", g.id, "name", g.name);
                }
                if (g.maxusers > 0 && g.members.size() >= g.maxusers) {
                    throw new Refused("群成员已满");
                }
                g.members.add(me.id);
                return Store.map("groupid", g.id, "name", g.name, "hxgroupid", g.hxgroupid);
            }
        });
    }

    /** The app's FriendsModel of a user, with the request's status when there is one. */
    private static Object friend(Store.User u, String status) {
        return Store.map("userid", u.id, "username", u.username, "nickname", u.nickname, "headimg", u.headimg, "mobile", u.mobile, "status", status);
    }

    /** Pending requests to the user, from the given user or (null) from anyone. */
    private static List<Store.FriendApply> pending(Store store, String from, String to) {
        List<Store.FriendApply> list = new ArrayList<Store.FriendApply>();
        for (Store.FriendApply a : store.friendApplies) {
            if (a.to.equals(to) && "0".equals(a.status) && (from == null || a.from.equals(from))) {
                list.add(a);
            }
        }
        return list;
    }

    private static Store.Group byGroupno(Store store, String groupno) throws Refused {
        for (Store.Group g : store.groups) {
            if (g.groupno != null && g.groupno.equals(groupno)) {
                return g;
            }
        }
        throw new Refused("群不存在");
    }
}
