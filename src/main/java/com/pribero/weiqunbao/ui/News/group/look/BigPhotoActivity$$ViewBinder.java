/*
 * Binds the two views of BigPhotoActivity's layout into its package-private fields through
 * ButterKnife: bind looks each id up as a required view and casts it to the field's type, and
 * unbind clears both fields.
 */
package com.pribero.weiqunbao.ui.News.group.look;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.News.group.look.photozoom.ViewPagerFixed;

public class BigPhotoActivity$$ViewBinder<T extends BigPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_pic, "field 'vp_pic'");
    target.vp_pic = finder.castView(view, R.id.vp_pic, "field 'vp_pic'");
    view = finder.findRequiredView(source, R.id.ic_pic_num, "field 'ic_pic_num'");
    target.ic_pic_num = finder.castView(view, R.id.ic_pic_num, "field 'ic_pic_num'");
  }

  @Override public void unbind(T target) {
    target.vp_pic = null;
    target.ic_pic_num = null;
  }
}
