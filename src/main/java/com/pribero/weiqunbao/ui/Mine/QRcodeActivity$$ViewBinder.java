/*
 * Connects QRcodeActivity's seven view fields to the views in its layout when ButterKnife binds
 * the activity, and clears them again on unbind. Every lookup goes through findRequiredView, so a
 * missing id fails the bind with the quoted field name in the message.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseImageView;
import com.pribero.weiqunbao.R;

public class QRcodeActivity$$ViewBinder<T extends QRcodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id in source, then castView converts it to the type of the field it is
   * assigned to.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.iv_mine_head, "field 'iv_mine_head'");
    target.iv_mine_head = finder.castView(view, R.id.iv_mine_head, "field 'iv_mine_head'");
    // The layout id is iv_headimg but the field is iv_heading; the description string names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_heading'");
    target.iv_heading = finder.castView(view, R.id.iv_headimg, "field 'iv_heading'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind so the activity stops referencing its views after unbinding.
    target.tv_tip = null;
    target.iv_bg = null;
    target.iv_mine_head = null;
    target.iv_heading = null;
    target.tv_name = null;
    target.tv_num = null;
    target.iv_code = null;
  }
}
