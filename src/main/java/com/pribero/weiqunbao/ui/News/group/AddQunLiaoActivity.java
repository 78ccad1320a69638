/*
 * Runs the join-group screen: a title bar with a cancel label and a scan icon, above a field for a
 * group number. A confirm tap checks that the trimmed number is non-empty, queries the group
 * through Retrofit and, on success, opens ScanResultsActivity with the found group. The scan icon
 * opens the QR scanner only when the camera is usable.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.SearchQunModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.Scan.ScanResultsActivity;
import com.pribero.weiqunbao.utils.DeviceUtil;
import com.pribero.weiqunbao.zxing.CaptureActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class AddQunLiaoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.et_qun_id)
    EditText et_qun_id;
    @Bind(R.id.tv_sure)
    TextView tv_sure;


    public AddQunLiaoActivity() {
        super(R.layout.act_add_qun_liao);
    }

    /**
     * Sets up the shared title bar: the left text becomes a cancel action, the right icon is
     * switched to the scan image and made visible, and all three clickable views route to onClick.
     */
    @Override
    public void initViews() {
        tv_left.setText("取消");
        tv_left.setOnClickListener(this);
        iv_right.setImageResource(R.drawable.ic_scan_code_white);
        iv_right.setOnClickListener(this);
        tv_title.setText("加入群聊");
        iv_right.setVisibility(View.VISIBLE);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                if (DeviceUtil.isCameraCanUse()) {
                    startActivityForResult(CaptureActivity.class, 1, 101);
                } else {
                    Toast.makeText(this, "请打开此应用的摄像头权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_sure:
                // Blank or whitespace-only input shows a prompt and sends no request; for example
                // "  " trims to empty.
                if (TextUtils.isEmpty(et_qun_id.getText().toString().trim())) {
                    Toast.makeText(this, "请输入群号", Toast.LENGTH_SHORT).show();
                } else {
                    searchGroup();
                }
                break;
        }
    }

    private void searchGroup() {
        // Sends the same trimmed group number that onClick just checked to the group query
        // endpoint.
        Call<ResultResponse<SearchQunModel>> searchGroup = ApiImpl.getQunMessageApi("queryGroup.action").queryGroup(et_qun_id.getText().toString().trim());
        searchGroup.enqueue(new ResultCallback<ResultResponse<SearchQunModel>>() {
            @Override
            public void onSuc(Response<ResultResponse<SearchQunModel>> response) {
                SearchQunModel model = response.body().getResult();
                // The result screen receives the group number as id, type 3, and the whole group
                // model under the searchUserModel key.
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", model.getGroupno());
                map.put("type", 3);
                map.put("searchUserModel", model);
                startActivity(ScanResultsActivity.class, map);
            }

            @Override
            public void onFail(String error) {
                // A failure only shows the message, so the screen stays open for another try.
                JUtils.Toast(error);
            }
        });
    }
}
