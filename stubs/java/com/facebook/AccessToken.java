// Stand-in for the Facebook SDK's AccessToken: only the token string.
package com.facebook;

public class AccessToken {
    private final String m_strToken;

    public AccessToken(String token) {
        m_strToken = token;
    }

    public String getToken() {
        return m_strToken;
    }
}
