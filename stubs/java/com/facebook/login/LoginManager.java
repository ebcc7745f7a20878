// Stand-in for the Facebook SDK's LoginManager. It opens the Facebook login page for a result with
// REQUEST_CODE; the result intent carries the token under EXTRA_ACCESS_TOKEN and reaches the
// registered callback through the activity's CallbackManager. It holds no token itself.
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    /** Request code of the login screen (16 bits, as FragmentActivity requires). */
    public static final int REQUEST_CODE = 0xFB01;
    /** Extra of the login result intent that carries the access token. */
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String LOGIN_URL = "https://www.facebook.com/dialog/oauth";

    private static final LoginManager s_instance = new LoginManager();

    public static LoginManager getInstance() {
        return s_instance;
    }

    /** No token is held here, so there is nothing to drop. */
    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Uri uri = Uri.parse(LOGIN_URL).buildUpon()
                .appendQueryParameter("scope", TextUtils.join(",", permissions)).build();
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // Nothing can show the page; no result will come.
        }
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(token)) {
                    callback.onSuccess(new LoginResult(new AccessToken(token)));
                } else {
                    callback.onError(new FacebookException("login result without an access token"));
                }
                return true;
            }
        });
    }
}
