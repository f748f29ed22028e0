/*
 * Shows the conversation list in a ConversationLayout and opens ChatActivity with the tapped
 * conversation's ChatInfo, under the "chatInfo" key that ChatActivity reads. The list is refreshed
 * whenever the fragment resumes and whenever it is shown again after being hidden. Hiding and
 * showing between tabs does not call onResume.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

/**
 * Tab 4's chat page: the conversations; a tap opens the chat.
 */
public class MessageFragment extends Fragment {
    /**
     * Set in onCreateView; onResume and onHiddenChanged use it, so both rely on the view already
     * being created.
     */
    private ConversationLayout conversationLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        conversationLayout = view.findViewById(R.id.conversation_layout);
        conversationLayout.setOnItemClickListener(new ConversationLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ChatInfo chatInfo) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationLayout.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only on becoming visible; hiding needs no refresh.
        if (!hidden) {
            conversationLayout.refresh();
        }
    }
}
