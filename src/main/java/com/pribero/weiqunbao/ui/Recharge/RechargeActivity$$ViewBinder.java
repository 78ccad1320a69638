/*
 * Connects the ll_recharge, tv_yuer and tv_go fields of RechargeActivity to the views with
 * matching IDs in the given source, casting each view to its field's type, while unbind sets the
 * same three fields back to null.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when a required view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.ll_recharge, "field 'll_recharge'");
    target.ll_recharge = finder.castView(view, R.id.ll_recharge, "field 'll_recharge'");
    view = finder.findRequiredView(source, R.id.tv_yuer, "field 'tv_yuer'");
    target.tv_yuer = finder.castView(view, R.id.tv_yuer, "field 'tv_yuer'");
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tv_go'");
    target.tv_go = finder.castView(view, R.id.tv_go, "field 'tv_go'");
  }

  @Override
  public void unbind(T target) {
    target.ll_recharge = null;
    target.tv_yuer = null;
    target.tv_go = null;
  }
}
