/*
 * Same base as the AppCompat variant but built on a plain Activity. onCreate applies the bar
 * styling, sets the subclass layout, which binds its ButterKnife fields, and then runs initViews
 * followed by initData. It also offers intent helpers with optional extras and account values read
 * from shared preferences.
 */
package com.galbeno.equation.deprecated;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cg.baseproject.manager.ActivityStackManager;
import com.cg.baseproject.utils.RomUtils;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.cg.baseproject.utils.android.ToastUtils;

public abstract class BaseTypeActivity extends Activity {
    protected abstract int getActivityLayoutId();
    protected abstract void initViews();
    protected abstract void initData();
    /**
     * Created when a layout is set and released in onDestroy.
     */
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RomUtils.transparencyBar(this);
        RomUtils.setActionBar(this, true);
        // Must come before initViews because binding happens inside setContentView; initData runs
        // last so that its views are ready.
        setContentView(getActivityLayoutId());
        initViews();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through this method is bound, not only the first one.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder stays null when no layout was set.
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
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // Adds the extra only if both strings are non-empty; otherwise the activity starts
            // without it.
            intent.putExtra(key, value);
        }
        startActivity(intent);
    }

    protected void readyGo(Class<?> clazz, String key, String value, String key2, String value2) {
        Intent intent = new Intent(this, clazz);
        // Both pairs are checked separately, so either one can be dropped on its own.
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
        // The target is started first, and then this activity leaves the back stack.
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
        // Pops all stacked activities, then ends the process.
        System.exit(0);
    }
    public String getUser_id() {
        // These getters fall back to an empty string when nothing is stored.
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
        // A non-empty stored user_id counts as logged in; the token is not looked at.
        if (TextUtils.isEmpty(getUser_id())) {
            return false;
        }
        return true;
    }

    /**
     * 判断登陆跳转
     */
    public void loginReadyGo(Class<?> clazz, Class<?> login) {
        // Unauthenticated users are sent to login instead of clazz.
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
        // Starts the given class with no extras.
        readyGo(clazz);
    }
}
