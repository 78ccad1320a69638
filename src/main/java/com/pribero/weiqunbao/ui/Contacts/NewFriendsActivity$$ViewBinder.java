/*
 * Binds the new friends screen's single list: bind looks up R.id.rv_attendance, casts it and
 * stores it in rv_new_friends, and unbind clears that field again.
 */
package com.pribero.weiqunbao.ui.Contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class NewFriendsActivity$$ViewBinder<T extends NewFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_attendance, "field 'rv_new_friends'");
    target.rv_new_friends = finder.castView(view, R.id.rv_attendance, "field 'rv_new_friends'");
  }

  @Override public void unbind(T target) {
    target.rv_new_friends = null;
  }
}
