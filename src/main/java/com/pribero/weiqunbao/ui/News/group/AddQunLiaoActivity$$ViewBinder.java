/*
 * Binds the join-group screen's title bar views, group-number field and confirm button to the
 * activity's annotated fields, and nulls them on unbind.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class AddQunLiaoActivity$$ViewBinder<T extends AddQunLiaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required: if any of the five ids is missing from the inflated view, binding
    // fails with the quoted field description.
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    view = finder.findRequiredView(source, R.id.et_qun_id, "field 'et_qun_id'");
    target.et_qun_id = finder.castView(view, R.id.et_qun_id, "field 'et_qun_id'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity holds none of these views, so it must not use the fields again.
    target.tv_left = null;
    target.tv_title = null;
    target.iv_right = null;
    target.et_qun_id = null;
    target.tv_sure = null;
  }
}
