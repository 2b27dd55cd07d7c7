/*
 * Shows a paged news list and opens a tapped item in WebTextActivity. initViews sets up the
 * pull-to-refresh list, then initDatas builds the adapter over mDatas and requests page 1. Each
 * response in getData is appended to mDatas, decides whether the list or no_result is shown, and
 * turns load-more off when a page is short. onRefresh goes back to page 1 on an empty list and
 * onLoadMore moves page forward, so page and mDatas are the state these paths share.
 */
package com.galbeno.equation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cg.baseproject.base.BaseSupportFragment2;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.utils.RomUtils;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.AppConfig;
import com.galbeno.equation.Bean.News;
import com.galbeno.equation.R;
import com.galbeno.equation.activity.WebTextActivity;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TabBar2Fragment extends BaseSupportFragment2 implements XListView.IXListViewListener {

    Unbinder unbinder;
    XListView lv;
    RelativeLayout rlRoot;
    private Activity mActivity;
    /**
     * The adapter holds this list itself, and no shown code ever replaces it, so rows change only
     * by changing this list and then calling notifyDataSetChanged.
     */
    private List<News> mDatas = new ArrayList<>();
    private CommonAdapter<News> adapter;
    /**
     * Last page number requested: set to 1 by initDatas and onRefresh, and raised by onLoadMore
     * before each request.
     */
    private int page;
    View no_result;

    @Override
    public boolean isLogin() {
        // Logged in means a non-empty user_id is stored; the empty default makes a missing key
        // count as logged out.
        return !TextUtils.isEmpty(SharedPreferencesUtils.getParam("user_id", ""));
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_tabbar2;
    }

    @Override
    protected void initViews() {
        lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        // The id and title of the tapped row go to WebTextActivity with type news, and readyGo
        // leaves out any of these whose value is empty.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list header occupies position 0
                readyGo(WebTextActivity.class, "type", "news", "id", mDatas.get(position - 1).getId(), "title", mDatas.get(position - 1).getTitle());
            }
        });
        mDatas.clear();
        initDatas();
    }

    @Override
    protected void registerListener() {
        RomUtils.setActionBar(getActivity(), true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    private void initDatas() {
        // The adapter is given mDatas, not a copy, so getData's addAll followed by
        // notifyDataSetChanged is what redraws the rows.
        adapter = new CommonAdapter<News>(getActivity(), R.layout.item_news_recommend, mDatas) {
            @Override
            protected void convert(ViewHolder holder, News news, int position) {
                holder.setText(R.id.tv_title_adapter_a2_news, news.getTitle());
                holder.setText(R.id.tv_time, news.getCreatetime());
                holder.setText(R.id.tv_view, news.getView_num() + "浏览");
                ImageView image = holder.getView(R.id.iv_adapter_a2_news);
                // The item's image path is appended to AppConfig.IMG_URL. The picture gets rounded
                // corners of radius 20 and shows default_image until it loads.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
                Glide.with(mContext)
                        .load(AppConfig.IMG_URL + news.getNews_image())
                        .apply(options)
                        .placeholder(R.mipmap.default_image)
                        .into(image);
            }
        };
        lv.setAdapter(adapter);
        // Starts on page 1 with an empty list, so the first response fills the list from the top.
        page = 1;
        mDatas.clear();
        getData(page);
    }

    /**
     * The parameter shadows the field, and callers pass the field. Rows are appended and never
     * replace earlier pages, so onRefresh must clear mDatas itself.
     */
    private void getData(int page) {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getNews(page), new ProgressSubscriber(new SubscriberOnNextListener<List<News>>() {
            @Override
            public void onNext(List<News> news) {
                // fewer than a full page means there is nothing more to load
                if (news.size() < 10) {
                    lv.setPullLoadEnable(false);
                }
                // Example: page 1 returns 10 rows, so load-more stays on; page 2 returns 4, so
                // load-more turns off and mDatas holds 14.
                mDatas.addAll(news);
                // no_result shows only when the whole list is empty, not when a later page comes
                // back empty.
                if (mDatas.size() == 0) {
                    no_result.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                } else {
                    lv.setVisibility(View.VISIBLE);
                    no_result.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }, getActivity()));
    }

    @Override
    public void onRefresh(int id) {
        // Clearing and notifying before the request empties the screen at once, and it keeps page
        // 1 from being added after the old rows.
        mDatas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // A short page turned load-more off; page 1 comes again, so it is on again.
        lv.setPullLoadEnable(true);
        getData(page);
    }

    @Override
    public void onLoadMore(int id) {
        // The field moves forward before the request, for example from 2 to 3, and getData appends
        // that page's rows.
        page++;
        getData(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check lets the view be destroyed when no binding was stored in unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Each key/value pair becomes a String extra only if both parts are non-empty, so a null or
     * empty title is left out instead of being stored. Up to three pairs are supported.
     */
    protected void readyGo(Class<?> clazz, String bundleKey1, String bundleValue1,
                           String bundleKey2, String bundleValue2, String bundleKey3, String bundleValue3) {
        Intent intent = new Intent(getActivity(), clazz);
        if (!TextUtils.isEmpty(bundleKey1) && !TextUtils.isEmpty(bundleValue1)) {
            intent.putExtra(bundleKey1, bundleValue1);
        }
        if (!TextUtils.isEmpty(bundleKey2) && !TextUtils.isEmpty(bundleValue2)) {
            intent.putExtra(bundleKey2, bundleValue2);
        }
        if (!TextUtils.isEmpty(bundleKey3) && !TextUtils.isEmpty(bundleValue3)) {
            intent.putExtra(bundleKey3, bundleValue3);
        }
        startActivity(intent);
    }
}
