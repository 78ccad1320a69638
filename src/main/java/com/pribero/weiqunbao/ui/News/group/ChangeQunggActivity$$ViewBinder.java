/*
 * Connects a ChangeQunggActivity to its layout by finding the required et_content view in the
 * source and storing it in the target, and clears that field again on unbind.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class ChangeQunggActivity$$ViewBinder<T extends com.pribero.weiqunbao.ui.News.group.ChangeQunggActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
  }

  @Override
  public void unbind(T target) {
    target.et_content = null;
  }
}
