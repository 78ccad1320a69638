/*
 * Pager adapter that shows one zoomable photo per page from a list of picture objects. Each page
 * is inflated once, stretched to the device width, filled asynchronously by Universal Image
 * Loader, and stored in the base class's position map so later calls for the same position return
 * the same view. Tapping a photo closes the owning activity.
 */
package com.pribero.weiqunbao.ui.News.group.look;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.PribeRoApplication;
import com.pribero.weiqunbao.model.BigPicObj;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.News.group.look.photozoom.PhotoView;
import com.pribero.weiqunbao.ui.News.group.look.photozoom.PhotoViewAttacher;

import java.util.List;

public class ViewPicPageAdapter extends BasePageAdapter {
    protected DisplayImageOptions options ;
    protected ImageLoader imageLoader=ImageLoader.getInstance();

    public ViewPicPageAdapter(BaseActivity context, List list, ProgressBar progressBar) {
        super(context, list, 0);
        // Images are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel, no
        // alpha) and not scaled down when decoded.
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE).build();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // Reuse the page already built for this position
        if(map.get(position)!=null){
            view=map.get(position);

        }else{
            view=LayoutInflater.from(mActivity).inflate(R.layout.vp_item_big_pic,null);
            PhotoView pv= (PhotoView) view.findViewById(R.id.pv);

            BigPicObj obj= (BigPicObj) mList.get(position);
            int width= PribeRoApplication.getInstance().getDeviceWidth();
            pv.getLayoutParams().width=width;
            pv.setMaxScale(13);

            imageLoader.displayImage(""+obj.getUrl(),pv,options);
            pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    mActivity.finish();
                }
            });

            // The new page is added to the container only here; a page taken from the map is
            // returned without being added again.
            container.addView(view);
            map.put(position,view);
        }
        return view;
    }
}
