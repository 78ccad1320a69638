/*
 * Binds three views from the fragment's layout into its fields and sends clicks on the problem row
 * and the right title text to the fragment's onClick through debounced listeners. Each lookup uses
 * findRequiredView, and the string argument names the field or method that needs the view.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.weiqunbao.R;

public class RechargeFragment$$ViewBinder<T extends RechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_recharge, "field 'll_recharge'");
    target.ll_recharge = finder.castView(view, R.id.ll_recharge, "field 'll_recharge'");
    view = finder.findRequiredView(source, R.id.tv_yuer, "field 'tv_yuer'");
    target.tv_yuer = finder.castView(view, R.id.tv_yuer, "field 'tv_yuer'");
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tv_go'");
    target.tv_go = finder.castView(view, R.id.tv_go, "field 'tv_go'");
    // The problem row and the right title text both call the same onClick, which switches on the
    // view id. The go button is not wired here.
    view = finder.findRequiredView(source, R.id.ll_problem, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the three bound fields are cleared. The two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ll_recharge = null;
    target.tv_yuer = null;
    target.tv_go = null;
  }
}
