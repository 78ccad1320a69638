/*
 * Binds the image row by running the parent binder for the shared header fields first and then
 * looking up iv_image_big as a required view; unbind reverses this in the same order.
 */
package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class CollectionListAdapter$ViewImageHolder$$ViewBinder<T extends CollectionListAdapter.ViewImageHolder> extends CollectionListAdapter$TopHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_image_big, "field 'iv_image_big'");
    target.iv_image_big = finder.castView(view, R.id.iv_image_big, "field 'iv_image_big'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.iv_image_big = null;
  }
}
