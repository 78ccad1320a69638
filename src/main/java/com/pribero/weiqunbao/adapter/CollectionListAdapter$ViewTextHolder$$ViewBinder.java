/*
 * Adds the text row's tv_text_detail to the shared header binding. bind calls the parent before
 * its own lookup, so a missing header view fails first; unbind likewise clears the parent's fields
 * before tv_text_detail.
 */
package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class CollectionListAdapter$ViewTextHolder$$ViewBinder<T extends CollectionListAdapter.ViewTextHolder> extends CollectionListAdapter$TopHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_text_detail, "field 'tv_text_detail'");
    target.tv_text_detail = finder.castView(view, R.id.tv_text_detail, "field 'tv_text_detail'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.tv_text_detail = null;
  }
}
