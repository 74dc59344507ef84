/*
 * Subclasses RongIM's ConversationFragment without adding any behaviour.
 */
package com.pelmedex.ui.fragment;

import io.rong.imkit.conversation.ConversationFragment;

public class ConversationFragmentEx extends ConversationFragment {

}
