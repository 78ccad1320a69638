/*
 * Stand-in server: the message service's actions of the news tab and the chat (group details
 * for the conversations, push messages, mute state, collecting messages), and the operator's
 * console entry that publishes a push message to a user: POST /im/operator/push with the form
 * fields userid, title and content.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.server.StandInServer.Action;
import standin.server.StandInServer.Refused;

class NewsActions {
    static void register(final StandInServer server) {
        final Store store = server.store;
        server.action("getHomeGroupList.action", new Action() {
            public Object run(Call c) throws Refused {
                String me = c.user().id;
                List<Object> list = new ArrayList<Object>();
                for (String id : c.field("hxgroupids").split(",")) {
                    Store.Group g = id.isEmpty() ? null : store.groupById(id);
                    if (g == null || !g.members.contains(me)) {
                        continue;
                    }
                    long expires = g.created + g.alldays * GroupActions.DAY;
                    String nickname = g.displayNames.containsKey(me) ? g.displayNames.get(me) : store.byId(me).nickname;
                    list.add(Store.map("id", g.id, "groupid", g.id, "hxgroupid", g.hxgroupid, "name", g.name, "groupno", g.groupno,
                            "type", String.valueOf(g.level), "maxusers", String.valueOf(g.maxusers), "nickname", nickname,
                            "expiredate", date(expires), "isexpire", expires < System.currentTimeMillis() ? "1" : "0",
                            "ismute", g.muted.contains(me) ? "1" : "0"));
                }
                return list;
            }
        });
        server.action("getMyMessageList.action", new Action() {
            public Object run(Call c) throws Refused {
                String me = c.user().id;
                List<Store.PushMessage> mine = new ArrayList<Store.PushMessage>();
                for (Store.PushMessage m : store.pushMessages) {
                    if (m.userId.equals(me)) {
                        mine.add(0, m);
                    }
                }
                int page = Math.max(1, number(c.header("page"), 1));
                int size = Math.max(1, number(c.header("pagesize"), 20));
                List<Object> list = new ArrayList<Object>();
                for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                    Store.PushMessage m = mine.get(i);
                    list.add(Store.map("id", m.id, "title", m.title, "content", m.content, "createDate", date(m.time), "status", m.status));
                }
                return list;
            }
        });
        server.action("doOperateMessage.action", new Action() {
            public Object run(Call c) throws Refused {
                String me = c.user().id;
                for (Store.PushMessage m : store.pushMessages) {
                    if (m.id.equals(c.field("messageid")) && m.userId.equals(me)) {
                        m.status = "1";
                        return null;
                    }
                }
                throw new Refused("消息不存在");
            }
        });
        server.action("getGroupMuteStatus.action", new Action() {
            public Object run(Call c) throws Refused {
                String me = c.user().id;
                Store.Group g = store.groupById(c.field("groupid"));
                if (g == null || !g.members.contains(me)) {
                    throw new Refused("您已不是该群的成员");
                }
                boolean manager = me.equals(g.owner) || g.admins.contains(me);
                return Store.map("mute", g.muteAll && !manager ? "1" : "0", "ismute", g.muted.contains(me) ? "1" : "0");
            }
        });
        server.action("doMessageCollect.action", new Action() {
            public Object run(Call c) throws Refused {
                String me = c.user().id;
                JsonArray items;
                try {
                    items = new JsonParser().parse(c.field("collectlist")).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new Refused("收藏内容有误");
                }
                if (items.size() == 0) {
                    throw new Refused("收藏内容有误");
                }
                Store.Collection entry = collection(store, me, items.get(0).getAsJsonObject());
                for (int i = 0; items.size() > 1 && i < items.size(); i++) {
                    entry.items.add(collection(store, me, items.get(i).getAsJsonObject()));
                }
                store.collections.add(entry);
                return null;
            }
        });
        server.imAction("operator/push", new Action() {
            public Object run(Call c) throws Refused {
                if (store.byId(c.field("userid")) == null) {
                    throw new Refused("用户不存在");
                }
                Store.PushMessage m = new Store.PushMessage();
                m.id = store.newId();
                m.userId = c.field("userid");
                m.title = c.field("title");
                m.content = c.field("content");
                store.pushMessages.add(m);
                return m.id;
            }
        });
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A collected message as the chat sent it. */
    private static Store.Collection collection(Store store, String owner, JsonObject o) {
        Store.Collection item = new Store.Collection();
        item.id = store.newId();
        item.owner = owner;
        item.type = text(o, "type");
        item.headimg = text(o, "headimg");
        item.nickname = text(o, "nickname");
        item.createDate = date(System.currentTimeMillis());
        item.content = text(o, "content");
        item.collecturl = text(o, "collecturl");
        item.duration = text(o, "duration");
        item.videopicurl = text(o, "videopicurl");
        return item;
    }
}
