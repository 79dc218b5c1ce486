package com.quavavel.blueberry;

import com.facebook.soloader.SoLoader;

/**
 * The app as the tests start it: SoLoader cannot load native code on the JVM, so Fresco's
 * SoLoader.init runs in test mode.
 */
public class TestApp extends BasicApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
