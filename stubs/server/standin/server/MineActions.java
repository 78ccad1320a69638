/* Stand-in server: the user service's profile actions (nickname, WeChat id, phone, head picture, feedback) and collections. */
package standin.server;

import standin.server.StandInServer.Action;
import standin.server.StandInServer.Refused;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class MineActions {
    static void register(final StandInServer server) {
        final Store store = server.store;
        server.action("updateUserNickname.action", new Action() {
            public Object run(Call c) throws Refused {
                if (c.field("nickname").trim().isEmpty()) {
                    throw new Refused("昵称不能为空");
                }
                c.user().nickname = c.field("nickname");
                return null;
            }
        });
        server.action("updateWeixinId.action", new Action() {
            public Object run(Call c) throws Refused {
                c.user().weixinid = c.field("weixinid");
                return null;
            }
        });
        server.action("doBindingMobile.action", new Action() {
            public Object run(Call c) throws Refused {
                String mobile = c.field("mobile");
                AccountActions.checkCode(store, mobile, "3", c.field("code"));
                Store.User other = store.byMobile(mobile);
                if (other != null && other != c.user()) {
                    throw new Refused("该手机号已被绑定");
                }
                c.user().mobile = mobile;
                store.smsCodes.remove(mobile + "/3");
                return null;
            }
        });
        server.action("doFileUpload.action", new Action() {
            public Object run(Call c) throws Refused {
                byte[] file = part(c, "fileurl");
                if (file == null || file.length == 0) {
                    throw new Refused("请选择文件");
                }
                String path = "upload/" + store.newId() + ".jpg";
                store.files.put(path, file);
                return Store.map("content", path);
            }
        });
        server.action("updateHeadimg.action", new Action() {
            public Object run(Call c) throws Refused {
                if (!store.files.containsKey(c.field("headimg"))) {
                    throw new Refused("头像不存在");
                }
                c.user().headimg = c.field("headimg");
                return Store.map("content", c.user().headimg);
            }
        });
        server.action("doUserFeedback.action", new Action() {
            public Object run(Call c) throws Refused {
                store.feedback.add(Store.map("userid", c.user().id, "content", c.field("content")));
                return null;
            }
        });
        server.action("getUserCollectList.action", new Action() {
            public Object run(Call c) throws Refused {
                List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
                for (int i = store.collections.size() - 1; i >= 0; i--) {
                    Store.Collection entry = store.collections.get(i);
                    if (entry.owner.equals(c.user().id) && entry.nickname.contains(c.field("nickname"))) {
                        mine.add(entry.model());
                    }
                }
                int size = number(c.header("pagesize"), 20);
                int from = (number(c.header("page"), 1) - 1) * size;
                return mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()));
            }
        });
        server.action("getUserCollectInfo.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.Collection entry = collection(store, c);
                List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                for (Store.Collection item : entry.items.isEmpty() ? Arrays.asList(entry) : entry.items) {
                    items.add(item.model());
                }
                return items;
            }
        });
        server.action("deleteCollectMessage.action", new Action() {
            public Object run(Call c) throws Refused {
                store.collections.remove(collection(store, c));
                return null;
            }
        });
    }

    /** The caller's collection named by the collectid field. */
    private static Store.Collection collection(Store store, Call c) throws Refused {
        for (Store.Collection entry : store.collections) {
            if (entry.id.equals(c.field("collectid")) && entry.owner.equals(c.user().id)) {
                return entry;
            }
        }
        throw new Refused("收藏不存在");
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The content of the multipart part with this name, or null. */
    static byte[] part(Call c, String name) {
        int b = c.contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String mark = "--" + c.contentType.substring(b + 9).replace("\"", "");
        for (String section : new String(c.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(mark))) {
            int head = section.indexOf("\r\n\r\n");
            if (head > 0 && section.substring(0, head).contains("name=\"" + name + "\"")) {
                String content = section.substring(head + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
