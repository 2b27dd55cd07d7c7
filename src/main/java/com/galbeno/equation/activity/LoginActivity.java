/*
 * Login screen with two routes to the same result: a name and password sent to the login API, or a
 * WeChat profile fetched through UMShareAPI and sent to the WeChat login API. Either success
 * stores phone, nickname, avatar, user id and token under the same preference keys and replaces
 * this screen with MainActivity. The back button either opens MainActivity or just closes,
 * depending on the launching intent. The activity registers with EventBus in initViews and
 * unregisters in onDestroy.
 */
package com.galbeno.equation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.galbeno.equation.Bean.LoginInfo;
import com.galbeno.equation.Bean.WeChatLoginInfo;
import com.galbeno.equation.MainActivity;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText   etName;
    @BindView(R.id.et_password)
    EditText   etPassword;
    @BindView(R.id.tv_resetPwd)
    TextView   tvResetPwd;
    @BindView(R.id.tv_login)
    TextView   tvLogin;
    @BindView(R.id.iv_weixin)
    ImageView  ivWeixin;

    private BroadcastReceiver receiver;
    private IWXAPI            api;
    /**
     * Launch extra "from"; the value "circle" makes going back report result code 3.
     */
    private String from;

    @Override
    protected void setScreenManager() {
    }

    private void regToWx() {
        // The same app id is passed to createWXAPI and to each registerApp call.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // The receiver registers the app again whenever the broadcast with the refresh action
        // named below arrives.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WX_APP_ID");
            }
        };
        registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void initViews() {
        // EventBus throws if an object registers twice, so this check keeps a repeated initViews
        // from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅事件
        }
        setTitle("登录");
        setTopColorWhite();
        from = getIntent().getStringExtra("from");
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后退
                if (getIntent().getBooleanExtra("exit", false)){
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                 // With the constant first, a missing from extra (null) simply skips setting a
                 // result. setResult hands back the launching intent, with its extras, under code
                 // 3.
                 if ("circle".equals(from)){
                    setResult(3, getIntent());
                }
                finish();
            }}
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Message message) {
        if (message.what == 2) {
            String rest = (String) message.obj;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in initViews, so EventBus no longer holds this destroyed
        // activity.
        EventBus.getDefault().unregister(this);//解注册
        super.onDestroy();
    }

    @OnClick({R.id.tv_resetPwd, R.id.tv_login, R.id.iv_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_resetPwd:
                readyGo(ForgetPwdActivity.class);
                break;
            case R.id.tv_login:
                String name = etName.getText().toString();
                String password = etPassword.getText().toString();
                // If either field is empty, a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
                    showToast("请输入登录信息");
                } else {
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().login(name,password),
                        new ProgressSubscriber<LoginInfo>(new SubscriberOnNextListener<LoginInfo>() {
                            @Override
                            public void onNext(LoginInfo loginInfo) {
                                // Stored before navigating away. The WeChat route writes the same
                                // five keys, so later readers need not know which login was used.
                                SharedPreferencesUtils.setParam("phone",loginInfo.getUserinfo().getMobile());
                                SharedPreferencesUtils.setParam("nickname",loginInfo.getUserinfo().getNickname());
                                SharedPreferencesUtils.setParam("avatar",loginInfo.getUserinfo().getAvatar());
                                SharedPreferencesUtils.setParam("user_id",loginInfo.getUserinfo().getUser_id());
                                SharedPreferencesUtils.setParam("token",loginInfo.getUserinfo().getToken());
                                readyGoThenKill(MainActivity.class);

                            }
                        }, this));
                }
                break;
            case R.id.iv_weixin:
                // Starts the WeChat authorization; its outcome arrives at umAuthListener below.
                UMShareAPI.get(this).getPlatformInfo(this,SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
        }
    }

    /**
     * Created as a field initializer with the activity, so it exists before any click can pass it
     * to getPlatformInfo.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The profile map is read by key; a key the map lacks gives null, which is passed on
            // to wechatLogin as it is.
            String unionID = data.get("unionid");
            String openID = data.get("openid");
            String nickName = data.get("name");
            String headImageUrl = data.get("iconurl");
            String token = data.get("accessToken");
            wechatLogin(unionID,openID,nickName,headImageUrl,token);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Error and cancel only show a long toast; the screen stays open for another try.
            Toast.makeText(LoginActivity.this,"失败："+throwable.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(LoginActivity.this,"取消了",Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Sends the WeChat profile fields in the order the API method takes them. On success it saves
     * the returned account the same way the password route does.
     */
    private void wechatLogin(String unionid ,String openid ,String nickname ,String avatar ,String accessToken){
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().wechatLogin(unionid,openid,nickname,avatar,accessToken),
                new ProgressSubscriber<WeChatLoginInfo>(new SubscriberOnNextListener<WeChatLoginInfo>() {
                    @Override
                    public void onNext(WeChatLoginInfo weChatLoginInfo) {
                        SharedPreferencesUtils.setParam("phone",weChatLoginInfo.getMobile());
                        SharedPreferencesUtils.setParam("nickname",weChatLoginInfo.getNickname());
                        SharedPreferencesUtils.setParam("avatar",weChatLoginInfo.getAvatar());
                        SharedPreferencesUtils.setParam("user_id",weChatLoginInfo.getUser_id());
                        SharedPreferencesUtils.setParam("token",weChatLoginInfo.getToken());
                        readyGoThenKill(MainActivity.class);
                    }
                }, this));

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }
}
