// Stand-in for the Tencent SOE SDK's UserInfo (the SDK is not available here): the caller's account
// details; the optional temporary token is sent as a header.
package com.tencent.cloud.soe.entity;

public class UserInfo {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
