// SubscriberOnNextListener: the success callback of ProgressSubscriber.
package com.cg.baseproject.interfaces;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
