/*
 * Shows a paged list of Manage entries from getInviterList, each row with nickname, round avatar
 * and an optional study badge. initData attaches the adapter and loads page 1; onLoadMore asks for
 * the next page and getData appends it to mDatas, so pages build up until one comes back short.
 * onRefresh empties the list, turns load-more back on and starts from page 1 again.
 */
package com.galbeno.equation.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.AppConfig;
import com.galbeno.equation.Bean.Manage;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//我的管理
public class MyManageActivity extends BaseActivity implements XListView.IXListViewListener {


    private List<Manage> mDatas = new ArrayList<>();
    private CommonAdapter<Manage> adapter;
    private View no_result;

    /**
     * Last page asked for; onLoadMore bumps it before calling getData.
     */
    private int page;

    XListView lv;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my_manage;
    }

    @Override
    protected void setScreenManager() {

    }


    @Override
    protected void initViews() {
        setTitle("我的管理");


        no_result = findViewById(R.id.no_result);

        lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        mDatas.clear();


    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<Manage>(this, R.layout.item_manage, mDatas) {
            @Override
            protected void convert(ViewHolder holder, Manage manage, int index) {
                holder.setText(R.id.tv_nickname, manage.getNickname());
                ImageView imageView = holder.getView(R.id.iv_headicon);
                // An empty avatar or one not starting with "http" is treated as a server path and
                // prefixed with AppConfig.IMG_URL; an empty one thus loads IMG_URL by itself.
                if (TextUtils.isEmpty(manage.getAvatar())||!manage.getAvatar().startsWith("http")) {//加载网络图片
                    // Memory and disk caching are both off, so every bind fetches the image again.
                    Glide.with(mContext).load(AppConfig.IMG_URL+manage.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .placeholder(R.mipmap.profile_no_avarta_icon)
                            .skipMemoryCache(true)
                            .diskCacheStrategy( DiskCacheStrategy.NONE).into(imageView);

                } else {

                    // A full URL is loaded as it is, with the same circle crop, placeholder and
                    // caching settings.
                    Glide.with(mContext).load(manage.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .placeholder(R.mipmap.profile_no_avarta_icon)
                            .skipMemoryCache(true)
                            .diskCacheStrategy( DiskCacheStrategy.NONE).into(imageView);

                }
               ImageView iv_level = holder.getView(R.id.iv_level);

                // The badge is cleared in the else branch so that a reused row view does not keep
                // the previous entry's icon.
                if("1".equals(manage.getIs_study())){
                    iv_level.setImageDrawable(getResources().getDrawable(R.mipmap.ico_study));
                } else {
                    iv_level.setImageDrawable(null);
                }

            }
        };
        lv.setAdapter(adapter);

        // Page 1 is loaded once here; unlike MyAliActivity, coming back to the screen does not
        // reload.
        page = 1;
        getData(page);
    }

    @Override
    public void onRefresh(int id) {
        mDatas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // A short page turned load-more off; page 1 comes again, so it is on again.
        lv.setPullLoadEnable(true);
        getData(page);
    }

    @Override
    public void onLoadMore(int id) {
        ++page;
        getData(page);

    }

    private void getData(int page) {


        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance()
                .getAPI().getInviterList(getToken(),page), new ProgressSubscriber<List<Manage>>(new SubscriberOnNextListener<List<Manage>>() {
            @Override
            public void onNext(List<Manage> manages) {
                // Fewer than 10 items marks the last page, e.g. pages of 10 then 4 leave 14 rows
                // and load-more off until the next refresh.
                if (manages.size() < 10) {
                    lv.setPullLoadEnable(false);
                }

                // Appending builds up pages; onRefresh is what clears mDatas before page 1 comes
                // again.
                mDatas.addAll(manages);
                if (mDatas.size() == 0) {
                    no_result.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                } else {
                    lv.setVisibility(View.VISIBLE);
                    no_result.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }, this));
    }




}
