/*
 * Adds the sticker row's iv_expression to the shared header binding. bind lets the parent fill the
 * header fields before looking up the image, and unbind clears the parent's fields before
 * iv_expression.
 */
package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class CollectionListAdapter$ViewExpressionHolder$$ViewBinder<T extends CollectionListAdapter.ViewExpressionHolder> extends CollectionListAdapter$TopHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_expression, "field 'iv_expression'");
    target.iv_expression = finder.castView(view, R.id.iv_expression, "field 'iv_expression'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.iv_expression = null;
  }
}
