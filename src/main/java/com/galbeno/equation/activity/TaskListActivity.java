package com.galbeno.equation.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.utils.ClickUtils;
import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.AppConfig;
import com.galbeno.equation.Bean.Task;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tasks of one type, whose name and id come from the intent, in a paged pull-to-refresh
 * list, and opens TaskDetailActivity for a tapped row. mDatas collects every page loaded so far,
 * and the adapter draws its rows from it. initData loads page 1; onLoadMore asks for the next page
 * and onRefresh starts again from page 1. getData appends each response and decides whether
 * load-more stays on and whether the empty view is shown.
 */
public class TaskListActivity extends BaseActivity implements XListView.IXListViewListener {

    XListView lv;
    private String type_name;
    private CommonAdapter<Task> adapter;

    private View no_result;
    /**
     * Tasks from every page loaded so far, in order; onRefresh empties it and getData appends to
     * it.
     */
    private List<Task> mDatas = new ArrayList<>();
    /**
     * Number of the last page requested, starting from 1.
     */
    private int page;
    /**
     * Sent with every getTasks request to limit the list to one task type.
     */
    private String type_id;


    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void setScreenManager() {

    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        type_name = intent.getStringExtra("type_name");
        type_id = intent.getStringExtra("type_id");
        setTitle(type_name);
        no_result = findViewById(R.id.no_result);
        //刷新
        lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap that ClickUtils.isFastDoubleClick reports as a quick repeat is ignored, so
                // one task does not open twice.
                if (ClickUtils.isFastDoubleClick(view.getId())){
                    return;
                }
                // Row positions are one ahead of mDatas: position 1 reads mDatas.get(0).
                readyGo(TaskDetailActivity.class, "task_id", mDatas.get(position - 1).getId());
            }
        });
        mDatas.clear();
    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<Task>(this, R.layout.item_task_list, mDatas) {
            @Override
            protected void convert(ViewHolder holder, Task bean, int position) {
                // Each row shows the amount after a yuan sign, the title, and the task image with
                // 20-pixel rounded corners, with default_image shown until the image loads.
                holder.setText(R.id.tv_money, "￥ " + bean.getAmount());
                holder.setText(R.id.tv_title, bean.getTitle());
                ImageView iv = holder.getView(R.id.iv);
                Glide.with(mContext).load(AppConfig.IMG_URL + bean.getTask_image()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).placeholder(R.mipmap.default_image).into(iv);
            }
        };
        lv.setAdapter(adapter);
        page = 1;
        // The first request happens here, after the adapter is attached, so the rows can be
        // redrawn when the response arrives.
        getData(page);
    }

    @Override
    public void onRefresh(int id) {
        // The list is emptied and redrawn before the request, so old rows are not shown beside the
        // new page 1.
        mDatas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // A short page turned load-more off; page 1 comes again, so it is on again.
        lv.setPullLoadEnable(true);
        getData(page);
    }

    @Override
    public void onLoadMore(int id) {
        // The page number goes up before the request: after pages 1 and 2, a load-more asks for
        // page 3.
        page++;
        getData(page);
    }

    private void getData(int page) {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTasks(getToken(), page, type_id), new ProgressSubscriber<>(new SubscriberOnNextListener<List<Task>>() {
            @Override
            public void onNext(List<Task> taskList) {
                // A response with fewer than 10 tasks counts as the last page. For example 7 tasks
                // turn load-more off, while exactly 10 leave it on.
                if (taskList.size() < 10) {
                    lv.setPullLoadEnable(false);
                }
                mDatas.addAll(taskList);
                // The empty view depends on the total collected so far, so an empty later page
                // keeps the earlier rows on screen.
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
