/* Stand-in server: the account actions of the base and other services (SMS codes, register, login, passwords, texts). */
package standin.server;

import standin.server.StandInServer.Action;
import standin.server.StandInServer.Refused;

class AccountActions {
    static void register(final StandInServer server) {
        final Store store = server.store;
        server.action("doSendSms.action", new Action() {
            public Object run(Call c) throws Refused {
                String mobile = c.field("mobile");
                String type = c.field("sendtype");
                if (!mobile.matches("1\\d{10}")) {
                    throw new Refused("手机号不合法");
                }
                if ("1".equals(type) && store.byMobile(mobile) != null) {
                    throw new Refused("该手机号已注册");
                }
                if ("2".equals(type) && store.byMobile(mobile) == null) {
                    throw new Refused("该手机号未注册");
                }
                store.sendSms(mobile, type);
                return Store.map("content", "验证码已发送");
            }
        });
        server.action("doCheckVercode.action", new Action() {
            public Object run(Call c) throws Refused {
                checkCode(store, c.field("mobile"), c.field("sendtype"), c.field("code"));
                return "验证码正确";
            }
        });
        server.action("doRegister.action", new Action() {
            public Object run(Call c) throws Refused {
                String mobile = c.field("mobile");
                checkCode(store, mobile, "1", c.field("code"));
                if (store.byMobile(mobile) != null) {
                    throw new Refused("该手机号已注册");
                }
                checkPasswords(c);
                store.smsCodes.remove(mobile + "/1");
                return store.addUser(mobile, c.field("password")).model();
            }
        });
        server.action("login.action", new Action() {
            public Object run(Call c) throws Refused {
                Store.User user = store.byMobile(c.field("mobile"));
                if (user == null || !user.password.equals(c.field("password"))) {
                    throw new Refused("手机号或密码错误");
                }
                return user.model();
            }
        });
        server.action("updatePassword.action", new Action() {
            public Object run(Call c) throws Refused {
                String mobile = c.field("mobile");
                checkCode(store, mobile, "2", c.field("code"));
                Store.User user = store.byMobile(mobile);
                if (user == null) {
                    throw new Refused("该手机号未注册");
                }
                checkPasswords(c);
                user.password = c.field("password");
                store.smsCodes.remove(mobile + "/2");
                return user.model();
            }
        });
        server.action("getUserProtocolInfo.action", new Action() {
            public Object run(Call c) {
                return Store.map("content", store.protocolText);
            }
        });
        server.action("getAboutUsInfo.action", new Action() {
            public Object run(Call c) {
                return Store.map("content", store.aboutText);
            }
        });
    }

    static void checkCode(Store store, String mobile, String type, String code) throws Refused {
        String sent = store.smsCode(mobile, type);
        if (sent == null || !sent.equals(code)) {
            throw new Refused("验证码错误");
        }
    }

    private static void checkPasswords(Call c) throws Refused {
        if (c.field("password").isEmpty()) {
            throw new Refused("请输入密码");
        }
        if (!c.field("password").equals(c.field("password2"))) {
            throw new Refused("两次输入的密码不一致");
        }
    }
}
