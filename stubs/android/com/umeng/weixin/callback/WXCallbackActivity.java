/*
 * Stand-in for the UMeng share SDK's WeChat callback screen (WeChat sign-in and sharing are not
 * rebuilt here): it finishes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
