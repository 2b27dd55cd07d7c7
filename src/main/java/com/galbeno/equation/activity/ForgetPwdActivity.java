/*
 * Password reset screen: one tap asks the server to send a code to the phone number and starts a
 * 60-second countdown on the code button. Another tap checks the form, submits code, phone and new
 * password, and closes the screen on success. The timer in time is shared: the click handler
 * creates it, Timing writes the countdown to the button, and onDestroy cancels it.
 */
package com.galbeno.equation.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.utils.android.ToastUtils;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView  tvGetcode;
    @BindView(R.id.et_pwd1)
    EditText  etPwd1;
    @BindView(R.id.et_pwd2)
    EditText  etPwd2;
    @BindView(R.id.btn_ok)
    TextView  btnOk;

    /**
     * Filled from the inputs on each click, not kept in sync while the user types.
     */
    private String pwd1, pwd2, phone, code;

    @Override
    protected void setScreenManager() {
    }

    @Override
    protected void initViews() {
        setTitle("忘记密码");
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.btn_ok, R.id.tv_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                pwd1 = etPwd1.getText().toString();
                pwd2 = etPwd2.getText().toString();
                phone = etPhone.getText().toString();
                code = etCode.getText().toString();
                // Checks run in order: any empty field shows one toast, then mismatched passwords
                // show another. For example "abc123" and "abc124" stop at the second check. Only
                // when all four fields are filled and both passwords are equal is the request
                // sent.
                if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)||TextUtils.isEmpty(phone)||TextUtils.isEmpty(code))
                    showToast("请完善信息");
                else if (!pwd1.equals(pwd2))
                    showToast("两次密码不一致");
                else
                    changePassword(code,phone,pwd1);
                break;
            case R.id.tv_getcode:
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入手机号码");
                } else {
                    RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getMesCode(phone,"resetpwd"),
                            new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    // Runs only after the code request reaches onNext, and the
                                    // button stays unclickable until onFinish, so no second code
                                    // can be asked for during the countdown.
                                    tvGetcode.setClickable(false);
                                    time = new Timing(60 * 1000, 1000);
                                    time.start();
                                }
                            }, this), true);
                }
                break;
        }
    }

    private Timing time;

    class Timing extends CountDownTimer {

        public Timing(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remaining, truncated: 59500 ms shows "59s".
            tvGetcode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetcode.setClickable(true);
            tvGetcode.setText("获取");
        }
    }

    private void changePassword(String code ,String phone ,String password){
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().resetPassword(code,phone,password),
                new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // The screen closes only when the reset request delivers a result to
                        // onNext.
                        finish();
                    }
                }, this), true);
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer write to the button after the screen is gone;
        // time is still null if no code was ever requested.
        if (time != null)
            time.cancel();
    }
}
