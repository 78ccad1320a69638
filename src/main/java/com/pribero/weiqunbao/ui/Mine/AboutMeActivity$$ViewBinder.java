/*
 * Binds the two text views of AboutMeActivity from a view source and nulls them on unbind. Each
 * lookup is required, so a layout without tv_detail or tv_vison_name fails at bind time instead of
 * leaving a null field.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class AboutMeActivity$$ViewBinder<T extends AboutMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    view = finder.findRequiredView(source, R.id.tv_vison_name, "field 'tv_vison_name'");
    target.tv_vison_name = finder.castView(view, R.id.tv_vison_name, "field 'tv_vison_name'");
  }

  @Override public void unbind(T target) {
    target.tv_detail = null;
    target.tv_vison_name = null;
  }
}
