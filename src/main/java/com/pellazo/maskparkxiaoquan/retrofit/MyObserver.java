/*
 * Adapts an RxJava stream of BaseResponse to two callbacks, onSuccess and onFailure, which
 * subclasses implement.
 */
package com.pellazo.maskparkxiaoquan.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives a server answer: the data when rs is NET_SUCCESS, otherwise the error id, or the
 * failure's message when no answer came.
 */
public abstract class MyObserver<T> implements Observer<BaseResponse<T>> {

    protected abstract void onSuccess(T data);

    protected abstract void onFailure(String error);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Any rs other than NET_SUCCESS counts as a failure, including values that are neither
        // NET_SUCCESS nor NET_ERROR.
        if (response.getRs() == NetUtils.NET_SUCCESS) {
            onSuccess(response.getData());
        } else {
            onFailure(response.getEid());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Decryption errors from RetrofitUtils arrive here with the message "unreadable answer";
        // the message may be null.
        onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
