/*
 * Adds a red-packet entry to the chat input's extension panel. Tapping it folds the panel and
 * starts the send-red-packet screen, passing the current conversation's target id and whether that
 * conversation is anything other than a private chat. textSend is a separate path that does not
 * depend on onClick: it builds four wallet-helper messages with fixed field values and sends them
 * to one private conversation.
 */
package com.pelmedex.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelmedex.R;
import com.pelmedex.im.message.HelperWalletMessage;
import com.pelmedex.ui.activity.SendRedPacketActivty;
import com.pelmedex.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RedPacketPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.selecter_im_plugin_redpacket);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        extension.collapseExtension();
        // Type and target id are read from the extension before the screen starts, so they
        // describe the conversation the panel was opened in.
        Conversation.ConversationType conversationType = extension.getConversationType();
        String conversationId = extension.getTargetId();
        Intent intent = new Intent(currentFragment.getContext(), SendRedPacketActivty.class);
        Bundle bundle = new Bundle();
        // The started activity has to read the same two keys, "target_id" and "is_group", for
        // these values to reach it.
        bundle.putString("target_id", conversationId);
        // Every type other than PRIVATE counts as a group here. A group chat gives true and a
        // one-to-one chat gives false.
        bundle.putBoolean("is_group", conversationType != Conversation.ConversationType.PRIVATE);
        intent.putExtras(bundle);
        currentFragment.getActivity().startActivity(intent);
    }

    /**
     * Always sends as a private conversation to the given id. The sends go out in reverse order of
     * construction, fourth message first. Only the first-built message, sent last, reports success
     * or failure through a toast; the other three pass a null callback, so their outcome is not
     * shown.
     */
    public void textSend(String id) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        String targetId = id;

        HelperWalletMessage content = HelperWalletMessage.obtain("1", "999", "交易成功", "建设银行", "2015-10-8");
        HelperWalletMessage spendContent = HelperWalletMessage.obtain("2", "27", "交易成功", "中国银行", "2012-9-22");
        HelperWalletMessage postContent = HelperWalletMessage.obtain("3", "1000", "交易成功", "工商银行", "2013-10-3");
        HelperWalletMessage postContentaa = HelperWalletMessage.obtain("5", "88", "交易成功", "农业银行", "2012-11-12");


        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(targetId, conversationType, content);
        io.rong.imlib.model.Message myMessage2 = io.rong.imlib.model.Message.obtain(targetId, conversationType, spendContent);
        io.rong.imlib.model.Message myMessage3 = io.rong.imlib.model.Message.obtain(targetId, conversationType, postContent);
        io.rong.imlib.model.Message myMessage4 = io.rong.imlib.model.Message.obtain(targetId, conversationType, postContentaa);


        // The same push text and push data go with all four sends.
        String pushContent = "自定义消息";
        String pushData = "gui";

        RongIM.getInstance().sendMessage(myMessage4, pushContent, pushData, (IRongCallback.ISendMessageCallback) null);
        RongIM.getInstance().sendMessage(myMessage3, pushContent, pushData, (IRongCallback.ISendMessageCallback) null);
        RongIM.getInstance().sendMessage(myMessage2, pushContent, pushData, (IRongCallback.ISendMessageCallback) null);
        // The success toast waits for the send's result.
        RongIM.getInstance().sendMessage(myMessage, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                ToastUtil.showToast("消息发送成功");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtil.showToast("消息发送失败");
            }
        });
    }

    @Override
    public String obtainTitle(Context context) {
        return "红包";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
