/*
 * Fills the IncreasePeopleAdapter.ViewHolder fields from a row view and clears them again. Both
 * text and image views are cast to their field types. v_short and v_long are stored as plain View
 * without a cast.
 */
package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class IncreasePeopleAdapter$ViewHolder$$ViewBinder<T extends IncreasePeopleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_headimg'");
    target.iv_headimg = finder.castView(view, R.id.iv_headimg, "field 'iv_headimg'");
    view = finder.findRequiredView(source, R.id.v_short, "field 'v_short'");
    target.v_short = view;
    view = finder.findRequiredView(source, R.id.v_long, "field 'v_long'");
    target.v_long = view;
  }

  /**
   * Nulls every field that bind assigned.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.iv_headimg = null;
    target.v_short = null;
    target.v_long = null;
  }
}
