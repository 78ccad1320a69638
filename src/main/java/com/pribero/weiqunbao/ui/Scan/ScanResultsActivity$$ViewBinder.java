/*
 * Connects ScanResultsActivity's eleven bound fields to the views of its layout and releases them
 * later. For each id, bind calls finder.findRequiredView and then finder.castView, so a missing
 * view or one of the wrong type fails with a message naming the field. unbind sets the same eleven
 * fields back to null.
 */
package com.pribero.weiqunbao.ui.Scan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseImageView;
import com.pribero.weiqunbao.R;

public class ScanResultsActivity$$ViewBinder<T extends ScanResultsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every view here is required, so each id must exist in the layout the activity inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add_person, "field 'll_add_person'");
    target.ll_add_person = finder.castView(view, R.id.ll_add_person, "field 'll_add_person'");
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_headimg'");
    // iv_headimg is cast to the field's EaseImageView type, so the layout's view with this id must
    // be of that class.
    target.iv_headimg = finder.castView(view, R.id.iv_headimg, "field 'iv_headimg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view = finder.findRequiredView(source, R.id.ll_add_group, "field 'll_add_group'");
    target.ll_add_group = finder.castView(view, R.id.ll_add_group, "field 'll_add_group'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
    target.iv_level = finder.castView(view, R.id.iv_level, "field 'iv_level'");
    view = finder.findRequiredView(source, R.id.tv_qun_name, "field 'tv_qun_name'");
    target.tv_qun_name = finder.castView(view, R.id.tv_qun_name, "field 'tv_qun_name'");
    view = finder.findRequiredView(source, R.id.tv_qun_num, "field 'tv_qun_num'");
    target.tv_qun_num = finder.castView(view, R.id.tv_qun_num, "field 'tv_qun_num'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
    // et_remark is the editable field whose trimmed text ScanResultsActivity sends as the join
    // remark.
    target.et_remark = finder.castView(view, R.id.et_remark, "field 'et_remark'");
    view = finder.findRequiredView(source, R.id.tv_add_group, "field 'tv_add_group'");
    target.tv_add_group = finder.castView(view, R.id.tv_add_group, "field 'tv_add_group'");
  }

  /**
   * Clears the fields in the same order as bind, so no view stays referenced by the activity after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ll_add_person = null;
    target.iv_headimg = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_add = null;
    target.ll_add_group = null;
    target.iv_level = null;
    target.tv_qun_name = null;
    target.tv_qun_num = null;
    target.et_remark = null;
    target.tv_add_group = null;
  }
}
