/*
 * Supplies an RxJava transformer that callers apply with compose, so a request chain subscribes on
 * the IO scheduler and delivers its results on the Android main thread.
 */
package com.pellazo.maskparkxiaoquan.retrofit;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for requests.
 */
public class RxHelper {

    /**
     * Runs the request on the IO threads and hands its results to the main thread.
     */
    public static <T> ObservableTransformer<T, T> observableIO2Main(Activity activity) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn sets where the request's work runs, and observeOn moves every later
                // signal, errors included, to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
