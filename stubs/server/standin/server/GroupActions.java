/* Stand-in server: the group actions of the message service (set meals, create, info, members, roles,
 * settings, join approvals, levels and renewals, paid in points). */
package standin.server;

import standin.server.StandInServer.Action;
import standin.server.StandInServer.Refused;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class GroupActions {
    /** The set meals: id, tier ("1" low, "2" high), level, max members, score, time limit ("1" one month, "2" three). */
    static final String[][] MEALS = {
            {"1", "1", "0", "50", "10", "1"},
            {"2", "1", "1", "100", "30", "1"},
            {"3", "1", "2", "200", "80", "2"},
            {"4", "2", "3", "500", "150", "1"},
            {"5", "2", "4", "1000", "300", "2"},
            {"6", "2", "5", "2000", "600", "2"}};
    static final long DAY = 24L * 3600 * 1000;

    static void register(final StandInServer server) {
        final Store store = server.store;
        server.action("getGroupSetMealList.action", new Action() {
            public Object run(Call c) {
                List<Object> list = new ArrayList<Object>();
                for (String[] m : MEALS) {
                    if (m[1].equals(c.field("type"))) {
                        list.add(meal(m));
                    }
                }
                return list;
            }
        });
        server.action("doCreateGroup.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.User me = c.user();
                String[] m = meal(c.field("setmealid"));
                List<String> ids = users(store, c.field("userids"));
                ids.remove(me.id);
                if (ids.isEmpty()) {
                    throw new Refused("请添加成员");
                }
                if (ids.size() + 1 > Integer.parseInt(m[3])) {
                    throw new Refused("群成员已满，请升级");
                }
                pay(me, "0".equals(m[2]) ? 0 : Integer.parseInt(m[4]));
                Store.Group g = new Store.Group();
                g.id = store.newId();
                g.hxgroupid = "2" + g.id + "0";
                g.groupno = "8" + g.id;
                g.owner = me.id;
                g.members.add(me.id);
                g.members.addAll(ids);
                g.inviters.addAll(ids);
                StringBuilder name = new StringBuilder(me.nickname);
                for (int i = 0; i < ids.size() && i < 2; i++) {
                    name.append("、").append(store.byId(ids.get(i)).nickname);
                }
                g.name = name.toString();
                setMeal(g, m);
                g.alldays = days(m);
                store.groups.add(g);
                return Store.map("name", g.name, "groupid", g.id, "hxgroupid", g.hxgroupid);
            }
        });
        server.action("getGroupInfo.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.User me = c.user();
                Store.Group g = group(store, c, 4);
                int unread = 0;
                for (Store.GroupApply a : store.groupApplies) {
                    if (of(g, a) && "0".equals(a.status)) {
                        unread++;
                    }
                }
                List<Object> members = new ArrayList<Object>();
                for (String id : g.members) {
                    members.add(member(store, g, id));
                }
                return Store.map("id", g.id, "groupno", g.groupno, "level", String.valueOf(g.level),
                        "mytype", String.valueOf(role(g, me.id)), "name", g.name, "unreadcount", String.valueOf(unread),
                        "membernumber", String.valueOf(g.members.size()), "content", g.descr,
                        "nickname", displayName(store, g, me.id), "usedays", String.valueOf(usedays(g)),
                        "alldays", String.valueOf(g.alldays), "needconfirm", g.needconfirm ? "1" : "0",
                        "mute", g.muteAll ? "1" : "0", "maxusers", String.valueOf(g.maxusers), "memberlist", members);
            }
        });
        server.action("getGroupMemberList.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 4);
                List<Object> admins = new ArrayList<Object>();
                List<Object> users = new ArrayList<Object>();
                for (String id : g.members) {
                    int role = role(g, id);
                    if (role > 1) {
                        (role == 2 ? admins : users).add(member(store, g, id));
                    }
                }
                return Store.map("owner", member(store, g, g.owner), "adminlist", admins, "userlist", users);
            }
        });
        server.action("doInviteGroupMembers.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 3);
                List<String> ids = users(store, c.field("userids"));
                ids.removeAll(g.members);
                if (ids.isEmpty()) {
                    throw new Refused("请添加成员");
                }
                if (usedays(g) >= g.alldays) {
                    throw new Refused("群聊已到期，请续费");
                }
                if (g.members.size() + ids.size() > g.maxusers) {
                    throw new Refused("群成员已满，请升级");
                }
                g.members.addAll(ids);
                g.inviters.addAll(ids);
                return null;
            }
        });
        server.action("deleteGroupMembers.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 2);
                List<String> ids = users(store, c.field("userids"));
                ids.retainAll(g.members);
                if (ids.contains(g.owner) || ids.contains(c.user().id) || ids.isEmpty()) {
                    throw new Refused("请选择成员");
                }
                if (g.members.size() - ids.size() < 2) {
                    throw new Refused("群聊人数不能低于2人");
                }
                for (String id : ids) {
                    leave(g, id);
                }
                return null;
            }
        });
        server.action("doSetGroupAdmin.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 1);
                replace(g.admins, g, users(store, c.field("userids")));
                return null;
            }
        });
        server.action("doSetGroupInvite.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 1);
                replace(g.inviters, g, users(store, c.field("userids")));
                return null;
            }
        });
        server.action("doSetGroupMute.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 2);
                replace(g.muted, g, users(store, c.field("userids")));
                return null;
            }
        });
        server.action("doMuteGroup.action", new Action() {
            public Object run(Call c) throws Refused {
                group(store, c, 2).muteAll = "1".equals(c.field("type"));
                return null;
            }
        });
        server.action("doOperateGroupMessage.action", new Action() {
            public Object run(Call c) throws Refused {
                group(store, c, 1).needconfirm = "1".equals(c.field("operatetype"));
                return null;
            }
        });
        server.action("getGroupApplyList.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 2);
                List<Object> list = new ArrayList<Object>();
                for (Store.GroupApply a : store.groupApplies) {
                    if (of(g, a)) {
                        Store.User u = store.byId(a.userId);
                        Store.User inviter = a.inviteUserId == null ? null : store.byId(a.inviteUserId);
                        Store.User admin = a.adminId == null ? null : store.byId(a.adminId);
                        list.add(0, Store.map("id", a.id, "nickname", u.nickname,
                                "inviternickname", inviter == null ? "" : inviter.nickname,
                                "remark", a.remark == null ? "" : a.remark, "status", a.status,
                                "adminnickname", admin == null ? "" : admin.nickname));
                    }
                }
                return Store.map("isexpired", usedays(g) >= g.alldays ? "1" : "0",
                        "isfullmember", g.members.size() >= g.maxusers ? "1" : "0", "applylist", list);
            }
        });
        server.action("doOperateGroupApply.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 2);
                Store.GroupApply apply = null;
                for (Store.GroupApply a : store.groupApplies) {
                    if (of(g, a) && a.id.equals(c.field("applyid"))) {
                        apply = a;
                    }
                }
                if (apply == null || !"0".equals(apply.status)) {
                    throw new Refused("该申请已处理");
                }
                boolean accept = "1".equals(c.field("operatetype"));
                if (accept && !g.members.contains(apply.userId)) {
                    if (g.members.size() >= g.maxusers) {
                        throw new Refused("群成员已满，请升级");
                    }
                    g.members.add(apply.userId);
                    g.inviters.add(apply.userId);
                }
                apply.status = accept ? "1" : "2";
                apply.adminId = c.user().id;
                return null;
            }
        });
        server.action("updateGroupName.action", new Action() {
            public Object run(Call c) throws Refused {
                group(store, c, 2).name = c.field("nickname");
                return null;
            }
        });
        server.action("updateGroupDisplayName.action", new Action() {
            public Object run(Call c) throws Refused {
                group(store, c, 4).displayNames.put(c.user().id, c.field("nickname"));
                return null;
            }
        });
        server.action("updateGroupDescr.action", new Action() {
            public Object run(Call c) throws Refused {
                group(store, c, 2).descr = c.field("descr");
                return null;
            }
        });
        server.action("doExitGroup.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 4);
                if (g.owner.equals(c.user().id)) {
                    store.groups.remove(g);
                } else {
                    leave(g, c.user().id);
                }
                return null;
            }
        });
        server.action("getGroupUpgradeInfo.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 1);
                String[] current = meal(g.setmealid);
                List<Object> list = new ArrayList<Object>();
                if ("1".equals(c.field("type"))) {
                    list.add(meal(current));
                }
                for (String[] m : MEALS) {
                    if (m[1].equals(c.field("type")) && Integer.parseInt(m[2]) > g.level) {
                        list.add(meal(m));
                    }
                }
                Map<String, Object> info = info(g, list);
                info.put("setmealtimelimit", current[5]);
                info.put("maxusers", String.valueOf(g.maxusers));
                info.put("setmealscore", current[4]);
                return info;
            }
        });
        server.action("getGroupRenewInfo.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 1);
                List<Object> list = new ArrayList<Object>();
                for (String[] m : MEALS) {
                    if (m[1].equals(c.field("type")) && Integer.parseInt(m[3]) >= g.members.size()) {
                        list.add(meal(m));
                    }
                }
                return info(g, list);
            }
        });
        server.action("doGroupRenew.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 1);
                String[] m = meal(c.field("setmealid"));
                if (Integer.parseInt(m[3]) < g.members.size()) {
                    throw new Refused("群成员已超过该套餐人数");
                }
                pay(c.user(), Integer.parseInt(m[4]));
                g.alldays = Math.max(g.alldays, usedays(g)) + days(m);
                setMeal(g, m);
                return null;
            }
        });
        server.action("doGroupUpgrade.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Group g = group(store, c, 1);
                String[] m = meal(c.field("setmealid"));
                if (Integer.parseInt(m[2]) <= g.level) {
                    throw new Refused("请选择更高的等级");
                }
                pay(c.user(), Integer.parseInt(m[4]));
                g.alldays = Math.max(g.alldays, usedays(g)) + days(m);
                setMeal(g, m);
                return null;
            }
        });
    }

    /** The group named by the "groupid" field (server or IM id), if the caller's role is at most maxRole. */
    static Store.Group group(Store store, Call c, int maxRole) throws Refused {
        Store.Group g = store.groupById(c.field("groupid"));
        if (g == null) {
            throw new Refused("该群不存在");
        }
        int role = role(g, c.user().id);
        if (role == 0) {
            throw new Refused("您不是该群的成员");
        }
        if (role > maxRole) {
            throw new Refused("您没有该权限");
        }
        return g;
    }

    /** 1 owner, 2 admin, 3 member who may invite, 4 member who may not, 0 not a member. */
    static int role(Store.Group g, String userId) {
        if (!g.members.contains(userId)) {
            return 0;
        }
        return g.owner.equals(userId) ? 1 : g.admins.contains(userId) ? 2 : g.inviters.contains(userId) ? 3 : 4;
    }

    static Map<String, Object> member(Store store, Store.Group g, String id) {
        Store.User u = store.byId(id);
        return Store.map("userid", u.id, "nickname", displayName(store, g, id), "headimg", u.headimg,
                "mobile", u.mobile, "type", String.valueOf(role(g, id)), "ismute", g.muted.contains(id) ? "1" : "0");
    }

    static String displayName(Store store, Store.Group g, String id) {
        String name = g.displayNames.get(id);
        return name == null || name.isEmpty() ? store.byId(id).nickname : name;
    }

    /** The known users among the comma-joined ids, once each. */
    static List<String> users(Store store, String ids) {
        List<String> list = new ArrayList<String>();
        for (String id : Arrays.asList(ids.split(","))) {
            if (store.byId(id) != null && !list.contains(id)) {
                list.add(id);
            }
        }
        return list;
    }

    /** Sets the role list to the given members, the owner left out. */
    static void replace(List<String> list, Store.Group g, List<String> ids) {
        ids.retainAll(g.members);
        ids.remove(g.owner);
        list.clear();
        list.addAll(ids);
    }

    static void leave(Store.Group g, String id) {
        g.members.remove(id);
        g.admins.remove(id);
        g.inviters.remove(id);
        g.muted.remove(id);
        g.displayNames.remove(id);
    }

    static boolean of(Store.Group g, Store.GroupApply a) {
        return g.id.equals(a.groupId) || g.hxgroupid.equals(a.groupId) || g.groupno.equals(a.groupId);
    }

    static int usedays(Store.Group g) {
        return (int) ((System.currentTimeMillis() - g.created) / DAY);
    }

    /** Level 0 runs seven days; the others one or three months. */
    static int days(String[] m) {
        return "0".equals(m[2]) ? 7 : "2".equals(m[5]) ? 90 : 30;
    }

    static void pay(Store.User user, int score) throws Refused {
        if (user.score < score) {
            throw new Refused("当前积分不足，请充值");
        }
        user.score -= score;
    }

    static void setMeal(Store.Group g, String[] m) {
        g.setmealid = m[0];
        g.level = Integer.parseInt(m[2]);
        g.maxusers = Integer.parseInt(m[3]);
    }

    static String[] meal(String id) throws Refused {
        for (String[] m : MEALS) {
            if (m[0].equals(id)) {
                return m;
            }
        }
        throw new Refused("套餐不存在");
    }

    static Map<String, Object> meal(String[] m) {
        return Store.map("id", m[0], "level", m[2], "maxnumber", m[3], "score", m[4], "timelimit", m[5]);
    }

    static Map<String, Object> info(Store.Group g, List<Object> list) {
        return Store.map("name", g.name, "membercount", String.valueOf(g.members.size()),
                "type", String.valueOf(g.level), "setmeallist", list);
    }
}
