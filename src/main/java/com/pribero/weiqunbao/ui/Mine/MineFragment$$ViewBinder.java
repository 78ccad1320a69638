/*
 * Connects the profile page's layout to its fragment. bind finds each required view by id, stores
 * the five text and image views in their fields, and points every clickable view to the fragment's
 * one onClick, which tells them apart by id. Eight views get click listeners. One of them, the
 * nickname text, is also a field, so seven are found only to attach a listener. unbind nulls the
 * five fields, and a missing id in the layout makes bind fail.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.weiqunbao.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tv_weixin'");
    target.tv_weixin = finder.castView(view, R.id.tv_weixin, "field 'tv_weixin'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // The nickname text is both displayed and tappable, so it is stored in its field and also
    // given a listener.
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name' and method 'onClick'");
    target.tv_nick_name = finder.castView(view, R.id.tv_nick_name, "field 'tv_nick_name'");
    // Each listener is debounced, so taps in quick succession reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_id, "field 'tv_mine_id'");
    target.tv_mine_id = finder.castView(view, R.id.tv_mine_id, "field 'tv_mine_id'");
    view = finder.findRequiredView(source, R.id.iv_mine_head, "field 'iv_mine_head'");
    target.iv_mine_head = finder.castView(view, R.id.iv_mine_head, "field 'iv_mine_head'");
    // Views from here on have no field. They are found only so a click can be wired, and a missing
    // id still fails the bind.
    view = finder.findRequiredView(source, R.id.ll_bind_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qr_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_me, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_head, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared, since the seven listener-only views were never stored on the
    // fragment.
    target.tv_weixin = null;
    target.tv_phone = null;
    target.tv_nick_name = null;
    target.tv_mine_id = null;
    target.iv_mine_head = null;
  }
}
