/*
 * First-run guide: three full-screen images are paged with a zoom indicator. The start image ends
 * the guide by saving isFirstRun as false and opening the main screen in place of this one.
 * initData builds the pager through initGuide, and the start click reaches onViewClicked through
 * the binding.
 */
package com.galbeno.equation.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.utils.RomUtils;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.galbeno.equation.MainActivity;
import com.galbeno.equation.R;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.splase_viewpager)
    GlideViewPager splaseViewpager;
    @BindView(R.id.splase_bottom_layout)
    ZoomIndicator  splaseBottomLayout;
    @BindView(R.id.splase_start)
    ImageView      splaseStart;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void setScreenManager() {
        RomUtils.transparencyBar(this);
    }

    @Override
    protected void initViews() {
        hideHeadView();
    }

    @Override
    protected void initData() {
        initGuide();
    }

    private void initGuide() {
        GlideViewPager viewPager = findViewById(R.id.splase_viewpager);
        ZoomIndicator zoomIndicator = findViewById(R.id.splase_bottom_layout);
        ImageView viewStart = findViewById(R.id.splase_start);
        // Page order follows list order: guide1, guide2, then guide3. Each entry is a drawable id
        // that is handed to getItemView as data.
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.mipmap.guide1);
        imageList.add(R.mipmap.guide2);
        imageList.add(R.mipmap.guide3);
        // The builder joins the image list, the indicator and the start view into one PageBean,
        // and image_layout is the layout each page is built from.
        viewPager.setPageListener(new PageBean.Builder<Integer>()
                        .setDataObjects(imageList)
                        .setIndicator(zoomIndicator)
                        .setOpenView(viewStart)
                        .builder(),
                R.layout.image_layout,
                new PageHelperListener<Integer>() {
                    @Override
                    public void getItemView(View convertView, Integer data) {
                        ImageView img = convertView.findViewById(R.id.icon);
                        img.setImageResource(data);
                    }
                });
    }

    @OnClick(R.id.splase_start)
    public void onViewClicked() {
        // Written before leaving, so the next read of isFirstRun sees false.
        SharedPreferencesUtils.setParam("isFirstRun",false);
        readyGoThenKill(MainActivity.class);
    }

}
