/*
 * Checks that PermissionHelper.runOnPermissionGranted runs exactly one of its two callbacks,
 * chosen by how the permissions end. The first ask requests both permissions, and an answer with
 * one granted and one denied runs only the denied callback. After both are granted on the
 * application, a second ask runs the granted callback without any answer being fed in. The shared
 * ran list records the callbacks in order across both asks.
 */
package com.pellazo.maskparkxiaoquan.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private final List<String> ran = new ArrayList<>();

    private void ask(FragmentActivity activity) {
        PermissionHelper.runOnPermissionGranted(activity, () -> ran.add("granted"), () -> ran.add("denied"),
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void theAnswerOfTheUserPicksWhatRuns() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ask(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("[denied]", ran.toString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ask(activity);
        // No onRequestPermissionsResult is fed this time, so granted ran during ask itself.
        assertEquals("[denied, granted]", ran.toString());
    }
}
