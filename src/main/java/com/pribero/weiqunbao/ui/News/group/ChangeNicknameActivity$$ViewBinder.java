/*
 * Connects a ChangeNicknameActivity to its layout: bind finds the view with id et_nickname in the
 * source, casts it and stores it in the target's et_nickname field, and unbind sets that field
 * back to null.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class ChangeNicknameActivity$$ViewBinder<T extends com.pribero.weiqunbao.ui.News.group.ChangeNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.et_nickname, "field 'et_nickname'");
  }

  @Override
  public void unbind(T target) {
    target.et_nickname = null;
  }
}
