/*
 * Shows a paged list of the user's tasks of one type. onCreateView inflates the layout, turns on
 * pull-to-refresh and load-more, reads the "type" argument and calls initData. initData builds an
 * adapter over mDatas and requests page 1. Every response is appended to mDatas and switches
 * between the list and the empty view. Refresh clears the list and starts again at page 1, while
 * load-more asks for the next page.
 */
package com.galbeno.equation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.Bean.MyTask;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyTasksFragment extends Fragment implements XListView.IXListViewListener {
    XListView lv;
    private View no_result;
    private Activity mActivity;
    /**
     * 1-based number of the last page requested.
     */
    private int page;
    private String type;
    private CommonAdapter<MyTask> adapter;
    private List<MyTask> mDatas = new ArrayList<>();

    /**
     * 当Fragment与Activity发生关联时调用
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mytask, container, false);
        no_result = view.findViewById(R.id.no_result);
        lv = view.findViewById(R.id.lv);
        lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        // mDatas is a field that outlives the view, so it is emptied whenever the view is built
        // again, which keeps rows from showing twice.
        mDatas.clear();
        // Arguments must be set and hold "type"; without arguments this line throws a
        // NullPointerException.
        type = getArguments().getString("type");
        initData();
        return view;
    }

    private void initData() {
        adapter = new CommonAdapter<MyTask>(getActivity(), R.layout.item_my_task, mDatas) {
            @Override
            protected void convert(ViewHolder holder, MyTask item, int position) {
                holder.setText(R.id.tv_title, item.getTask().getTitle());
                holder.setText(R.id.tv_time, "时间：" + item.getCreatetime());
            }
        };
        lv.setAdapter(adapter);
        page = 1;
        getData(page);
    }

    private void getData(int page) {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getMyTasks(getToken(), page, type),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<MyTask>>() {
                    @Override
                    public void onNext(List<MyTask> result) {
                        // A page with fewer than 10 rows counts as the last, e.g. 7 rows on page 3
                        // turns load-more off.
                        if (result.size() < 10) {
                            lv.setPullLoadEnable(false);
                        }
                        mDatas.addAll(result);
                        // This checks the whole list gathered so far, so an empty later page keeps
                        // the list visible.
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

    public String getToken() {
        return SharedPreferencesUtils.getParam("token", "");
    }

    @Override
    public void onRefresh(int mode) {
        mDatas.clear();
        // Notifying right after the clear shows the empty list until page 1 comes back.
        adapter.notifyDataSetChanged();
        page = 1;
        // A short page turned load-more off; page 1 comes again, so it is on again.
        lv.setPullLoadEnable(true);
        getData(page);
    }

    @Override
    public void onLoadMore(int mode) {
        page++;
        getData(page);
    }
}
