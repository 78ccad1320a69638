/*
 * Connects NewsListFragment's layout views to its fields. bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target. unbind clears those fields
 * again. Four clickable views send taps through debouncing listeners into the fragment's single
 * onClick, which branches on the view id. bind must run after the layout exists and before the
 * fragment touches any bound field.
 */
package com.pribero.weiqunbao.ui.News;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.pribero.weiqunbao.R;

public class NewsListFragment$$ViewBinder<T extends com.pribero.weiqunbao.ui.News.NewsListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats a missing id as an error, and the quoted string names the field
        // in that error message.
        view = finder.findRequiredView(source, R.id.ecl_news, "field 'ecl_news'");
        target.ecl_news = finder.castView(view, R.id.ecl_news, "field 'ecl_news'");
        view = finder.findRequiredView(source, R.id.ecl_overlay_news, "field 'ecl_overlay_news'");
        target.ecl_overlay_news = finder.castView(view, R.id.ecl_overlay_news, "field 'ecl_overlay_news'");
        view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
        target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
        target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
        // ButterKnife's debouncing listener drops taps that arrive in quick succession, so a burst
        // of presses reaches onClick only once.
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
        view = finder.findRequiredView(source, R.id.ll_white_background, "field 'll_white_background'");
        target.ll_white_background = finder.castView(view, R.id.ll_white_background, "field 'll_white_background'");
        view = finder.findRequiredView(source, R.id.et_enter_search, "field 'et_enter_search'");
        target.et_enter_search = finder.castView(view, R.id.et_enter_search, "field 'et_enter_search'");
        view = finder.findRequiredView(source, R.id.ll_msg_top, "field 'll_msg_top' and method 'onClick'");
        target.ll_msg_top = finder.castView(view, R.id.ll_msg_top, "field 'll_msg_top'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_top_msg, "field 'tv_top_msg'");
        target.tv_top_msg = finder.castView(view, R.id.tv_top_msg, "field 'tv_top_msg'");
        // The cancel text view has no field. It is looked up only to attach the click handler, so
        // unbind has nothing to clear for it.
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
        target.ecl_news = null;
        target.ecl_overlay_news = null;
        target.ll_left = null;
        target.ll_search = null;
        target.ll_search_over = null;
        target.ll_white_background = null;
        target.et_enter_search = null;
        target.ll_msg_top = null;
        target.tv_top_msg = null;
    }
}
