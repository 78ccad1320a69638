/*
 * Lets the user pick a user to gift to (转赠) and hands that user back to the calling screen as the
 * activity result. initViews fills listdata from getLargessUserList.action and shows it in
 * rv_people. Tapping the search bar opens a popup, and a query typed there is sent to
 * doSearchUser.action, with the results filling search_data. Tapping a row in either list puts
 * that SearchUserModel under the "data" extra with RESULT_OK and finishes. The popup, its
 * EditText, list and adapter are built on the first showPop and reused, so those fields stay null
 * until then.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoApplication;
import com.pribero.weiqunbao.adapter.IncreasePeopleAdapter;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.model.SearchUserModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 选择要转赠的用户
 */
public class IncreasePeopleActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayoutManager linearLayoutManager;
    @Bind(R.id.rv_people)
    RecyclerView rv_people;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    private EditText et_enter_search;
    private IncreasePeopleAdapter mAdapter;
    /**
     * Backs searchAdapter; it is emptied each time the popup opens and replaced on each successful
     * search.
     */
    private ArrayList<SearchUserModel> search_data = new ArrayList<>();
    /**
     * Backs mAdapter and is refilled in place by increaseUser, so the adapter keeps pointing at
     * the same list object.
     */
    private ArrayList<SearchUserModel> listdata = new ArrayList<>();
    private PopupWindow pop_search;
    private RecyclerView rv_search;
    private IncreasePeopleAdapter searchAdapter;

    public IncreasePeopleActivity() {
        super(R.layout.act_increase_people);
    }

    @Override
    public void initViews() {
        initTitle("选择转赠用户");
        linearLayoutManager = new LinearLayoutManager(this);
        rv_people.setLayoutManager(linearLayoutManager);
        mAdapter = new IncreasePeopleAdapter(this, listdata);
        rv_people.setAdapter(mAdapter);
        mAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                Intent intent = new Intent();
                // The cast requires SearchUserModel to be Serializable; the caller reads the
                // chosen user from the "data" extra.
                intent.putExtra("data", (Serializable) listdata.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ll_search.setOnClickListener(this);
        // The request is sent only after mAdapter is attached, so the callback's
        // notifyDataSetChanged refreshes a live list.
        increaseUser();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // tv_enter_cancel exists only inside the popup layout, so this case can fire only
            // after showPop has created pop_search.
            case R.id.tv_enter_cancel:
                pop_search.dismiss();
                break;
            case R.id.ll_search:
                showPop();
                break;
        }
    }

    /**
     * Opens the search popup, building it on the first call and on later calls only clearing the
     * old query and results before showing it again.
     */
    private void showPop() {
        search_data.clear();
        // The setup below runs once per activity; later calls skip straight to the reset and show
        // steps.
        if (pop_search == null) {
            View v_search = LayoutInflater.from(this).inflate(R.layout.dia_add_friend_search, null);
            rv_search = (RecyclerView) v_search.findViewById(R.id.rv_search);
            et_enter_search = (EditText) v_search.findViewById(R.id.et_enter_search);
            et_enter_search.setHint("输入昵称，微信号，手机号，用户ID");
            TextView tv_enter_cancel = (TextView) v_search.findViewById(R.id.tv_enter_cancel);
            tv_enter_cancel.setOnClickListener(this);
            et_enter_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置软键盘的搜索按钮
            et_enter_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    //按回车键时候搜索
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        searchPeople(et_enter_search.getText().toString().trim());
                    }
                    // Returning false leaves the key event unconsumed, so the editor's default
                    // action handling still runs after the search is sent.
                    return false;
                }
            });
            searchAdapter = new IncreasePeopleAdapter(this, search_data);
            searchAdapter.setOnCustomListener(new OnCustomListener() {
                @Override
                public void onCustomerListener(View v, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) search_data.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            rv_search.setLayoutManager(new LinearLayoutManager(this));
            rv_search.setAdapter(searchAdapter);
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The visible display frame starts below the status bar, so its top equals the status
            // bar height in pixels.
            int statusBarHeight = frame.top;
            // Popup height is the device height minus dim173 minus the status bar. For example,
            // with a 1920 px screen, dim173 at 300 px and a 60 px status bar, the popup is 1560 px
            // tall and full width.
            pop_search = new PopupWindow(v_search, PribeRoApplication.getInstance().getDeviceWidth(), PribeRoApplication.getInstance().getDeviceHeight() - getResources().getDimensionPixelOffset(R.dimen.dim173) - statusBarHeight);
            pop_search.setOutsideTouchable(true);
            pop_search.setFocusable(true);
            // On older Android versions a PopupWindow only dismisses on outside touches or the
            // back key when it has a background drawable.
            pop_search.setBackgroundDrawable(new BitmapDrawable());
            pop_search.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            // Each setSoftInputMode call replaces the previous mode, so the popup ends up using
            // SOFT_INPUT_ADJUST_PAN.
            pop_search.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Clears the previous query, and the refresh shows the list emptied at the top of showPop,
        // so reopening never shows stale results.
        et_enter_search.setText("");
        searchAdapter.notifyDataSetChanged();
        // ll_search only supplies the window token; NO_GRAVITY with offset 0,0 places the popup at
        // the window's top-left corner.
        pop_search.showAtLocation(ll_search, Gravity.NO_GRAVITY, 0, 0);
        // Posting the call lets it run after the popup has been shown, so the keyboard appears for
        // the popup's EditText.
        ll_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                //自动打开软键盘
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden, and hides it when it is
                // already showing.
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Sends the trimmed query, which may be an empty string. A success replaces search_data, while
     * a failure shows a toast and keeps the previous results.
     */
    private void searchPeople(String searchInfo) {
        Call<ResultListResponse<SearchUserModel>> search = ApiImpl.getContactsApi("doSearchUser.action").getSearchUser(searchInfo);
        search.enqueue(new ResultCallback<ResultListResponse<SearchUserModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<SearchUserModel>> response) {
                search_data.clear();
                search_data.addAll(response.body().getResult());
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }

    //获取送赠好友列表
    private void increaseUser() {
        // Requests the full list with an empty string argument.
        Call<ResultListResponse<SearchUserModel>> getLargessUserList = ApiImpl.getContactsApi("getLargessUserList.action").getLargessUserList("");
        getLargessUserList.enqueue(new ResultCallback<ResultListResponse<SearchUserModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<SearchUserModel>> response) {
                // Clearing before addAll makes a repeated load replace the list instead of
                // appending duplicates.
                listdata.clear();
                listdata.addAll(response.body().getResult());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }
}
