/*
 * Lists the user's AliAccount entries fetched page by page and, when started with the extra key
 * "choose", lets the user pick one to hand back to the caller. initViews sets up the list and the
 * pick handler, initData attaches an adapter over mDatas, and onResume and onRefresh both reset to
 * page 1 and call getData. Each successful response replaces mDatas entirely and switches between
 * the list and the no_result view.
 */
package com.galbeno.equation.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.Bean.AliAccount;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//我的支付宝
public class MyAliActivity extends BaseActivity implements XListView.IXListViewListener {


    private List<AliAccount> mDatas = new ArrayList<>();
    private CommonAdapter<AliAccount> adapter;
    private View no_result;

    /**
     * Page number sent to getAccountList; reset to 1 before each fresh load.
     */
    private int page;

    XListView lv;

    /**
     * Mode from the launching intent: "choose" turns the screen into a picker with no add button;
     * any other value, or none, allows adding.
     */
    private String key;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_ali_account;
    }

    @Override
    protected void setScreenManager() {

    }


    @Override
    protected void initViews() {
        key = getIntent().getStringExtra("key");
        setTitle("支付宝");
        if (!"choose".equals(key)) {
            setBarRight("添加");
            setRight(AddAliActivity.class);
        }

        no_result = findViewById(R.id.no_result);

        lv.setPullLoadEnable(false);//加载更多不可用
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        mDatas.clear();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside choose mode a tap does nothing.
                if (!"choose".equals(key)) return;
                // Positions run one ahead of mDatas indices, e.g. position 1 picks mDatas.get(0).
                AliAccount aliAccount = mDatas.get(position - 1);
                // The account goes back on the launching intent under "ali" with RESULT_OK, for
                // the caller's onActivityResult.
                Intent intent = getIntent();
                intent.putExtra("ali", aliAccount);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<AliAccount>(this, R.layout.item_myali, mDatas) {
            @Override
            protected void convert(ViewHolder holder, AliAccount aliAccount, int index) {
                holder.setText(R.id.tv_cardid, aliAccount.getAccount_number());
                holder.setText(R.id.tv_realname, aliAccount.getAccount_name());


            }
        };
        lv.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the screen comes back to the front, such as
        // after adding an account.
        mDatas.clear();
        page = 1;

        getData(page);
    }

    @Override
    public void onRefresh(int id) {
        mDatas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getData(page);
    }

    @Override
    public void onLoadMore(int id) {
        ++page;
        getData(page);

    }

    private void getData(int page) {

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance()
                .getAPI().getAccountList(getToken(),page), new ProgressSubscriber<List<AliAccount>>(new SubscriberOnNextListener<List<AliAccount>>() {
            @Override
            public void onNext(List<AliAccount> aliAccounts) {
                // A page with fewer than 10 accounts is taken as the last one, so pulling for more
                // is turned off.
                if (aliAccounts.size() < 10) {
                    lv.setPullLoadEnable(false);
                }
                // The response replaces rather than appends to mDatas, so each call shows just one
                // page.
                mDatas.clear();
                mDatas.addAll(aliAccounts);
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
