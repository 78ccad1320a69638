/*
 * Edits a group announcement. The launching intent's serialized map supplies the group id, the
 * current text and hxgroudId. initViews shows the text or a placeholder hint, and the save button
 * sends the trimmed text to the updateGroupDescr action. A successful reply returns the text as
 * the "data" result extra and closes the screen. Membership-removal or owner-exit events for the
 * same group close it too.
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
import com.pribero.weiqunbao.widgets.eventbus.OwnerExitQroupEvent;
import com.pribero.weiqunbao.widgets.eventbus.RemoveMenberEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeQunggActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_content)
    EditText et_content;

    private String content;
    private String groupId;
    private String hxgroudId;

    @Override
    public void getIntentData() {
        // Paired with the unregister in onDestroy. Without extras all three strings stay null, so
        // group events are ignored because hxgroudId is empty.
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getExtras().getSerializable("data");
            groupId = (String) map.get("groupId");
            content = (String) map.get("content");
            hxgroudId = (String) map.get("hxgroudId");
        }
    }

    public ChangeQunggActivity() {
        super(R.layout.act_qun_gonggao);
    }


    @Override
    public void initViews() {
        initTitle("群公告");
        mTitle.setTv_right("保存", this);
        // A null or empty announcement leaves the field blank with only the hint showing, so
        // saving without typing hits the empty check in onClick.
        if (TextUtils.isEmpty(content)) {
            et_content.setHint("未设置");
        } else {
            et_content.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    JUtils.Toast("请输入群公告");
                    return;
                }
                updateGroupDescr();
                break;
        }
    }

    private void updateGroupDescr() {
        Call<ResultResponse> groupDescr = ApiImpl.getQunMessageApi("updateGroupDescr.action").updateGroupDescr(groupId, et_content.getText().toString().trim());
        groupDescr.enqueue(new ResultCallback<ResultResponse>() {
            @Override
            public void onSuc(Response<ResultResponse> response) {
                JUtils.Toast("修改成功");
                Intent intent = new Intent();
                // Reads the field again when the reply arrives, so the returned text is whatever
                // the input holds at that moment.
                intent.putExtra("data", et_content.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    public void onEvent(RemoveMenberEvent event) {
        if (!TextUtils.isEmpty(hxgroudId) && hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(ChangeQunggActivity.class.getName()))
                JUtils.Toast("您已不是该群的成员");
            finish();
        }
    }

    /**
     * Toasts only when the event names this class, but finishes for any event that matches the
     * group.
     */
    public void onEvent(OwnerExitQroupEvent event) {
        if (!TextUtils.isEmpty(hxgroudId) && hxgroudId.equals(event.getHxid())) {
            if (event.getClassName().equals(ChangeQunggActivity.class.getName()))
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
