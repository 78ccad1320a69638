/*
 * Fills the NewFriendsAdapter.ViewHolder fields from a row view, covering the avatar, the top
 * label, the name, the accept and refuse actions and the result label. bind looks up each of the
 * seven ids, failing on a missing one, and casts it to the field's type. unbind sets the same
 * seven fields back to null.
 */
package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class NewFriendsAdapter$ViewHolder$$ViewBinder<T extends NewFriendsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup names its field, so a missing id reports which field could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_friend_head, "field 'iv_friend_head'");
    target.iv_friend_head = finder.castView(view, R.id.iv_friend_head, "field 'iv_friend_head'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tv_top'");
    target.tv_top = finder.castView(view, R.id.tv_top, "field 'tv_top'");
    view = finder.findRequiredView(source, R.id.tv_friend_name, "field 'tv_friend_name'");
    target.tv_friend_name = finder.castView(view, R.id.tv_friend_name, "field 'tv_friend_name'");
    view = finder.findRequiredView(source, R.id.ll_friend_left, "field 'll_friend_left'");
    target.ll_friend_left = finder.castView(view, R.id.ll_friend_left, "field 'll_friend_left'");
    view = finder.findRequiredView(source, R.id.tv_left_accept, "field 'tv_left_accept'");
    target.tv_left_accept = finder.castView(view, R.id.tv_left_accept, "field 'tv_left_accept'");
    view = finder.findRequiredView(source, R.id.tv_left_refuse, "field 'tv_left_refuse'");
    target.tv_left_refuse = finder.castView(view, R.id.tv_left_refuse, "field 'tv_left_refuse'");
    view = finder.findRequiredView(source, R.id.tv_right_display, "field 'tv_right_display'");
    target.tv_right_display = finder.castView(view, R.id.tv_right_display, "field 'tv_right_display'");
  }

  /**
   * Clears all seven fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.iv_friend_head = null;
    target.tv_top = null;
    target.tv_friend_name = null;
    target.ll_friend_left = null;
    target.tv_left_accept = null;
    target.tv_left_refuse = null;
    target.tv_right_display = null;
  }
}
