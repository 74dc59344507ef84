// Stand-in for RongCloud IMKit: told when "@" is typed in a group conversation; true = the app picks the member.
package io.rong.imkit.feature.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
