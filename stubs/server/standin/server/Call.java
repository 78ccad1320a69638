/* Stand-in server: one backend or IM request, its headers and form fields. */
package standin.server;

import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class Call {
    private final Store store;
    private final Headers headers;
    public final String contentType;
    public final byte[] body;
    private final Map<String, String> fields = new HashMap<String, String>();

    Call(Store store, Headers headers, String contentType, byte[] body) throws UnsupportedEncodingException {
        this.store = store;
        this.headers = headers;
        this.contentType = contentType == null ? "" : contentType;
        this.body = body;
        if (this.contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, "UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The form field, or "" when it was not sent. */
    public String field(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    /** The user whose token came with the request. */
    public Store.User user() throws StandInServer.Refused {
        Store.User user = store.byToken(header("token"));
        if (user == null) {
            throw new StandInServer.Refused("登录已失效，请重新登录");
        }
        return user;
    }
}
