package com.ralnebex.redpacketsdk;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The red-packet part's entry. The app registers its context and the callback that names the
 * current user; every SDK request goes through the Volley queue made here. When the setting
 * redpacket.server is given, the queue sends the requests for https://rpv2.ralnebex.com to it.
 */
public class RedPacket {
    private static final String SERVER = "https://rpv2.ralnebex.com";
    private static final RedPacket instance = new RedPacket();
    private Context context;
    private RequestQueue requestQueue;
    private RPInitRedPacketCallback initCallback;

    public static RedPacket getInstance() {
        return instance;
    }

    public synchronized void initRedPacket(Context context, RPInitRedPacketCallback callback) {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        this.context = context.getApplicationContext();
        this.initCallback = callback;
        requestQueue = Volley.newRequestQueue(this.context, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String server = System.getProperty("redpacket.server");
                return server == null ? originalUrl : originalUrl.replace(SERVER, server);
            }
        }));
    }

    public Context getContext() {
        return context;
    }

    public RPInitRedPacketCallback getRPInitRedPacketCallback() {
        return initCallback;
    }

    public void addToRequestQueue(Request<?> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
