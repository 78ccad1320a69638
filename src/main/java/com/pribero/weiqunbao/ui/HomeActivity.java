/*
 * Hosts the four home tabs as fragments in fl_content. All four are created and hidden at start,
 * and each switch hides the current one and shows the chosen one, so each tab keeps its state. The
 * tabs array, the fragments array and currentTab share one index scheme from 0 to 3. A chat
 * message listener registered in initViews refreshes the news tab until onDestroy removes it.
 */
package com.pribero.weiqunbao.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.Contacts.ContactsListFragment;
import com.pribero.weiqunbao.ui.Mine.MineFragment;
import com.pribero.weiqunbao.ui.News.NewsListFragment;
import com.pribero.weiqunbao.ui.Recharge.RechargeFragment;

import java.util.List;

/**
 * 首页：消息、通讯录、充值、我的四个标签，切换时显示/隐藏对应的Fragment
 */
public class HomeActivity extends BaseActivity {
    @Bind({R.id.tv_tab_news, R.id.tv_tab_contacts, R.id.tv_tab_recharge, R.id.tv_tab_mine})
    TextView[] tabs;
    //通讯录标签上的新朋友红点
    @Bind(R.id.iv_contacts_dot)
    View iv_contacts_dot;
    /**
     * Indexed as in newTab: 0 news, 1 contacts, 2 recharge, 3 mine.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab shown yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;

    /**
     * The system creates the activity through this no-argument constructor, which fixes the
     * layout.
     */
    public HomeActivity() {
        super(R.layout.act_home);
    }

    @Override
    public void initViews() {
        // 四个标签一开始就创建（通讯录标签要先查出新朋友红点），只显示第一个
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = newTab(i);
            // Each fragment is added hidden in the same transaction, so none flashes before
            // showTab picks one.
            ft.add(R.id.fl_content, fragments[i]).hide(fragments[i]);
        }
        // commitAllowingStateLoss does not throw if the state was already saved; a change then
        // made may be lost on restore.
        ft.commitAllowingStateLoss();
        // Opens on the news tab; currentTab becomes 0 and its tab view is marked selected.
        showTab(0);
        // The listener is a field built when the activity is constructed, so it already exists
        // here; onDestroy removes it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @OnClick({R.id.tv_tab_news, R.id.tv_tab_contacts, R.id.tv_tab_recharge, R.id.tv_tab_mine})
    public void onClick(View view) {
        // Clicks are matched by view identity against the bound tabs, so the index found is the
        // one showTab needs.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                showTab(i);
            }
        }
    }

    /**
     * Any index other than 0, 1 or 2 falls to MineFragment, so only 0 to 3 make sense.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new NewsListFragment();
            case 1:
                return new ContactsListFragment();
            case 2:
                return new RechargeFragment();
            default:
                return new MineFragment();
        }
    }

    public void showTab(int index) {
        // Clicking the tab already shown does nothing, so no transaction is made.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // With currentTab 2 and index 0, fragment 2 is hidden and tab 2 deselected, then fragment
        // 0 is shown and tab 0 selected.
        if (currentTab >= 0) {
            ft.hide(fragments[currentTab]);
            tabs[currentTab].setSelected(false);
        }
        ft.show(fragments[index]).commitAllowingStateLoss();
        tabs[index].setSelected(true);
        currentTab = index;
    }

    /**
     * 通讯录标签的红点：有未处理的好友申请时显示
     */
    public void setIsRead(boolean isRead) {
        // true shows the dot and false removes it with GONE, so it takes no layout space.
        iv_contacts_dot.setVisibility(isRead ? View.VISIBLE : View.GONE);
    }

    /** 收到新消息时刷新消息标签 */
    private final EMMessageListener messageListener = new EMMessageListener() {
        // The SDK may call this off the main thread, so the refresh is posted to the UI thread;
        // fragments[0] is always the NewsListFragment from newTab(0).
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((NewsListFragment) fragments[0]).refresh();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initViews, so messages no longer reach this destroyed
        // screen.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
