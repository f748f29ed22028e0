// Stand-in for Tencent IM TUIKit (com.tencent.qcloud.tim.uikit), which no registry here serves.
// Plain own stand-in of the chat view: the messages are kept in memory by the TUIKit stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/** A chat: its messages, an input and a send button. */
public class ChatLayout extends LinearLayout {
    private final LinearLayout messageList;
    private final EditText input;
    private final Button send;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        scroll.addView(messageList);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("输入消息");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        send = new Button(context);
        send.setText("发送");
        bar.addView(send);
        addView(bar);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text) || chatInfo == null) {
                    return;
                }
                if (!TUIKit.sendMessage(chatInfo, text)) {
                    ToastUtil.toastShortMessage("未登录");
                    return;
                }
                input.setText("");
                showMessages();
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        showMessages();
    }

    private void showMessages() {
        messageList.removeAllViews();
        // Shows only the texts kept in TUIKit memory for this chat, with no sender or time, unlike
        // TUIKit's chat, which shows message bubbles loaded from the IM service.
        for (String message : TUIKit.getMessages(chatInfo.getId())) {
            TextView view = new TextView(getContext());
            view.setText(message);
            view.setPadding(24, 12, 24, 12);
            messageList.addView(view);
        }
    }
}
