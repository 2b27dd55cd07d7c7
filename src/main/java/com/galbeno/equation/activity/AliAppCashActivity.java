/*
 * Runs a withdrawal screen for a chosen Ali account. On start, getData loads page 1 of the user's
 * accounts and shows the first one, or shows tvWarn when the list is empty. MyAliActivity (request
 * 1) and AddAliActivity (request 2) can return a different account through onActivityResult. The
 * confirm button needs an amount and an account id, and then checks the pay-password flag. If the
 * flag is set, getSetting fetches the rate, createDialog shows the amount and fee, and a completed
 * password calls withdrawal, which closes the screen on success. A text watcher keeps the typed
 * amount to at most two decimals and fixes leading zeros and points.
 */
package com.galbeno.equation.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.utils.PwdEditText;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.galbeno.equation.Bean.AliAccount;
import com.galbeno.equation.Bean.Setting;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AliAppCashActivity extends BaseActivity {

    /**
     * These views are assigned by AliAppCashActivity_ViewBinding, so they are null until that
     * binding runs and again after unbind.
     */
    TextView tvWarn;
    TextView tvCardid;
    TextView tvRealname;
    ImageView ivDel;
    EditText etMoney;
    Button btnOk;
    View viewAli;
    /**
     * id is the selected account's id and is sent with the withdrawal. It stays null until getData
     * or a child screen sets it, and the confirm button refuses to go on while it is empty.
     * cash_fee is a percent rate that stays 0 when the setting is missing, which keeps the fee
     * line hidden.
     */
    private AliAccount ali;
    private String id, money;
    private int cash_fee;

    @Override
    protected void initViews() {
        setTitle("提现");
        // onTextChanged calls setText, which runs the watcher again. By then the text is already
        // normalized, so the second pass changes nothing and the loop stops.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Cuts the text to two digits after the point. For "12.345" the point is at
                    // index 2, and 6 - 1 - 2 = 3 is more than 2, so it is cut to index 2 + 3,
                    // giving "12.34", and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // A lone point becomes "0." with the cursor after it at position 2.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }
                // A leading zero may only be followed by a point. For "05" the second character is
                // not ".", so the field drops back to "0".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        // Only page 1 is requested, and its first entry becomes the default account.
        getData(1);
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_ali_app_cash;
    }

    @Override
    protected void setScreenManager() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            tvWarn.setVisibility(View.INVISIBLE);
            tvCardid.setVisibility(View.VISIBLE);
            tvRealname.setVisibility(View.VISIBLE);

            ali = (AliAccount) data.getSerializableExtra("ali");
            id = ali.getId();
            tvRealname.setText(ali.getAccount_name());
            tvCardid.setText(ali.getAccount_number());
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            tvWarn.setVisibility(View.INVISIBLE);
            tvCardid.setVisibility(View.VISIBLE);
            tvRealname.setVisibility(View.VISIBLE);

            ali = (AliAccount) data.getSerializableExtra("ali");
            id = ali.getId();
            tvRealname.setText(ali.getAccount_name());
            tvCardid.setText(ali.getAccount_number());
        }
    }

    /**
     * Click handler for view_ali, tv_warn and btn_ok, wired by the view binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_ali:
                // The account picker opens only once some account is selected. With no account,
                // the visible tvWarn is the way in to add one.
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                // Request code 1 matches the first branch of onActivityResult.
                readyGoForResult(MyAliActivity.class, "key", "choose", 1);
                break;
            case R.id.tv_warn:
                readyGoForResult(AddAliActivity.class, "key", "choose", 2);
                break;
            case R.id.btn_ok:
                money = etMoney.getText().toString();
                if (TextUtils.isEmpty(money) || TextUtils.isEmpty(id)) {
                    showToast("请完善信息");
                    return;
                }
                // The dialog opens only when the stored "paypwd_state" is "1". Any other value,
                // including the "" default when it is unset, opens PayPwdActivity instead, and no
                // request is sent.
                if ("1".equals(SharedPreferencesUtils.getParam("paypwd_state", ""))) {
                    getSetting(money);
                } else {
                    readyGo(PayPwdActivity.class);
                }
                break;
        }
    }

    /**
     * The list is requested with the token and the page number. An empty result shows the warning
     * and hides the account fields.
     */
    private void getData(int page) {
        RequestBusiness.getInstance().toSubscribe(
                RequestBusiness.getInstance().getAPI().getAccountList(getToken(), page),
                new ProgressSubscriber(new SubscriberOnNextListener<List<AliAccount>>() {
                    @Override
                    public void onNext(List<AliAccount> lists) {
                        if (lists.size() == 0) {
                            tvWarn.setVisibility(View.VISIBLE);
                            tvCardid.setVisibility(View.INVISIBLE);
                            tvRealname.setVisibility(View.INVISIBLE);
                        } else {
                            tvWarn.setVisibility(View.INVISIBLE);
                            tvCardid.setVisibility(View.VISIBLE);
                            tvRealname.setVisibility(View.VISIBLE);

                            // The first account in the list becomes the selected one.
                            id = lists.get(0).getId();
                            tvRealname.setText(lists.get(0).getAccount_name());
                            tvCardid.setText(lists.get(0).getAccount_number());
                        }
                    }
                }, this));
    }

    /**
     * Settings are fetched just before the dialog so the fee uses the current rate. An empty or
     * "null" rate leaves cash_fee at its previous value, which is 0 the first time.
     */
    private void getSetting(final String money) {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getSetting(""),
                new ProgressSubscriber(new SubscriberOnNextListener<Setting>() {
                    @Override
                    public void onNext(Setting setting) {
                        if (!TextUtils.isEmpty(setting.getWithdrawal_rate()) && !"null".equals(setting.getWithdrawal_rate())) {
                            cash_fee = Integer.valueOf(setting.getWithdrawal_rate());
                        }
                        // The dialog opens only from this response, so it never appears if the
                        // settings request fails to deliver onNext.
                        createDialog(money).show();
                    }
                }, this));
    }

    /**
     * Builds the password dialog without showing it, and the caller calls show. money is the
     * amount string exactly as typed.
     */
    private Dialog createDialog(final String money) {
        final Dialog d = new Dialog(this, R.style.dialog_paypwd);
        d.setContentView(R.layout.dialog_paypwd);
        TextView dialog_money = d.findViewById(R.id.dialog_money);
        dialog_money.setText("¥" + money);
        TextView dialog_title = d.findViewById(R.id.dialog_title);
        dialog_title.setText("提现");

        TextView dialog_commission = d.findViewById(R.id.dialog_commission);
        // The fee line starts hidden and becomes visible only for a non-zero rate.
        dialog_commission.setVisibility(View.INVISIBLE);
        if (cash_fee == 0) {
            dialog_commission.setVisibility(View.INVISIBLE);
        } else {
            dialog_commission.setVisibility(View.VISIBLE);
            // The fee is the amount times the percent rate, rounded half-up to cents. For example,
            // 123.45 at rate 3 gives 3.7035, which becomes 3.70 and is shown as "3.7" because a
            // double drops trailing zeros. valueOf rounds from the double's shortest decimal form,
            // so 1.5 at rate 1 gives 0.015 and then 0.02.
            double v = Double.parseDouble(money) * cash_fee / 100;
            BigDecimal bigDecimal = BigDecimal.valueOf(v);
            double num = bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
            dialog_commission.setText("需额外扣除¥" + num + "手续费");
        }
        // Cancel only dismisses the dialog, and no request is sent.
        TextView dialog_cancel = d.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        // Focus is taken before the timer fires, so the delayed keyboard request has a focused
        // field to attach to.
        final PwdEditText pwdEditText = d.findViewById(R.id.et_pwd);
        pwdEditText.setFocusableInTouchMode(true);
        pwdEditText.requestFocus();
        // The keyboard is requested after 300 ms on a Timer thread, once the dialog is up and the
        // field holds focus. The timer then ends its thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) pwdEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(pwdEditText, 0);
                timer.cancel();
            }
        }, 300);
        // Entering the full password dismisses the dialog and sends the withdrawal.
        pwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String psw) {
                InputMethodManager inputManager = (InputMethodManager) pwdEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
                d.dismiss();
                withdrawal(money, psw);
            }
        });
        return d;
    }

    /**
     * Sends the token, the selected account id, the typed amount and the entered password. On
     * success it shows a toast and closes this screen.
     */
    private void withdrawal(String money, String payPwd) {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().withdrawal(getToken(), id, money, payPwd),
                new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showToast("提现成功");
                        finish();
                    }
                }, this), true);
    }

}
