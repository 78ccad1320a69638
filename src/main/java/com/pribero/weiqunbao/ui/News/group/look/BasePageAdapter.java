package com.pribero.weiqunbao.ui.News.group.look;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pribero.weiqunbao.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter whose pages, once built, stay in the pager and in map by position, so a page
 * scrolled back to is reused as it is. The callers' type argument (0) selects nothing yet.
 */
public abstract class BasePageAdapter extends PagerAdapter {
    protected BaseActivity mActivity;
    protected List mList;
    protected Map<Integer, View> map = new HashMap<>();

    public BasePageAdapter(BaseActivity context, List list, int type) {
        this.mActivity = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
