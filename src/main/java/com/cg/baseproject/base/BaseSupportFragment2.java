package com.cg.baseproject.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.cg.baseproject.utils.android.ToastUtils;
import com.cg.baseproject.view.loading.CommonLoading;
import com.roger.catloadinglibrary.CatLoadingView;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseSupportFragment2 extends SupportFragment {
    private SparseArray<View> mViews;
    protected View mRootView;

    protected boolean isSingleFragment = true;
    protected boolean isLazyLoad = true;
    private boolean isFirstLoad = true;
    private boolean isVisible = false;

    protected BaseSupportActivity mActivity;
    Unbinder unbinder;
    CommonLoading mCommonLoading;
    CatLoadingView mCatLoadingView;

    /**
     * These values are the loadingStyle arguments accepted by loading and cancelLoading.
     */
    protected static final int LOADINGSTYLECOMMON = 0;
    protected static final int LOADINGSTYLECAT = 1;
    public ProgressDialog pdLoading;

    protected abstract int getFragmentLayoutId();

    protected void onAttachToContext(Context context) {
    }

    protected abstract void initViews();

    protected abstract void registerListener();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getFragmentLayoutId(), container, false);
        // Binding must come before the subclass hooks below, since they may touch views injected
        // by ButterKnife.
        unbinder = ButterKnife.bind(this, mRootView);
        // Listeners are registered before initViews and initData run, so those hooks can assume
        // the listeners are already in place.
        registerListener();

        initViews();
        initData();

        return mRootView;
    }




    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // A null bundle starts the activity with no extras.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseSupportActivity. Any other activity makes this cast throw when
        // the fragment is attached.
        mActivity = (BaseSupportActivity) context;
    }


    /**
     * @param loadingStyle LOADINGSTYLECOMMON CommonLoading, LOADINGSTYLECAT CatLoadingView
     */
    public void loading(int loadingStyle) {
        initLoading(loadingStyle);
    }

    private void initLoading(int loadingStyle) {
        // Any other value, or a loader that is still null, does nothing.
        if (loadingStyle == LOADINGSTYLECOMMON) {
            if (mCommonLoading != null) {
                mCommonLoading.showLoading();
            }
        } else if (loadingStyle == LOADINGSTYLECAT) {
            if (mCatLoadingView != null) {
                mCatLoadingView.show(getFragmentManager(), "拼命加载中");
            }
        }
    }

    public void cancelLoading(int loadingStyle) {
        if (loadingStyle == LOADINGSTYLECOMMON) {
            if (mCommonLoading != null) {
                mCommonLoading.closeLoading();
            }
        } else if (loadingStyle == LOADINGSTYLECAT) {
            // The cat view is only dismissed when it is cancelable. Otherwise it stays on screen.
            if (mCatLoadingView != null && mCatLoadingView.isCancelable()) {
                mCatLoadingView.dismiss();
            }
        }

    }

    private void initLoading() {
        mCatLoadingView.show(getFragmentManager(), "拼命加载中");
    }

    /**
     * Unlike cancelLoading(int), this has no null check, so mCatLoadingView must already be set.
     */
    public void cancelLoading() {
        if (mCatLoadingView.isCancelable()) {
            this.mCatLoadingView.dismiss();
        }
    }




    protected BaseSupportActivity getHoldingActivity() {
        return mActivity;
    }

    protected void removeFragment() {
        // mActivity is only set in onAttach, so this call needs the fragment to be attached.
        getHoldingActivity().removeFragment();

    }







    /**
     * 获取当前用户 id
     */
    public String getUser_id() {
        // Each of these getters returns "" when the key has never been stored, never null.
        return SharedPreferencesUtils.getParam("user_id", "");
    }

    /*
     * 获取用户头像
     */
    public String getAvatar() {
        return SharedPreferencesUtils.getParam("avatar", "");
    }

    /**
     * 获取当前用户 电话
     */
    public String getPhone() {
        return SharedPreferencesUtils.getParam("phone", "");
    }

    /*
     * 获取当前用户昵称
     */
    public String getNickname() {
        return SharedPreferencesUtils.getParam("nickname", "");
    }

    /*
     * 获取当前用户 token
     */
    public String getToken() {
        return SharedPreferencesUtils.getParam("token", "");
    }

    /**
     * @return 用户是否登录
     */
    public boolean isLogin() {
        // Login state depends only on a non-empty stored user_id. A missing key falls back to "",
        // which counts as logged out.
        return !TextUtils.isEmpty(getUser_id());
    }

    /**
     * @param clazz      要跳转的Activity
     * @param clazzLogin 未登录时要跳转登录的Activity
     */
    public void loginReadyGo(Class<?> clazz, Class<?> clazzLogin) {
        if (!isLogin()) {
            readyGo(clazzLogin);
        } else {
            readyGo(clazz);
        }
    }

    /**
     * @param clazz      要跳转的Activity
     * @param clazzLogin 未登录时要跳转登录的Activity
     * @param key        Intent 传递参数 key
     * @param value      Intent 传递参数 value
     */
    public void loginReadyGo(Class<?> clazz, Class<?> clazzLogin, String key, String value) {
        // The login screen never receives key and value. Only the target activity gets them.
        if (!isLogin()) {
            readyGo(clazzLogin);
        } else {
            readyGo(clazz, key, value);
        }
    }

    /**
     * @param clazz      要跳转的Activity
     * @param clazzLogin 未登录时要跳转登录的Activity
     * @param key1       Intent 传递参数 key1
     * @param value1     Intent 传递参数 value1
     * @param key2       Intent 传递参数 key2
     * @param value2     Intent 传递参数 value2
     */
    public void loginReadyGo(Class<?> clazz, Class<?> clazzLogin, String key1, String value1,
                             String key2, String value2) {
        if (!isLogin()) {
            readyGo(clazzLogin);
        } else {
            readyGo(clazz, key1, value1, key2, value2);
        }
    }

    /**
     * @param clazz       要跳转的Activity
     * @param clazzLogin  未登录时要跳转登录的Activity
     * @param key1        Intent 传递参数 key1
     * @param value1      Intent 传递参数 value1
     * @param key2        Intent 传递参数 key2
     * @param value2      Intent 传递参数 value2
     * @param requestCode 请求码
     */
    public void loginReadyGoForResult(Class<?> clazz, Class<?> clazzLogin, String key1,
                                      String value1, String key2, String value2, int requestCode) {
        // When not logged in, the login screen is started without the request code or extras, so
        // no result with requestCode comes back.
        if (!isLogin()) {
            readyGo(clazzLogin);
        } else {
            readyGoForResult(clazz, key1, value1, key2, value2, requestCode);
        }
    }


    /**
     *
     * @param clazzLogin 未登录时要跳转登录的Activity
     */

    public void toLogin(Class<?> clazzLogin) {

            readyGo(clazzLogin);

    }

    /**
     * @param clazz 要跳转的Activity
     * @param key   Intent 传递参数 key
     * @param value Intent 传递参数 value
     */
    protected void readyGo(Class<?> clazz, String key, String value) {
        Intent intent = new Intent(getActivity(), clazz);
        // The extra is added only when both key and value are non-empty. An empty value leaves the
        // extra out entirely, so the receiver must handle it being absent.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
    }

    /**
     * @param clazz  要跳转的Activity
     * @param key1   Intent 传递参数 key1
     * @param value1 Intent 传递参数 value1
     * @param key2   Intent 传递参数 key2
     * @param value2 Intent 传递参数 value2
     */
    protected void readyGo(Class<?> clazz, String key1, String value1, String key2, String value2) {
        Intent intent = new Intent(getActivity(), clazz);
        if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(value1)) {
            intent.putExtra(key1, value1);
        }

        if (!TextUtils.isEmpty(key2) && !TextUtils.isEmpty(value2)) {
            intent.putExtra(key2, value2);
        }
        startActivity(intent);
    }

    /**
     * @param clazz       要跳转的Activity
     * @param key1        Intent 传递参数 key1
     * @param value1      Intent 传递参数 value1
     * @param key2        Intent 传递参数 key2
     * @param value2      Intent 传递参数 value2
     * @param requestCode 请求码
     */
    protected void readyGoForResult(Class<?> clazz, String key1, String value1, String key2,
                                    String value2, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(value1)) {
            intent.putExtra(key1, value1);
        }

        if (!TextUtils.isEmpty(key2) && !TextUtils.isEmpty(value2)) {
            intent.putExtra(key2, value2);
        }
        // The result is delivered to this fragment's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }


    protected void showToast(String msg) {
        ToastUtils.showToast(msg);
    }
}
