/*
 * Opens a chat screen for the ChatInfo passed under the "chatInfo" extra, using its chat name as
 * the title and handing it to the ChatLayout.
 */
package com.pellazo.maskparkxiaoquan.activity;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * A chat with the person of the "chatInfo" extra.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        // Callers must put a ChatInfo under this exact key, as PeopleDetailsActivity and
        // MessageFragment do; the next line reads it right away.
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        setTitle(chatInfo.getChatName());
        ChatLayout chatLayout = findViewById(R.id.chat_layout);
        chatLayout.setChatInfo(chatInfo);
    }
}
