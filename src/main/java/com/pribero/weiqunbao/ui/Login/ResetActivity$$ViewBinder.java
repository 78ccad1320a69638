/*
 * Wires the reset screen's views into a ResetActivity. bind stores the two password fields and the
 * reset button, and routes the button's clicks through a debouncing listener to target.onClick.
 * unbind clears those three fields but leaves the listener in place.
 */
package com.pribero.weiqunbao.ui.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.weiqunbao.R;

public class ResetActivity$$ViewBinder<T extends ResetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_one_password, "field 'et_one_password'");
    target.et_one_password = finder.castView(view, R.id.et_one_password, "field 'et_one_password'");
    view = finder.findRequiredView(source, R.id.et_two_password, "field 'et_two_password'");
    target.et_two_password = finder.castView(view, R.id.et_two_password, "field 'et_two_password'");
    // tv_reset is both a field and a click source; the activity reads its selected state to decide
    // whether a click does anything.
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'onClick'");
    target.tv_reset = finder.castView(view, R.id.tv_reset, "field 'tv_reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_one_password = null;
    target.et_two_password = null;
    target.tv_reset = null;
  }
}
