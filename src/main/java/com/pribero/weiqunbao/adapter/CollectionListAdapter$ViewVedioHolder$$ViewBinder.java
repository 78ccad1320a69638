/*
 * Binds the video row. The parent fills the shared header fields, and then the preview image
 * chatting_content_iv and the clickable rl_video container are bound.
 */
package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class CollectionListAdapter$ViewVedioHolder$$ViewBinder<T extends CollectionListAdapter.ViewVedioHolder> extends CollectionListAdapter$TopHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Both lookups are required, so the video layout must hold these two ids as well as all six
    // header ids.
    view = finder.findRequiredView(source, R.id.chatting_content_iv, "field 'chatting_content_iv'");
    target.chatting_content_iv = finder.castView(view, R.id.chatting_content_iv, "field 'chatting_content_iv'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rl_video'");
    target.rl_video = finder.castView(view, R.id.rl_video, "field 'rl_video'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.chatting_content_iv = null;
    target.rl_video = null;
  }
}
