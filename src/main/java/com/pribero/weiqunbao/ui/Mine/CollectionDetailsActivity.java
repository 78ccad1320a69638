/*
 * Shows the items inside one collection entry passed in the "data" extra, and offers a send action
 * unless that entry reports isChat. initViews sets up an empty list and adapter, then
 * getUserCollectInfo fetches the entry's contents by id and refills the list in place before
 * notifying the adapter. The send action posts the shared list object on the default EventBus and
 * closes this screen.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.hyphenate.easeui.model.CollectionModel;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.adapter.CollectionListAdapter;
import com.pribero.weiqunbao.retrofitapi.AccountApi;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.ui.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CollectionDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_collection)
    RecyclerView rl_collection;

    public CollectionDetailsActivity() {
        super(R.layout.act_collection_details);
    }

    @Override
    public void getIntentData() {
        // initViews reads mObj without a null check, so the extra must hold a CollectionModel.
        mObj = (CollectionModel) getIntent().getSerializableExtra("data");
    }

    private LinearLayoutManager linearLayoutManager;
    private CollectionListAdapter mAdapter;
    private CollectionModel mObj;
    /**
     * The same list instance is handed to the adapter and posted on send. It is only cleared and
     * refilled, never replaced, so the adapter always sees the current items.
     */
    private ArrayList<CollectionModel> mCollectionList;

    @Override
    public void initViews() {
        // The title is the entry's nickname; the send button exists only for entries that are not
        // chats.
        initTitle(mObj.getNickname());
        if (!mObj.isChat()) {
            mTitle.setTv_right("发送", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the list as it is now, so a tap before the request returns sends an
                    // empty list. CollectionListActivity is closed through its static instance,
                    // if it still exists, before this screen.
                    EventBus.getDefault().post(mCollectionList);
                    if (CollectionListActivity.instance != null) {
                        CollectionListActivity.instance.finish();
                    }
                    finish();
                }
            });
        }
        linearLayoutManager = new LinearLayoutManager(this);
        rl_collection.setLayoutManager(linearLayoutManager);
        mCollectionList = new ArrayList<>();
        mAdapter = new CollectionListAdapter(this, mCollectionList,false);
        rl_collection.setAdapter(mAdapter);
        getUserCollectInfo();
    }

    /**
     * Blocks a second fetch while one is pending; both callbacks reset it.
     */
    private boolean logining = false;

    public void getUserCollectInfo() {
        if (logining) {
            return;
        }
        logining = true;
        AccountApi account = ApiImpl.getUserInfo("getUserCollectInfo.action");
        // Fetches by the passed entry's id.
        Call<ResultListResponse<CollectionModel>> responseCall = account.getUserCollectInfo(mObj.getId());
        responseCall.enqueue(new ResultCallback<ResultListResponse<CollectionModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<CollectionModel>> response) {
                ResultListResponse<CollectionModel> result = response.body();
                logining = false;
                // The list is cleared before the null check, so a null result empties it instead
                // of keeping old items.
                mCollectionList.clear();
                if (result.getResult() != null) {
                    mCollectionList.addAll(result.getResult());
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String message) {
                logining = false;
            }
        });
    }
}
