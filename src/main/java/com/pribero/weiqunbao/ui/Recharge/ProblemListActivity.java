/*
 * Shows the common-questions list (常见问题) loaded from getRechargeQuestionList.action. Each tap on a
 * row flips that ProblemModel's select flag and redraws the list. mProblemList is shared with the
 * adapter and refilled in place when the request succeeds, so the adapter sees new data without
 * being replaced. A failed request shows the server message as a toast and leaves the list as it
 * was.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.adapter.OnCustomListener;
import com.pribero.weiqunbao.adapter.ProblemListAdapter;
import com.pribero.weiqunbao.model.ProblemModel;
import com.pribero.weiqunbao.retrofitapi.ApiImpl;
import com.pribero.weiqunbao.retrofitapi.ResultCallback;
import com.pribero.weiqunbao.retrofitapi.response.ResultListResponse;
import com.pribero.weiqunbao.ui.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ProblemListActivity extends BaseActivity
{

    private LinearLayoutManager linearLayoutManager;
    @Bind(R.id.rv_problem)
    RecyclerView rv_problem;
    public ProblemListAdapter mAdapter;
    /**
     * Owned by the activity and handed to ProblemListAdapter at construction, so the list must be
     * changed in place and never reassigned.
     */
    private ArrayList<ProblemModel> mProblemList=new ArrayList<>();

    public ProblemListActivity()
    {
        super(R.layout.act_problem_list);
    }

    @Override
    public void initViews()
    {
        initTitle("常见问题");
        linearLayoutManager = new LinearLayoutManager(this);
        rv_problem.setLayoutManager(linearLayoutManager);
        mAdapter=new ProblemListAdapter(this,mProblemList);
        rv_problem.setAdapter(mAdapter);
        mAdapter.setOnCustomListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                // Only the tapped index is flipped and every other item keeps its flag. For
                // example, tapping position 2 turns item 2's select flag from false to true, and
                // tapping it again turns it back.
                for (int i=0;i<mProblemList.size();i++)
                {
                    if (i==position)
                    {
                        mProblemList.get(i).setSelect(!mProblemList.get(i).isSelect());
                    }
                }
                // A full refresh is used even though only one item changed.
                mAdapter.notifyDataSetChanged();
            }
        });
        getProblemList();
    }

    //获取常见问题列表
    private void getProblemList() {
        Call<ResultListResponse<ProblemModel>> problem = ApiImpl.getRecharge("getRechargeQuestionList.action").getRechargeQuestionList("");
        problem.enqueue(new ResultCallback<ResultListResponse<ProblemModel>>() {
            @Override
            public void onSuc(Response<ResultListResponse<ProblemModel>> response) {
                // Clearing first makes a repeated load replace the list instead of appending to
                // it.
                mProblemList.clear();
                mProblemList.addAll(response.body().getResult());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                JUtils.Toast(message);
            }
        });
    }
}
