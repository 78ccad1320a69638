/*
 * Binds the contact picker's views to the activity. bind looks up each id in source through the
 * finder, casts the view to the field's type and stores it on the activity, and unbind clears
 * those fields again. Every lookup is required, so a layout lacking any of these ids makes bind
 * fail with a message naming the field or method. The search entry, the search bar and the cancel
 * text get click listeners that all forward to the activity's single onClick, which tells them
 * apart by view id.
 */
package com.pribero.weiqunbao.ui.News;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.easeui.widget.EaseSidebar;
import com.pribero.weiqunbao.R;

/**
 * T is the picker activity or a subclass, and the fields written here must not be private on that
 * type.
 */
public class PickContactNoCheckboxActivity$$ViewBinder<T extends PickContactNoCheckboxActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error raised when the id is missing or the
        // view has the wrong type.
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = finder.castView(view, R.id.list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.lv_over_pick, "field 'lv_over_pick'");
        target.lv_over_pick = finder.castView(view, R.id.lv_over_pick, "field 'lv_over_pick'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
        target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
        view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
        target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
        // ll_search is both stored and wired to onClick, so its description names the field and
        // the method.
        view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
        target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
        // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a
        // quick double tap reaches onClick once.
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
        // tv_enter_cancel has no field on the activity; only its listener is set, so unbind has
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
        // Nulls every stored view so the activity keeps no view references after unbind; the click
        // listeners set in bind stay on the views.
        target.listView = null;
        target.lv_over_pick = null;
        target.tv_title = null;
        target.ll_left = null;
        target.sidebar = null;
        target.ll_search = null;
        target.ll_search_over = null;
        target.ll_white_background = null;
        target.et_enter_search = null;
    }
}
