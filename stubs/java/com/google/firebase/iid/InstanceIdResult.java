// Stand-in for Firebase's InstanceIdResult: only the token.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String m_strToken;

    public InstanceIdResult(String token) {
        m_strToken = token;
    }

    public String getToken() {
        return m_strToken;
    }
}
