/*
 * Edits either the user's display name inside a group or the group's own name, chosen by a type
 * passed in the launching intent. getIntentData reads the intent's serialized map and registers
 * with EventBus. initViews then shapes the title, save button and input from that state, and the
 * save button sends the trimmed text to the matching server action. On success the new name goes
 * back to the caller as the "data" result extra and is posted as a ChangeQunNameEvent before the
 * screen closes. RemoveMenberEvent and OwnerExitQroupEvent for the same group also close the
 * screen, and onDestroy undoes the registration.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.widgets.eventbus.ChangeQunNameEvent;
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeNicknameActivity extends BaseActivity implements View.OnClickListener {
    private int type = 1;//1:我的名字的修改，2：群名字的修改

    @Bind(R.id.et_nickname)
    EditText et_nickname;

    private String name;//名字
    private String groupId;//ID
    private boolean isCanEdit;//修改
    private String hxgroudId;

    public ChangeNicknameActivity() {
        super(R.layout.act_change_nickname);
    }

    /**
     * Registration here is paired with the unregister in onDestroy. When extras exist, the "data"
     * map must hold type and isCanEdit, because casting a missing entry to int or boolean unboxes
     * null and throws. Without extras, type stays 1 and the strings stay null.
     */
    @Override
    public void getIntentData() {
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getExtras().getSerializable("data");
            groupId = (String) map.get("groupId");
            type = (int) map.get("type");
            name = (String) map.get("name");
            hxgroudId = (String) map.get("hxgroudId");
            isCanEdit = (boolean) map.get("isCanEdit");
        }
    }

    @Override
    public void initViews() {
        // Only types 1 and 2 set a title. For type 2 without edit rights no save button is added,
        // so the read-only name can never be submitted. Any other type skips the switch and only
        // fills in the text.
        switch (type) {
            case 1:
                initTitle("我的群昵称");
                mTitle.setTv_right("保存", this);
                break;
            case 2:
                initTitle("群聊名称");
                if (isCanEdit) {
                    mTitle.setTv_right("保存", this);
                    et_nickname.setEnabled(true);
                } else {
                    et_nickname.setEnabled(false);
                }
                break;
        }
        et_nickname.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Whitespace-only input counts as empty, so "   " shows a prompt and sends
                // nothing.
                if (TextUtils.isEmpty(et_nickname.getText().toString().trim())) {
                    JUtils.Toast("请输入名称");
                    return;
                }
                if (type == 2) {//群名修改
                    changeQunName();
                } else {
                    changeNickName();
                }
                break;
        }
    }

    //群名修改
    private void changeQunName() {
        Call<ResultResponse> changeName = ApiImpl.getQunMessageApi("updateGroupName.action").updateGroupName(groupId, et_nickname.getText().toString().trim());
        // The text is read again inside the callbacks, so the result extra and the event carry
        // whatever the field holds when the response arrives.
        changeName.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("修改成功");
                Intent intent = new Intent();
                intent.putExtra("data", et_nickname.getText().toString().trim());
                setResult(RESULT_OK, intent);
                // The second argument marks which name changed: "1" for the group name here, "2"
                // for the member nickname in changeNickName.
                EventBus.getDefault().post(new ChangeQunNameEvent(et_nickname.getText().toString().trim(), "1"));
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    //群里的昵称
    private void changeNickName() {
        Call<ResultResponse> changeName = ApiImpl.getQunMessageApi("updateGroupDisplayName.action").updateGroupDisplayName(groupId, et_nickname.getText().toString().trim());
        changeName.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("修改成功");
                Intent intent = new Intent();
                intent.putExtra("data", et_nickname.getText().toString().trim());
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new ChangeQunNameEvent(et_nickname.getText().toString().trim(), "2"));
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }


    /**
     * Only an event whose hxid matches this group's hxgroudId closes the screen. The toast appears
     * only when the event names this class, so other matching screens close silently.
     */
    public void onEvent(RemoveMenberEvent event) {
        if (!TextUtils.isEmpty(hxgroudId) && hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(ChangeNicknameActivity.class.getName()))
                JUtils.Toast("您已不是该群的成员");
            finish();
        }
    }

    public void onEvent(OwnerExitQroupEvent event) {
        if (!TextUtils.isEmpty(hxgroudId) && hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(ChangeNicknameActivity.class.getName()))
                JUtils.Toast("群主解散了该群");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
