/*
 * Base for AppCompat activities. onCreate styles the status and action bar, sets the subclass
 * layout, which also binds its ButterKnife fields, and then calls initViews and initData in that
 * order. Navigation helpers build intents with optional extras, and the account getters and login
 * check read values stored in shared preferences.
 */
package com.galbeno.equation.deprecated;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cg.baseproject.manager.ActivityStackManager;
import com.cg.baseproject.utils.RomUtils;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.cg.baseproject.utils.android.ToastUtils;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    protected abstract int getActivityLayoutId();
    protected abstract void initViews();
    protected abstract void initData();
    /**
     * Set in setContentView and released in onDestroy.
     */
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RomUtils.transparencyBar(this);
        RomUtils.setActionBar(this, true);
        // Views are bound inside setContentView, so it must come before initViews; initViews comes
        // before initData so that data loading finds its views ready.
        setContentView(getActivityLayoutId());
        initViews();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding here means any layout set through this method, not only the one from onCreate,
        // gets its fields bound.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is null when no layout was ever set.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void showToast(String msg) {
       ToastUtils.showToast(msg);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGo(Class<?> clazz, String key, String value) {
        Intent intent = new Intent(this, clazz);
        // The extra is added only when both key and value are non-empty, e.g. an empty value
        // starts the activity with no extra at all.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
    }

    protected void readyGo(Class<?> clazz, String key, String value, String key2, String value2) {
        Intent intent = new Intent(this, clazz);
        // Each pair is checked on its own, so the first can be left out while the second is still
        // sent.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        if (!TextUtils.isEmpty(key2) && !TextUtils.isEmpty(value2)) {
            intent.putExtra(key2, value2);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        // Finishing after the start removes this activity from the back stack.
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void exitApp() {
        ActivityStackManager.getActivityStackManager().popAllActivity();
        // Ends the whole process after the stacked activities have been popped.
        System.exit(0);
    }

    public String getUser_id() {
        // Each of these getters returns an empty string when its key is not stored.
        return SharedPreferencesUtils.getParam("user_id", "");
    }

    public String getToken() {
        return SharedPreferencesUtils.getParam("token", "");
    }

    public String getAvatar() {
        return SharedPreferencesUtils.getParam("avatar", "");
    }

    public String getNickname() {
        return SharedPreferencesUtils.getParam("nickname", "");
    }

    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {
        // Being logged in means only that a user_id is stored; the token is not checked.
        if (TextUtils.isEmpty(getUser_id())) {
            return false;
        }
        return true;
    }

    /**
     * 判断登陆跳转
     */
    public void loginReadyGo(Class<?> clazz, Class<?> login) {
        // Opens clazz when logged in, otherwise login.
        if (!isLogin()) {
            readyGo(login);
        } else {
            readyGo(clazz);
        }
    }

    /**
     * 跳转到登录
     */
    public void toLogin(Class<?> clazz) {
        // Just starts the given class, with no extras.
        readyGo(clazz);
    }
}
