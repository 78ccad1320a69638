/*
 * Binds the feedback screen's one required text box into et_content, and unbind clears it. bind
 * must run before the activity reads the field.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class HelpFeedbackActivity$$ViewBinder<T extends HelpFeedbackActivity> implements ButterKnife.ViewBinder<T> {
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
