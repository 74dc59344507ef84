// Stand-in for RongCloud IMKit: message item providers (the app's first, then the kit's defaults) and the click
// listeners of the conversation screen and list.
package io.rong.imkit.config;

import android.content.Context;
import android.text.Spannable;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.DefaultMessageItemProvider;
import io.rong.imlib.model.MessageContent;

public class ConversationConfig {
    private final List<BaseMessageItemProvider<?>> providers = new ArrayList<>();
    private ConversationClickListener clickListener;
    private ConversationListBehaviorListener listBehaviorListener;

    ConversationConfig() {
        providers.add(new DefaultMessageItemProvider(false));
        providers.add(new DefaultMessageItemProvider(true));
    }

    public synchronized void addMessageProvider(BaseMessageItemProvider<?> provider) {
        providers.add(providers.size() - 2, provider);
    }

    public synchronized List<BaseMessageItemProvider<?>> getMessageProviders() {
        return new ArrayList<>(providers);
    }

    /** Index in getMessageProviders() of the first provider that draws this content. */
    public synchronized int getProviderIndex(MessageContent content) {
        for (int i = 0; i < providers.size() - 1; i++) {
            if (providers.get(i).isItemViewType(content)) {
                return i;
            }
        }
        return providers.size() - 1;
    }

    public synchronized Spannable getSummary(Context context, MessageContent content) {
        return providers.get(getProviderIndex(content)).getSummary(context, content);
    }

    public ConversationClickListener getConversationClickListener() {
        return clickListener;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        clickListener = listener;
    }

    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return listBehaviorListener;
    }

    public void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        listBehaviorListener = listener;
    }
}
