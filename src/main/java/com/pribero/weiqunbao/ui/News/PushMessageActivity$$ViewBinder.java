/*
 * Binds the push-message screen's list and swipe-refresh container to the activity's fields by id,
 * failing if either id is missing, and clears both fields on unbind; no listeners are set here.
 */
package com.pribero.weiqunbao.ui.News;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class PushMessageActivity$$ViewBinder<T extends PushMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_message, "field 'rv_message'");
        target.rv_message = finder.castView(view, R.id.rv_message, "field 'rv_message'");
        view = finder.findRequiredView(source, R.id.sl_collection, "field 'sl_collection'");
        target.sl_collection = finder.castView(view, R.id.sl_collection, "field 'sl_collection'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the activity's references to the views once unbound.
        target.rv_message = null;
        target.sl_collection = null;
    }
}
