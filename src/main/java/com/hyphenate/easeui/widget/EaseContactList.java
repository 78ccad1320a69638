/*
 * Inflates a layout holding a swipe list and a sidebar. init then wraps the caller's list in a
 * contact adapter and points the sidebar at the list so that letter taps scroll it. The adapter
 * keeps the caller's list, so later changes to it appear only after refresh. init must run before
 * refresh, and getAdapter returns null until then.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.model.FriendsModel;

import java.util.List;

/**
 * 联系人列表控件：可侧滑删除的列表加右侧的字母索引条
 */
public class EaseContactList extends RelativeLayout {
    private final SwipeListView listView;
    private final EaseSidebar sidebar;
    private EaseContactAdapter adapter;

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated children to this layout, so the findViewById calls below can find
        // them.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_contact_list, this);
        // The cast requires the layout's list view to be a SwipeListView.
        listView = (SwipeListView) findViewById(R.id.list);
        sidebar = (EaseSidebar) findViewById(R.id.sidebar);
    }

    /**
     * 列表显示这个list，之后改动list再调用refresh
     */
    public void init(List<FriendsModel> contactList) {
        adapter = new EaseContactAdapter(getContext(), R.layout.ease_row_contact, contactList);
        listView.setAdapter(adapter);
        sidebar.setListView(listView);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    public EaseContactAdapter getAdapter() {
        return adapter;
    }
}
