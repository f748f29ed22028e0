// Stand-in for Tencent IM TUIKit (com.tencent.qcloud.tim.uikit), which no registry here serves.
// Plain own stand-in of the IM service written from the app's callers: only the members the app uses.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/** Who a chat is with: the peer's id, the name shown for it and the kind of conversation. */
public class ChatInfo implements Serializable {

    private String id;
    private String chatName;
    private TIMConversationType type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }
}
