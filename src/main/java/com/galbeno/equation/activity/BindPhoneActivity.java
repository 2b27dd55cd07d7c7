/*
 * Binds a phone number to the current account. Tapping tv_getcode asks the server to send a
 * "bindmobile" code to the typed number, and on success starts a 60-second Timing countdown that
 * keeps the button disabled and shows the seconds left. Tapping btn_ok checks that all four fields
 * are filled and that both passwords match, then calls bindPhone. On success it stores the number
 * under "phone" and closes the screen. onDestroy cancels any running countdown.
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

public class BindPhoneActivity extends BaseActivity {

    EditText etPhone;
    EditText etCode;
    EditText etPwd1;
    EditText etPwd2;
    TextView tvGetcode;
    TextView btnOk;
    private String phone, code, pwd1, pwd2;
    /**
     * time stays null until the first code request succeeds, and each later success replaces it
     * with a new countdown.
     */
    private Timing time;

    /**
     * An inner class, not static, because it updates the outer activity's tvGetcode.
     */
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
            // Integer division drops the remainder, so 42,300 ms left shows "42s".
            tvGetcode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // The countdown has ended, so the button becomes clickable again and its label is
            // restored.
            tvGetcode.setClickable(true);
            tvGetcode.setText("获取");
        }
    }

    @Override
    protected void initViews() {
        setTitle("绑定手机号");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void setScreenManager() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // The number is sent as typed, with no empty or format check before the request.
                phone = etPhone.getText().toString();
                RequestBusiness.getInstance().toSubscribe(
                        RequestBusiness.getInstance().getAPI().getMesCode(phone, "bindmobile"),
                        new ProgressSubscriber(new SubscriberOnNextListener<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // The button is disabled only when the server accepts, so it stays
                                // tappable while the request is in flight.
                                tvGetcode.setClickable(false);
                                // Counts down 60,000 ms in 1,000 ms ticks.
                                time = new Timing(60 * 1000, 1000);
                                time.start();
                            }
                        }, this),true);
                break;
            case R.id.btn_ok:
                phone = etPhone.getText().toString();
                code = etCode.getText().toString();
                pwd1 = etPwd1.getText().toString();
                pwd2 = etPwd2.getText().toString();
                // Empty fields are reported before a mismatch. Only the first password is sent
                // once both match.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                    showToast("请先完善信息");
                    return;
                } else if (!pwd1.equals(pwd2)) {
                    showToast("两次密码不一致");
                    return;
                }
                bindPhone(phone, code, pwd1);
                break;
        }
    }

    /**
     * phone is final so the callback can store it after the request returns.
     */
    private void bindPhone(final String phone, String code, String pwd) {
        RequestBusiness.getInstance().toSubscribe(
                RequestBusiness.getInstance().getAPI().bindPhone(getToken(), phone, code, pwd),
                new ProgressSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // The bound number is saved under the preference key "phone" before the
                        // screen closes.
                        SharedPreferencesUtils.setParam("phone", phone);
                        finish();
                    }
                }, this), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to tvGetcode after the activity is gone, and
        // time is null when no code was ever requested.
        if (time != null) {
            time.cancel();
        }
    }
}
