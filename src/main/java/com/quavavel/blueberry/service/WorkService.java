/*
 * Declares an Android Service with a no-argument constructor; onBind is its only overridden
 * callback.
 */
package com.quavavel.blueberry.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WorkService extends Service {
    public WorkService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
