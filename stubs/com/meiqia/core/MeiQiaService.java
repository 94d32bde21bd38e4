// Stand-in for the Meiqia chat SDK: the background service that holds the chat connection.
// Nothing is connected here; the service only runs between a conversation's start and
// MQManager.closeMeiqiaService().
package com.meiqia.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MeiQiaService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
