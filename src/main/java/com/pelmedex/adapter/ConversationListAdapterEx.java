/*
 * Subclasses the Rong IM kit conversation list adapter without changing its behavior.
 */
package com.pelmedex.adapter;

import io.rong.imkit.conversationlist.ConversationListAdapter;

public class ConversationListAdapterEx extends ConversationListAdapter {
}
