/* Stand-in server: the in-memory state that every request reads and changes. */
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {
    public static class User {
        public String id;
        public String username;
        public String nickname;
        public String headimg = "";
        public String mobile;
        public String weixinid = "";
        public String password;
        public String token;
        public int score;

        /** The fields the app's UserModel reads. */
        public Map<String, Object> model() {
            return Store.map("id", id, "username", username, "nickname", nickname, "headimg", headimg,
                    "mobile", mobile, "weixinid", weixinid, "token", token);
        }
    }

    public final List<User> users = new ArrayList<User>();
    /** SMS codes by mobile + "/" + send type. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Uploaded files by their path under the file host's prefixes. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    public String protocolText = "<h3>用户服务协议</h3><p>欢迎使用微群宝。注册即表示您同意遵守本协议。</p>";
    public String aboutText = "<p>微群宝：群聊、好友与付费群管理。</p>";
    private final Random random = new Random();
    private int nextId = 10001;

    public synchronized User byToken(String token) {
        for (User u : users) {
            if (u.token != null && u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byId(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User addUser(String mobile, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.username = "wq" + u.id;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        u.mobile = mobile;
        u.password = password;
        u.token = UUID.randomUUID().toString();
        users.add(u);
        return u;
    }

    /** Makes, keeps and logs a 6-digit code for the phone and send type. */
    public synchronized String sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + type, code);
        System.out.println("SMS to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    public synchronized String smsCode(String mobile, String type) {
        return smsCodes.get(mobile + "/" + type);
    }

    /** A map of alternating keys and values, in that order. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
