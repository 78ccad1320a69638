/*
 * Binds the five views of ScanPayCodeActivity's layout to its fields and clears them again. Each
 * view is looked up by id and cast to the field's type, with the quoted field name passed as the
 * description used in error messages.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class ScanPayCodeActivity$$ViewBinder<T extends ScanPayCodeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_headimg'");
    target.iv_headimg = finder.castView(view, R.id.iv_headimg, "field 'iv_headimg'");
    view = finder.findRequiredView(source, R.id.ll_sm_pay, "field 'll_sm_pay'");
    target.ll_sm_pay = finder.castView(view, R.id.ll_sm_pay, "field 'll_sm_pay'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
  }

  /**
   * Nulls the same five fields that bind set, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_headimg = null;
    target.ll_sm_pay = null;
    target.tv_name = null;
    target.iv_code = null;
    target.tv_tip = null;
  }
}
