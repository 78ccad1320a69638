/* Stand-in server: the IM server behind the Hyphenate stand-in (login with the app's fixed IM password, nick). */
package standin.server;

import standin.server.StandInServer.Action;
import standin.server.StandInServer.Refused;

class ImActions {
    /** The one IM password the app uses for every user. */
    static final String IM_PASSWORD = "123456";

    static void register(final StandInServer server) {
        final Store store = server.store;
        server.imAction("login", new Action() {
            public Object run(Call c) throws Refused {
                if (store.byId(c.field("username")) == null || !IM_PASSWORD.equals(c.field("password"))) {
                    throw new Refused("用户名或密码错误");
                }
                return null;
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
    }
}
