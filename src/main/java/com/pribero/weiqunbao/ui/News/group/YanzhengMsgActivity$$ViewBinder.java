/*
 * Connects the activity's list view to its field: bind looks up the required lv_msg view in the
 * source and casts it into the target, and unbind clears that field again.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class YanzhengMsgActivity$$ViewBinder<T extends YanzhengMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_msg, "field 'lv_msg'");
    target.lv_msg = finder.castView(view, R.id.lv_msg, "field 'lv_msg'");
  }

  @Override
  public void unbind(T target) {
    target.lv_msg = null;
  }
}
