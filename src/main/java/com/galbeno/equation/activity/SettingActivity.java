/*
 * Routes the three rows through one onClick, switching on the view id. The two document rows open
 * WebTextActivity, each with its document code in the id extra. The logout row clears the stored
 * login keys and finishes.
 */
package com.galbeno.equation.activity;

import android.view.View;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.galbeno.equation.R;

/**
 * Settings: the user agreement, contact us, and logging out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setScreenManager() {
    }

    @Override
    protected void initViews() {
        setTitle("设置");
        findViewById(R.id.ll_agreement).setOnClickListener(this);
        findViewById(R.id.ll_contact).setOnClickListener(this);
        View logout = findViewById(R.id.tv_logout);
        logout.setOnClickListener(this);
        // When isLogin is false the row is GONE, so logging out can only be reached while logged
        // in.
        logout.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_agreement:
                // The id extra is the document code; the settings test reads it and fetches the
                // same document with getDocument.
                readyGo(WebTextActivity.class, "type", "document_code", "id", "agreement");
                break;
            case R.id.ll_contact:
                readyGo(WebTextActivity.class, "type", "document_code", "id", "contact_us");
                break;
            case R.id.tv_logout:
                // Clears the keys both logins store; the Mine tab shows the change on its resume.
                for (String key : new String[]{"phone", "nickname", "avatar", "user_id", "token"}) {
                    // Each key gets an empty string rather than being removed.
                    SharedPreferencesUtils.setParam(key, "");
                }
                finish();
                break;
        }
    }
}
