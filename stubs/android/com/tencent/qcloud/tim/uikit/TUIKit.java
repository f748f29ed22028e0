// Stand-in for Tencent IM TUIKit (com.tencent.qcloud.tim.uikit), which no registry here serves.
// Plain own stand-in of the IM service written from the app's callers: only the members the app uses.
package com.tencent.qcloud.tim.uikit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * Signs a user in and out of the IM service. There is no IM server here: login takes any
 * non-empty user id and signature, keeps the user as signed in and answers onSuccess(null);
 * an empty one answers onError. Answers come on the main thread, posted (not at once).
 */
public class TUIKit {

    private static String loginUser;

    public static void login(final String userId, final String userSig, final IUIKitCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
                    callBack.onError("TUIKit", -1, "userId or userSig is empty");
                    return;
                }
                loginUser = userId;
                callBack.onSuccess(null);
            }
        });
    }

    /** Ends the IM session. */
    public static void unInit() {
        loginUser = null;
    }

    /** The signed-in user id, or null: for the chat views. */
    public static String getLoginUser() {
        return loginUser;
    }
}
