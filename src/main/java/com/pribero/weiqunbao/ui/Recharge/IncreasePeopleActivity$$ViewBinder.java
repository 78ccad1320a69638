/*
 * Copies the two views that IncreasePeopleActivity marks with @Bind out of the inflated layout. It
 * finds each one by id, fails if it is missing, casts it and stores it on the target, and unbind
 * sets both fields back to null.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class IncreasePeopleActivity$$ViewBinder<T extends IncreasePeopleActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the id is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.rv_people, "field 'rv_people'");
        target.rv_people = finder.castView(view, R.id.rv_people, "field 'rv_people'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
        target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    }

    @Override public void unbind(T target) {
        target.rv_people = null;
        target.ll_search = null;
    }
}
