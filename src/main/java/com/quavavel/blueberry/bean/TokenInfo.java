/*
 * Holds a token string and its expiry date as text, and reads null fields as empty strings.
 */
package com.quavavel.blueberry.bean;

public class TokenInfo {

    private String expiryDate;
    private String token;

    public String getExpiryDate() {
        return expiryDate == null ? "" : expiryDate;
    }

    public String getToken() {
        return token == null ? "" : token;
    }
}
