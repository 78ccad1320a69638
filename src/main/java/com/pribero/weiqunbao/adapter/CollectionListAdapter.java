/*
 * Shows saved items in a RecyclerView, using a separate row layout for text, image, voice, video
 * and sticker items. The item's type string picks a view type, and the view type picks a layout
 * and holder. Binding then fills the shared header and the kind-specific views and click actions.
 * Every row sits in a SlidingButtonView. The adapter records the one menu that was reported open
 * and closes it when a touch starts on another row. Content and delete clicks are forwarded to the
 * listener from the base adapter.
 */
package com.pribero.weiqunbao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.CollectionModel;
import com.hyphenate.easeui.ui.PribeRoShowBigImageActivity;
import com.hyphenate.easeui.ui.PribeRoShowVideoActivity;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.MySeekBar;
import com.hyphenate.easeui.widget.chatrow.PribeRoChatRowVoicePlayClickListener;
import com.joooonho.SelectableRoundedImageView;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoApplication;
import com.pribero.weiqunbao.finals.ProjectConfig;
import com.pribero.weiqunbao.utils.CommUtil;
import com.pribero.weiqunbao.utils.DateUtil;
import com.pribero.weiqunbao.utils.StringUtil;
import com.pribero.weiqunbao.widgets.SlidingButtonView;

import java.util.List;

public class CollectionListAdapter extends BaseRecyclerAdapter implements SlidingButtonView.IonSlidingButtonListener{

    /**
     * The sliding menu last reported open, or null when none is recorded; onMenuIsOpen sets it and
     * closeMenu clears it.
     */
    private SlidingButtonView mMenu = null;
    boolean allopen = false;
    boolean type = false;// shows the delete button when true

