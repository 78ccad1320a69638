/*
 * Binds every widget field of QunXinxiActivity to its view in the inflated layout, and clears
 * those fields again on unbind. bind looks up each layout id in the source with ButterKnife's
 * Finder, casts the view to the field's declared type and assigns it to the target. unbind sets
 * the same fields to null so the activity no longer holds those views. bind has to finish before
 * any code in the activity touches these fields, since they stay null until then.
 */
package com.pribero.weiqunbao.ui.News.group;

import android.view.View;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;

/**
 * ButterKnife finds this binder by the activity's class name and calls it. Its bind and unbind
 * cover the same set of fields, so a field added to one must be added to the other.
 */
public class QunXinxiActivity$$ViewBinder<T extends QunXinxiActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup pairs a layout id with its field. findRequiredView stops binding with an error
     * naming the field when the id is missing from the source, so every listed id must exist in
     * the inflated layout. Views are looked up one at a time into the shared local, in the same
     * order as the fields are declared.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView turns the found view into the field's own type, such as LinearLayout or
        // AutofitTextView. If the layout holds a different widget class under this id, the cast
        // fails with the field description in the error.
        view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
        target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
        target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rl_right'");
        target.rl_right = finder.castView(view, R.id.rl_right, "field 'rl_right'");
        view = finder.findRequiredView(source, R.id.tv_qun_name, "field 'tv_qun_name'");
        target.tv_qun_name = finder.castView(view, R.id.tv_qun_name, "field 'tv_qun_name'");
        view = finder.findRequiredView(source, R.id.gv_menber, "field 'gv_menber'");
        target.gv_menber = finder.castView(view, R.id.gv_menber, "field 'gv_menber'");
        view = finder.findRequiredView(source, R.id.tv_gongg, "field 'tv_gongg'");
        target.tv_gongg = finder.castView(view, R.id.tv_gongg, "field 'tv_gongg'");
        view = finder.findRequiredView(source, R.id.ll_qun_gongg, "field 'll_qun_gongg'");
        target.ll_qun_gongg = finder.castView(view, R.id.ll_qun_gongg, "field 'll_qun_gongg'");
        view = finder.findRequiredView(source, R.id.tv_qunliao_name, "field 'tv_qunliao_name'");
        target.tv_qunliao_name = finder.castView(view, R.id.tv_qunliao_name, "field 'tv_qunliao_name'");
        view = finder.findRequiredView(source, R.id.ll_qunliao_name, "field 'll_qunliao_name'");
        target.ll_qunliao_name = finder.castView(view, R.id.ll_qunliao_name, "field 'll_qunliao_name'");
        view = finder.findRequiredView(source, R.id.ll_qun_code, "field 'll_qun_code'");
        target.ll_qun_code = finder.castView(view, R.id.ll_qun_code, "field 'll_qun_code'");
        view = finder.findRequiredView(source, R.id.tv_qun_nickname, "field 'tv_qun_nickname'");
        target.tv_qun_nickname = finder.castView(view, R.id.tv_qun_nickname, "field 'tv_qun_nickname'");
        view = finder.findRequiredView(source, R.id.ll_qun_nickname, "field 'll_qun_nickname'");
        target.ll_qun_nickname = finder.castView(view, R.id.ll_qun_nickname, "field 'll_qun_nickname'");
        view = finder.findRequiredView(source, R.id.ll_type_1, "field 'll_type_1'");
        target.ll_type_1 = finder.castView(view, R.id.ll_type_1, "field 'll_type_1'");
        view = finder.findRequiredView(source, R.id.ll_qun_yq_set, "field 'll_qun_yq_set'");
        target.ll_qun_yq_set = finder.castView(view, R.id.ll_qun_yq_set, "field 'll_qun_yq_set'");
        view = finder.findRequiredView(source, R.id.ll_qun_msg_set, "field 'll_qun_msg_set'");
        target.ll_qun_msg_set = finder.castView(view, R.id.ll_qun_msg_set, "field 'll_qun_msg_set'");
        view = finder.findRequiredView(source, R.id.ll_qun_admin_set, "field 'll_qun_admin_set'");
        target.ll_qun_admin_set = finder.castView(view, R.id.ll_qun_admin_set, "field 'll_qun_admin_set'");
        view = finder.findRequiredView(source, R.id.tv_qun_rank, "field 'tv_qun_rank'");
        target.tv_qun_rank = finder.castView(view, R.id.tv_qun_rank, "field 'tv_qun_rank'");
        view = finder.findRequiredView(source, R.id.ll_qun_rank_set, "field 'll_qun_rank_set'");
        target.ll_qun_rank_set = finder.castView(view, R.id.ll_qun_rank_set, "field 'll_qun_rank_set'");
        view = finder.findRequiredView(source, R.id.ll_type_2, "field 'll_type_2'");
        target.ll_type_2 = finder.castView(view, R.id.ll_type_2, "field 'll_type_2'");
        view = finder.findRequiredView(source, R.id.ll_type_2_msg_set, "field 'll_type_2_msg_set'");
        target.ll_type_2_msg_set = finder.castView(view, R.id.ll_type_2_msg_set, "field 'll_type_2_msg_set'");
        // v_line is declared as a plain View, so the found view is assigned directly and no cast
        // is needed.
        view = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.v_line = view;
        view = finder.findRequiredView(source, R.id.ll_type_3, "field 'll_type_3'");
        target.ll_type_3 = finder.castView(view, R.id.ll_type_3, "field 'll_type_3'");
        view = finder.findRequiredView(source, R.id.tv_type_3_gongg_xx, "field 'tv_type_3_gongg_xx'");
        target.tv_type_3_gongg_xx = finder.castView(view, R.id.tv_type_3_gongg_xx, "field 'tv_type_3_gongg_xx'");
        view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit'");
        target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
        view = finder.findRequiredView(source, R.id.iv_switch, "field 'iv_switch'");
        target.iv_switch = finder.castView(view, R.id.iv_switch, "field 'iv_switch'");
    }

    /**
     * Nulls each field that bind filled, one for one, so the views can be released once the
     * activity unbinds.
     */
    @Override
    public void unbind(T target) {
        target.ll_left = null;
        target.tv_title = null;
        target.tv_right = null;
        target.iv_right = null;
        target.rl_right = null;
        target.tv_qun_name = null;
        target.gv_menber = null;
        target.tv_gongg = null;
        target.ll_qun_gongg = null;
        target.tv_qunliao_name = null;
        target.ll_qunliao_name = null;
        target.ll_qun_code = null;
        target.tv_qun_nickname = null;
        target.ll_qun_nickname = null;
        target.ll_type_1 = null;
        target.ll_qun_yq_set = null;
        target.ll_qun_msg_set = null;
        target.ll_qun_admin_set = null;
        target.tv_qun_rank = null;
        target.ll_qun_rank_set = null;
        target.ll_type_2 = null;
        target.ll_type_2_msg_set = null;
        target.v_line = null;
        target.ll_type_3 = null;
        target.tv_type_3_gongg_xx = null;
        target.tv_exit = null;
        target.iv_switch = null;
    }
}
