package com.pribero.weiqunbao.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 描述:微信回调入口
 */
public class WXEntryActivity extends WXCallbackActivity {
}
