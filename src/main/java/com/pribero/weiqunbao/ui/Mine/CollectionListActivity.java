/*
 * Shows the user's collected items in a paged list with pull-to-refresh, scroll-to-load-more, a
 * search box and per-item delete. getUserCollectList fetches one page for the current page number
 * and search text. Refresh, search, cancel and delete reset page to 1 before calling it, while the
 * scroll listener advances it. Loading and deleting share one busy flag. A page-1 result replaces
 * the list and later pages are appended. The list object is shared with the adapter, so each
 * change is made in place and followed by notifyDataSetChanged.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.easeui.model.CollectionModel;
import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.adapter.CollectionListAdapter;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.retrofitapi.AccountApi;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.widgets.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 收藏
 */
public class CollectionListActivity extends BaseActivity {
    /**
     * Points at the most recently created instance. It is assigned in initViews and cleared when
     * that instance is destroyed.
     */
    public static CollectionListActivity instance=null;
    @Bind(R.id.sl_collection)
    SwipeRefreshLayout sl_collection;
    @Bind(R.id.rl_collection)
    RecyclerView rl_collection;
    @Bind(R.id.et_enter_search)
    EditText et_enter_search;
    @Bind(R.id.ll_white_background)
    LinearLayout ll_white_background;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_search_over)
    LinearLayout ll_search_over;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list handed to the adapter in initViews. It is never replaced, only cleared and
     * refilled, so the adapter keeps seeing the same object.
     */
    private ArrayList<CollectionModel> mCollectionList;
    private CollectionListAdapter mAdapter;
    /**
     * One busy flag guards both list loading and deletion. While any request is in flight, further
     * load or delete calls are dropped, not queued. Both callbacks reset it, and a load that ends
     * after the page or filter changed loads them again.
     */
    private boolean logining =false;
    /**
     * One-based page requested next. A value of 1 means the response replaces the list instead of
     * being appended.
     */
    private int page=1;
    /**
     * Search filter sent with every list request. It is an empty string when no search is active,
     * is set on the search key and is cleared by cancel.
     */
    private String searchContent="";

    /**
     * Read from the "data" intent extra, false when absent. It is passed to the adapter and
     * stamped on an item with setChat before that item's detail screen opens.
     */
    private boolean type =false;

    public CollectionListActivity() {
        super(R.layout.act_collection_list);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        type = getIntent().getBooleanExtra("data",false);
    }

    @Override
    public void initViews() {
        instance = this;
        initTitle("我的收藏");

        linearLayoutManager= new LinearLayoutManager(this);
        rl_collection.setLayoutManager(linearLayoutManager);
        sl_collection.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at the first page so the response replaces the whole
                // list.
                page=1;
                getUserCollectList();
            }
        });
        sl_collection.setColorSchemeColors(getResources().getColor(R.color.maincolor));
        rl_collection.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount) {
                // The listener's own page argument is not used; the activity's counter is advanced
                // only when the request is made, so a load dropped while busy skips no page.
                if (!logining) {
                    CollectionListActivity.this.page++;
                    getUserCollectList();
                }
            }
        });

        mCollectionList = new ArrayList<>();
        mAdapter = new CollectionListAdapter(this,mCollectionList,type);
        rl_collection.setAdapter(mAdapter);
        mAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                switch (v.getId()){
                    case R.id.layout_content:
                        // The position comes from the adapter and is checked against the list
                        // size, so a tap on a row whose data was just cleared does nothing.
                        if (position < mCollectionList.size()) {
                            CollectionModel mObj = mCollectionList.get(position);
                            mObj.setChat(type);
                            startActivity(CollectionDetailsActivity.class,mObj);
                        }
                        break;

                    case R.id.ll_delete:
                        if (position < mCollectionList.size()) {
                            // Deletion is sent by id. The list changes only after the server
                            // answers and the reload runs.
                            deleteCollectMessage(mCollectionList.get(position).getId());
                        }
                        break;

                }
            }
        });

        et_enter_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the white overlay and the keyboard before loading, so the results show
                    // under the search row.
                    ll_white_background.setVisibility(View.GONE);
                    collapseSoftInputMethod();
                    // Clearing now empties the screen at once instead of showing old items while
                    // the search runs. The page-1 response clears it again anyway.
                    if (mCollectionList.size()>0) {
                        mCollectionList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    searchContent =et_enter_search.getText().toString().trim();
                    page=1;
                    getUserCollectList();
                    return true;
                }

                // Returning false for any other action leaves it to the editor's default handling.
                return false;
            }
        });
        getUserCollectList();
    }

    /**
     * Handles only the two ids the binder wires; any other id matches no case and does nothing.
     */
    @OnClick({R.id.tv_enter_cancel, R.id.ll_search})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_search:
                // Opening search swaps the plain bar for the input row, shows the white overlay
                // and starts with an empty box.
                ll_search.setVisibility(View.GONE);
                ll_search_over.setVisibility(View.VISIBLE);
                ll_white_background.setVisibility(View.VISIBLE);
                et_enter_search.setText("");
                forceOpenSoftKeyboard(this);
                et_enter_search.requestFocus();
                break;

            case R.id.tv_enter_cancel:
                // Cancel restores the plain bar, drops the filter and reloads page 1 without it.
                ll_search.setVisibility(View.VISIBLE);
                ll_search_over.setVisibility(View.GONE);
                searchContent="";
                page=1;
                getUserCollectList();
                break;
        }
    }

    /**
     * 获取用户收藏列表
     */
    public void getUserCollectList() {
        // When busy, the call returns at once without queueing. The callbacks compare the snapshot
        // below to catch up.
        if (!logining) {
            logining = true;
            // Snapshot of what this request asks for. For example, a request for page 1 with "" is
            // running and the user searches "tea", so that call is dropped. On return,
            // requestSearch "" differs from "tea", so this result is discarded and page 1 for
            // "tea" is fetched.
            final int requestPage = page;
            final String requestSearch = searchContent;
            AccountApi account = ApiImpl.getUserInfo("getUserCollectList.action");
            // The page goes out as a string; page 3 is sent as "3".
            Call<ResultListResponse<CollectionModel>> responseCall = account.getUserCollectList(page + "", searchContent);
            responseCall.enqueue(new ResultCallback<ResultListResponse<CollectionModel>>() {
                @Override
                public void onSuc(Response<ResultListResponse<CollectionModel>> response) {
                    // A screen closed while loading has its views unbound.
                    if (isDestroyed()) {
                        return;
                    }
                    sl_collection.setRefreshing(false);
                    ResultListResponse<CollectionModel> result = response.body();
                    logining = false;
                    // A refresh or search made while this request ran was dropped by the busy
                    // check, so its page and filter are loaded now in place of this result.
                    if (requestPage != page || !requestSearch.equals(searchContent)) {
                        getUserCollectList();
                        return;
                    }
                    // A refresh sets page to 1, so old rows are cleared before new ones go in.
                    // Page 2 or later only appends.
                    if (page==1) {
                        mCollectionList.clear();
                    }


                    // A null result list adds nothing, leaving the rows as they are apart from the
                    // page-1 clear.
                    if (result.getResult()!=null) {
                        mCollectionList.addAll(result.getResult());
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String message) {
                    if (isDestroyed()) {
                        return;
                    }
                    // Stops the spinner and clears the flag so a later refresh or scroll can
                    // retry. The list keeps what it had.
                    sl_collection.setRefreshing(false);
                    logining = false;
                    if (requestPage != page || !requestSearch.equals(searchContent)) {
                        getUserCollectList();
                    }
                }
            });
        }
    }

    /**
     * 删除收藏
     */
    public void deleteCollectMessage(String collectid) {
        if (!logining) {
            // Holding the shared flag also blocks list loads until the delete answers.
            logining = true;
            AccountApi account = ApiImpl.getUserInfo("deleteCollectMessage.action");
            Call<ResultResponse<String>> responseCall = account.deleteCollectMessage(collectid);
            responseCall.enqueue(new ResultCallback<ResultResponse<String>>() {
                @Override
                public void onSuc(Response<ResultResponse<String>> response) {
                    ResultResponse<String> result = response.body();
                    JUtils.Toast(result.getMsg());
                    // The flag must be cleared before the reload, or getUserCollectList would see
                    // the screen busy and skip the load.
                    logining = false;
                    // Reloads from page 1 with the current filter values.
                    page=1;
                    getUserCollectList();
                }
                @Override
                public void onFail(String message) {
                    // On failure only the message is shown and the list is left unchanged.
                    JUtils.Toast(message);
                    logining = false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops a newer instance, already assigned in its own initViews, from being
        // cleared when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 强制开启软键盘
     */
    public void forceOpenSoftKeyboard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so this shows the keyboard only when it is
        // hidden at the time of the call.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 强制关闭软键盘
     */
    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard tied to the search box's window. Flag 0 adds no extra conditions.
        imm.hideSoftInputFromWindow(et_enter_search.getWindowToken(), 0);
    }
}
