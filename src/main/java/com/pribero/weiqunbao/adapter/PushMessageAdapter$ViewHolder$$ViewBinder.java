package com.pribero.weiqunbao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

/**
 * Fills each ViewHolder field from item_push_message. Every listed id is required, so removing any
 * of these views from the layout makes binding fail.
 */
public class PushMessageAdapter$ViewHolder$$ViewBinder<T extends PushMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is not in the inflated row, and castView fails if the
        // view's type differs from the field's.
        View view = finder.findRequiredView(source, R.id.tv_message_title, "field \'tv_message_title\'");
        // Cast view for field \'tv_message_title\' to the declared type.
        target.tv_message_title = finder.castView(view, R.id.tv_message_title, "field \'tv_message_title\'");
        view = finder.findRequiredView(source, R.id.tv_message_top, "field \'tv_message_top\'");
        // Cast view for field \'tv_message_top\' to the declared type.
        target.tv_message_top = finder.castView(view, R.id.tv_message_top, "field \'tv_message_top\'");
        view = finder.findRequiredView(source, R.id.tv_message_date, "field \'tv_message_date\'");
        // Cast view for field \'tv_message_date\' to the declared type.
        target.tv_message_date = finder.castView(view, R.id.tv_message_date, "field \'tv_message_date\'");
        view = finder.findRequiredView(source, R.id.tv_message_content, "field \'tv_message_content\'");
        // Cast view for field \'tv_message_content\' to the declared type.
        target.tv_message_content = finder.castView(view, R.id.tv_message_content, "field \'tv_message_content\'");
        view = finder.findRequiredView(source, R.id.tv_isread, "field \'tv_isread\'");
        // Cast view for field \'tv_isread\' to the declared type.
        target.tv_isread = finder.castView(view, R.id.tv_isread, "field \'tv_isread\'");
        view = finder.findRequiredView(source, R.id.ll_message, "field \'ll_message\'");
        // Cast view for field \'ll_message\' to the declared type.
        target.ll_message = finder.castView(view, R.id.ll_message, "field \'ll_message\'");
    }

    /**
     * Nulls every bound field so the holder drops its view references. New fields must be added
     * here as well.
     */
    @Override
    public void unbind(T target) {
        target.tv_message_title = null;
        target.tv_message_top = null;
        target.tv_message_date = null;
        target.tv_message_content = null;
        target.tv_isread = null;
        target.ll_message = null;
    }

}
