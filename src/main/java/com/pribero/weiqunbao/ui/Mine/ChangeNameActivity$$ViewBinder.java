/*
 * Binds ChangeNameActivity's nickname field and WeChat-id field and nulls both on unbind. Both
 * lookups are required, so the layout must contain both fields even though the activity makes only
 * one visible.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class ChangeNameActivity$$ViewBinder<T extends ChangeNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
    target.et_input = finder.castView(view, R.id.et_input, "field 'et_input'");
    view = finder.findRequiredView(source, R.id.et_wechat_input, "field 'et_wechat_input'");
    target.et_wechat_input = finder.castView(view, R.id.et_wechat_input, "field 'et_wechat_input'");
  }

  @Override public void unbind(T target) {
    target.et_input = null;
    target.et_wechat_input = null;
  }
}
