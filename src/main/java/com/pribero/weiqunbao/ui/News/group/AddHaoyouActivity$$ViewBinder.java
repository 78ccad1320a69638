/*
 * Binds the add-friend screen's five annotated view fields to views in the inflated layout, and
 * clears them again on unbind. bind must run before the activity touches these fields, and after
 * unbind the activity no longer holds the views.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class AddHaoyouActivity$$ViewBinder<T extends AddHaoyouActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, so if any of the five ids is absent binding fails with the quoted
    // field description; the layout and these fields must change together.
    View view;
    view = finder.findRequiredView(source, R.id.tv_mine_id, "field 'tv_mine_id'");
    target.tv_mine_id = finder.castView(view, R.id.tv_mine_id, "field 'tv_mine_id'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.ll_contacts, "field 'll_contacts'");
    target.ll_contacts = finder.castView(view, R.id.ll_contacts, "field 'll_contacts'");
    view = finder.findRequiredView(source, R.id.ll_scan_code, "field 'll_scan_code'");
    target.ll_scan_code = finder.castView(view, R.id.ll_scan_code, "field 'll_scan_code'");
  }

  @Override
  public void unbind(T target) {
    target.tv_mine_id = null;
    target.iv_code = null;
    target.ll_search = null;
    target.ll_contacts = null;
    target.ll_scan_code = null;
  }
}
