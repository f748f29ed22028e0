package com.pellazo.maskparkxiaoquan;

import android.os.Looper;

import com.pellazo.maskparkxiaoquan.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test on Robolectric against a fresh API server stand-in, which the app finds through its settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.start(0);
        System.setProperty("maskpark.api", server.apiUrl());
        System.setProperty("maskpark.wxapi", server.wxApiUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("maskpark.api");
        System.clearProperty("maskpark.st");
    }

    /** Runs the main looper until the condition holds (answers arrive from the network threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
