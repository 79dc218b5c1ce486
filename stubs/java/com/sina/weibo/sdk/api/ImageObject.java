/*
 * Stand-in for the Weibo SDK's ImageObject (com.sina.weibo.sdk.api), which no registry serves: the image
 * part of a share.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
