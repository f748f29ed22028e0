/*
 * Base class for the app's Robolectric tests. Before each test it starts an in-process ApiServer
 * on a free port and publishes its URLs in the maskpark.api and maskpark.wxapi system properties.
 * After each test it drains the main looper, destroys every activity opened through launch(),
 * stops the server and clears the properties. Helpers open screens as the phone would (startApp,
 * follow, launch), drive the main looper until asynchronous network answers arrive (waitFor,
 * settle), seed a logged-in account and send touches. Activities must be opened through launch(),
 * since only its controllers are tracked for teardown.
 */
package com.pellazo.maskparkxiaoquan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellazo.maskparkxiaoquan.bean.UserBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.server.ApiServer;
import com.pellazo.maskparkxiaoquan.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test on Robolectric against a fresh API server stand-in, which the app finds through its settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.TextSetLaterToast.class)
public abstract class AppTest {
    /**
     * A fresh server for each test, so store contents never carry over from one test to the next.
     */
    protected ApiServer server;
    /** The screens this test opened, closed when it ends as the phone would close them. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** The phone's Toast.makeText takes a null text, set later (BaseActivity.toast); Robolectric's shadow does not. */
    @Implements(Toast.class)
    public static class TextSetLaterToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // A null text becomes an empty string, which the shadow accepts.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // Port 0 lets the system pick a free port, so tests never collide on a fixed one.
        server.start(0);
        System.setProperty("maskpark.api", server.apiUrl());
        System.setProperty("maskpark.wxapi", server.wxApiUrl());
    }

    @After
    public void stopServer() {
        // Runs what the last tap posted: ButterKnife takes no tap until it runs, in any later test either.
        shadowOf(Looper.getMainLooper()).idle();
        // Closing them stops what they left running (the SMS countdown timers post to the main
        // looper every second, into whichever test runs next).
        for (ActivityController<? extends Activity> controller : opened) {
            // Activities that are already destroyed are skipped, so each one is destroyed once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        server.stop();
        System.clearProperty("maskpark.api");
        System.clearProperty("maskpark.wxapi");
        // All three are cleared, maskpark.st included, so no later test inherits this test's
        // settings.
        System.clearProperty("maskpark.st");
    }

    /** Takes the network away (false) or gives it back (true): the app's setting then points at a port nothing serves. */
    protected void network(boolean up) {
        // Only the API setting moves; the WeChat URL stays on the server. Nothing listens on
        // localhost port 1, so calls to it fail with an I/O error.
        System.setProperty("maskpark.api", up ? server.apiUrl() : "http://localhost:1/api.php");
    }

    /** Runs the main looper until the condition holds (answers arrive from the network threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is ten real seconds. Each round advances the main looper's clock by 50 ms
        // and then sleeps 5 ms, so network threads get time to post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The test fails with "timed out" instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app run for a while, network answers included. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // This goes through waitFor, so a millis of 10000 or more trips its timeout assertion
        // before the time is up. For example, settle(2500) runs for about 2.5 real seconds, and
        // the looper clock moves 50 ms per round.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** A user the server knows, logged in on this phone as a login would leave it. */
    protected Store.User loggedIn(String sex) {
        Store.User user = server.store.newUser();
        // Derived from uid so each user's phone is distinct; for example, uid 7 gives 13800007.
        user.phone = "1380000" + user.uid;
        user.pwd = "secret";
        user.sex = sex;
        user.nickname = "user" + user.uid;
        user.city = "301";
        Gson gson = new Gson();
        // The JSON round trip copies Store.User's fields into a UserBean by matching field names.
        AccountManager.getInstance().updateAccount(gson.fromJson(gson.toJson(user), UserBean.class));
        AccountManager.getInstance().setLogin(true);
        return user;
    }

    /** Starts the launcher activity of the manifest, as the phone's home screen does. */
    protected static Activity startApp() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher activity; get(0) throws if the manifest declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        return launch(main);
    }

    /** Opens the screen the given one started last. */
    protected static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so a second follow from the same screen
        // needs another start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        return launch(next);
    }

    /** A finger on the view: down at (x, y), then moved by (dx, dy) unless both are 0, then lifted. */
    protected static void swipe(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // When both are zero the gesture is a plain tap: down and then up at the same point.
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Runs what the touch posted, such as click handlers, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected static Activity launch(Intent intent) throws Exception {
        // The intent needs an explicit component; an implicit intent has none and fails here.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
