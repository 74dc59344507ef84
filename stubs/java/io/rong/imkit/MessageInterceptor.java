// Stand-in for RongCloud IMKit: hooks around sending and receiving; true from interceptOnSendMessage cancels the send,
// true from interceptReceivedMessage keeps the message from the kit's receive listeners.
package io.rong.imkit;

import io.rong.imlib.model.Message;

public interface MessageInterceptor {
    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);
}
