/*
 * Binds a list of ProblemModel entries into RecyclerView rows inflated from item_problem, each a
 * question with an answer area that can be expanded. ViewHolder wires the row's views through
 * ButterKnife. onBindViewHolder fills in the title and content, then expands or collapses the
 * answer based on the model's isSelect flag. Taps on the question area go to the listener set with
 * setOnCustomListener. The adapter only reads the select flag and never changes it, so a row
 * changes state only after that flag changes and the row is bound again.
 */
package com.pribero.weiqunbao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.ProblemModel;

import java.util.List;

public class ProblemListAdapter extends BaseRecyclerAdapter {

    protected OnCustomListener listener;

    public ProblemListAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_problem, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The list is untyped, so each element must be a ProblemModel or this cast throws
        // ClassCastException.
        final ProblemModel mObj = (ProblemModel) mList.get(position);
        ((ViewHolder) holder).tv_problem.setText(mObj.getTitle());
        ((ViewHolder) holder).tv_answer.setText(mObj.getContent());
        // Both branches set the switch's selected state and the answer's visibility, so a recycled
        // holder never keeps the expanded look of an earlier row.
        if (mObj.isSelect()) {
            ((ViewHolder) holder).iv_switch.setSelected(true);
            ((ViewHolder) holder).ll_answer.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).iv_switch.setSelected(false);
            ((ViewHolder) holder).ll_answer.setVisibility(View.GONE);
        }
        // Only the first row shows tv_head; for example, position 0 shows it and position 1 hides
        // it, and both branches are set because holders are reused.
        if (position == 0) {
            ((ViewHolder) holder).tv_head.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).tv_head.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).ll_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The view argument is always null here, so the only thing that identifies the
                    // row is the position captured when it was bound.
                    listener.onCustomerListener(null, position);
                }
            }
        });

    }

    @Override
    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_problem)
        LinearLayout ll_problem;

        @Bind(R.id.tv_problem)
        TextView tv_problem;

        @Bind(R.id.tv_answer)
        TextView tv_answer;

        @Bind(R.id.tv_head)
        TextView tv_head;

        @Bind(R.id.ll_answer)
        LinearLayout ll_answer;

        @Bind(R.id.iv_switch)
        ImageView iv_switch;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
