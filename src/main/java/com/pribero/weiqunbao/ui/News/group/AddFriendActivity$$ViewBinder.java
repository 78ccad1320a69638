package com.pribero.weiqunbao.ui.News.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.widget.EaseSidebar;
import com.pribero.weiqunbao.R;

public class AddFriendActivity$$ViewBinder<T extends com.pribero.weiqunbao.ui.News.group.AddFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'tv_left'");
        target.tv_left = (TextView) finder.castView(view, R.id.tv_left, "field 'tv_left'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
        target.ll_search = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'll_search'");
        view = (View) finder.findRequiredView(source, R.id.rv_contacts, "field 'rv_contacts'");
        target.rv_contacts = (RecyclerView) finder.castView(view, R.id.rv_contacts, "field 'rv_contacts'");
        view = (View) finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
        target.sidebar = (EaseSidebar) finder.castView(view, R.id.sidebar, "field 'sidebar'");
        view = (View) finder.findRequiredView(source, R.id.ll_contacts_head, "field 'll_contacts_head'");
        target.ll_contacts_head = (LinearLayout) finder.castView(view, R.id.ll_contacts_head, "field 'll_contacts_head'");
        view = (View) finder.findRequiredView(source, R.id.rv_head, "field 'rv_head'");
        target.rv_head = (RecyclerView) finder.castView(view, R.id.rv_head, "field 'rv_head'");
        view = (View) finder.findRequiredView(source, R.id.tv_yaoq, "field 'tv_yaoq'");
        target.tv_yaoq = (TextView) finder.castView(view, R.id.tv_yaoq, "field 'tv_yaoq'");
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
