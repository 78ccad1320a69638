/*
 * Binds the single RecyclerView of CollectionDetailsActivity, failing at bind time if the layout
 * lacks rl_collection, and nulls the reference on unbind.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class CollectionDetailsActivity$$ViewBinder<T extends CollectionDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_collection, "field 'rl_collection'");
    target.rl_collection = finder.castView(view, R.id.rl_collection, "field 'rl_collection'");
  }

  @Override public void unbind(T target) {
    target.rl_collection = null;
  }
}
