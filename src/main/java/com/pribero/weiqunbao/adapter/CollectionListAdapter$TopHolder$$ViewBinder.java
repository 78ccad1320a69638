/*
 * Binds a TopHolder's shared header and row views from the item layout into its fields, and unbind
 * clears them again. Each content-type binder calls this bind and this unbind before handling its
 * own views, so these six fields are set for every holder. ll_delete is not bound here; TopHolder
 * looks it up itself.
 */
package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class CollectionListAdapter$TopHolder$$ViewBinder<T extends CollectionListAdapter.TopHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched as a required view, so a layout missing any of these ids fails the bind
   * with the field name in the message. castView then converts the view to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_collection_head, "field 'iv_collection_head'");
    target.iv_collection_head = finder.castView(view, R.id.iv_collection_head, "field 'iv_collection_head'");
    view = finder.findRequiredView(source, R.id.tv_collection_name, "field 'tv_collection_name'");
    target.tv_collection_name = finder.castView(view, R.id.tv_collection_name, "field 'tv_collection_name'");
    view = finder.findRequiredView(source, R.id.tv_collection_date, "field 'tv_collection_date'");
    target.tv_collection_date = finder.castView(view, R.id.tv_collection_date, "field 'tv_collection_date'");
    view = finder.findRequiredView(source, R.id.iv_collection_more, "field 'iv_collection_more'");
    target.iv_collection_more = finder.castView(view, R.id.iv_collection_more, "field 'iv_collection_more'");
    view = finder.findRequiredView(source, R.id.slidingButtonView, "field 'slidingButtonView'");
    target.slidingButtonView = finder.castView(view, R.id.slidingButtonView, "field 'slidingButtonView'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
    target.layout_content = finder.castView(view, R.id.layout_content, "field 'layout_content'");
  }

  @Override public void unbind(T target) {
    target.iv_collection_head = null;
    target.tv_collection_name = null;
    target.tv_collection_date = null;
    target.iv_collection_more = null;
    target.slidingButtonView = null;
    target.layout_content = null;
  }
}
