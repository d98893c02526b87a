// Stand-in for the Youzan open SDK (com.youzan.open.sdk): the access token a client is built with.
package com.youzan.open.sdk.client.auth;

public class Token {

    private final String accessToken;

    public Token(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
