/*
 * Builds and caches the Retrofit implementation of ApiUrl over the shared OkHttpClient from
 * NetUtils. Answers go through DecryptConverterFactory, which decrypts the text and passes it to
 * the Gson converter. The RxJava2 call adapter lets ApiUrl methods return RxJava types, which
 * MyObserver subscribers can receive.
 */
package com.pellazo.maskparkxiaoquan.retrofit;

import com.pellazo.maskparkxiaoquan.network.ApiUrl;
import com.pellazo.maskparkxiaoquan.utils.AESUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the API server (the setting read by NetUtils.apiUrl()). Its answers come
 * AES encrypted and are decrypted before Gson reads them; raw ResponseBody answers stay as sent.
 */
public class RetrofitUtils {
    private static ApiUrl apiUrl;
    private static String baseUrl;

    public static synchronized ApiUrl getApiUrl() {
        String url = NetUtils.apiUrl();
        // The base URL is the API address cut after its last '/', so an address ending in /api.php
        // keeps everything before api.php.
        url = url.substring(0, url.lastIndexOf('/') + 1);
        // Rebuilt only when the setting changes; otherwise the cached instance is returned.
        if (apiUrl == null || !url.equals(baseUrl)) {
            baseUrl = url;
            // DecryptConverterFactory is added before Gson, so Retrofit asks it first, and it
            // wraps the Gson converter through nextResponseBodyConverter.
            apiUrl = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(NetUtils.getInstance().getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(new DecryptConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiUrl.class);
        }
        return apiUrl;
    }

    /**
     * Decrypts the answer, then hands it to the next converter (Gson).
     */
    private static class DecryptConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final Converter<ResponseBody, ?> next = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    String text;
                    try {
                        text = AESUtils.decrypt(body.string());
                    } catch (Exception e) {
                        // The failure becomes an IOException, which reaches the subscriber's
                        // onError.
                        throw new IOException("unreadable answer", e);
                    } finally {
                        // The original body is closed whether decryption works or fails; the text
                        // is already in memory.
                        body.close();
                    }
                    // A new body with the decrypted text and the original content type goes to
                    // Gson.
                    return next.convert(ResponseBody.create(body.contentType(), text));
                }
            };
        }
    }
}
