package com.galbeno.equation.deprecated;

import com.cg.baseproject.request.retrofit.exception.ApiException;
import com.cg.baseproject.request.retrofit.interceptor.HeaderInterceptor;
import com.galbeno.equation.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's one Retrofit client. Requests run on an io thread and answer on the main thread; every
 * request passes HeaderInterceptor, which signs it.
 */
public class RequestBusiness {
    private static RequestBusiness instance;
    private final ApiService api;

    private RequestBusiness() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized RequestBusiness getInstance() {
        if (instance == null) {
            instance = new RequestBusiness();
        }
        return instance;
    }

    public ApiService getAPI() {
        return api;
    }

    /**
     * Delivers the envelope's data to the subscriber, or a failing code as an ApiException with
     * the server's message.
     */
    public <T> void toSubscribe(Observable<HttpResult<T>> observable, Subscriber<T> subscriber) {
        toSubscribe(observable, subscriber, false);
    }

    /**
     * With noData true the answer carries no data, so the subscriber gets the envelope itself and
     * onNext runs on every success.
     */
    public <T> void toSubscribe(Observable<HttpResult<T>> observable, Subscriber<T> subscriber, final boolean noData) {
        observable.map(new Func1<HttpResult<T>, T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T call(HttpResult<T> result) {
                if (result.getCode() != 1) {
                    throw new ApiException(result.getMsg());
                }
                return noData ? (T) result : result.getData();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
