/*
 * Runs a task once runtime permissions are held. runOnPermissionGranted checks them and either
 * runs onGranted at once or adds a view-less RequestFragment holding both tasks and the list. The
 * fragment asks the system in onStart, receives the answer itself, runs one task and removes
 * itself.
 */
package com.pellazo.maskparkxiaoquan.helper;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Runs code once the user has granted permissions.
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    private static final int REQUEST_CODE = 1;

    /**
     * Runs onGranted at once when every permission is held; otherwise asks the user for the
     * missing ones and runs onGranted when all are granted, onDenied when any is refused.
     */
    public static void runOnPermissionGranted(FragmentActivity activity, Runnable onGranted, Runnable onDenied,
                                              String... permissions) {
        // With an empty permission list the loop never runs, so onGranted runs at once.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            onGranted.run();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.onGranted = onGranted;
        fragment.onDenied = onDenied;
        // The fragment is handed the whole list, not just the missing entries.
        fragment.permissions = permissions;
        // commitNow adds the fragment before this method returns. The fragment asks in its own
        // onStart, which comes at once when the activity is already started.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    /**
     * Asks for the permissions from inside the activity, so the answer comes back here and not
     * to the activity's own onRequestPermissionsResult.
     */
    public static class RequestFragment extends Fragment {
        private Runnable onGranted;
        private Runnable onDenied;
        private String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            // permissions is cleared after one request, so later onStart calls, such as when the
            // activity comes back to the front, do not ask again.
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] results) {
            boolean granted = true;
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // An empty answer is a cancelled request (another one was still open): neither runs.
            Runnable next = results.length == 0 ? null : granted ? onGranted : onDenied;
            // A null onDenied is allowed: on refusal next is null and nothing runs.
            if (next != null) {
                next.run();
            }
            // The fragment removes itself after every answer; allowing state loss lets the removal
            // go through even when the activity has already saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
