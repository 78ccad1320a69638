/*
 * Wires the register screen's views into a RegisterActivity. bind looks up each required view in
 * source, stores six of them in the activity's fields, and attaches a click listener to five.
 * Every listener forwards to the single target.onClick(View), which tells the taps apart by view
 * id. unbind clears only the six fields, so it pairs with an earlier bind and leaves the listeners
 * on the views.
 */
package com.pribero.weiqunbao.ui.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.weiqunbao.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // renamed or removed view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    // The debouncing listener drops clicks that arrive in quick succession before handing the view
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_one_password, "field 'et_one_password'");
    target.et_one_password = finder.castView(view, R.id.et_one_password, "field 'et_one_password'");
    view = finder.findRequiredView(source, R.id.et_two_password, "field 'et_two_password'");
    target.et_two_password = finder.castView(view, R.id.et_two_password, "field 'et_two_password'");
    view = finder.findRequiredView(source, R.id.iv_agreement, "field 'iv_agreement' and method 'onClick'");
    target.iv_agreement = finder.castView(view, R.id.iv_agreement, "field 'iv_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_agreement, tv_register and ll_back get only a listener and no field, so the activity
    // reaches them only through the View passed to onClick.
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls just the fields set in bind; the click listeners stay attached and still call back into
   * target.
   */
  @Override public void unbind(T target) {
    target.et_phone = null;
    target.et_code = null;
    target.tv_send = null;
    target.et_one_password = null;
    target.et_two_password = null;
    target.iv_agreement = null;
  }
}
