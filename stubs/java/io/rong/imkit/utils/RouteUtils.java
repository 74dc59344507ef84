// Stand-in for RongCloud IMKit: starts the app's registered conversation activity with the extras
// "targetId", "ConversationType" (lower-case type name) and "title".
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.model.Conversation;

public class RouteUtils {
    public static final String TARGET_ID = "targetId";
    public static final String CONVERSATION_TYPE = "ConversationType";
    public static final String TITLE = "title";
    public static final String INDEX_MESSAGE_TIME = "indexMessageTime";

    public enum RongActivityType {
        ConversationActivity
    }

    private static final Map<RongActivityType, Class<? extends Activity>> activities = new EnumMap<>(RongActivityType.class);

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        activities.put(type, activity);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId, String title, long fixedMsgSentTime) {
        Class<? extends Activity> activity = activities.get(RongActivityType.ConversationActivity);
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(context, activity)
                .putExtra(TARGET_ID, targetId)
                .putExtra(CONVERSATION_TYPE, type.name().toLowerCase(Locale.US))
                .putExtra(TITLE, title)
                .putExtra(INDEX_MESSAGE_TIME, fixedMsgSentTime);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
