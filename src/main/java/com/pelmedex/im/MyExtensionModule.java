/*
 * Supplies the conversation input extension with plugins. Private and group chats get a red packet
 * plugin followed by a contact card plugin, and other conversation types get none.
 */
package com.pelmedex.im;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pelmedex.im.plugin.ContactCardPlugin;
import com.pelmedex.im.plugin.RedPacketPlugin;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on each call, and other conversation types receive null rather than
        // an empty list.
        if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.GROUP) {
            List<IPluginModule> list = new ArrayList<>();
            list.add(new RedPacketPlugin());
            list.add(new ContactCardPlugin());
            return list;
        }

        return null;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // No custom emoticon tabs are offered.
        return null;
    }

    /**
     * The lifecycle and message callbacks are left empty, so the module only contributes plugins.
     */
    @Override
    public void onInit(Context context, String appKey) {

    }

    @Override
    public void onAttachedToExtension(Fragment fragment, RongExtension rongExtension) {

    }

    @Override
    public void onDetachedFromExtension() {

    }

    @Override
    public void onReceivedMessage(Message message) {

    }

    @Override
    public void onDisconnect() {

    }
}
