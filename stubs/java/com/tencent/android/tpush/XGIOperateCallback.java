/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry we can reach
 * serves: the answer to a push operation, written from the app's callers.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
