// Stand-in for RongCloud IMKit: an emoticon tab of an extension module (the kit shows none).
package io.rong.imkit.conversation.extension.component.emoticon;

public interface IEmoticonTab {
}
