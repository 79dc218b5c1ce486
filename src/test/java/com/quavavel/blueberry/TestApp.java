package com.quavavel.blueberry;

import com.facebook.soloader.SoLoader;

/**
 * The app as the tests start it: SoLoader cannot load native code on the JVM, so Fresco's
 * SoLoader.init runs in test mode. Retrofit tells Android by the VM name and only there hands its
 * callbacks to the main looper, so the tests name the VM as a device does.
 */
public class TestApp extends BasicApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        System.setProperty("java.vm.name", "Dalvik");
        super.onCreate();
    }
}
