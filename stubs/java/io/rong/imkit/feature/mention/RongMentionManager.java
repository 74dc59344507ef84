// Stand-in for RongCloud IMKit: "@" in a group conversation's input asks the app's IMentionedInputListener;
// mentionMember then completes the mention as "@name " in that input.
package io.rong.imkit.feature.mention;

import android.text.Editable;
import android.widget.EditText;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    private static final RongMentionManager instance = new RongMentionManager();
    private IMentionedInputListener listener;
    private Conversation.ConversationType inputType;
    private String inputTargetId;
    private EditText input;

    public static RongMentionManager getInstance() {
        return instance;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    /** The conversation screen's input, while it is shown. */
    public void attachInput(Conversation.ConversationType type, String targetId, EditText editText) {
        inputType = type;
        inputTargetId = targetId;
        input = editText;
    }

    public void detachInput(EditText editText) {
        if (input == editText) {
            input = null;
        }
    }

    /** Told by the input when "@" was typed. */
    public void onAtTyped(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP && listener != null) {
            // The listener's return value is ignored here. If it returns false, or none is set,
            // nothing opens, while IMKit then shows its own member picker.
            listener.onMentionedInput(type, targetId);
        }
    }

    public void mentionMember(Conversation.ConversationType type, String targetId, String userId) {
        if (input == null || type != inputType || !targetId.equals(inputTargetId)) {
            return;
        }
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
        String name = info == null || info.getName() == null ? userId : info.getName();
        Editable text = input.getText();
        int at = Math.max(input.getSelectionStart(), 0);
        boolean typedAt = at > 0 && text.charAt(at - 1) == '@';
        text.insert(at, (typedAt ? "" : "@") + name + " ");
    }
}
