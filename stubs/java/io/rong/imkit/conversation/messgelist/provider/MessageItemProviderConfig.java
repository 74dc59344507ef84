// Stand-in for RongCloud IMKit: how a message row is laid out by BaseMessageItemProvider.
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    public boolean showContentBubble = true;
    public boolean showPortrait = true;
    public boolean showSummaryWithName = true;
    public boolean centerInHorizontal = false;
}
