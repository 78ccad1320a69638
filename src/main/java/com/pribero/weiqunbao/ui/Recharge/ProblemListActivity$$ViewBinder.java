/*
 * Copies the rv_problem view into ProblemListActivity's @Bind field, failing if the id is missing
 * from the layout, and unbind sets that field back to null.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class ProblemListActivity$$ViewBinder<T extends ProblemListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_problem, "field 'rv_problem'");
        target.rv_problem = finder.castView(view, R.id.rv_problem, "field 'rv_problem'");
    }

    @Override public void unbind(T target) {
        target.rv_problem = null;
    }
}
