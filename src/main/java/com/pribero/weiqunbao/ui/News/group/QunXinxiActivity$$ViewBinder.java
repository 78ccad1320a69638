package com.pribero.weiqunbao.ui.News.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.widgets.AutofitTextView;

public class QunXinxiActivity$$ViewBinder<T extends QunXinxiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field name if the id is missing. Removing a view
        // from the layout therefore means removing its field and these lines too.
        view = (View) finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
        target.ll_left = (LinearLayout) finder.castView(view, R.id.ll_left, "field 'll_left'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (AutofitTextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
        target.iv_right = (ImageView) finder.castView(view, R.id.iv_right, "field 'iv_right'");
        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'rl_right'");
        target.rl_right = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'rl_right'");
        view = (View) finder.findRequiredView(source, R.id.tv_qun_name, "field 'tv_qun_name'");
        target.tv_qun_name = (TextView) finder.castView(view, R.id.tv_qun_name, "field 'tv_qun_name'");
        // MyGridView comes from this package, matching the activity's field type. castView reports
        // the field name if the view found has another type.
        view = (View) finder.findRequiredView(source, R.id.gv_menber, "field 'gv_menber'");
        target.gv_menber = (MyGridView) finder.castView(view, R.id.gv_menber, "field 'gv_menber'");
        view = (View) finder.findRequiredView(source, R.id.tv_gongg, "field 'tv_gongg'");
        target.tv_gongg = (TextView) finder.castView(view, R.id.tv_gongg, "field 'tv_gongg'");
        view = (View) finder.findRequiredView(source, R.id.ll_qun_gongg, "field 'll_qun_gongg'");
        target.ll_qun_gongg = (LinearLayout) finder.castView(view, R.id.ll_qun_gongg, "field 'll_qun_gongg'");
        view = (View) finder.findRequiredView(source, R.id.tv_qunliao_name, "field 'tv_qunliao_name'");
        target.tv_qunliao_name = (TextView) finder.castView(view, R.id.tv_qunliao_name, "field 'tv_qunliao_name'");
        view = (View) finder.findRequiredView(source, R.id.ll_qunliao_name, "field 'll_qunliao_name'");
        target.ll_qunliao_name = (LinearLayout) finder.castView(view, R.id.ll_qunliao_name, "field 'll_qunliao_name'");
        view = (View) finder.findRequiredView(source, R.id.ll_qun_code, "field 'll_qun_code'");
        target.ll_qun_code = (LinearLayout) finder.castView(view, R.id.ll_qun_code, "field 'll_qun_code'");
        view = (View) finder.findRequiredView(source, R.id.tv_qun_nickname, "field 'tv_qun_nickname'");
        target.tv_qun_nickname = (TextView) finder.castView(view, R.id.tv_qun_nickname, "field 'tv_qun_nickname'");
        view = (View) finder.findRequiredView(source, R.id.ll_qun_nickname, "field 'll_qun_nickname'");
        target.ll_qun_nickname = (LinearLayout) finder.castView(view, R.id.ll_qun_nickname, "field 'll_qun_nickname'");
        view = (View) finder.findRequiredView(source, R.id.ll_type_1, "field 'll_type_1'");
        target.ll_type_1 = (LinearLayout) finder.castView(view, R.id.ll_type_1, "field 'll_type_1'");
        view = (View) finder.findRequiredView(source, R.id.ll_qun_yq_set, "field 'll_qun_yq_set'");
        target.ll_qun_yq_set = (LinearLayout) finder.castView(view, R.id.ll_qun_yq_set, "field 'll_qun_yq_set'");
        view = (View) finder.findRequiredView(source, R.id.ll_qun_msg_set, "field 'll_qun_msg_set'");
        target.ll_qun_msg_set = (LinearLayout) finder.castView(view, R.id.ll_qun_msg_set, "field 'll_qun_msg_set'");
        view = (View) finder.findRequiredView(source, R.id.ll_qun_admin_set, "field 'll_qun_admin_set'");
        target.ll_qun_admin_set = (LinearLayout) finder.castView(view, R.id.ll_qun_admin_set, "field 'll_qun_admin_set'");
        view = (View) finder.findRequiredView(source, R.id.tv_qun_rank, "field 'tv_qun_rank'");
        target.tv_qun_rank = (TextView) finder.castView(view, R.id.tv_qun_rank, "field 'tv_qun_rank'");
        view = (View) finder.findRequiredView(source, R.id.ll_qun_rank_set, "field 'll_qun_rank_set'");
        target.ll_qun_rank_set = (LinearLayout) finder.castView(view, R.id.ll_qun_rank_set, "field 'll_qun_rank_set'");
        view = (View) finder.findRequiredView(source, R.id.ll_type_2, "field 'll_type_2'");
        target.ll_type_2 = (LinearLayout) finder.castView(view, R.id.ll_type_2, "field 'll_type_2'");
        view = (View) finder.findRequiredView(source, R.id.ll_type_2_msg_set, "field 'll_type_2_msg_set'");
        target.ll_type_2_msg_set = (LinearLayout) finder.castView(view, R.id.ll_type_2_msg_set, "field 'll_type_2_msg_set'");
        view = (View) finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
        // v_line is declared as a plain View, so no cast is needed.
        target.v_line = view;
        view = (View) finder.findRequiredView(source, R.id.ll_type_3, "field 'll_type_3'");
        target.ll_type_3 = (LinearLayout) finder.castView(view, R.id.ll_type_3, "field 'll_type_3'");
        view = (View) finder.findRequiredView(source, R.id.tv_type_3_gongg_xx, "field 'tv_type_3_gongg_xx'");
        target.tv_type_3_gongg_xx = (TextView) finder.castView(view, R.id.tv_type_3_gongg_xx, "field 'tv_type_3_gongg_xx'");
        view = (View) finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit'");
        target.tv_exit = (TextView) finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
        view = (View) finder.findRequiredView(source, R.id.iv_switch, "field 'iv_switch'");
        target.iv_switch = (ImageView) finder.castView(view, R.id.iv_switch, "field 'iv_switch'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every view reference bound above so the activity stops holding the view tree. This
        // list must stay in step with bind.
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
