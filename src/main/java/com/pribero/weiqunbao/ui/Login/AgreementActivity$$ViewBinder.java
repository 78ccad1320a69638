/*
 * Connects AgreementActivity's wv_handbook field to the WebView in its layout on bind, and clears
 * it on unbind so the activity stops holding that view.
 */
package com.pribero.weiqunbao.ui.Login;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the bound layout has no wv_handbook.
    view = finder.findRequiredView(source, R.id.wv_handbook, "field 'wv_handbook'");
    target.wv_handbook = finder.castView(view, R.id.wv_handbook, "field 'wv_handbook'");
  }

  @Override public void unbind(T target) {
    target.wv_handbook = null;
  }
}
