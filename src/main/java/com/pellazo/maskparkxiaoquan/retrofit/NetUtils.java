/*
 * Sends requests through one shared OkHttpClient with a 15 s connect timeout and a 30 s read
 * timeout; the Retrofit client in RetrofitUtils uses the same client. postDataAsynToNet posts a
 * form to the API address and decrypts the answer, while getDataAsynFromNet fetches a URL as it
 * is. Both finish on an OkHttp thread and hand the text or the IOException to MyNetCall on the
 * main thread through mainHandler. The upload methods build multipart posts and leave their
 * Callback on the OkHttp thread.
 */
package com.pellazo.maskparkxiaoquan.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.pellazo.maskparkxiaoquan.utils.AESUtils;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the API server. Its answers ({"rs":…,"data":…,"eid":…}) come AES encrypted;
 * postDataAsynToNet hands them on decrypted, on the main thread.
 */
public class NetUtils {
    public static final int NET_SUCCESS = 1;
    public static final int NET_ERROR = 0;

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from making
     * two clients.
     */
    private static NetUtils instance;
    private final OkHttpClient client;
    /**
     * Posts callback work onto the main thread, since OkHttp runs its callbacks on its own
     * threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * success may throw; succeeded catches those exceptions and prints them, so they never reach
     * failed.
     */
    public interface MyNetCall {
        void success(Call call, String response) throws IOException, JSONException;

        void failed(Call call, IOException e);
    }

    private NetUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized NetUtils getInstance() {
        if (instance == null) {
            instance = new NetUtils();
        }
        return instance;
    }

    /**
     * The API server's address: the setting "maskpark.api".
     */
    public static String apiUrl() {
        // Read on every call, so a changed property takes effect on the next request; without it a
        // local default is used.
        return System.getProperty("maskpark.api", "http://localhost:8080/api.php");
    }

    /**
     * The base of the WeChat sign-in API: the setting "maskpark.wxapi".
     */
    public static String wxApiUrl() {
        return System.getProperty("maskpark.wxapi", "https://api.weixin.qq.com/");
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void postDataAsynToNet(Map<String, String> params, final MyNetCall netCall) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty string, so every key reaches the server.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(apiUrl()).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(netCall, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // string() reads the whole body and closes it.
                    text = AESUtils.decrypt(response.body().string());
                } catch (Exception e) {
                    failed(netCall, call, new IOException("unreadable answer", e));
                    return;
                }
                succeeded(netCall, call, text);
            }
        });
    }

    /**
     * A plain GET; the body is handed on as it is.
     */
    public void getDataAsynFromNet(String url, final MyNetCall netCall) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(netCall, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // No decryption happens here, unlike in postDataAsynToNet.
                succeeded(netCall, call, response.body().string());
            }
        });
    }

    /**
     * Posts the params and the files (parts "file") as multipart; the callback gets the raw answer.
     */
    public void uploadFile(String url, List<File> files, String fileName, Map<String, String> params, Callback callback) {
        upload(url, "file", files, fileName, params, callback);
    }

    /**
     * Posts the params and the album photos (parts "album") as multipart; the callback gets the raw answer.
     */
    public void uploadalbum(String url, List<File> files, String fileName, Map<String, String> params, Callback callback) {
        upload(url, "album", files, fileName, params, callback);
    }

    /**
     * Form fields go first, then one part per file, all under the same part name and the same
     * fileName; an empty list sends only the fields.
     */
    private void upload(String url, String part, List<File> files, String fileName, Map<String, String> params, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        for (File file : files) {
            body.addFormDataPart(part, fileName, RequestBody.create(MediaType.parse("image/*"), file));
        }
        // The Callback is handed straight to OkHttp, so it runs on OkHttp's thread, not the main
        // one.
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
    }

    private void succeeded(final MyNetCall netCall, final Call call, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the main thread, so MyNetCall code may touch views.
                    netCall.success(call, text);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void failed(final MyNetCall netCall, final Call call, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                netCall.failed(call, e);
            }
        });
    }
}
