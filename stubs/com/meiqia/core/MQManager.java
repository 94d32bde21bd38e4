// Stand-in for the Meiqia chat SDK: the client that keeps the chat service running while a
// conversation is open (here the service is MeiQiaService, started by the conversation screen).
package com.meiqia.core;

import android.content.Context;
import android.content.Intent;

public class MQManager {
    private static MQManager instance;

    private final Context context;

    private MQManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager(context);
        }
        return instance;
    }

    /** Stops the chat service; the next conversation starts it again. */
    public void closeMeiqiaService() {
        context.stopService(new Intent(context, MeiQiaService.class));
    }
}
