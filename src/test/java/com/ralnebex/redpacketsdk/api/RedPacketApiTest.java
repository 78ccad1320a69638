/*
 * Exercises RedPacketApi against a local test server whose base URL is handed over in the
 * redpacket.server system property. register points the SDK there and sets the current user. Each
 * test attaches a callback that records every result as one line in results. Assertions then read
 * those lines and the last request the server recorded. The calls answer asynchronously, so each
 * step waits with idleUntil for the expected result before checking it.
 */
package com.ralnebex.redpacketsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribero.weiqunbao.AppTest;
import com.ralnebex.redpacketsdk.RPInitRedPacketCallback;
import com.ralnebex.redpacketsdk.RedPacket;
import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.utils.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedPacketApiTest extends AppTest {
    /** The callback's calls, in order: the method's name and its values. */
    private final List<String> results = new ArrayList<>();
    private final RedPacketApi.ApiCallback callback = new RedPacketApi.ApiCallback() {
        public void onAuthInfoSuccess(String authInfo) {
            results.add("authInfo " + authInfo);
        }

        public void onAuthInfoError(String errorCode, String errorMsg) {
            results.add("authInfoError " + errorCode + " " + errorMsg);
        }

        public void onUploadAuthSuccess() {
            results.add("uploadAuth");
        }

        public void onUploadAuthError(String errorCode, String errorMsg) {
            results.add("uploadAuthError " + errorCode + " " + errorMsg);
        }

        public void onReceivePacketSuccess(Map<String, String> data) {
            results.add("receivePacket " + data);
        }

        public void onReceivePacketError(String errorCode, String errorMsg) {
            results.add("receivePacketError " + errorCode + " " + errorMsg);
        }
    };
    /**
     * One object, returned by initCurrentUserSync whenever the SDK asks, so the fields register
     * sets are the user the SDK sees.
     */
    private final RedPacketInfo user = new RedPacketInfo();

    /** Registers the current user, as the app does once at its start. */
    private void register(String userId, String nickname) {
        // A URL ending in "/" loses that slash here.
        System.setProperty("redpacket.server", server.url().replaceAll("/$", ""));
        user.currentUserId = userId;
        user.currentNickname = nickname;
        RedPacket.getInstance().initRedPacket(RuntimeEnvironment.getApplication(), new RPInitRedPacketCallback() {
            @Override
            public RedPacketInfo initCurrentUserSync() {
                return user;
            }
        });
    }

    /**
     * The newest request the server recorded; call it only after at least one request, since an
     * empty record has no index size() - 1.
     */
    private Map<String, Object> lastCall() {
        return server.store.redPacketCalls.get(server.store.redPacketCalls.size() - 1);
    }

    @After
    public void clearSetting() {
        // Cleared after each test so that a server address set in one test, such as the closed
        // port in the last test, does not carry over.
        System.clearProperty("redpacket.server");
    }

    @Test
    public void fourCallsAgainstTheStandIn() {
        register("10001", "小明");
        RedPacketApi api = new RedPacketApi();
        api.attach(callback);
        api.requestAuthInfo();
        idleUntil("auth info", () -> results.size() == 1);
        // The auth info must be exactly auth_type=AUTHACCOUNT&target_id= followed by digits; the
        // message argument shows the real line when it fails.
        assertTrue(results.get(0), results.get(0).matches("authInfo auth_type=AUTHACCOUNT&target_id=\\d+"));

        api.uploadAuthCode("code-1", "10001");
        idleUntil("upload", () -> results.size() == 2);
        assertEquals("uploadAuth", results.get(1));
        // The upload is also checked on the server side, where the recorded request carries the
        // code as auth_code.
        assertEquals("code-1", lastCall().get("auth_code"));

        api.receivePacket("rp-1");
        idleUntil("receive", () -> results.size() == 3);
        // The server answers rp-1 with error 3001, yet the request still carries the user's
        // nickname and "none" as the avatar.
        assertEquals("receivePacketError 3001 红包不存在或已过期", results.get(2));
        assertEquals("小明", lastCall().get("Nickname"));
        assertEquals("none", lastCall().get("Avatar"));

        api.logEvent("open", "rp-1");
        // logEvent gives no callback, so the wait is on the server's last recorded path instead of
        // on results.
        idleUntil("log", () -> "/log".equals(lastCall().get("path")));
        assertEquals("rp-1", lastCall().get("rpid"));
    }

    @Test
    public void emptyNicknameSendsTheUserIdAndDetachedApiStaysSilent() {
        register("10002", "");
        RedPacketApi api = new RedPacketApi();
        api.attach(callback);
        api.receivePacket("rp-2");
        idleUntil("receive", () -> results.size() == 1);
        // With an empty nickname, the request sends the user id, 10002, in its place.
        assertEquals("10002", lastCall().get("Nickname"));

        api.detach();
        // The request count before the call lets the wait see this request reach the server,
        // although no callback will come.
        int calls = server.store.redPacketCalls.size();
        api.requestAuthInfo();
        idleUntil("auth request", () -> server.store.redPacketCalls.size() > calls);
        // About 300 ms more are idled so a late answer has time to reach the detached callback;
        // results must still hold only the first line.
        long until = System.currentTimeMillis() + 300;
        idleUntil("the answer", () -> System.currentTimeMillis() > until);
        assertEquals(1, results.size());
    }

    @Test
    public void failedConnectionReportsCodeMinus103AndWritesTheErrorLog() throws Exception {
        register("10003", "小红");
        // Binding port 0 takes a free port, and closing it leaves a port that refuses connections.
        // This address overrides the one register set, so the auth request fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("redpacket.server", "http://127.0.0.1:" + closed.getLocalPort());
        RedPacketApi api = new RedPacketApi();
        api.attach(callback);
        api.requestAuthInfo();
        idleUntil("auth info error", () -> results.size() == 1);
        // A refused connection is reported with code -103 and this generic message.
        assertEquals("authInfoError -103 好像哪里出了点问题，请稍后再试。", results.get(0));
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), FileUtil.ERROR_LOG);
        String entry = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // The entry in the app's error log must name the event rp.error.be and the SDK's own
        // auth-request address, not the local port that was called.
        assertTrue(entry, entry.contains("\"event\":\"rp.error.be\"")
                && entry.contains("https://rpv2.ralnebex.com/api/hongbao/alipay/rp/auth-request"));
    }
}
