// Stand-in for Tencent IM TUIKit (com.tencent.qcloud.tim.uikit), which no registry here serves.
// Plain own stand-in of the IM service written from the app's callers: only the members the app uses.
package com.tencent.qcloud.tim.uikit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Signs a user in and out of the IM service. There is no IM server here: login takes any
 * non-empty user id and signature, keeps the user as signed in and answers onSuccess(null);
 * an empty one answers onError. Answers come on the main thread, posted (not at once).
 */
public class TUIKit {

    private static String loginUser;
    /** The signed-in user's conversations by peer id, and the messages of each, oldest first. */
    private static final Map<String, Map<String, ChatInfo>> conversations = new LinkedHashMap<>();
    private static final Map<String, List<String>> messages = new LinkedHashMap<>();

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

    /** Sends a message in the chat as the signed-in user; false when nobody is signed in. */
    public static boolean sendMessage(ChatInfo chatInfo, String text) {
        if (loginUser == null) {
            return false;
        }
        Map<String, ChatInfo> mine = conversations.get(loginUser);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(loginUser, mine);
        }
        mine.remove(chatInfo.getId());
        mine.put(chatInfo.getId(), chatInfo);
        // Only the sender's own texts are kept, in static memory that ends with the process; no
        // peer ever answers, while the real IM service stores messages on its server and delivers
        // the peer's.
        getMessages(chatInfo.getId()).add(text);
        return true;
    }

    /** The messages of the signed-in user's chat with the peer. */
    public static List<String> getMessages(String peerId) {
        String key = loginUser + "/" + peerId;
        List<String> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        return list;
    }

    /** The signed-in user's conversations, the latest first. */
    public static List<ChatInfo> getConversations() {
        List<ChatInfo> list = new ArrayList<>();
        Map<String, ChatInfo> mine = conversations.get(loginUser);
        if (mine != null) {
            list.addAll(mine.values());
        }
        java.util.Collections.reverse(list);
        return list;
    }
}
