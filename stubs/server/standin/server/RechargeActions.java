/*
 * Stand-in server: the recharge actions (packages, top-up orders, giving points, questions) and the
 * user's points and user search that the recharge screens read. Payment is a billing stand-in: an
 * order is made with a QR text and a terminal id and stays unpaid, so no points are ever added.
 */
package standin.server;

import standin.server.StandInServer.Action;
import standin.server.StandInServer.Refused;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RechargeActions {
    static void register(final StandInServer server) {
        final Store store = server.store;
        server.action("getRechargeRoleList.action", new Action() {
            public Object run(Call c) {
                return store.rechargeRoles;
            }
        });
        server.action("doRecharge.action", new Action() {
            public Object run(Call c) throws Refused {
                double amount = number(c.field("score"));
                if (!(amount > 0) || Double.isInfinite(amount)) {
                    throw new Refused("请输入正确的充值金额");
                }
                if (!"1".equals(c.field("paytype")) && !"2".equals(c.field("paytype"))) {
                    throw new Refused("请选择支付方式");
                }
                Store.Order order = new Store.Order();
                order.id = store.newId();
                order.userId = c.user().id;
                order.amount = amount;
                order.paytype = c.field("paytype");
                order.terminalId = "T" + order.id;
                order.qrCode = ("2".equals(order.paytype) ? "wechat" : "alipay") + "-pay:order=" + order.id + "&amount=" + amount;
                store.orders.add(order);
                return Store.map("qr_code", order.qrCode, "terminal_id", order.terminalId);
            }
        });
        server.action("getUserScore.action", new Action() {
            public Object run(Call c) throws Refused {
                return Store.map("score", String.valueOf(c.user().score));
            }
        });
        server.action("doLargessScore.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.User me = c.user();
                Store.User to = store.byId(c.field("userid"));
                if (to == null) {
                    throw new Refused("用户不存在");
                }
                double score = number(c.field("score"));
                if (!(score > 0) || score != Math.floor(score) || Double.isInfinite(score)) {
                    throw new Refused("请输入正确的转赠积分");
                }
                if (me.score < score) {
                    throw new Refused("当前积分不足，请充值");
                }
                me.score -= (int) score;
                to.score += (int) score;
                return null;
            }
        });
        server.action("getLargessUserList.action", new Action() {
            public Object run(Call c) throws Refused {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (String id : store.friendsOf(c.user().id)) {
                    list.add(searchUser(store.byId(id)));
                }
                return list;
            }
        });
        server.action("doSearchUser.action", new Action() {
            public Object run(Call c) throws Refused {
                String search = c.field("search").trim();
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Store.User u : store.users) {
                    if (!search.isEmpty() && (search.equals(u.id) || search.equals(u.username) || search.equals(u.mobile)
                            || search.equals(u.weixinid) || u.nickname.contains(search))) {
                        list.add(searchUser(u));
                    }
                }
                return list;
            }
        });
        server.action("getRechargeQuestionList.action", new Action() {
            public Object run(Call c) {
                return store.rechargeQuestions;
            }
        });
    }

    /** The fields the app's SearchUserModel reads. */
    static Map<String, Object> searchUser(Store.User u) {
        return Store.map("userid", u.id, "username", u.username, "nickname", u.nickname, "headimg", u.headimg);
    }

    /** The number in the text, NaN when there is none. */
    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
