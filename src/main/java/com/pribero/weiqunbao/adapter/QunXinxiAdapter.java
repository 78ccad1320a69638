/*
 * Fills a GridView of group member cells from FriendsModel items. Each cell gets a square avatar
 * sized from the device width, a nickname, and a trailing spacer that is hidden on the last cell.
 * Items whose userid is one of four negative codes show fixed icons instead of a remote avatar.
 * updateItemData replaces one item and posts its index to a Handler, which rewrites only that
 * cell's nickname in place, provided setmGridview was called beforehand.
 */
package com.pribero.weiqunbao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.model.FriendsModel;
import com.hyphenate.easeui.widget.EaseImageView;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoApplication;

import java.util.List;

public class QunXinxiAdapter extends BaseListAdapter{
	private GridView mGridview;
	private int type=1;
	public QunXinxiAdapter(Activity context, List list) {
		super(context, list);
	}
	private class ViewHolder {
		EaseImageView iv_headimg;
		LinearLayout ll_menber;
		TextView tv_name;
		View v_space;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		View rowView = view;
		ViewHolder holder;
		if (rowView == null) {
			holder = new ViewHolder();
			rowView = mInflater.inflate(R.layout.item_qun_xinxi, null);
			holder.iv_headimg = (EaseImageView) rowView.findViewById(R.id.iv_headimg);
			holder.ll_menber=(LinearLayout) rowView.findViewById(R.id.ll_menber);
			holder.tv_name=(TextView) rowView.findViewById(R.id.tv_name);
			holder.v_space=rowView.findViewById(R.id.v_space);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		int width=PribeRoApplication.getInstance().getDeviceWidth();
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The avatar edge is the device width minus two dim43 and four dim49 dimensions, divided
		// by six and truncated to int. For example, with width 1080 px, dim43 30 px and dim49 15
		// px, (1080 − 60 − 60) / 6 = 160 px. The height equals the width, so the image is square.
		lp.width = (int) ((width- 2*mActivity.getResources().getDimension(R.dimen.dim43)- 4*mActivity.getResources().getDimension(R.dimen.dim49))/ 6);
		lp.height=lp.width;	
		holder.iv_headimg.setLayoutParams(lp);
		if(position==mList.size()-1){
			holder.v_space.setVisibility(View.GONE);
		}else{
			holder.v_space.setVisibility(View.VISIBLE);
		}
		// The tag is rewritten on every bind, so a recycled cell's click reports its current
		// position, which the listener reads back from the tag.
		holder.ll_menber.setTag(position);
		holder.ll_menber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onCustomerListener(view, Integer.valueOf(view.getTag().toString()));
				}
			}
		});


		final FriendsModel model=(FriendsModel) mList.get(position);
		holder.tv_name.setText(model.getNickname());
		// A String switch throws NullPointerException on a null userid. "-3" and "-4" share one
		// drawable. A load still pending for a recycled cell is cancelled first, so an old avatar
		// cannot land on an action tile.
		Glide.clear(holder.iv_headimg);
		switch (model.getUserid()){
			case "-1":
				holder.iv_headimg.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_qun_xinxi_add));
				break;
			case "-2":
				holder.iv_headimg.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_qun_xinxi_delete));
				break;
			case "-3":
				holder.iv_headimg.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_qun_xinxi_all));
				break;
			case "-4":
				holder.iv_headimg.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_qun_xinxi_all));
				break;
			default:
				// The base URL comes from the pribero.server system property, with a fixed
				// default, and the headimg path is appended after pribero_manager/. All loaded
				// data is cached on disk, and a failed load shows ic_default_head.
				Glide.with(mActivity)
						.load(System.getProperty("pribero.server", "http://203.0.113.10:8080/") + "pribero_manager/" + model.getHeadimg())
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.error(R.drawable.ic_default_head)
						.into(holder.iv_headimg);
				break;
		}
		return rowView;
	}
	public void setType(int type){
		this.type=type;
	}

	public void updateItemData(FriendsModel item) {
		Message msg = Message.obtain();
		int index=-1;
		// The loop has no break, so with duplicate userids the last match wins. With no match,
		// index stays -1 and List.set rejects it with IndexOutOfBoundsException.
		for (int i = 0; i < mList.size(); i++) {
			if (((FriendsModel) mList.get(i)).getUserid().equals(item.getUserid())) {
				index = i;
			}
		}
		msg.arg1 = index;
		mList.set(index,item);
		han.sendMessage(msg);
	}

	/**
	 * The Handler is created without a Looper argument, so it binds to the looper of the thread
	 * that constructs the adapter, and updateItem runs there after sendMessage returns.
	 */
	@SuppressLint("HandlerLeak")
	private Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateItem(msg.arg1);
		}
	};

	private void updateItem(int index) {
		if (mGridview != null) {
			int visiblePosition = mGridview.getFirstVisiblePosition();
			// This maps the adapter index to a child index: item 7 with first visible position 4
			// is child 3. Items above the first visible one are skipped.
			if (index >= visiblePosition) {
				View view = mGridview.getChildAt(index - visiblePosition);
				// the item may be scrolled out of the visible range
				if (view == null) {
					return;
				}
				FriendsModel data = (FriendsModel) getItem(index);
				TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
				tv_name.setText(data.getNickname());
			}
		}
	}

	public void setmGridview(GridView mGridview) {
		this.mGridview = mGridview;
	}
}
