/*
 * Inserts locally built incoming messages into RongIM conversations, so a notice appears in the
 * chat without anything being sent. Each method fixes the conversation type and builds the
 * content. Each one records the current user from UserCache as the sender of the inserted message.
 */
package com.pelmedex.utils;

import com.pelmedex.cache.UserCache;
import com.pelmedex.im.message.NotFriendMessage;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

public class MessageUtil {

    //插入一条信息 提示非好友无法发信
    public static void sendNotFriendMessage(String targetId){
        // This is the private chat with targetId. The content is the custom NotFriendMessage,
        // inserted through RongIM with received status flag 1; the other two methods use IMCenter
        // and flag 0.
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        NotFriendMessage content = new NotFriendMessage();
        io.rong.imlib.model.Message.ReceivedStatus receivedStatus = new io.rong.imlib.model.Message.ReceivedStatus(1);
        RongIM.getInstance().insertIncomingMessage(conversationType,targetId, UserCache.getUserId(),receivedStatus,content,null);

    }

    //当前已经不在这个群里
    public static void sendKitkOutMessage(String targetId){
        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
        // Adds an information notice to the group identified by targetId, telling the user they
        // are no longer in this group chat.
        InformationNotificationMessage content = InformationNotificationMessage.obtain("您已不在当前群聊") ;
        io.rong.imlib.model.Message.ReceivedStatus receivedStatus = new io.rong.imlib.model.Message.ReceivedStatus(0);
        IMCenter.getInstance().insertIncomingMessage(conversationType,targetId, UserCache.getUserId(),receivedStatus,content,null);
    }
    //发送同意后的提示
    public static void sendAgreeAddMessage(String targetId,String name ){
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        // The friend's display name is placed directly in front of the fixed agreement text, with
        // no space between them.
        InformationNotificationMessage content = InformationNotificationMessage.obtain(name+"同意您的好友申请") ;
        io.rong.imlib.model.Message.ReceivedStatus receivedStatus = new io.rong.imlib.model.Message.ReceivedStatus(0);
        IMCenter.getInstance().insertIncomingMessage(conversationType,targetId, UserCache.getUserId(),receivedStatus,content,null);
    }

}
