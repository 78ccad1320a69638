/*
 * Connects the five views of IncreaseActivity's layout to its package-private fields via
 * ButterKnife. bind finds each id as a required view and casts it to the field's declared type;
 * unbind sets the same five fields back to null so the activity no longer holds the views.
 */
package com.pribero.weiqunbao.ui.Recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseImageView;
import com.pribero.weiqunbao.R;

public class IncreaseActivity$$ViewBinder<T extends IncreaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_increase, "field 'et_increase'");
    target.et_increase = finder.castView(view, R.id.et_increase, "field 'et_increase'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    view = finder.findRequiredView(source, R.id.tv_yuer, "field 'tv_yuer'");
    target.tv_yuer = finder.castView(view, R.id.tv_yuer, "field 'tv_yuer'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge'");
    target.tv_recharge = finder.castView(view, R.id.tv_recharge, "field 'tv_recharge'");
    view = finder.findRequiredView(source, R.id.iv_increase_head, "field 'iv_increase_head'");
    target.iv_increase_head = finder.castView(view, R.id.iv_increase_head, "field 'iv_increase_head'");
  }

  @Override public void unbind(T target) {
    target.et_increase = null;
    target.tv_send = null;
    target.tv_yuer = null;
    target.tv_recharge = null;
    target.iv_increase_head = null;
  }
}
