/*
 * Wraps ApiUrl calls in static helpers. Each one takes the API from RetrofitUtils, applies
 * RxHelper.observableIO2Main(activity) with compose, then subscribes the caller's MyObserver, and
 * that subscription starts the request. Nothing is returned: results and errors reach only the
 * observer.
 */
package com.pellazo.maskparkxiaoquan.network;

import android.app.Activity;

import com.pellazo.maskparkxiaoquan.bean.Demo;
import com.pellazo.maskparkxiaoquan.retrofit.MyObserver;
import com.pellazo.maskparkxiaoquan.retrofit.RetrofitUtils;
import com.pellazo.maskparkxiaoquan.retrofit.RxHelper;

import java.util.Map;

import okhttp3.RequestBody;

public class RequestUtils {
    /**
     * 可以直接传入自己定义的requestBody
     */
    public static void postDemo(Activity activity, RequestBody requestBody, MyObserver<Demo> observer) {
        // compose has to come before subscribe so that the observer receives the transformed
        // stream.
        RetrofitUtils.getApiUrl().postUser(requestBody)
                .compose(RxHelper.observableIO2Main(activity)).subscribe(observer);
    }

    /**
     * 一次性请求体处理数据（少量、简单）
     */
    public static void postDemo(Activity activity, String c, String m, String h, MyObserver<Demo> observer) {
        RetrofitUtils.getApiUrl().postUser(c, m, h)
                .compose(RxHelper.observableIO2Main(activity)).subscribe(observer);
    }

    public static void isUserReg(Activity activity, Map<String, String> map, MyObserver<Demo> observer) {
        RetrofitUtils.getApiUrl().isUserReg(map)
                .compose(RxHelper.observableIO2Main(activity)).subscribe(observer);
    }

    /**
     * Calls ApiUrl.postUser2, the map-based auth/login form post, and not the three-argument
     * postUser overload.
     */
    public static void postUser(Activity activity, Map<String, String> map, MyObserver<Demo> observer) {
        RetrofitUtils.getApiUrl().postUser2(map)
                .compose(RxHelper.observableIO2Main(activity)).subscribe(observer);
    }
}
