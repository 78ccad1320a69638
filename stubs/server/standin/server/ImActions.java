/*
 * Stand-in server: the IM server behind the Hyphenate stand-in. Login with the app's fixed IM
 * password opens a session (a newer login of the same user ends the older one); messages are
 * kept in each recipient's inbox until the client's poll takes them; group messages go to every
 * member of the backend's group; the poll also answers the user's groups and those left since
 * the last poll, and the groups whose push is off.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.server.StandInServer.Action;
import standin.server.StandInServer.Refused;

class ImActions {
    /** The one IM password the app uses for every user. */
    static final String IM_PASSWORD = "123456";

    static void register(final StandInServer server) {
        final Store store = server.store;
        /** Messages waiting for each user, by user id. */
        final Map<String, List<JsonElement>> inbox = new HashMap<String, List<JsonElement>>();
        /** Each user's IM groups at the last poll (hxgroupid to name), by user id. */
        final Map<String, Map<String, String>> seenGroups = new HashMap<String, Map<String, String>>();
        /** Each user's groups with push off, by user id. */
        final Map<String, Set<String>> noPush = new HashMap<String, Set<String>>();
        server.imAction("login", new Action() {
            public Object run(Call c) throws Refused {
                String id = c.field("username");
                if (store.byId(id) == null || !IM_PASSWORD.equals(c.field("password"))) {
                    throw new Refused("用户名或密码错误");
                }
                String session = UUID.randomUUID().toString();
                store.imSessions.put(id, session);
                seenGroups.put(id, groupsOf(store, id));
                return Store.map("session", session, "groups", list(seenGroups.get(id)), "nopush", new ArrayList<String>(noPushOf(noPush, id)));
            }
        });
        server.imAction("nick", new Action() {
            public Object run(Call c) throws Refused {
                Store.User user = store.byId(c.field("username"));
                if (user == null) {
                    throw new Refused("用户不存在");
                }
                user.nickname = c.field("nickname");
                return null;
            }
        });
        server.imAction("send", new Action() {
            public Object run(Call c) throws Refused {
                String from = session(store, c);
                JsonObject message = new JsonParser().parse(c.field("message")).getAsJsonObject();
                String to = message.get("to").getAsString();
                List<String> recipients = new ArrayList<String>();
                if ("Chat".equals(message.get("chatType").getAsString())) {
                    if (store.byId(to) == null) {
                        throw new Refused("用户不存在");
                    }
                    recipients.add(to);
                } else {
                    Store.Group group = store.groupById(to);
                    if (group == null || !group.members.contains(from)) {
                        throw new Refused("您不在该群中");
                    }
                    recipients.addAll(group.members);
                    recipients.remove(from);
                }
                message.addProperty("from", from);
                for (String r : recipients) {
                    if (!inbox.containsKey(r)) {
                        inbox.put(r, new ArrayList<JsonElement>());
                    }
                    inbox.get(r).add(message);
                }
                return null;
            }
        });
        server.imAction("poll", new Action() {
            public Object run(Call c) throws Refused {
                String id = c.field("username");
                if (store.byId(id) == null) {
                    return Store.map("disconnected", 207);
                }
                if (!c.field("session").equals(store.imSessions.get(id))) {
                    return Store.map("disconnected", 206);
                }
                Map<String, String> before = seenGroups.containsKey(id) ? seenGroups.get(id) : new HashMap<String, String>();
                Map<String, String> now = groupsOf(store, id);
                List<Object> removed = new ArrayList<Object>();
                List<Object> destroyed = new ArrayList<Object>();
                for (Map.Entry<String, String> g : before.entrySet()) {
                    if (!now.containsKey(g.getKey())) {
                        (store.groupById(g.getKey()) == null ? destroyed : removed).add(Store.map("id", g.getKey(), "name", g.getValue()));
                    }
                }
                seenGroups.put(id, now);
                List<JsonElement> messages = inbox.remove(id);
                return Store.map("messages", messages == null ? new ArrayList<JsonElement>() : messages, "groups", list(now),
                        "removed", removed, "destroyed", destroyed, "nopush", new ArrayList<String>(noPushOf(noPush, id)));
            }
        });
        server.imAction("nopush", new Action() {
            public Object run(Call c) throws Refused {
                String id = session(store, c);
                Set<String> set = noPushOf(noPush, id);
                for (String group : c.field("groups").split(",")) {
                    if (group.isEmpty()) {
                        continue;
                    }
                    if ("true".equals(c.field("nopush"))) {
                        set.add(group);
                    } else {
                        set.remove(group);
                    }
                }
                return new ArrayList<String>(set);
            }
        });
    }

    /** The user of the request's session. */
    private static String session(Store store, Call c) throws Refused {
        String id = c.field("username");
        if (!c.field("session").equals(store.imSessions.get(id))) {
            throw new Refused("未登录");
        }
        return id;
    }

    /** The backend's groups that the user is a member of: hxgroupid to name. */
    private static Map<String, String> groupsOf(Store store, String userId) {
        Map<String, String> groups = new HashMap<String, String>();
        for (Store.Group g : store.groups) {
            if (g.members.contains(userId)) {
                groups.put(g.hxgroupid, g.name == null ? "" : g.name);
            }
        }
        return groups;
    }

    private static List<Object> list(Map<String, String> groups) {
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, String> g : groups.entrySet()) {
            list.add(Store.map("id", g.getKey(), "name", g.getValue()));
        }
        return list;
    }

    private static Set<String> noPushOf(Map<String, Set<String>> noPush, String userId) {
        if (!noPush.containsKey(userId)) {
            noPush.put(userId, new LinkedHashSet<String>());
        }
        return noPush.get(userId);
    }
}
