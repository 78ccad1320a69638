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

    /** A friend request from one user to another; status "0" pending, "1" accepted, "2" refused. */
    public static class FriendApply {
        public String id;
        public String from;
        public String to;
        public String status = "0";
        public long time = System.currentTimeMillis();
    }

    /** A group: the backend's record, which the IM side follows for membership. */
    public static class Group {
        public String id;
        public String hxgroupid;
        public String groupno;
        public String name;
        public String owner;
        /** Every member's id, the owner first. */
        public final List<String> members = new ArrayList<String>();
        public final List<String> admins = new ArrayList<String>();
        /** Members who may invite others. */
        public final List<String> inviters = new ArrayList<String>();
        public final List<String> muted = new ArrayList<String>();
        /** Each member's nickname in this group, by user id. */
        public final Map<String, String> displayNames = new HashMap<String, String>();
        public boolean muteAll;
        public boolean needconfirm;
        public String descr = "";
        public String setmealid;
        public int level = 1;
        public int maxusers;
        public long created = System.currentTimeMillis();
        public int alldays;
    }

    /** A request to join a group; status "0" pending, "1" accepted, "2" refused. */
    public static class GroupApply {
        public String id;
        public String groupId;
        public String userId;
        public String inviteUserId;
        public String remark;
        public String status = "0";
        public long time = System.currentTimeMillis();
        /** Who accepted or refused it. */
        public String adminId;
    }

    public final List<User> users = new ArrayList<User>();
    /** Each user's friends' ids, by user id. */
    public final Map<String, List<String>> friends = new HashMap<String, List<String>>();
    public final List<FriendApply> friendApplies = new ArrayList<FriendApply>();
    public final List<Group> groups = new ArrayList<Group>();
    public final List<GroupApply> groupApplies = new ArrayList<GroupApply>();
    /** SMS codes by mobile + "/" + send type. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Uploaded files by their path under the file host's prefixes. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    public String protocolText = "<h3>用户服务协议</h3><p>欢迎使用微群宝。注册即表示您同意遵守本协议。</p>";
    public String aboutText = "微群宝：群聊、好友与付费群管理。";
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
        u.id = newId();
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

    /** The friends' ids of the user, never null. */
    public synchronized List<String> friendsOf(String userId) {
        List<String> list = friends.get(userId);
        if (list == null) {
            list = new ArrayList<String>();
            friends.put(userId, list);
        }
        return list;
    }

    public synchronized Group groupById(String id) {
        for (Group g : groups) {
            if (g.id.equals(id) || g.hxgroupid.equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** A fresh id for any record. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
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

    /** The IM session of each logged-in user, by user id: a login elsewhere replaces it. */
    public final Map<String, String> imSessions = new HashMap<String, String>();
    /** The red-packet service's calls, oldest first: each its path and the values sent. */
    public final List<Map<String, Object>> redPacketCalls = new ArrayList<Map<String, Object>>();

    /** A top-up order; status "0" unpaid. The payment is a billing stand-in, so none is ever paid. */
    public static class Order {
        public String id;
        public String userId;
        public double amount;
        /** "2" WeChat, "1" Alipay. */
        public String paytype;
        public String qrCode;
        public String terminalId;
        public String status = "0";
        public long time = System.currentTimeMillis();
    }

    public final List<Order> orders = new ArrayList<Order>();
    /** The top-up packages: points and their price in yuan. */
    public final List<Map<String, Object>> rechargeRoles = new ArrayList<Map<String, Object>>(java.util.Arrays.asList(
            map("score", "100", "price", "10"), map("score", "500", "price", "50"), map("score", "1000", "price", "100")));
    /** The top-up questions and their answers. */
    public final List<Map<String, Object>> rechargeQuestions = new ArrayList<Map<String, Object>>(java.util.Arrays.asList(
            map("title", "积分有什么用？", "content", "积分用于创建群、升级群和续费群，也可以转赠给好友。"),
            map("title", "如何充值积分？", "content", "选择充值额度或输入金额，选择支付方式后扫码支付。"),
            map("title", "积分可以转赠吗？", "content", "可以，在充值页点击右上角的转赠，选择好友并输入积分。")));

    /** A message the operator pushed to a user; status "0" unread, "1" read. */
    public static class PushMessage {
        public String id;
        public String userId;
        public String title;
        public String content;
        public String status = "0";
        public long time = System.currentTimeMillis();
    }

    public final List<PushMessage> pushMessages = new ArrayList<PushMessage>();

    /**
     * A collected entry of a user (owner): one chat message, or several bundled together, whose
     * items the details screen lists. The other fields are those of the app's CollectionModel.
     */
    public static class Collection {
        public String id;
        public String owner;
        /** "1" text, "2" image, "3" voice, "4" video, "5" expression. */
        public String type;
        /** The sender's head picture (relative path) and nickname. */
        public String headimg = "";
        public String nickname = "";
        /** "yyyy-MM-dd HH:mm:ss" */
        public String createDate;
        public String content = "";
        /** Absolute URLs of the image, voice or video file and of the video's picture. */
        public String collecturl = "";
        /** Seconds of a voice or video item. */
        public String duration = "";
        public String videopicurl = "";
        public final List<Collection> items = new ArrayList<Collection>();

        public Map<String, Object> model() {
            return Store.map("id", id, "type", type, "headimg", headimg, "nickname", nickname, "createDate", createDate,
                    "number", String.valueOf(Math.max(1, items.size())), "content", content, "collecturl", collecturl,
                    "duration", duration, "videopicurl", videopicurl);
        }
    }

    /** Every user's collections, the newest last. */
    public final List<Collection> collections = new ArrayList<Collection>();
    /** Feedback sent by users: userid and content. */
    public final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
}
