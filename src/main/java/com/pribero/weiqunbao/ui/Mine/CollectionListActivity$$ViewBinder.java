/*
 * Connects the collection screen's layout to its activity. bind looks up six required views by id,
 * casts each into the matching field, and sends clicks on the search bar and the cancel text to
 * the activity's single onClick. unbind clears those six fields so the activity no longer holds
 * the views. bind must run before the activity touches any bound field. A layout lacking any
 * listed id makes findRequiredView fail rather than leave a field null.
 */
package com.pribero.weiqunbao.ui.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.weiqunbao.R;

public class CollectionListActivity$$ViewBinder<T extends CollectionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sl_collection, "field 'sl_collection'");
    target.sl_collection = finder.castView(view, R.id.sl_collection, "field 'sl_collection'");
    view = finder.findRequiredView(source, R.id.rl_collection, "field 'rl_collection'");
    target.rl_collection = finder.castView(view, R.id.rl_collection, "field 'rl_collection'");
    view = finder.findRequiredView(source, R.id.et_enter_search, "field 'et_enter_search'");
    target.et_enter_search = finder.castView(view, R.id.et_enter_search, "field 'et_enter_search'");
    view = finder.findRequiredView(source, R.id.ll_white_background, "field 'll_white_background'");
    target.ll_white_background = finder.castView(view, R.id.ll_white_background, "field 'll_white_background'");
    // The search bar is both a field and a click source, so the same view is stored and then given
    // a listener.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // The debouncing listener drops taps that come in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_over, "field 'll_search_over'");
    target.ll_search_over = finder.castView(view, R.id.ll_search_over, "field 'll_search_over'");
    // The cancel text has no field. It is found only to attach its click listener, so unbind has
    // nothing to clear for it.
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
    target.sl_collection = null;
    target.rl_collection = null;
    target.et_enter_search = null;
    target.ll_white_background = null;
    target.ll_search = null;
    target.ll_search_over = null;
  }
}
