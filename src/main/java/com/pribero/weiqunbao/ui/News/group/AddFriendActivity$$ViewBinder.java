/*
 * Connects AddFriendActivity's eight view fields to the views in its layout. bind looks up each id
 * in source through the Finder and casts the view into its field, and unbind sets the same eight
 * fields back to null. The fields are assigned directly, so they must stay non-private and in the
 * same package as this class.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

public class AddFriendActivity$$ViewBinder<T extends com.pribero.weiqunbao.ui.News.group.AddFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left'");
        target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
        target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
        view = finder.findRequiredView(source, R.id.rv_contacts, "field 'rv_contacts'");
        target.rv_contacts = finder.castView(view, R.id.rv_contacts, "field 'rv_contacts'");
        view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
        target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
        view = finder.findRequiredView(source, R.id.ll_contacts_head, "field 'll_contacts_head'");
        target.ll_contacts_head = finder.castView(view, R.id.ll_contacts_head, "field 'll_contacts_head'");
        view = finder.findRequiredView(source, R.id.rv_head, "field 'rv_head'");
        target.rv_head = finder.castView(view, R.id.rv_head, "field 'rv_head'");
        view = finder.findRequiredView(source, R.id.tv_yaoq, "field 'tv_yaoq'");
        target.tv_yaoq = finder.castView(view, R.id.tv_yaoq, "field 'tv_yaoq'");
    }

    @Override
    public void unbind(T target) {
        target.tv_left = null;
        target.tv_title = null;
        target.ll_search = null;
        target.rv_contacts = null;
        target.sidebar = null;
        target.ll_contacts_head = null;
        target.rv_head = null;
        target.tv_yaoq = null;
    }
}
