package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 聊天模块界面的基类
 */
public class EaseBaseActivity extends FragmentActivity {
}
