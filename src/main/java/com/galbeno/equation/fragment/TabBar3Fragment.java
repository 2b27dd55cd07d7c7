/*
 * Shows the profile tab. When logged in, it shows the user id, nickname, avatar, task count and
 * withdrawal figures; when not, it shows a login prompt with bare labels. onResume chooses between
 * the two states each time the tab comes back, and the logged-in branch fills the views from
 * getUserInfo. The bound rows send their clicks to onViewClicked, which opens LoginActivity or
 * SettingActivity, or uses loginReadyGo for that row's screen. The invite row first fetches its
 * URL and then opens ShareActivity.
 */
package com.galbeno.equation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cg.baseproject.base.BaseSupportFragment2;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.utils.ClickUtils;
import com.cg.baseproject.utils.RomUtils;
import com.galbeno.equation.Bean.Invite;
import com.galbeno.equation.Bean.UserIndex;
import com.galbeno.equation.R;
import com.galbeno.equation.activity.AliAppCashActivity;
import com.galbeno.equation.activity.LogActivity;
import com.galbeno.equation.activity.LoginActivity;
import com.galbeno.equation.activity.MyAliActivity;
import com.galbeno.equation.activity.MyManageActivity;
import com.galbeno.equation.activity.MyTasksActivity;
import com.galbeno.equation.activity.SettingActivity;
import com.galbeno.equation.activity.ShareActivity;
import com.galbeno.equation.deprecated.RequestBusiness;

public class TabBar3Fragment extends BaseSupportFragment2 {


    /**
     * These fields are filled by TabBar3Fragment_ViewBinding and set back to null by its unbind.
     */
    ImageView profileHeadPhoto;
    TextView tvToLogin;
    TextView profileHeadName;
    TextView tvMineId;
    RelativeLayout rlInfo;
    TextView tvCollect;
    TextView tvAlget;
    TextView tvInspire;
    TextView tvCanget;
    LinearLayout llInspire;
    LinearLayout llManage;
    LinearLayout llQr;
    LinearLayout llCollect;
    LinearLayout llLog;
    LinearLayout llAccount;
    LinearLayout llAppMoney;
    LinearLayout llSetting;
    RelativeLayout rlUserInfo;

    Unbinder unbinder;

    /**
     * Called for every bound row. A repeat tap that ClickUtils flags as too fast for the same id
     * returns before the switch. ll_inspire has an empty case and rl_userInfo has none, so both do
     * nothing.
     */
    public void onViewClicked(View view) {
        if(ClickUtils.isFastDoubleClick(view.getId())){
            return;
        }
        switch (view.getId()) {
            // The login and settings screens open with no login check.
            case R.id.tv_toLogin:
                readyGo(LoginActivity.class);
                break;
            case R.id.ll_inspire:
                break;
            case R.id.ll_manage:
                // Rows that need an account pass LoginActivity to loginReadyGo as the second
                // class.
                loginReadyGo(MyManageActivity.class,LoginActivity.class);
                break;
            case R.id.ll_qr:
                // The invite row checks login itself, because it must request the invite URL
                // before any screen opens.
                if (isLogin()) {
                    getInviterUrl();
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.ll_collect:
                loginReadyGo(MyTasksActivity.class,LoginActivity.class);
                break;
            case R.id.ll_account:
                loginReadyGo(MyAliActivity.class,LoginActivity.class);
                break;
            case R.id.ll_log:
                loginReadyGo(LogActivity.class,LoginActivity.class);
                break;
            case R.id.ll_appMoney:
                loginReadyGo(AliAppCashActivity.class,LoginActivity.class);
                break;
            case R.id.ll_setting:
                readyGo(SettingActivity.class);
                break;
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_tabbar3;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void registerListener() {
        RomUtils.setActionBar(getActivity(), false);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from login or settings redraws the right state.
        super.onResume();
        if (isLogin()) {
            // INVISIBLE rather than GONE keeps the layout in place when switching between the two
            // states.
            tvToLogin.setVisibility(View.INVISIBLE);
            tvMineId.setVisibility(View.VISIBLE);
            profileHeadName.setVisibility(View.VISIBLE);
            getUserIndex();
        } else {
            // The logged-out state resets the avatar and shows the labels with no values,
            // overwriting any figures left from an earlier login.
            profileHeadPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.profile_no_avarta_icon));
            tvToLogin.setVisibility(View.VISIBLE);
            tvMineId.setVisibility(View.INVISIBLE);
            profileHeadName.setVisibility(View.INVISIBLE);
            tvCollect.setText("收集量");
            tvAlget.setText("已提现");
            tvCanget.setText("可提现");
            tvInspire.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    /**
     * The request uses getToken and an empty second argument. The reply fills each label with its
     * value; for example, a task count of 12 shows as the collect label followed by 12.
     */
    private void getUserIndex() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getUserInfo(getToken(), ""), new ProgressSubscriber(new SubscriberOnNextListener<UserIndex>() {
            @Override
            public void onNext(UserIndex userIndex) {
                tvMineId.setText("工号：" + userIndex.getUser().getUser_id());
                profileHeadName.setText("昵称：" + userIndex.getUser().getNickname());
                tvCollect.setText("收集量：" + userIndex.getTask_num());
                tvAlget.setText("已提现：" + userIndex.getWithdrawal_total());
                tvCanget.setText("可提现：" + userIndex.getUser().getMoney());
                tvInspire.setText(userIndex.getFund());
                // The avatar is cropped to a circle and skips both the memory and the disk cache,
                // so each load comes from its URL again; the default icon shows until it arrives.
                RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
                Glide.with(getActivity()).
                        load(userIndex.getUser().getAvatar()).apply(options)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.profile_no_avarta_icon).into(profileHeadPhoto);
            }
        }, getActivity()));
    }

    /**
     * Runs only after onViewClicked has checked login. When the reply comes, the invite URL is
     * passed to readyGo under the key data, together with ShareActivity.
     */
    private void getInviterUrl() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getInviterUrl(getToken(), ""), new ProgressSubscriber(new SubscriberOnNextListener<Invite>() {
            @Override
            public void onNext(Invite invite) {
                readyGo(ShareActivity.class,"data",invite.getInviter_url());
            }
        }, getActivity()));
    }

}
