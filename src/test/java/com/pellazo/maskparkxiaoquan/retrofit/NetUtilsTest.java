/*
 * Runs NetUtils against the test server. postDataAsynToNet must hand its decrypted JSON answer to
 * success on the main looper's thread. uploadFile must be accepted only when the sign was made
 * over the same values that are sent. The upload helper signs c, m and uid 1001 with time 100
 * through ThreeDES.desSign but sends uid as the caller gives it, so 1001 passes and 1002 is
 * refused with eid "sign". Callbacks store their answers in AtomicReference holders, and each test
 * waits until the holder is set.
 */
package com.pellazo.maskparkxiaoquan.retrofit;

import android.os.Looper;

import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.utils.AESUtils;
import com.pellazo.maskparkxiaoquan.utils.JSONParams;
import com.pellazo.maskparkxiaoquan.utils.ThreeDES;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class NetUtilsTest extends AppTest {

    @Test
    public void postAnswersDecryptedOnTheMainThread() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "areas");
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) {
                // The thread is kept so the test can compare it, after the wait, with the main
                // looper's thread.
                thread.set(Thread.currentThread());
                answer.set(response);
            }

            @Override
            public void failed(Call call, IOException e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> answer.get() != null);

        assertSame(Looper.getMainLooper().getThread(), thread.get());
        JSONObject json = new JSONObject(answer.get());
        assertEquals(NetUtils.NET_SUCCESS, json.getInt("rs"));
        assertEquals("广州", json.getJSONObject("data").getJSONArray("citys").getJSONObject(2).getString("name"));
    }

    @Test
    public void uploadIsRefusedWhenItsSignCoversOtherValues() throws Exception {
        assertEquals(NetUtils.NET_SUCCESS, upload("1001").getInt("rs"));

        JSONObject refused = upload("1002");
        assertEquals(NetUtils.NET_ERROR, refused.getInt("rs"));
        assertEquals("sign", refused.getString("eid"));
    }

    /** Uploads a photo with uid sent as given and signed as 1001. */
    private JSONObject upload(String uid) throws Exception {
        // Three bytes are enough for the file, because the test reads only rs and eid from the
        // answer.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        JSONParams signed = new JSONParams();
        signed.put("c", "users");
        signed.put("m", "check");
        signed.put("uid", "1001");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "check");
        params.put("uid", uid);
        params.put("time", "100");
        // The sign is built from the JSONParams text of the signed fields plus the same time 100
        // that is sent in the form.
        params.put("sign", ThreeDES.desSign(signed.toString(), "100"));
        AtomicReference<String> answer = new AtomicReference<>();
        // This is a raw OkHttp Callback, so the body is decrypted here with AESUtils. A failure
        // stores the exception text instead, and that text then makes the JSONObject parse in the
        // caller throw.
        NetUtils.getInstance().uploadFile(NetUtils.apiUrl(), Collections.singletonList(photo), "a.png", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer.set(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    answer.set(AESUtils.decrypt(response.body().string()));
                } catch (Exception e) {
                    answer.set(e.toString());
                }
            }
        });
        waitFor(() -> answer.get() != null);
        return new JSONObject(answer.get());
    }
}
