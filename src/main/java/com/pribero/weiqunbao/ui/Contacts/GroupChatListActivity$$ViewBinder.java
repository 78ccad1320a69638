/*
 * Wires the group chat list screen to its layout. bind finds each required view by id, casts it to
 * the field's type and stores it on the activity, and hooks three of the views to the activity's
 * shared onClick. unbind later drops the stored views. bind has to run once the layout is in
 * place, or the required lookups fail.
 */
package com.pribero.weiqunbao.ui.Contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.weiqunbao.R;

public class GroupChatListActivity$$ViewBinder<T extends GroupChatListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and method in the error raised when this id is
    // not in the layout.
    view = finder.findRequiredView(source, R.id.rv_group, "field 'rv_group'");
    target.rv_group = finder.castView(view, R.id.rv_group, "field 'rv_group'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_over, "field 'll_search_over' and method 'onClick'");
    target.ll_search_over = finder.castView(view, R.id.ll_search_over, "field 'll_search_over'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_white_background, "field 'll_white_background'");
    target.ll_white_background = finder.castView(view, R.id.ll_white_background, "field 'll_white_background'");
    view = finder.findRequiredView(source, R.id.et_enter_search, "field 'et_enter_search'");
    target.et_enter_search = finder.castView(view, R.id.et_enter_search, "field 'et_enter_search'");
    view = finder.findRequiredView(source, R.id.rv_overlay, "field 'rv_overlay'");
    target.rv_overlay = finder.castView(view, R.id.rv_overlay, "field 'rv_overlay'");
    // The cancel text gets no field, only a listener; onClick tells it apart from the other two
    // views by its id.
    view = finder.findRequiredView(source, R.id.tv_enter_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the activity stops referring to the layout's views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.rv_group = null;
    target.ll_search = null;
    target.ll_search_over = null;
    target.ll_white_background = null;
    target.et_enter_search = null;
    target.rv_overlay = null;
  }
}
