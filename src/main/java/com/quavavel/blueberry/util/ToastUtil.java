/*
 * Shows short toasts through one shared Toast built on the application context. Later calls
 * replace its text and show it again instead of creating new toasts. Does nothing while
 * BasicApp.getApp() is null.
 */
package com.quavavel.blueberry.util;

import android.widget.Toast;

import com.quavavel.blueberry.BasicApp;

public class ToastUtil {

    private static Toast toast;

    public static void showToast(String message) {
        if (BasicApp.getApp() != null) {
            if (toast == null) {
                toast = Toast.makeText(BasicApp.getApp(), message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

}
