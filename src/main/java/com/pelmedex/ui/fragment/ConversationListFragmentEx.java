/*
 * Extends RongIM's conversation list so that taps on three fixed target ids open the app's own
 * helper screens instead of the usual chat. onCreate installs a ConversationListBehaviorListener.
 * When a tapped id matches, the listener starts the official, wallet or group helper activity with
 * the id in the target_id extra and returns true. Every other click, and every long click or
 * portrait click, returns false.
 */
package com.pelmedex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelmedex.common.Constant;
import com.pelmedex.ui.activity.HelperGroupActivity;
import com.pelmedex.ui.activity.HelperOfficialActivity;
import com.pelmedex.ui.activity.HelperWalletActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.model.Conversation;

public class ConversationListFragmentEx extends ConversationListFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered through a static RongIM call each time this fragment is
        // created.
        RongIM.setConversationListBehaviorListener(new ConversationListBehaviorListener() {
            @Override
            public boolean onConversationClick(Context context, View view, BaseUiConversation uiConversation) {
                String targetId = uiConversation.mCore.getTargetId();
                // Any id not in the list keeps -1, which matches no case in the second switch and
                // so returns false.
                int index = -1;
                switch (targetId) {
                    case Constant.HELPER_OFFICIAL_ID:
                        index = 0;
                        break;
                    case Constant.HELPER_WALEET_ID:
                        index = 1;
                        break;
                    case Constant.HELPER_GROUP_ID:
                        index = 2;
                        break;

                }
                // Returning true tells RongIM the click was handled, so its default chat screen is
                // not opened for these ids; returning false leaves the default handling in place.
                switch (index) {
                    case 0:
                        startActivity(new Intent(getContext(), HelperOfficialActivity.class)
                                .putExtra("target_id", targetId));
                        return true;
                    case 1:
                        startActivity(new Intent(getContext(), HelperWalletActivity.class)
                                .putExtra("target_id", targetId));
                        return true;
                    case 2:
                        startActivity(new Intent(getContext(), HelperGroupActivity.class)
                                .putExtra("target_id", targetId));
                        return true;
                }
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, BaseUiConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }
        });
    }
}
