/*
 * Read-only upload credentials: a bucket name, an upload URL, a token and a deadline held as a
 * long. Each String getter returns an empty string in place of null.
 */
package com.quavavel.blueberry.bean;

public class QiNiuToken {
    private String bucket;
    private String uploadUrl;
    private long deadline;
    private String uploadToken;

    public String getBucket() {
        return bucket == null ? "" : bucket;
    }

    public String getUploadUrl() {
        return uploadUrl == null ? "" : uploadUrl;
    }

    public long getDeadline() {
        return deadline;
    }

    public String getUploadToken() {
        return uploadToken == null ? "" : uploadToken;
    }
}
