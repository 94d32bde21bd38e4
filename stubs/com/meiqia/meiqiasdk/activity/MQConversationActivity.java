// Stand-in for the Meiqia chat SDK: the conversation screen. It starts the chat service and
// answers with what the request carried: the visitor id, the group it was routed to and the
// client info, shown as text. Each lifecycle step is handed to MQConfig's callback.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meiqia.core.MeiQiaService;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.io.Serializable;
import java.util.Map;

public class MQConversationActivity extends Activity {
    private MQActivityLifecycleCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = MQConfig.getActivityLifecycleCallback();
        startService(new Intent(this, MeiQiaService.class));
        Intent intent = getIntent();
        StringBuilder text = new StringBuilder();
        text.append("visitor: ").append(intent.getStringExtra(MQIntentBuilder.CUSTOMIZED_ID));
        String group = intent.getStringExtra(MQIntentBuilder.SCHEDULED_GROUP);
        if (group != null) {
            text.append("\ngroup: ").append(group)
                    .append(" (").append(intent.getStringExtra(MQIntentBuilder.SCHEDULE_RULE)).append(')');
        }
        Serializable info = intent.getSerializableExtra(MQIntentBuilder.CLIENT_INFO);
        if (info instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) info).entrySet()) {
                text.append('\n').append(e.getKey()).append(": ").append(e.getValue());
            }
        }
        // This screen only lists the visitor id, the routed group and rule, and the client info as
        // plain text; the Meiqia SDK's own conversation screen is a live chat with a message list
        // and an input box.
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
        if (callback != null) {
            callback.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callback != null) {
            callback.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callback != null) {
            callback.onActivityPaused(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (callback != null) {
            callback.onActivityStopped(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (callback != null) {
            callback.onActivitySaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.onActivityDestroyed(this);
        }
    }
}
