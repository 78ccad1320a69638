/*
 * Wraps the shared title bar layout. The constructors find the bar and title views and set the
 * title, and for activities they also make the left area finish the activity. Right-side text and
 * image controls are looked up only when their setters run, and are then made visible with a
 * listener.
 */
package com.pribero.weiqunbao.widgets;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.ui.BaseActivity;

public class TitleBar {

    RelativeLayout rl_titlebar;
    TextView tv_title;
    TextView tv_right;
    ImageView iv_left, iv_right;
    LinearLayout ll_left;

    Activity act;

    String title;

    public TitleBar(final Activity act, String title) {
        this.act = act;
        this.title = title;
        rl_titlebar = (RelativeLayout) this.act.findViewById(R.id.rl_titlebar);
        tv_title = (TextView) this.act.findViewById(R.id.tv_title);
        tv_title.setText(title);

        // The activity must be a BaseActivity, or the click throws ClassCastException.
        setIv_left(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) act).finish();
            }
        });
    }

    /**
     * setIv_left, setTv_right with text, and setIv_right without a view all look views up through
     * act, which stays null here. For this instance, use the content-view overload of setIv_right.
     */
    public TitleBar(Fragment act, View contentView, String title) {
        this.title = title;
        rl_titlebar = (RelativeLayout) contentView.findViewById(R.id.rl_titlebar);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    public TitleBar(final Activity act, int id) {
        this.act = act;
        this.title = act.getString(id);
        rl_titlebar = (RelativeLayout) this.act.findViewById(R.id.rl_titlebar);
        tv_title = (TextView) this.act.findViewById(R.id.tv_title);
        // Passing the id uses the TextView resource overload, so the shown text matches the stored
        // title.
        tv_title.setText(id);

        setIv_left(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) act).finish();
            }
        });
    }

    /**
     * Returns null until one of the setTv_right methods has run.
     */
    public TextView getTv_right() {
        return tv_right;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public RelativeLayout getRl_titlebar() {
        return rl_titlebar;
    }

    /**
     * Only stores the reference. It sets no text, visibility or listener.
     */
    public void setTv_right(TextView tv_right) {
        this.tv_right = tv_right;
    }

    public void setIv_left(View.OnClickListener listener) {
        // Looks ll_left up in the activity on each call and replaces any earlier listener.
        ll_left = (LinearLayout) act.findViewById(R.id.ll_left);
        ll_left.setOnClickListener(listener);
    }

    public void setTv_right(String text, View.OnClickListener listener) {
        tv_right = (TextView) act.findViewById(R.id.tv_right);
        tv_right.setText(text);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(listener);
    }

    public void setIv_right(int resId, View.OnClickListener listener) {
        iv_right = (ImageView) act.findViewById(R.id.iv_right);
        iv_right.setImageResource(resId);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(listener);
    }

    /**
     * Searches the given content view instead of the activity, for bars inside a fragment layout.
     */
    public void setIv_right(View contentView, int resId, View.OnClickListener listener) {
        iv_right = (ImageView) contentView.findViewById(R.id.iv_right);
        iv_right.setImageResource(resId);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(listener);
    }
}
