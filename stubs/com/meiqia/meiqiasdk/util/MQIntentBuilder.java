// Stand-in for the Meiqia chat SDK: builds the intent that opens the conversation screen with the
// visitor's id, client info and the group to route to.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.core.MQScheduleRule;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

public class MQIntentBuilder {
    public static final String CUSTOMIZED_ID = "customizedId";
    public static final String CLIENT_INFO = "clientInfo";
    public static final String UPDATE_CLIENT_INFO = "updateClientInfo";
    public static final String SCHEDULED_GROUP = "scheduledGroup";
    public static final String SCHEDULE_RULE = "scheduleRule";

    private final Intent intent;

    public MQIntentBuilder(Context context) {
        intent = new Intent(context, MQConversationActivity.class);
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        intent.putExtra(CUSTOMIZED_ID, customizedId);
        return this;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        intent.putExtra(CLIENT_INFO, clientInfo);
        return this;
    }

    public MQIntentBuilder updateClientInfo(HashMap<String, String> clientInfo) {
        intent.putExtra(UPDATE_CLIENT_INFO, clientInfo);
        return this;
    }

    public MQIntentBuilder setScheduledGroup(String groupId) {
        intent.putExtra(SCHEDULED_GROUP, groupId);
        return this;
    }

    public MQIntentBuilder setScheduleRule(MQScheduleRule rule) {
        intent.putExtra(SCHEDULE_RULE, rule.name());
        return this;
    }

    public Intent build() {
        return intent;
    }
}
