/*
 * Sends RequestUtils calls to the test server and records through one MyObserver whether each ends
 * in onSuccess or onFailure. setUp builds a plain activity for the calls and adds a user with
 * phone 13800000001 to the server's store. Each test waits until outcome is set, so every path
 * under test must reach one of the two callbacks.
 */
package com.pellazo.maskparkxiaoquan.network;

import android.app.Activity;

import com.pellazo.maskparkxiaoquan.AppTest;
import com.pellazo.maskparkxiaoquan.bean.Demo;
import com.pellazo.maskparkxiaoquan.retrofit.MyObserver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

public class RequestUtilsTest extends AppTest {
    private Activity activity;
    /**
     * Null until a callback runs, then "ok" or "failed " followed by the error text.
     */
    private String outcome;

    private final MyObserver<Demo> observer = new MyObserver<Demo>() {
        @Override
        protected void onSuccess(Demo data) {
            outcome = "ok";
        }

        @Override
        protected void onFailure(String error) {
            outcome = "failed " + error;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tests use this number as the one in the store and 13800000002 as one that is not.
        server.store.newUser().phone = "13800000001";
    }

    /**
     * LinkedHashMap keeps c, m and phone in insertion order, the same order as the hand-written
     * body in bodyIsSentAsGiven.
     */
    private static Map<String, String> checkMobi(String phone) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "users");
        map.put("m", "checkMobi");
        map.put("phone", phone);
        return map;
    }

    @Test
    public void bodyIsSentAsGiven() {
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                "c=users&m=checkMobi&phone=13800000001");
        RequestUtils.postDemo(activity, body, observer);
        waitFor(() -> outcome != null);
        assertEquals("ok", outcome);
    }

    @Test
    public void fieldsNameTheCall() {
        RequestUtils.postDemo(activity, "users", "checkMobi", "", observer);
        waitFor(() -> outcome != null);
        assertEquals("failed e01", outcome);
    }

    @Test
    public void mapFieldsReachTheServerAndItsRefusal() {
        RequestUtils.postUser(activity, checkMobi("13800000002"), observer);
        waitFor(() -> outcome != null);
        assertEquals("failed u02", outcome);
    }

    @Test
    public void failedCallReachesTheErrorPath() {
        // With the server stopped the call cannot connect. Only the "failed " prefix is checked,
        // since the error text then comes from the transport.
        server.stop();
        RequestUtils.isUserReg(activity, checkMobi("13800000001"), observer);
        waitFor(() -> outcome != null);
        assertEquals(true, outcome.startsWith("failed "));
    }
}
