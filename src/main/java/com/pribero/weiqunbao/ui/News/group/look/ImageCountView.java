/*
 * Centered horizontal row of dot images marking how many pages exist and which one is current.
 * setCountNum rebuilds the dots for a count, and setSelectOrder then gives one dot the highlighted
 * drawable and the rest the plain one.
 */
package com.pribero.weiqunbao.ui.News.group.look;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribero.weiqunbao.R;

public class ImageCountView extends LinearLayout {
    private ImageView[] images;
    private int selectItem=-1;

    public ImageCountView(Context context) {
        super(context);
    }

    public ImageCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Dots from a previous call are removed first; a count of 0 or 1 then leaves the row empty.
     */
    public void setCountNum(int count) {
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                removeView(images[i]);
            }
        }
        if(count==0||count==1){
            return;
        }
        images = new ImageView[count];
        for (int i=0;i<images.length;i++){
            images[i] = new ImageView(getContext());
            images[i].setImageResource(R.color.te2e5d4);
            images[i].setPadding(10, 0, 10, 0);
            addView(images[i]);
        }

    }

    /**
     * Ignored past the last dot or before any dots exist; a negative order matches no index, so
     * every dot turns plain.
     */
    public void setSelectOrder(int order) {
        if(images ==null||order >=images.length){
            return;
        }
        int i=0;
        for (ImageView image:images) {
            if (i==order) {
                image.setImageResource(R.drawable.circle_tffffff_15);
            } else {
                image.setImageResource(R.drawable.circle_te2e5d4_15);
            }
            i++;
        }
    }

    public int getSelectid() {
        return selectItem;
    }

    public void setSelectid(int selectid) {
        this.selectItem = selectid;
    }
}
