/*
 * Binds the ten widget fields of QunLevelSanActivity to views found by id through ButterKnife, and
 * releases them again. bind looks up each view as required and casts it to the field's type.
 * unbind sets every one of those fields back to null so the target no longer holds the views.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class QunLevelSanActivity$$ViewBinder<T extends com.pribero.weiqunbao.ui.News.group.QunLevelSanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView locates the view by id under source, and fails
   * with the quoted field description if the view is absent. castView then converts it to the
   * field's declared type, so each field's type must match its view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
    target.iv_level = finder.castView(view, R.id.iv_level, "field 'iv_level'");
    view = finder.findRequiredView(source, R.id.tv_qun_name, "field 'tv_qun_name'");
    target.tv_qun_name = finder.castView(view, R.id.tv_qun_name, "field 'tv_qun_name'");
    view = finder.findRequiredView(source, R.id.tv_qun_num, "field 'tv_qun_num'");
    target.tv_qun_num = finder.castView(view, R.id.tv_qun_num, "field 'tv_qun_num'");
    view = finder.findRequiredView(source, R.id.tv_qun_level, "field 'tv_qun_level'");
    target.tv_qun_level = finder.castView(view, R.id.tv_qun_level, "field 'tv_qun_level'");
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

  /**
   * Clears exactly the fields that bind sets; a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.iv_level = null;
    target.tv_qun_name = null;
    target.tv_qun_num = null;
    target.tv_qun_level = null;
    target.tv_yuer = null;
    target.tv_recharge = null;
    target.ll_level_content = null;
    target.tv_tip = null;
    target.tv_sure = null;
    target.ll_taoc = null;
  }
}
