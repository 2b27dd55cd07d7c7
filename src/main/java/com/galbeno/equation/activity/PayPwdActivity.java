/*
 * Resets the payment password in two steps: an SMS code is requested for the stored phone number,
 * then the code and a twice-typed new password are sent with the login token. initData and both
 * steps require an 11-character phone in shared preferences and otherwise open BindPhoneActivity.
 * A successful code request disables the get-code view and starts a Timing countdown that shows
 * the seconds left and re-enables it after 60 s; onDestroy cancels that countdown.
 */
package com.galbeno.equation.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;

public class PayPwdActivity extends BaseActivity {

    TextView tvPhone;
    EditText etCode;
    TextView tvGetcode;
    EditText etPwd1;
    EditText etPwd2;
    TextView btnOk;
    /**
     * Null until the first successful code request; each later success starts a new countdown.
     */
    private Timing time;

    /**
     * phone comes from shared preferences in initData; the other three hold the values last read
     * on confirm.
     */
    private String phone, pwd1, pwd2, code;


    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_pay_pwd;
    }

    @Override
    protected void setScreenManager() {

    }

    @Override
    protected void initViews() {
        setTitle("重置支付密码");
    }

    @Override
    protected void initData() {
        phone = SharedPreferencesUtils.getParam("phone", "");
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            readyGo(BindPhoneActivity.class);
            return;
        }
        // Masks the middle four digits, e.g. "12345678901" becomes "123****8901".
        String startPhone = phone.substring(0, 3);
        String endPhone = phone.substring(phone.length() - 4, phone.length());
        tvPhone.setText(startPhone + "****" + endPhone);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                //获取短信验证码
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    // Checked again on each click, so no request goes out without a usable phone.
                    readyGo(BindPhoneActivity.class);
                    return;
                }
                RequestBusiness.getInstance()
                        .toSubscribe(RequestBusiness.getInstance().getAPI()
                                        .getMesCode(phone, "resetpaypwd")
                                , new ProgressSubscriber<>(
                                        new SubscriberOnNextListener<Object>() {
                                            @Override
                                            public void onNext(Object o) {
                                                // The view is disabled only once a response arrives,
                                                // so a request that fails leaves it clickable for
                                                // another try.
                                                tvGetcode.setClickable(false);
                                                time = new Timing(60000, 1000);
                                                time.start();
                                            }
                                        }, this), true);

                break;
            case R.id.btn_ok:
                //重置支付密码


                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    readyGo(BindPhoneActivity.class);
                    return;
                }
                pwd1 = etPwd1.getText().toString();
                pwd2 = etPwd2.getText().toString();
                code = etCode.getText().toString();

                // Checks run in the order code, both passwords, match; the first failure shows its
                // toast and stops.
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                    showToast("请输入密码");
                    return;
                }
                if (!pwd1.equals(pwd2)) {
                    showToast("两次密码不一致");
                    return;
                }
                resetPayPwd(pwd1, code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing to tvGetcode once the activity is gone.
        if (time != null)
            time.cancel();
    }

    private void resetPayPwd(String payPwd, String verifyCode) {
        // Sends the token, stored phone, SMS code and new password, in that order of arguments.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().resetPayPwd(getToken(), phone, verifyCode, payPwd),
                new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // AliAppCashActivity opens its pay-password dialog only once this is "1".
                        SharedPreferencesUtils.setParam("paypwd_state", "1");
                        finish();
                    }
                }, this), true);
    }

    class Timing extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public Timing(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, e.g. 42500 ms shows "42s".
            tvGetcode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the view and restores its label after the full 60 s.
            tvGetcode.setClickable(true);
            tvGetcode.setText("获取");
        }
    }

}
