/*
 * Full-screen photo viewer: getIntentData pulls the list of pictures from the launching intent,
 * and initViews hands that list to a ViewPicPageAdapter on the pager and sizes the dot indicator
 * to match. A page-change listener keeps the indicator in step with the pager, and the list is
 * only filled if getIntentData runs before initViews.
 */
package com.pribero.weiqunbao.ui.News.group.look;

import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.pribero.weiqunbao.R;
import com.pribero.weiqunbao.model.BigPicObj;
import com.pribero.weiqunbao.ui.BaseActivity;
import com.pribero.weiqunbao.ui.News.group.look.photozoom.ViewPagerFixed;

import java.util.ArrayList;

public class BigPhotoActivity extends BaseActivity {
    @Bind(R.id.vp_pic)
    ViewPagerFixed vp_pic;
    @Bind(R.id.ic_pic_num)
    ImageCountView ic_pic_num;

    /**
     * Starts empty so initViews still has a list when the intent carries no extras; getIntentData
     * replaces it with the list sent under the "data" key.
     */
    private ArrayList<BigPicObj> picModels=new ArrayList<>();
    private ViewPicPageAdapter adapter;

    public BigPhotoActivity() {
        super(R.layout.act_show_big_pic);
    }

    @Override
    public void getIntentData() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            picModels= (ArrayList<BigPicObj>) getIntent().getExtras().getSerializable("data");
        }
    }

    @Override
    public void initViews() {
        adapter=new ViewPicPageAdapter(this,picModels,null);
        vp_pic.setAdapter(adapter);
        ic_pic_num.setCountNum(picModels.size());
        ic_pic_num.setSelectOrder(0);

        vp_pic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly while dragging, with position being the leftmost visible page,
                // so the highlighted dot follows the drag instead of waiting for the page to
                // settle.
                ic_pic_num.setSelectOrder(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
