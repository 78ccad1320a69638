package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

/**
 * Fills each ViewHolder field from item_problem. Every id is required, so none of these views may
 * be removed from that layout.
 */
public class ProblemListAdapter$ViewHolder$$ViewBinder<T extends ProblemListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the inflated row, so a missing view
        // fails at bind time rather than later.
        View view = finder.findRequiredView(source, R.id.ll_problem, "field \'ll_problem\'");
        // Cast view for field \'ll_problem\' to the declared type.
        target.ll_problem = finder.castView(view, R.id.ll_problem, "field \'ll_problem\'");
        view = finder.findRequiredView(source, R.id.tv_problem, "field \'tv_problem\'");
        // Cast view for field \'tv_problem\' to the declared type.
        target.tv_problem = finder.castView(view, R.id.tv_problem, "field \'tv_problem\'");
        view = finder.findRequiredView(source, R.id.tv_answer, "field \'tv_answer\'");
        // Cast view for field \'tv_answer\' to the declared type.
        target.tv_answer = finder.castView(view, R.id.tv_answer, "field \'tv_answer\'");
        view = finder.findRequiredView(source, R.id.tv_head, "field \'tv_head\'");
        // Cast view for field \'tv_head\' to the declared type.
        target.tv_head = finder.castView(view, R.id.tv_head, "field \'tv_head\'");
        view = finder.findRequiredView(source, R.id.ll_answer, "field \'ll_answer\'");
        // Cast view for field \'ll_answer\' to the declared type.
        target.ll_answer = finder.castView(view, R.id.ll_answer, "field \'ll_answer\'");
        view = finder.findRequiredView(source, R.id.iv_switch, "field \'iv_switch\'");
        // Cast view for field \'iv_switch\' to the declared type.
        target.iv_switch = finder.castView(view, R.id.iv_switch, "field \'iv_switch\'");
    }

    /**
     * Clears every bound field so the holder keeps no view references after unbinding. A field
     * added to the holder must be cleared here too.
     */
    @Override
    public void unbind(T target) {
        target.ll_problem = null;
        target.tv_problem = null;
        target.tv_answer = null;
        target.tv_head = null;
        target.ll_answer = null;
        target.iv_switch = null;
    }

}
