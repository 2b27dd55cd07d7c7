/*
 * Balance-history list: pages of account log entries are fetched by page number with the user's
 * token and appended to one shared list that backs the adapter. Pull-to-refresh clears the list
 * and restarts at page 1, and load-more fetches the next page. A page with fewer than 10 entries
 * turns load-more off. When the whole list is empty, an empty-state view replaces it.
 */
package com.galbeno.equation.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.Bean.Log;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.lv)
    XListView lv;
    private View                   no_result;
    /**
     * Backing list of the adapter. It is only appended to or cleared, and notifyDataSetChanged
     * must follow each change for the rows to match it.
     */
    private List<Log>              mDatas = new ArrayList<>();
    private CommonAdapter<Log>     adapter;
    /**
     * Number of the last requested page, starting at 1.
     */
    private int                    page;

    @Override
    protected void setScreenManager() {
    }

    @Override
    protected void initViews() {
        setTitle("余额明细");
        no_result = findViewById(R.id.no_result);
        lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        mDatas.clear();
    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<Log>(this, R.layout.item_log, mDatas) {
            @Override
            protected void convert(ViewHolder holder, Log item, int position) {
                // The amount is parsed only when non-empty, because Float.valueOf throws on an
                // empty string. An amount of exactly 0 or an empty one matches neither branch and
                // keeps the plain text and grey set first, not a reused row's.
                holder.setText(R.id.tv_note,item.getMemo()+"，余额: ¥"+item.getAfter());
                holder.setText(R.id.tv_time,item.getCreatetime());
                holder.setText(R.id.tv_amount,item.getAmount());
                holder.setTextColor(R.id.tv_amount, ContextCompat.getColor(LogActivity.this,R.color.textgray));
                // Positive amounts get a plus sign and green, so "12.5" shows as "+12.5"; negative
                // amounts keep their own minus sign and turn orange.
                if (!TextUtils.isEmpty(item.getAmount())&& Float.valueOf(item.getAmount()) > 0){
                    holder.setText(R.id.tv_amount,"+"+item.getAmount());
                    holder.setTextColor(R.id.tv_amount, ContextCompat.getColor(LogActivity.this,R.color.greenyellow));
                }
                if (!TextUtils.isEmpty(item.getAmount())&&Float.valueOf(item.getAmount()) < 0){
                    holder.setText(R.id.tv_amount,item.getAmount());
                    holder.setTextColor(R.id.tv_amount, ContextCompat.getColor(LogActivity.this,R.color.orange));
                }

            }
        };
        lv.setAdapter(adapter);
        page = 1;
        getData(page);
    }

    @Override
    public void onRefresh(int id) {
        // The rows are cleared and the adapter is told before the request, so old rows vanish at
        // once instead of being doubled when page 1 is appended.
        mDatas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // A short page turned load-more off; page 1 comes again, so it is on again.
        lv.setPullLoadEnable(true);
        getData(page);
    }

    @Override
    public void onLoadMore(int id) {
            // page is raised before the request, so the first load-more after page 1 asks for page
            // 2.
            page++;
            getData(page);
    }

    private void getData(int i){
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getAccountLog(getToken(),i),
                new ProgressSubscriber<List<Log>>(new SubscriberOnNextListener<List<Log>>() {
                    @Override
                    public void onNext(List<Log> logs) {
                        // Fewer than 10 entries is taken as the last page: 7 entries turn
                        // load-more off, while 10 leave it on.
                        if (logs.size() < 10)
                            lv.setPullLoadEnable(false);
                        mDatas.addAll(logs);
                        // Checked after appending, so the empty view shows only when the whole
                        // list has nothing, not just when a later page comes back empty.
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

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_log;
    }


}
