/*
 * Connects five views of the settings screen to the activity's fields: bind finds each required
 * view by id in the source and casts it to the field's type, and unbind sets all five fields back
 * to null.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class YaoqingSetActivity$$ViewBinder<T extends YaoqingSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so if the layout lacks this id the error reported by
    // findRequiredView says which field was missing.
    view = finder.findRequiredView(source, R.id.ll_jinyan, "field 'll_jinyan'");
    target.ll_jinyan = finder.castView(view, R.id.ll_jinyan, "field 'll_jinyan'");
    view = finder.findRequiredView(source, R.id.ll_shou_quan, "field 'll_shou_quan'");
    target.ll_shou_quan = finder.castView(view, R.id.ll_shou_quan, "field 'll_shou_quan'");
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'iv_switch'");
    target.iv_switch = finder.castView(view, R.id.iv_switch, "field 'iv_switch'");
    view = finder.findRequiredView(source, R.id.tv_xxyz, "field 'tv_xxyz'");
    target.tv_xxyz = finder.castView(view, R.id.tv_xxyz, "field 'tv_xxyz'");
    view = finder.findRequiredView(source, R.id.tv_shou_qun, "field 'tv_shou_qun'");
    target.tv_shou_qun = finder.castView(view, R.id.tv_shou_qun, "field 'tv_shou_qun'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views once it is unbound.
    target.ll_jinyan = null;
    target.ll_shou_quan = null;
    target.iv_switch = null;
    target.tv_xxyz = null;
    target.tv_shou_qun = null;
  }
}
