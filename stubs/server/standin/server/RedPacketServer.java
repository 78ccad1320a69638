/*
 * Stand-in server: the red-packet service at https://rpv2.ralnebex.com (a billing stand-in: no money
 * exists here). The auth request answers a fresh auth string, the auth confirm and the event log are
 * taken, and receiving a packet is always refused. Every call is kept in Store.redPacketCalls.
 * Answers are {code ("0000" for success), message, data}.
 */
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

class RedPacketServer implements HttpHandler {
    private static final String OK = "0000";
    private final Store store;
    private final Gson gson = new Gson();

    private RedPacketServer(Store store) {
        this.store = store;
    }

    static void register(StandInServer server, HttpServer http) {
        RedPacketServer handler = new RedPacketServer(server.store);
        http.createContext("/api/hongbao/", handler);
        http.createContext("/log", handler);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        Call call = new Call(store, exchange.getRequestHeaders(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
        Map<String, Object> answer;
        synchronized (store) {
            answer = answer(exchange.getRequestURI().getPath(), call);
        }
        StandInServer.reply(exchange, 200, gson.toJson(answer).getBytes("UTF-8"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> answer(String path, Call c) throws IOException {
        if (path.equals("/api/hongbao/alipay/rp/auth-request")) {
            String target = store.newId();
            store.redPacketCalls.add(Store.map("path", path, "target_id", target));
            return Store.map("code", OK, "message", "成功", "data", "auth_type=AUTHACCOUNT&target_id=" + target);
        }
        if (path.equals("/api/hongbao/alipay/rp/auth-confirm")) {
            store.redPacketCalls.add(Store.map("path", path, "user_id", c.field("user_id"), "auth_code", c.field("auth_code")));
            return Store.map("code", OK, "message", "授权成功");
        }
        if (path.equals("/api/hongbao/receive")) {
            store.redPacketCalls.add(Store.map("path", path, "ID", c.field("ID"), "Nickname", c.field("Nickname"),
                    "Avatar", c.field("Avatar")));
            return Store.map("code", "3001", "message", "红包不存在或已过期");
        }
        if (path.equals("/log")) {
            Map<String, Object> event = gson.fromJson(new String(c.body, "UTF-8"), Map.class);
            event.put("path", path);
            store.redPacketCalls.add(event);
            return Store.map("code", OK, "message", "成功");
        }
        return Store.map("code", "404", "message", "未知的请求：" + path);
    }
}
