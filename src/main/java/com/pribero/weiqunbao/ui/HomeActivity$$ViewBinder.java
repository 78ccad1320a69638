/*
 * Connects HomeActivity's bound fields to its layout: it finds the four tab views and the contacts
 * dot, and routes the tab clicks to target.onClick.
 */
package com.pribero.weiqunbao.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.weiqunbao.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One listener serves all four tabs, and ButterKnife's debouncing drops rapid repeat clicks.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // The array order here fixes each tab's index, which HomeActivity.onClick passes to showTab
    // and newTab, so it must stay news, contacts, recharge, mine.
    int[] ids = {R.id.tv_tab_news, R.id.tv_tab_contacts, R.id.tv_tab_recharge, R.id.tv_tab_mine};
    target.tabs = new android.widget.TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // A missing view makes findRequiredView throw, with this text naming the field and the
      // method.
      View view = finder.findRequiredView(source, ids[i], "field 'tabs' and method 'onClick'");
      target.tabs[i] = finder.castView(view, ids[i], "field 'tabs'");
      view.setOnClickListener(click);
    }
    // The red dot is looked up only as a plain View; it gets no click listener.
    target.iv_contacts_dot = finder.findRequiredView(source, R.id.iv_contacts_dot, "field 'iv_contacts_dot'");
  }

  /**
   * Called by ButterKnife.unbind in BaseActivity.onDestroy; it nulls both fields so no view is
   * held after destroy.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.iv_contacts_dot = null;
  }
}
