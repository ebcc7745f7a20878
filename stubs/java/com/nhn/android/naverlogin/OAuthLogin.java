// Stand-in for the Naver login SDK's OAuthLogin. No Naver account exists here: every login answers
// run(false) on the main thread and no token is ever held.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OAuthLogin {
    private static final OAuthLogin s_instance = new OAuthLogin();

    private String m_strClientId;
    private String m_strClientSecret;
    private String m_strClientName;
    private String m_strAccessToken;

    public static OAuthLogin getInstance() {
        return s_instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
        m_strClientId = clientId;
        m_strClientSecret = clientSecret;
        m_strClientName = clientName;
    }

    public void logout(Context context) {
        m_strAccessToken = null;
    }

    public void startOauthLoginActivity(Activity activity, final OAuthLoginHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.run(false);
            }
        });
    }

    public String getAccessToken(Context context) {
        return m_strAccessToken;
    }
}
