// ProgressSubscriber: a progress dialog around one request, errors as toasts.
package com.cg.baseproject.request.retrofit.subscriber;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.exception.ApiException;
import com.cg.baseproject.utils.android.ToastUtils;

import rx.Subscriber;

/**
 * onStart shows the dialog, and the stream's end, either onCompleted or onError, closes it.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private final SubscriberOnNextListener<T> mListener;
    private final Context mContext;
    /**
     * This stays null when the context was not a live Activity, and dismiss tests it first.
     */
    private ProgressDialog mDialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context) {
        mListener = listener;
        mContext = context;
    }

    @Override
    public void onStart() {
        // A dialog needs a live activity window; other contexts run without one.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            mDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // An ApiException carries the server's own msg, which is shown as is. Any other failure
        // gets a prefix before its message.
        if (e instanceof ApiException) {
            ToastUtils.showToast(e.getMessage());
        } else {
            ToastUtils.showToast("请求失败: " + e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        // With a null listener, results are dropped, but the dialog still closes at the end.
        if (mListener != null) {
            mListener.onNext(t);
        }
    }

    private void dismiss() {
        // A destroyed activity has lost its window, and dismissing would throw.
        if (mDialog == null || !mDialog.isShowing() || ((Activity) mContext).isDestroyed()) {
            return;
        }
        mDialog.dismiss();
    }
}
