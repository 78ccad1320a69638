/*
 * Fills the GroupChatListAdapter.ViewHolder fields from a row view and clears them again. bind
 * looks up each of the four ids and casts it to the field's type. unbind nulls the same four
 * fields so the holder no longer refers to the views.
 */
package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class GroupChatListAdapter$ViewHolder$$ViewBinder<T extends GroupChatListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, and the quoted field name identifies the failing
   * field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
    view = finder.findRequiredView(source, R.id.iv_group_head, "field 'iv_group_head'");
    target.iv_group_head = finder.castView(view, R.id.iv_group_head, "field 'iv_group_head'");
    view = finder.findRequiredView(source, R.id.ll_group, "field 'll_group'");
    target.ll_group = finder.castView(view, R.id.ll_group, "field 'll_group'");
    view = finder.findRequiredView(source, R.id.tv_line_left, "field 'tv_line_left'");
    target.tv_line_left = finder.castView(view, R.id.tv_line_left, "field 'tv_line_left'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tv_group_name = null;
    target.iv_group_head = null;
    target.ll_group = null;
    target.tv_line_left = null;
  }
}
