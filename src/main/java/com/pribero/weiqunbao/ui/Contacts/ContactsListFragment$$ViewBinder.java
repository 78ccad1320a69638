/*
 * Binds the views of a ContactsListFragment layout by id and wires three of them to its onClick.
 * For each id it finds the view in source, casts it to the field's type and stores it on the
 * target; the description strings name the field and method so a missing or mistyped view is
 * reported by name. unbind clears the eight view fields in the same set bind fills.
 */
package com.pribero.weiqunbao.ui.Contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.easeui.widget.EaseContactList;
import com.hyphenate.easeui.widget.SwipeListView;
import com.pribero.weiqunbao.R;

public class ContactsListFragment$$ViewBinder<T extends ContactsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ecl_contacts, "field 'ecl_contacts'");
    target.ecl_contacts = finder.castView(view, R.id.ecl_contacts, "field 'ecl_contacts'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
    target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // ll_search is both a field and a click source, so its lookup message names both and the same
    // view object gets the listener.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // The debouncing listener ignores a click that arrives before the previous one has been posted
    // back, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_over, "field 'll_search_over' and method 'onClick'");
    target.ll_search_over = finder.castView(view, R.id.ll_search_over, "field 'll_search_over'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_enter_search, "field 'et_enter_search'");
    target.et_enter_search = finder.castView(view, R.id.et_enter_search, "field 'et_enter_search'");
    view = finder.findRequiredView(source, R.id.ll_white_background, "field 'll_white_background'");
    target.ll_white_background = finder.castView(view, R.id.ll_white_background, "field 'll_white_background'");
    view = finder.findRequiredView(source, R.id.sl_overlay, "field 'sl_overlay'");
    target.sl_overlay = finder.castView(view, R.id.sl_overlay, "field 'sl_overlay'");
    // tv_enter_cancel has no field on the fragment; it is looked up only to attach the click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_enter_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the listeners set in bind stay on the views.
    target.ecl_contacts = null;
    target.ll_left = null;
    target.tv_title = null;
    target.ll_search = null;
    target.ll_search_over = null;
    target.et_enter_search = null;
    target.ll_white_background = null;
    target.sl_overlay = null;
  }
}
