// Stand-in for the Naver login SDK's OAuthLoginHandler: told whether the login succeeded. Create it
// on a thread with a looper (the app creates it on the main thread).
package com.nhn.android.naverlogin;

import android.os.Handler;

public abstract class OAuthLoginHandler extends Handler {
    public abstract void run(boolean success);
}
