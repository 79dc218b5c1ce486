/*
 * Stand-in for the QQ connect SDK's IUiListener (com.tencent.tauth), which no registry serves: the type
 * of the share callback. The app passes none (null), so it declares no callbacks.
 */
package com.tencent.tauth;

public interface IUiListener {
}
