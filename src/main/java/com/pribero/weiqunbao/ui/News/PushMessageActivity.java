/*
 * Pages the user's push messages into a RecyclerView and lets a tap mark a message as handled. A
 * pull to refresh resets page to 1, reaching the end of the list raises page by one, and
 * getMyMessageList sends that page, replacing the list for page 1 and appending otherwise. One
 * logining flag guards both the list request and doOperateMessage, so only one request runs at a
 * time, and each callback sends the list request again when a refresh came in while it was busy.
 */
package com.pribero.weiqunbao.ui.News;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.adapter.PushMessageAdapter;
import com.pribero.weiqunbao.model.MessageModel;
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
 * 推送消息
 */
public class PushMessageActivity extends BaseActivity {
    /**
     * Shared by both request kinds; while it is set, getMyMessageList and doOperateMessage return
     * without sending anything.
     */
    private boolean logining = false;
    @Bind(R.id.rv_message)
    RecyclerView rv_message;
    @Bind(R.id.sl_collection)
    SwipeRefreshLayout sl_collection;

    /**
     * 1-based page sent to the server; page 1 means the list is replaced rather than extended.
     */
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;
    PushMessageAdapter mAdapter;
    private ArrayList<MessageModel> mMessageList;

    public PushMessageActivity() {
        super(R.layout.act_push_message);
    }

    @Override
    public void initViews() {
        initTitle("推送消息");
        linearLayoutManager = new LinearLayoutManager(this);
        rv_message.setLayoutManager(linearLayoutManager);

        sl_collection.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset even while a request runs; the call below then does nothing, and
                // the pending callback sees the changed page and starts the reload.
                page = 1;
                getMyMessageList();
            }
        });
        sl_collection.setColorSchemeColors(getResources().getColor(R.color.maincolor));
        rv_message.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener's own page argument is ignored; the activity's counter advances
                // only when no request is running, and steps back when the page fails.
                if (!logining) {
                    PushMessageActivity.this.page++;
                    getMyMessageList();
                }
            }
        });

        mMessageList = new ArrayList<>();
        mAdapter = new PushMessageAdapter(this, mMessageList);
        rv_message.setAdapter(mAdapter);
        mAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                doOperateMessage(position);
            }
        });
        getMyMessageList();
    }


    public void getMyMessageList(){
        if (!logining) {
            logining = true;
            // Kept so the callbacks can tell whether page was reset while this request ran.
            final int sentPage = page;
            AccountApi account = ApiImpl.getQunMessageApi("getMyMessageList.action");
            Call<ResultListResponse<MessageModel>> responseCall = account.getMyMessageList(page+"", "");
            responseCall.enqueue(new ResultCallback<ResultListResponse<MessageModel>>() {
                @Override
                public void onSuc(Response<ResultListResponse<MessageModel>> response) {
                    logining = false;
                    // pulled to refresh while this page was loading: load the first page now
                    if (page != sentPage) {
                        getMyMessageList();
                        return;
                    }
                    sl_collection.setRefreshing(false);
                    ResultListResponse<MessageModel> result = response.body();
                    ArrayList<MessageModel> mList = result.getResult();
                    if (page == 1) {
                        mMessageList.clear();
                    }
                    // A null or empty page adds nothing; on page 1 the list has still been
                    // cleared, so the view ends up empty.
                    if (mList!=null&&mList.size() > 0) {
                        mMessageList.addAll(mList);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String message) {
                    logining = false;
                    if (page != sentPage) {
                        getMyMessageList();
                        return;
                    }
                    sl_collection.setRefreshing(false);
                    // the failed page is asked for again on the next scroll
                    if (page > 1) {
                        page--;
                    }
                }
            });
        }
    }


    public void doOperateMessage(final int position) {

        // Runs only when no request is in flight, position lies inside mMessageList and the
        // message's status is not already 1; otherwise a tap does nothing.
        if (!logining&&position<=mMessageList.size()-1&&!"1".equals(mMessageList.get(position).getStatus())) {
            logining = true;
            AccountApi account = ApiImpl.getQunMessageApi("doOperateMessage.action");
            Call<ResultResponse> responseCall = account.doOperateMessage(mMessageList.get(position).getId());
            responseCall.enqueue(new ResultCallback<ResultResponse>() {
                @Override
                public void onSuc(Response<ResultResponse> response) {
                    logining = false;
                    // a refresh pulled while this ran was skipped: run it now
                    if (sl_collection.isRefreshing()) {
                        getMyMessageList();
                    }
                    // On success the status is set to 1 locally instead of reloading, which also
                    // blocks further taps on that message.
                    mMessageList.get(position).setStatus("1");
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String message) {
                    // The failed message keeps its status, so tapping it again retries the
                    // request.
                    JUtils.Toast(message);
                    logining = false;
                    if (sl_collection.isRefreshing()) {
                        getMyMessageList();
                    }
                }
            });
        }
    }
}
