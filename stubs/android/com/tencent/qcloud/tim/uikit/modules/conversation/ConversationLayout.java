// Stand-in for Tencent IM TUIKit (com.tencent.qcloud.tim.uikit), which no registry here serves.
// Plain own stand-in of the conversation list: the signed-in user's chats kept by the TUIKit stand-in.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

/** The chats, the latest first, each with its last message; a tap opens it through the listener. */
public class ConversationLayout extends LinearLayout {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ChatInfo chatInfo);
    }

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the conversations as they are now. */
    public void refresh() {
        removeAllViews();
        List<ChatInfo> conversations = TUIKit.getConversations();
        if (conversations.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText("暂无会话");
            empty.setPadding(24, 24, 24, 24);
            addView(empty);
        }
        for (final ChatInfo chatInfo : conversations) {
            List<String> messages = TUIKit.getMessages(chatInfo.getId());
            // Each row is a single plain text line of the chat's name and last message, with no
            // avatar, time or unread count as TUIKit's list rows show.
            TextView row = new TextView(getContext());
            row.setText(chatInfo.getChatName() + "：" + messages.get(messages.size() - 1));
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(chatInfo);
                    }
                }
            });
            addView(row);
        }
    }
}
