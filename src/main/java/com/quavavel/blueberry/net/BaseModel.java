package com.quavavel.blueberry.net;

import java.util.List;

/**
 * Envelope of every API reply: {"code":0,"msg":"...","data":...}; code 0 is success, any other
 * code is a failure whose msg is the message to show.
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public T getData() {
        return data;
    }

    /**
     * {"data": T}
     */
    public static class Data<T> {
        private T data;

        public T getData() {
            return data;
        }
    }

    /**
     * {"list": [T, ...]}
     */
    public static class ListData<T> {
        private List<T> list;

        public List<T> getList() {
            return list;
        }
    }
}
