/*
 * Stand-in server (not the real backend): plays, in memory and in one process, the app's backend
 * (accessPortal.action, dispatched on the "service" and "action" headers, answering
 * {code, msg, result}), the IM server behind the Hyphenate stand-in (paths under /im/), and the
 * file host (/pribero_manager/, /manager/, /pic_manager/, /app_manager/). The SMS gateway is a
 * stand-in too: codes are kept and printed on this log. Start: StandInServer [port].
 */
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer implements AutoCloseable {
    /** One backend action: answers the result, or throws Refused with the message for the user. */
    public interface Action {
        Object run(Call call) throws Refused;
    }

    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    /** Services that answer without a logged-in user. */
    private static final String[] OPEN_SERVICES = {"/http/pribero/base", "/http/pribero/other"};
    private static final String[] FILE_PREFIXES = {"/pribero_manager/", "/manager/", "/pic_manager/", "/app_manager/"};

    public final Store store = new Store();
    private final Map<String, Action> actions = new HashMap<String, Action>();
    private final Map<String, Action> imActions = new HashMap<String, Action>();
    private final Gson gson = new Gson();
    private final HttpServer http;

    public StandInServer(int port) throws IOException {
        AccountActions.register(this);
        ContactsActions.register(this);
        MineActions.register(this);
        GroupActions.register(this);
        ImActions.register(this);
        RechargeActions.register(this);
        NewsActions.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        RedPacketServer.register(this, http);
        http.createContext("/pribero_api/http/accessPortal/accessPortal.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                backend(exchange);
            }
        });
        http.createContext("/im/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                im(exchange);
            }
        });
        for (final String prefix : FILE_PREFIXES) {
            http.createContext(prefix, new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    byte[] data = store.files.get(exchange.getRequestURI().getPath().substring(prefix.length()));
                    reply(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data);
                }
            });
        }
        http.start();
        System.out.println("stand-in server on " + url());
    }

    /** The address to give the app's pribero.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void action(String name, Action action) {
        actions.put(name, action);
    }

    public void imAction(String name, Action action) {
        imActions.put(name, action);
    }

    private void backend(HttpExchange exchange) throws IOException {
        Call call = new Call(store, exchange.getRequestHeaders(), exchange.getRequestHeaders().getFirst("Content-Type"), read(exchange));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        try {
            String service = call.header("service");
            Action action = actions.get(call.header("action"));
            if (action == null) {
                throw new Refused("未知的请求：" + service + " " + call.header("action"));
            }
            boolean open = false;
            for (String s : OPEN_SERVICES) {
                open |= s.equals(service);
            }
            if (!open) {
                call.user();
            }
            Object result;
            synchronized (store) {
                result = action.run(call);
            }
            answer.put("code", "OK");
            answer.put("msg", "操作成功");
            answer.put("result", result);
        } catch (Refused e) {
            answer.put("code", "FAILED");
            answer.put("msg", e.getMessage());
        }
        reply(exchange, 200, gson.toJson(answer).getBytes("UTF-8"));
    }

    private void im(HttpExchange exchange) throws IOException {
        Call call = new Call(store, exchange.getRequestHeaders(), exchange.getRequestHeaders().getFirst("Content-Type"), read(exchange));
        Action action = imActions.get(exchange.getRequestURI().getPath().substring("/im/".length()));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        try {
            if (action == null) {
                throw new Refused("unknown IM call " + exchange.getRequestURI().getPath());
            }
            Object result;
            synchronized (store) {
                result = action.run(call);
            }
            answer.put("error", 0);
            answer.put("result", result);
        } catch (Refused e) {
            answer.put("error", 202);
            answer.put("msg", e.getMessage());
        }
        reply(exchange, 200, gson.toJson(answer).getBytes("UTF-8"));
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}
