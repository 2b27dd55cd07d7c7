/*
 * Reads an account name and number, refuses to send when either is empty, and posts both with the
 * stored token through addAccount. The ProgressSubscriber's onNext receives the server's
 * AliAccount, puts it on the launching intent and finishes. When the answer's code is not 1,
 * toSubscribe throws before onNext, so the screen stays open.
 */
package com.galbeno.equation.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.galbeno.equation.Bean.AliAccount;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;

/**
 * Adds an Alipay account. On success the new account goes back in the "ali" extra with RESULT_OK.
 */
public class AddAliActivity extends BaseActivity {
    private EditText etName;
    private EditText etNumber;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_add_ali;
    }

    @Override
    protected void setScreenManager() {
    }

    @Override
    protected void initViews() {
        setTitle("添加支付宝");
        etName = findViewById(R.id.et_name);
        etNumber = findViewById(R.id.et_number);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                String number = etNumber.getText().toString();
                // TextUtils.isEmpty only catches empty text; a field holding spaces passes and is
                // sent as typed.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                    showToast("请完善信息");
                    return;
                }
                addAccount(name, number);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void addAccount(String name, String number) {
        // toSubscribe unwraps the envelope, so onNext gets the AliAccount data only when the code
        // is 1.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().addAccount(getToken(), name, number),
                new ProgressSubscriber<>(new SubscriberOnNextListener<AliAccount>() {
                    @Override
                    public void onNext(AliAccount account) {
                        // The launching intent is reused as the result, so any extras the caller
                        // sent go back along with the account.
                        Intent intent = getIntent();
                        intent.putExtra("ali", account);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, this));
    }
}