    /**
     * The type flag sets, for the adapter's whole lifetime, whether rows show the delete area.
     */
    public CollectionListAdapter(Activity context, List lists, boolean type) {
        super(context, lists);
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's type string to a view type from 1 to 5; for example, "3" gives 3 and a
        // voice row. Any other string keeps the default 1 and is drawn as a text row. The local
        // type here shadows the delete flag field, which stays unchanged.
        CollectionModel mObj = (CollectionModel) mList.get(position);
        int type = 1;
        switch (mObj.getType()) {
            case "1":
                type = 1;
                break;
            case "2":
                type = 2;
                break;
            case "3":
                type = 3;
                break;
            case "4":
                type = 4;
                break;
            case "5":
                type = 5;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type from getItemViewType gets its own layout and holder, and every holder is
        // a TopHolder, which the casts in onBindViewHolder rely on. Inflating with attachToRoot
        // false leaves adding the row to the RecyclerView.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case 1:
                viewHolder = new ViewTextHolder(mInflater.inflate(R.layout.item_collection_text, parent, false), viewType);
                break;
            case 2:
                viewHolder = new ViewImageHolder(mInflater.inflate(R.layout.item_collection_image, parent, false), viewType);
                break;
            case 3:
                viewHolder = new ViewVoiceHolder(mInflater.inflate(R.layout.item_collection_voice, parent, false), viewType);
                break;
            case 4:
                viewHolder = new ViewVedioHolder(mInflater.inflate(R.layout.item_collection_video, parent, false), viewType);
                break;
            case 5:
                viewHolder = new ViewExpressionHolder(mInflater.inflate(R.layout.item_collection_expression, parent, false), viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CollectionModel mObj = (CollectionModel) mList.get(position);

        // Avatar paths are relative: they are appended to the pribero.server system property (or
        // its built-in default) followed by manager/. With no path, the default head drawable is
        // loaded through Glide, so it replaces any earlier request on this recycled view.
        if (!TextUtils.isEmpty(mObj.getHeadimg())) {
            Glide.with(mActivity).load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "manager/" + mObj.getHeadimg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_head).into(((TopHolder) holder).iv_collection_head);
        } else {
            Glide.with(mActivity).load(R.drawable.ic_default_head).into(((TopHolder) holder).iv_collection_head);
        }
        ((TopHolder) holder).tv_collection_name.setText(mObj.getNickname());
        // The stored date is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown in a
        // year-month-day form without seconds. An empty date clears the label so a recycled row
        // shows no old date.
        if (!TextUtils.isEmpty(mObj.getCreateDate())) {
            ((TopHolder) holder).tv_collection_date.setText(DateUtil.format(mObj.getCreateDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm"));
        } else {
            ((TopHolder) holder).tv_collection_date.setText("");
        }
        // The more icon appears only when the item's number parses above 1, for example "2"; a
        // value of "1" hides it.
        if(StringUtil.parseInt(mObj.getNumber()) >1){
            ((TopHolder) holder).iv_collection_more.setVisibility(View.VISIBLE);
        }else{
            ((TopHolder) holder).iv_collection_more.setVisibility(View.GONE);
        }


        ((TopHolder) holder).layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content and delete clicks both report the clicked view and the bind-time
                // position through the same callback. Nothing happens if no listener was set.
                if (listener != null) {
                    listener.onCustomerListener(v, position);
                }
            }
        });

        ((TopHolder) holder).slidingButtonView.setSlidingButtonListener(this);
        ((TopHolder) holder).layout_content.getLayoutParams().width = PribeRoApplication.getInstance().getDeviceWidth();
        ((TopHolder) holder).ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(v, position);
                }
            }
        });
        // Visibility is set in both directions on every bind, because a recycled holder keeps
        // whatever state its previous item left.
        if (type) {
            ((TopHolder) holder).ll_delete.setVisibility(View.VISIBLE);
        } else {
            ((TopHolder) holder).ll_delete.setVisibility(View.GONE);
        }
        if (holder instanceof ViewTextHolder) {// 文本
            ((ViewTextHolder) holder).tv_text_detail.setText(mObj.getContent());
        } else if (holder instanceof ViewImageHolder) {// 图片
            // Image URLs are loaded as given and are not joined to the server base the way avatar
            // paths are.
            if (!TextUtils.isEmpty(mObj.getCollecturl())){
                Glide.with(mActivity).load(mObj.getCollecturl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ViewImageHolder) holder).iv_image_big);
            } else {
                // Clearing cancels any load still pending on this recycled view, so a late image
                // from an earlier item cannot overwrite the background colour.
                Glide.clear(((ViewImageHolder) holder).iv_image_big);
                ((ViewImageHolder) holder).iv_image_big.setImageResource(R.color.page_bg);
            }
            ((ViewImageHolder) holder).iv_image_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full-size viewer receives the item's URL and the local image directory
                    // constant under the keys collecturl and downurl.
                    Intent intent = new Intent(mActivity, PribeRoShowBigImageActivity.class);
                    intent.putExtra("collecturl", mObj.getCollecturl());
                    intent.putExtra("downurl", ProjectConfig.DIR_IMG);
                    mActivity.startActivity(intent);
                }
            });
        } else if (holder instanceof ViewVoiceHolder) {// 语音
            ((ViewVoiceHolder) holder).tv_voice_length.setText(StringUtil.parseInt(mObj.getDuration()) + "\"");
            ((ViewVoiceHolder) holder).sb_seekbar.setProgress(((ViewVoiceHolder) holder).sb_seekbar.getMax());
            ((ViewVoiceHolder) holder).ll_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before any tap, the label shows the parsed duration followed by a double
                    // quote (12 becomes 12") and the bar is drawn full at its maximum. On each tap
                    // a new playback handler is built from the audio directory, the item URL, the
                    // bar and the icon, and it is run at once on ll_voice.
                    new PribeRoChatRowVoicePlayClickListener(ProjectConfig.DIR_AUDIO, mObj.getCollecturl(), ((ViewVoiceHolder) holder).sb_seekbar,
                            ((ViewVoiceHolder) holder).iv_select_voice, mActivity).onClick(((ViewVoiceHolder) holder).ll_voice);
                }
            });
        } else if (holder instanceof ViewVedioHolder) {// 视频
            if (!TextUtils.isEmpty(mObj.getVideopicurl())){
                Glide.with(mActivity).load(mObj.getVideopicurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ViewVedioHolder) holder).chatting_content_iv);
            } else {
                // As with images, clearing first stops a pending load from replacing the dark
                // placeholder colour.
                Glide.clear(((ViewVedioHolder) holder).chatting_content_iv);
                ((ViewVedioHolder) holder).chatting_content_iv.setImageResource(R.color.text_dark);
            }

            ((ViewVedioHolder) holder).rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player receives the item URL and the local video directory, using the
                    // same extra keys as the image viewer.
                    Intent intent = new Intent(mActivity, PribeRoShowVideoActivity.class);
                    intent.putExtra("collecturl", mObj.getCollecturl());
                    intent.putExtra("downurl", ProjectConfig.DIR_VIDEO);
                    mActivity.startActivity(intent);
                }
            });
        } else if (holder instanceof ViewExpressionHolder) {// 表情
            EaseEmojicon emojicon = null;
            // Only the last bracketed token in the content is looked up. If there is no token or
            // no provider, the image is cleared.
            String[] mExpression = CommUtil.getBrackets(mObj.getContent());
            // A null token array and an empty one both skip the lookup, which leaves emojicon
            // null.
            if (EaseUI.getInstance().getEmojiconInfoProvider() != null && mExpression != null && mExpression.length > 0) {
                emojicon = EaseUI.getInstance().getEmojiconInfoProvider().getEmojiconInfo(mExpression[mExpression.length - 1]);
            }

            if (emojicon != null) {
                // A found sticker's large icon is loaded, and the default expression drawable is
                // shown until it arrives.
                Glide.with(mActivity).load(emojicon.getBigIcon()).placeholder(R.drawable.ease_default_expression).into(((ViewExpressionHolder) holder).iv_expression);
            } else {
                // Clearing cancels a load started for an earlier item before the image is emptied.
                Glide.clear(((ViewExpressionHolder) holder).iv_expression);
                ((ViewExpressionHolder) holder).iv_expression.setImageDrawable(null);
            }
        }
        // Every bind sets the menu state from allopen, so a recycled row never keeps a menu that
        // was slid open for another item.
        if (allopen) {
            ((TopHolder) holder).slidingButtonView.openMenu();
        } else {
            ((TopHolder) holder).slidingButtonView.closeMenu();
        }
    }

    /**
     * Holds the header and row views that every content kind shares; ButterKnife fills the
     * annotated fields in the constructor.
     */
    class TopHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_collection_head)
        EaseImageView iv_collection_head;
        @Bind(R.id.tv_collection_name)
        TextView tv_collection_name;
        @Bind(R.id.tv_collection_date)
        TextView tv_collection_date;
        @Bind(R.id.iv_collection_more)
        ImageView iv_collection_more;
        /**
         * This field is not annotated. The constructor fetches it with findViewById after binding,
         * so a layout without ll_delete leaves it null instead of failing the bind.
         */
        LinearLayout ll_delete;
        @Bind(R.id.slidingButtonView)
        SlidingButtonView slidingButtonView;
        @Bind(R.id.layout_content)
        LinearLayout layout_content;

        TopHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ll_delete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
        }
    }

    class ViewTextHolder extends TopHolder {
        @Bind(R.id.tv_text_detail) TextView tv_text_detail;

        ViewTextHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    class ViewImageHolder extends TopHolder {
        @Bind(R.id.iv_image_big) SelectableRoundedImageView iv_image_big;

        ViewImageHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * Voice row views; sb_seekbar, iv_select_voice and ll_voice are handed to a new playback
     * handler on each tap.
     */
    class ViewVoiceHolder extends TopHolder {
        @Bind(R.id.sb_seekbar)
        MySeekBar sb_seekbar;
        @Bind(R.id.iv_select_voice)
        ImageView iv_select_voice;
        @Bind(R.id.tv_voice_length)
        TextView tv_voice_length;
        @Bind(R.id.ll_voice)
        LinearLayout ll_voice;

        ViewVoiceHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    class ViewVedioHolder extends TopHolder {
        @Bind(R.id.chatting_content_iv)
        SelectableRoundedImageView chatting_content_iv;
        @Bind(R.id.rl_video)
        RelativeLayout rl_video;

        ViewVedioHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    class ViewExpressionHolder extends TopHolder {
        @Bind(R.id.iv_expression)
        ImageView iv_expression;

        ViewExpressionHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    @Override
    public void onMenuIsOpen(View view) {
        // A SlidingButtonView calls this when its menu opens, and that view becomes the single
        // recorded open menu.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // When a touch starts on one row while another row's menu is recorded as open, that menu
        // is closed and forgotten. Touching the open row itself leaves it alone.
        if(menuIsOpen()){
            if(mMenu != slidingButtonView){
                closeMenu();
            }
        }
    }

    public void closeMenu() {
        // mMenu must be non-null here, which is why onDownOrMove checks menuIsOpen first.
        // Resetting it to null lets later touches see that no menu is open.
        mMenu.closeMenu();
        mMenu = null;
    }
    public Boolean menuIsOpen() {
        if (mMenu != null )
            return true;
        return false;
    }
}
