/*
 * Connects the six view fields of CreateQunSanActivity to views in the source by id. bind finds
 * each view and casts it to the field's type. unbind sets those same fields back to null.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class CreateQunSanActivity$$ViewBinder<T extends CreateQunSanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given field description when the id is absent from source,
    // so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.tv_yuer, "field 'tv_yuer'");
    target.tv_yuer = finder.castView(view, R.id.tv_yuer, "field 'tv_yuer'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge'");
    target.tv_recharge = finder.castView(view, R.id.tv_recharge, "field 'tv_recharge'");
    view = finder.findRequiredView(source, R.id.ll_level_content, "field 'll_level_content'");
    target.ll_level_content = finder.castView(view, R.id.ll_level_content, "field 'll_level_content'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'");
    view = finder.findRequiredView(source, R.id.ll_taoc, "field 'll_taoc'");
    target.ll_taoc = finder.castView(view, R.id.ll_taoc, "field 'll_taoc'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the target's view fields are null, so code that touches them must run between
    // bind and unbind.
    target.tv_yuer = null;
    target.tv_recharge = null;
    target.ll_level_content = null;
    target.tv_tip = null;
    target.tv_sure = null;
    target.ll_taoc = null;
  }
}
