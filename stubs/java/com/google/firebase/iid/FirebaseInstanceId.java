// Stand-in for Firebase's FirebaseInstanceId. No push server is reachable: the token is a random
// one made once per process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId s_instance = new FirebaseInstanceId();

    private final String m_strToken = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return s_instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(new InstanceIdResult(m_strToken));
    }
}
