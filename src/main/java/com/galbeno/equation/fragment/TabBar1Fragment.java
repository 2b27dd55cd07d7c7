/*
 * Home tab with a banner header above a paged list of task types. initViews sizes the banner, adds
 * the header and wires the item and add-button clicks. initData builds the adapter and requests
 * page 1 of types and the banner list. Refresh reloads both, and load-more fetches only the next
 * page of types. Opening a task list or the add-lesson dialog needs a login, and otherwise sends
 * the user to LoginActivity. lv, ivAdd and rlRoot are filled by TabBar1Fragment_ViewBinding.
 */
package com.galbeno.equation.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cg.baseproject.base.BaseSupportFragment2;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.utils.ClickUtils;
import com.cg.baseproject.utils.RomUtils;
import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.AppConfig;
import com.galbeno.equation.Bean.HomeBanner;
import com.galbeno.equation.Bean.TaskType;
import com.galbeno.equation.R;
import com.galbeno.equation.activity.LoginActivity;
import com.galbeno.equation.activity.TaskDetailActivity;
import com.galbeno.equation.activity.TaskListActivity;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.galbeno.equation.utils.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TabBar1Fragment extends BaseSupportFragment2 implements XListView.IXListViewListener {
    XListView lv;
    Unbinder unbinder;
    ImageView ivAdd;
    LinearLayout ll_banner;
    private Dialog dialog;
    private Banner banner;
    private CommonAdapter<TaskType> adapter;
    private int page;
    private View headerView;
    private List<TaskType> mDatas = new ArrayList<>();
    /**
     * Used here only to read the screen's display metrics.
     */
    RelativeLayout rlRoot;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_tabbar1;
    }

    @Override
    protected void initViews() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_tabbar1, null);
        banner = headerView.findViewById(R.id.banner);
        banner.setDelayTime(5000);
        // Added as a non-selectable header with no data object, so it shifts the positions of the
        // list items.
        lv.addHeaderView(headerView, null, false);
        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        // The banner is 70 px narrower than the screen, e.g. 1080 px gives 1010 px.
        bannerParams.width = rlRoot.getResources().getDisplayMetrics().widthPixels - 70;
        //宽高比2比1：banner的高=宽/2
        bannerParams.height = (int) ((1f / 2f) * bannerParams.width);
        banner.setLayoutParams(bannerParams);
        ll_banner = headerView.findViewById(R.id.ll_banner);
        ViewGroup.LayoutParams llBannerParams = ll_banner.getLayoutParams();
        llBannerParams.width =banner.getResources().getDisplayMetrics().widthPixels;
        // The wrapper spans the full screen width and is 150 px taller than the banner, e.g. 505 +
        // 150 = 655 px.
        llBannerParams.height = bannerParams.height+150;
        ll_banner.setLayoutParams(llBannerParams);
        lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        mDatas.clear();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                // Positions count the header rows in front of the data, and the offset of 2 maps
                // them to mDatas, e.g. position 2 reads mDatas.get(0).
                readyGo(TaskListActivity.class, "type_id", mDatas.get(position - 2).getId(), "type_name", mDatas.get(position - 2).getName());
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    createCodeDialog().show();
                } else {
                    readyGo(LoginActivity.class);
                }
            }
        });
    }

    @Override
    protected void registerListener() {
        // Hides the action bar for this tab.
        RomUtils.setActionBar(getActivity(), false);
    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<TaskType>(getActivity(), R.layout.item_task_type, mDatas) {
            @Override
            protected void convert(ViewHolder holder, TaskType item, int position) {
                ImageView ivIcon = holder.getView(R.id.iv);
                Glide.with(mContext).load(AppConfig.IMG_URL + item.getImage())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_image)
                        .into(ivIcon);
                holder.setText(R.id.tv, item.getName());
            }
        };
        lv.setAdapter(adapter);
        page = 1;
        mDatas.clear();
        getData(page);
        // The type and banner requests run separately, and either response can arrive first.
        getHomeIndex();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh(int mode) {
        mDatas.clear();
        // The adapter is notified right after the clear, so the list shows no rows while page 1
        // loads.
        adapter.notifyDataSetChanged();
        page = 1;
        // A short page turned load-more off; page 1 comes again, so it is on again.
        lv.setPullLoadEnable(true);
        getData(page);
        getHomeIndex();
    }

    @Override
    public void onLoadMore(int mode) {
        // Asks for the page after the last one requested; the new rows are appended to the current
        // list.
        page++;
        getData(page);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData(int page) {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTaskTypes(page),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<TaskType>>() {
                    @Override
                    public void onNext(List<TaskType> result) {
                        // Fewer than 10 rows marks the last page, e.g. 4 rows on page 2 stops
                        // further loading.
                        if (result.size() < 10) {
                            lv.setPullLoadEnable(false);
                        }
                        mDatas.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                }, getActivity()));
    }

    private void getHomeIndex() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getBanners(""),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<HomeBanner>>() {
                    @Override
                    public void onNext(List<HomeBanner> result) {
                        setBanner(result);
                    }
                }, getActivity()));
    }


    /**
     * Each call replaces the loader, images and click listener, so a refresh rebuilds the whole
     * banner.
     */
    private void setBanner(List<HomeBanner> datas) {
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        List<String> urls = new ArrayList<>();
        for (HomeBanner homeBanner : datas) {
            // Each image URL is the configured image base followed by the banner's task_image.
            urls.add(AppConfig.IMG_URL + homeBanner.getTask_image());
        }
        banner.setImages(urls);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Fast repeated taps on the banner are ignored.
                if (ClickUtils.isFastDoubleClick(R.id.banner)) {
                    return;
                }
                // datas is the list from this response, so position picks the banner in the same
                // order as urls.
                loginReadyGo(TaskDetailActivity.class, LoginActivity.class, "task_id", datas.get(position).getId());
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    private Dialog createCodeDialog() {
        // A new dialog is built on each tap; the field holds the latest one, which the success
        // callback dismisses.
        dialog = new Dialog(getActivity(), R.style.dialog_version);
        dialog.setContentView(R.layout.dialog_code);
        final EditText et = dialog.findViewById(R.id.et);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et.getText().toString();
                // An empty code shows a toast and sends no request.
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入课程码");
                    return;
                }
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().addLesson(getToken(), code), new
                        ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // The dialog closes only when the request delivers a result.
                                dialog.dismiss();
                            }
                        }, getActivity()), true);
            }
        });
        return dialog;
    }
}
