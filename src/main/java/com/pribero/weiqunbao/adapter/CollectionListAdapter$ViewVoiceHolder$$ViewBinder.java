/*
 * Binds the voice row on top of the shared header. It binds the play area ll_voice, the progress
 * bar sb_seekbar, the iv_select_voice image and the tv_voice_length label. The adapter hands the
 * first three to the playback handler on each tap and fills the label when binding.
 */
package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class CollectionListAdapter$ViewVoiceHolder$$ViewBinder<T extends CollectionListAdapter.ViewVoiceHolder> extends CollectionListAdapter$TopHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ll_voice, "field 'll_voice'");
    target.ll_voice = finder.castView(view, R.id.ll_voice, "field 'll_voice'");
    view = finder.findRequiredView(source, R.id.sb_seekbar, "field 'sb_seekbar'");
    target.sb_seekbar = finder.castView(view, R.id.sb_seekbar, "field 'sb_seekbar'");
    view = finder.findRequiredView(source, R.id.iv_select_voice, "field 'iv_select_voice'");
    target.iv_select_voice = finder.castView(view, R.id.iv_select_voice, "field 'iv_select_voice'");
    view = finder.findRequiredView(source, R.id.tv_voice_length, "field 'tv_voice_length'");
    target.tv_voice_length = finder.castView(view, R.id.tv_voice_length, "field 'tv_voice_length'");
  }

  /**
   * Clears the shared header fields through the parent first and then the four voice fields, so
   * the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.ll_voice = null;
    target.sb_seekbar = null;
    target.iv_select_voice = null;
    target.tv_voice_length = null;
  }
}
