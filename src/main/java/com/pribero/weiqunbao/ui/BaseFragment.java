/*
 * Base for the home screen's tab fragments: it inflates a fixed layout, binds views, and calls
 * three setup hooks in a set order. It keeps the host activity from onAttach for intents and for
 * the input method service.
 */
package com.pribero.weiqunbao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.pribero.weiqunbao.finals.ProjectConstant;

import java.io.Serializable;

import butterknife.ButterKnife;

/**
 * 首页各标签的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Subclasses pass their layout from a public no-argument constructor, which the fragment
     * manager uses to re-create fragments.
     */
    private final int layoutResId;
    /**
     * Set in onAttach, so it is available from the first setup hook onward.
     */
    protected Activity mActivity;
    protected View contentView;

    public BaseFragment(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view
        // itself.
        contentView = inflater.inflate(layoutResId, container, false);
        ButterKnife.bind(this, contentView);
        // Runs after binding, so the hooks can use bound fields: first initView, then setUpView,
        // then the optional initViews.
        initView();
        setUpView();
        initViews();
        return contentView;
    }

    protected abstract void initView();

    protected abstract void setUpView();

    public void initViews() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void startActivity(Class<?> cls, Serializable obj) {
        startActivity(new Intent(mActivity, cls).putExtra(ProjectConstant.FROM_TAG, obj));
    }

    /**
     * Hides the keyboard only when some view in the activity holds focus; otherwise it returns
     * without doing anything.
     */
    protected void hideSoftKeyboard() {
        View focus = mActivity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView and clears the bound fields when the view goes away.
        ButterKnife.unbind(this);
    }
}
