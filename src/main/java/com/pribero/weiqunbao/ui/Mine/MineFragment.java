/*
 * Shows the signed-in user's profile and routes taps to the screens that change it. setUpView
 * reads the user once from the host activity and fills the text views and avatar. After that, the
 * fragment keeps them current through EventBus: it registers in initView, receives UserInfoEvent
 * in onEvent, and unregisters in onDestroy. Each event carries a type code that picks which single
 * view to refresh, so one event never updates more than one view.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.model.UserModel;
import com.hyphenate.easeui.widget.EaseImageView;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.BaseFragment;
import com.pribero.weiqunbao.widgets.eventbus.UserInfoEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    @Bind(R.id.tv_weixin)
    TextView tv_weixin;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_nick_name)
    TextView tv_nick_name;
    @Bind(R.id.tv_mine_id)
    TextView tv_mine_id;
    @Bind(R.id.iv_mine_head)
    EaseImageView iv_mine_head;

    /**
     * Snapshot taken in setUpView. Later changes arrive as events and update the views, not this
     * object.
     */
    private UserModel mUser;
    public MineFragment() {
        super(R.layout.frag_mine);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setUpView() {
        mUser = ((BaseActivity)mActivity).getUserData();
        tv_weixin.setText(mUser.getWeixinid());
        tv_phone.setText(mUser.getMobile());
        tv_nick_name.setText(mUser.getNickname());
        // The username is shown with an "ID:" prefix, so "abc" appears as "ID:abc".
        tv_mine_id.setText("ID:"+mUser.getUsername());
        // The image URL is the server base from the pribero.server system property (or its
        // default), then the manager path, then the stored head image name. The default head
        // drawable shows while it loads.
        Glide.with(mActivity).load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "pribero_manager/" + mUser.getHeadimg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default_head).into(iv_mine_head);
    }

    @OnClick({R.id.ll_wechat,R.id.rl_mine_head,R.id.ll_qr_code, R.id.ll_bind_phone,R.id.tv_nick_name,R.id.ll_about_me,
            R.id.ll_collection,R.id.ll_setting})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.ll_wechat:
                //个人微信
                startActivity(ChangeNameActivity.class,"2");
                break;
            case R.id.rl_mine_head:
                //修改头像
                startActivity(ReplacePictureActivity.class);
                break;
            case R.id.tv_nick_name:
                //昵称
                startActivity(ChangeNameActivity.class,"1");
                break;
            case R.id.ll_bind_phone:
                //绑定手机
                startActivity(BindPhoneActivity.class);
                break;
            case R.id.ll_qr_code:
                //二维码
                HashMap<String,Object> m_code = new HashMap<String,Object>();
                m_code.put("type", 1);
                m_code.put("groupId", ((BaseActivity)mActivity).getUserData().getUsername());
                startActivity(QRcodeActivity.class,m_code);
                break;
            case R.id.ll_about_me:
                //关于我
                startActivity(AboutMeActivity.class);
                break;
            case R.id.ll_collection:
                startActivity(CollectionListActivity.class,true);
                break;
            case R.id.ll_setting:
                //设置
                startActivity(SettingActivity.class);
                break;
        }
    }

    public void onEvent(UserInfoEvent event) {
        // Codes other than "1" to "4" match no case and change nothing.
        switch (event.getType()) {
            case "1"://头像
                // Builds the same URL as setUpView, but from the event's new head image name.
                Glide.with(mActivity).load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "pribero_manager/" + event.getHeadimg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default_head).into(iv_mine_head);
                break;

            case "2"://微信
                tv_weixin.setText(event.getWeixinid());
                break;

            case "3"://昵称
                tv_nick_name.setText(event.getNickname());
                break;

            case "4"://手机
                tv_phone.setText(event.getMobile());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering ends event delivery, so onEvent stops touching views once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
