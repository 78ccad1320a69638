/*
 * Turns a search strip into the trigger for a full-screen dialog that holds a search field and a
 * cancel button. Clicking the strip shows the dialog. The cancel button or the keyboard's send
 * action clears the field and hides it. Both constructors and the dialog share one click listener
 * that dispatches on view id. While the dialog is open, a supplied adapter has stable ids turned
 * off, or, without an adapter, the strip itself is hidden. Hiding restores either state.
 */
package com.pribero.weiqunbao.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.adapter.BaseRecyclerAdapter;

public class SearchBar {
    LinearLayout ll_search;
    Activity act;
    Dialog dialog;
    EditText et_enter_search;
    TextView tv_enter_cancel;
    private Handler handler;
    private BaseRecyclerAdapter mAdapter;

    public SearchBar(Activity mActivity) {
        this.act = mActivity;
        ll_search = (LinearLayout) act.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(onClicklistener);
        initDialog();
    }

    public SearchBar(Activity mActivity, View contentView, BaseRecyclerAdapter mAdapter) {
        this.act = mActivity;
        this.mAdapter = mAdapter;
        ll_search = (LinearLayout) contentView.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(onClicklistener);
        initDialog();
    }

    /**
     * Field initializers run before the constructor bodies, so this listener already exists when
     * the constructors attach it.
     */
    View.OnClickListener onClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_enter_cancel:
                    hideSearchDialog();
                    break;
                case R.id.ll_search:
                    showSearchDialog();
                    break;
            }
        }
    };


    public void initDialog() {
        dialog = new Dialog(act, R.style.MyDialogStyleBottom);
        View viewDialog = LayoutInflater.from(act).inflate(R.layout.comm_enter_search, null);

        // The dialog content is sized to the full display width and height.
        Display display = act.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(viewDialog, layoutParams);

        et_enter_search = (EditText) viewDialog.findViewById(R.id.et_enter_search);
        tv_enter_cancel = (TextView) viewDialog.findViewById(R.id.tv_enter_cancel);
        tv_enter_cancel.setOnClickListener(onClicklistener);
    }

    public void showSearchDialog() {
        if (dialog != null)
            dialog.show();
        else
            initDialog();
        // Stable ids are off while the dialog is open and restored in hideSearchDialog. Without an
        // adapter, ll_search is hidden instead.
        if (mAdapter != null) {
            mAdapter.setHasStableIds(false);
            mAdapter.notifyDataSetChanged();
        } else {
            ll_search.setVisibility(View.GONE);
        }

        // A fresh listener is attached on each show. Any action other than send shows a toast and
        // returns false, which leaves the event to default handling.
        et_enter_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handlerFlag = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    hideSearchDialog();
                    handlerFlag = true;
                } else {
                    JUtils.Toast("请输入评论");
                    handlerFlag = false;
                }

                return handlerFlag;
            }
        });

    }

    //隐藏搜索框
    public void hideSearchDialog() {
        et_enter_search.setText("");
        et_enter_search.clearFocus();
        // The handler is created on the first hide, so it binds to the looper of the thread that
        // calls hideSearchDialog.
        if (handler == null) {
            handler = new Handler();
        }
        // After the field is cleared and unfocused, restoring the adapter or strip and dismissing
        // the dialog wait 200 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.setHasStableIds(true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ll_search.setVisibility(View.VISIBLE);
                }
                if (dialog != null)
                    dialog.dismiss();
            }
        }, 200);
    }

}
